/*
 * Pairs a user id with an int receive type and checks neither value; unlike LYTRoomType, it names
 * no room.
 */
package com.belritor.lyt.chat.bean;

/**
 * How a user receives messages.
 */
public class LYTUserReceiveType {

    private String userId;
    private int receiveType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }
}
