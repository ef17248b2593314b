/*
 * Ties one user to one room with an int receive type. It is the per-room form of
 * LYTUserReceiveType, which carries a user id and a receive type but no room.
 */
package com.belritor.lyt.chat.bean.room;

/**
 * How a user receives a room's messages.
 */
public class LYTRoomType {

    private String userId;
    private String roomId;
    private int receiveType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }
}
