/*
 * Parcelable file message body that flattens its wrapped LYTZFileMessageBody into four Parcel
 * values and rebuilds it from them. Both constructors pass the superclass a type code of 5. The
 * casts that follow assume the superclass has put an LYTZFileMessageBody into lytObject; any other
 * type there would throw ClassCastException.
 */
package com.belritor.lyt.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class LYTNormalFileMessageBody extends LYTFileMessageBody implements Parcelable {


    /**
     * Reads in the same order writeToParcel writes: display name, local path, file length, then a
     * string. Reordering either side shifts every later value.
     */
    protected LYTNormalFileMessageBody(Parcel in) {
        super("", 5);
        ((LYTZFileMessageBody) lytObject).setDisplayName(in.readString());
        ((LYTZFileMessageBody) lytObject).setLocalPath(in.readString());
        ((LYTZFileMessageBody) lytObject).setFileLength(in.readLong());
        ((LYTZFileMessageBody) lytObject).setSecretKey(in.readString());
    }

    public LYTNormalFileMessageBody(File file) {
        super(file.getAbsolutePath(), 5);
    }

    public static final Creator<LYTNormalFileMessageBody> CREATOR = new Creator<LYTNormalFileMessageBody>() {
        @Override
        public LYTNormalFileMessageBody createFromParcel(Parcel in) {
            return new LYTNormalFileMessageBody( in);
        }

        @Override
        public LYTNormalFileMessageBody[] newArray(int size) {
            return new LYTNormalFileMessageBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(((LYTZFileMessageBody) lytObject).getDisplayName());
        dest.writeString(((LYTZFileMessageBody) lytObject).getLocalUrl());
        dest.writeLong(((LYTZFileMessageBody) lytObject).getFileLength());
        dest.writeString(((LYTZFileMessageBody) lytObject).getSecret());

    }
}
