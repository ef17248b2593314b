/*
 * Describes a chat room by name, description, remark, three free-form attributes, two robot ints
 * and a list of members. An instance is either built empty and filled by setters or created in one
 * call with the nine-argument constructor. toString prints every field for debugging.
 */
package com.dortevo.sdk.model;

import java.util.List;

public class SessionInfo {
    private String roomName;
    private String desc;
    private String remark;
    private String attr1;
    private String attr2;
    private String attr3;
    private int robotFlag;
    private int robotType;
    private List<Members> members;

    /**
     * Leaves every String and the member list null and both ints 0.
     */
    public SessionInfo() {
    }

    /**
     * Six String parameters come first in a fixed order, so swapping two compiles silently. The
     * members list is stored by reference, so later changes to the caller's list show here.
     */
    public SessionInfo(String roomName, String desc, String remark, String attr1, String attr2, String attr3, int robotFlag, int robotType, List<Members> members) {
        this.roomName = roomName;
        this.desc = desc;
        this.remark = remark;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.attr3 = attr3;
        this.robotFlag = robotFlag;
        this.robotType = robotType;
        this.members = members;
    }

    public String getAttr1() {
        return this.attr1;
    }

    public String getAttr2() {
        return this.attr2;
    }

    public String getAttr3() {
        return this.attr3;
    }

    public String getDesc() {
        return this.desc;
    }

    public List<Members> getMembers() {
        return this.members;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getRobotFlag() {
        return this.robotFlag;
    }

    public int getRobotType() {
        return this.robotType;
    }

    public String getRoomName() {
        return this.roomName;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMembers(List<Members> members) {
        this.members = members;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRobotFlag(int robotFlag) {
        this.robotFlag = robotFlag;
    }

    public void setRobotType(int robotType) {
        this.robotType = robotType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * A null members prints as members=null; otherwise the list's own toString supplies the text.
     */
    @Override
    public String toString() {
        return "SessionInfo{roomName='" + this.roomName + "', desc='" + this.desc + "', remark='" + this.remark + "', attr1='" + this.attr1 + "', attr2='" + this.attr2 + "', attr3='" + this.attr3 + "', robotFlag=" + this.robotFlag + ", robotType='" + this.robotType + "', members=" + this.members + "}";
    }
}
