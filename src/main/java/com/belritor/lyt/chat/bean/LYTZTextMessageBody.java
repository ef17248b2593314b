/*
 * Text message body that keeps its content in one string field and reports type code 1001.
 */
package com.belritor.lyt.chat.bean;

import android.os.Parcel;

import java.io.Serializable;

/**
 * body    ：参数名[text]，参数消息内容
 *
 */
public class LYTZTextMessageBody extends LYTZMessageBody implements Serializable {
    /**
     * 消息内容
     */
    private String text;

    /**
     * Reads a single string from the parcel into text; nothing else is read.
     */
    protected LYTZTextMessageBody(Parcel in) {
        text = in.readString();
    }

    public LYTZTextMessageBody(String text) {
        this.text = text;
    }

    @Override
    public String getMessageType() {
        return "1001";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
