/*
 * A Parcelable image body that forwards its image calls to an LYTZImageMessageBody held in the
 * inherited lytObject. A parcel carries only two strings, the local URL and the remote path, so
 * width, height and the original-image flag are not restored from it.
 */
package com.belritor.lyt.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image message body that wraps an LYTZImageMessageBody.
 */
public class LYTImageMessageBody extends LYTFileMessageBody implements Parcelable {

    public LYTImageMessageBody(LYTZImageMessageBody lytZImageMessageBody) {
        super(lytZImageMessageBody);
    }

    /**
     * Reads the strings in the order writeToParcel writes them: the local URL first, passed with 1
     * to the superclass, then the remote path. Changing the order on one side alone would swap the
     * two paths.
     */
    protected LYTImageMessageBody(Parcel in) {
        super(in.readString(), 1);
        setRemotePath(in.readString());
    }

    public static final Creator<LYTImageMessageBody> CREATOR = new Creator<LYTImageMessageBody>() {
        @Override
        public LYTImageMessageBody createFromParcel(Parcel in) {
            return new LYTImageMessageBody(in);
        }

        @Override
        public LYTImageMessageBody[] newArray(int size) {
            return new LYTImageMessageBody[size];
        }
    };

    /**
     * Each image accessor casts lytObject to LYTZImageMessageBody, so a wrapped object of another
     * type throws ClassCastException.
     */
    public boolean isSendOriginalImage() {
        return ((LYTZImageMessageBody) lytObject).isSendOriginalImage();
    }

    public void setSize(int width, int height) {
        ((LYTZImageMessageBody) lytObject).setSize(width, height);
    }

    public void setRemotePath(String remotePath) {
        ((LYTZImageMessageBody) lytObject).setRemotePath(remotePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getLocalUrl());
        dest.writeString(((LYTZImageMessageBody) lytObject).getRemotePath());
    }
}
