/*
 * The base room holder, with an id and a name. LYTLChatRoom extends it with the leaving user's
 * fields, and LYTUChatRoom extends it without adding any.
 */
package com.belritor.lyt.chat.bean.room;

public class LYTChatRoom {

    private String roomId;
    private String roomName;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
