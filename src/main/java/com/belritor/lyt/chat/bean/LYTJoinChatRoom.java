/*
 * One join request for a room: who asks, who handles it, the target's id and name, the asker's
 * name, a remark and an int state. LYTUserManagerListener passes it to onJoinFromChatRoom, and
 * together with a room id to onChatRoomAgreed and onChatRoomRefused.
 */
package com.belritor.lyt.chat.bean;

/**
 * A request to join a room and its answer.
 */
public class LYTJoinChatRoom {

    private String userId;
    private String handleId;
    private String targetId;
    private String targetName;
    private String userName;
    private String remark;
    /**
     * A plain int with no allowed values fixed here; it is stored and returned unchanged.
     */
    private int state;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
