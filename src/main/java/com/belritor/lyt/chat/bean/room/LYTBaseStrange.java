/*
 * A single-field holder for the user id of one blacklist entry, kept as an unchecked string.
 */
package com.belritor.lyt.chat.bean.room;

/**
 * A user on the blacklist.
 */
public class LYTBaseStrange {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
