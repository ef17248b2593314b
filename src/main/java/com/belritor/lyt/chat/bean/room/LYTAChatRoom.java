/*
 * Extends LYTChatRoom with a list of LYTChatMember entries and an operateId string, reachable only
 * through plain getters and setters.
 */
package com.belritor.lyt.chat.bean.room;

import java.util.List;

/**
 * 群
 */

public class LYTAChatRoom extends LYTChatRoom{

    /**
     * Holds the list reference passed to setMembers and stays null until it is called.
     */
    private List<LYTChatMember> members;

    private String operateId;

    public List<LYTChatMember> getMembers() {
        return members;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setMembers(List<LYTChatMember> members) {
        this.members = members;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }
}
