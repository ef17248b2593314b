package com.belritor.lyt.chat.bean;

import com.google.gson.Gson;

/**
 * An image: the local file, where it was uploaded to and its size. It goes on the wire as JSON.
 */
public class LYTZImageMessageBody extends LYTZFileMessageBody {

    private String remotePath;
    private int width;
    private int height;
    private boolean sendOriginalImage;

    public LYTZImageMessageBody(String localUrl) {
        super(localUrl);
    }

    @Override
    public String getMessageType() {
        // Must stay equal to LYTMessage.Type.IMAGE's code.
        return "1002";
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    @Override
    public String toString() {
        // A new Gson on each call. Gson writes every non-transient field, those of the
        // superclasses too, so a new field here also goes on the wire.
        return new Gson().toJson(this);
    }
}
