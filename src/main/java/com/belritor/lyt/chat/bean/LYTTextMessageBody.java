/*
 * Text message body whose wrapped LYTZTextMessageBody carries only the text, so the Parcel holds
 * one string. It can be built from a raw string, from an existing LYTZTextMessageBody that is kept
 * by reference, or from a Parcel through CREATOR.
 */
package com.belritor.lyt.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LYTTextMessageBody extends LYTMessageBody implements Parcelable {

    protected LYTTextMessageBody(Parcel in) {
        lytObject = new LYTZTextMessageBody(in.readString());
    }

    public static final Creator<LYTTextMessageBody> CREATOR = new Creator<LYTTextMessageBody>() {
        @Override
        public LYTTextMessageBody createFromParcel(Parcel in) {
            return new LYTTextMessageBody(in);
        }

        @Override
        public LYTTextMessageBody[] newArray(int size) {
            return new LYTTextMessageBody[size];
        }
    };

    public LYTTextMessageBody(String text) {
        this.lytObject = new LYTZTextMessageBody(text);

    }

    public LYTTextMessageBody(LYTZTextMessageBody lytObject) {
        this.lytObject = lytObject;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the text is written, and the Parcel constructor reads back just this one string.
        dest.writeString(((LYTZTextMessageBody) lytObject).getText());


    }
}
