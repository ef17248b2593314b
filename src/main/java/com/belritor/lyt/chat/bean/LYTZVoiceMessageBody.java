/*
 * File message body that adds a duration integer and reports type code 1003.
 */
package com.belritor.lyt.chat.bean;

public class LYTZVoiceMessageBody extends LYTZFileMessageBody {

    /**
     * Neither constructor sets it, so it stays 0 until setDuration is called.
     */
    private int duration;

    public LYTZVoiceMessageBody(String filePath) {
        super(filePath);
    }

    public LYTZVoiceMessageBody(String filePath, String fileName) {
        super(filePath, fileName);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String getMessageType() {
        return "1003";
    }
}
