/*
 * Parcelable voice message body built on the file body with a type code of 4, adding a duration to
 * the wrapped LYTZVoiceMessageBody. The casts assume the superclass has put an
 * LYTZVoiceMessageBody into lytObject. Parcel order is display name, local path, then duration as
 * an int, and the Parcel constructor reads them back in that order.
 */
package com.belritor.lyt.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class LYTVoiceMessageBody extends LYTFileMessageBody implements Parcelable {

    public LYTVoiceMessageBody(Parcel in) {
        super("", 4);
        ((LYTZVoiceMessageBody) lytObject).setDisplayName(in.readString());
        ((LYTZVoiceMessageBody) lytObject).setLocalPath(in.readString());
        ((LYTZVoiceMessageBody) lytObject).setDuration(in.readInt());
    }

    public LYTVoiceMessageBody(String local) {
        super(local, 4);
    }

    /**
     * The length argument is stored as the duration after the superclass has set up the body from
     * the file's absolute path.
     */
    public LYTVoiceMessageBody(File file, int length) {
        super(file.getAbsolutePath(), 4);
        ((LYTZVoiceMessageBody) lytObject).setDuration(length);

    }

    public static final Creator<LYTVoiceMessageBody> CREATOR = new Creator<LYTVoiceMessageBody>() {
        @Override
        public LYTVoiceMessageBody createFromParcel(Parcel in) {
            return new LYTVoiceMessageBody( in);
        }

        @Override
        public LYTVoiceMessageBody[] newArray(int size) {
            return new LYTVoiceMessageBody[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(((LYTZVoiceMessageBody) lytObject).getDisplayName());
        dest.writeString(((LYTZVoiceMessageBody) lytObject).getLocalUrl());
        dest.writeInt(((LYTZVoiceMessageBody) lytObject).getDuration());

    }
}
