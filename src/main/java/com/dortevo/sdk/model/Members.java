package com.dortevo.sdk.model;

import java.io.Serializable;

/**
 * A member of a chat room, known by user id.
 */
public class Members implements Serializable {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
