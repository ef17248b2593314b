/*
 * Adds the leaving user's id and name to the inherited room id and name, so one object says who
 * left which room. LYTZChatRoomManagerListener.onLeaveFromChatRoom receives it.
 */
package com.belritor.lyt.chat.bean.room;

/**
 * A user leaving a room.
 */
public class LYTLChatRoom extends LYTChatRoom {

    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
