/*
 * Extends LYTChatRoom with room metadata and a member list: operateId, remark, desc, three attr
 * strings, a robot flag and a robot type. These fields match the chat_room columns named in
 * LYTChatRoomDao, whose saveChatRoom(LYTCChatRoom) hands the whole object to LYTDBManager.
 */
package com.belritor.lyt.chat.bean.room;

import java.util.List;

/**
 * 聊天室
 */

public class LYTCChatRoom extends LYTChatRoom {

    /**
     * The fields are public as well as having accessors, so a caller can write them directly and
     * skip the setters.
     */
    public String operateId;
    public String remark;
    public String desc;
    public String attr1;
    public String attr2;
    public String attr3;
    /**
     * This is an int here, while the chat_room schema in LYTDbOpenHelper declares robotFlag as
     * TEXT and the per-id conversation table declares robot_flag INTEGER. It is 0 until set.
     */
    public int robotFlag;
    public String robotType;
    /**
     * Null until setMembers is called.
     */
    public List<LYTChatMember> members;

    public String getOperateId() {
        return operateId;
    }

    public String getRemark() {

        return remark;
    }

    public String getDesc() {
        return desc;
    }

    public String getAttr1() {
        return attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public int getRobotFlag() {
        return robotFlag;
    }

    public String getRobotType() {
        return robotType;
    }

    public List<LYTChatMember> getMembers() {
        return members;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }

    public void setRobotFlag(int robotFlag) {
        this.robotFlag = robotFlag;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }

    public void setMembers(List<LYTChatMember> members) {
        this.members = members;
    }
}
