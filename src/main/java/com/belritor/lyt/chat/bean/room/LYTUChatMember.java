/*
 * Describes one change in a room: the member and room concerned, the id of whoever made the
 * change, and the descriptive fields desc, remark and attr1 to attr3. LYTZChatRoomManagerListener
 * passes this same type to both onUpdateMemberFromChatRoom and onUpdateChatRoom. A listener
 * therefore tells a member update from a room update by which method is called, not by anything in
 * this object.
 */
package com.belritor.lyt.chat.bean.room;

/**
 * A change to a room member or to the room.
 */
public class LYTUChatMember {

    private String userId;
    private String roomId;
    private String userName;
    private String operateId;
    private String desc;
    private String remark;
    /**
     * Three free string slots whose meaning this class does not fix; like every field here, each
     * is null until it is set.
     */
    private String attr1;
    private String attr2;
    private String attr3;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }
}
