/*
 * Pairs the acting user's id with the target's id for a blacklist change. Both are unchecked
 * strings, set and read through plain accessors.
 */
package com.belritor.lyt.chat.bean.room;

/**
 * A user putting another on the blacklist.
 */
public class LYTStrange {

    private String userId;
    private String targetId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
