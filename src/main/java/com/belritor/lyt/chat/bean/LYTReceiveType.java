/*
 * Wraps a single int receive type; any value is accepted, and it defaults to 0.
 */
package com.belritor.lyt.chat.bean;

/**
 * Description：聊天消息回调类型
 */


public class LYTReceiveType {
    private int receiveType;

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }
}
