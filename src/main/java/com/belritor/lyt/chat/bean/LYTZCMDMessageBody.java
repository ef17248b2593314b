/*
 * Command message body holding a content string and an action string. getMessageType reports
 * "1998", the same code that getCMDLYTMessage in LYTZBase checks before it builds one of these
 * with the datatype as the action.
 */
package com.belritor.lyt.chat.bean;

import android.os.Parcel;

public class LYTZCMDMessageBody extends LYTZMessageBody {


    /**
     * Reads content before action.
     */
    protected LYTZCMDMessageBody(Parcel in) {
        content = in.readString();
        action = in.readString();
    }

    public LYTZCMDMessageBody(String content, String action) {

        this.content = content;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String action, content;

    //1998
    @Override
    public String getMessageType() {
        return "1998";
    }
}
