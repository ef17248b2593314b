/*
 * Extends LYTChatRoom with only an int receiveType, which defaults to 0.
 */
package com.belritor.lyt.chat.bean.room;

/**
 * 单聊
 */

public class LYTIndividRoom extends LYTChatRoom {

    private int  receiveType;

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public int getReceiveType() {
        return receiveType;
    }
}
