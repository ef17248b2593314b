package com.belritor.lyt.chat.bean.room;

/**
 * A room member. The id is kept as it is given; getUserId reads it as a number, as the ids of
 * service agents are.
 */
public class LYTChatMember {

    private String userId;
    private String userName;

    /**
     * Throws NumberFormatException for a null or non-numeric id, and for one beyond the range of
     * long.
     */
    public long getUserId() {
        return Long.parseLong(userId);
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
