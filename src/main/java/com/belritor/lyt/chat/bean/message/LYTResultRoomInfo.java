/*
 * A single-field holder for the room id that a reply names; nothing here checks or parses it.
 */
package com.belritor.lyt.chat.bean.message;

/**
 * Reply naming a room.
 */
public class LYTResultRoomInfo {

    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
