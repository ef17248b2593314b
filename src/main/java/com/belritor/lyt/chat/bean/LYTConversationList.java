/*
 * One conversation row. The constructor fills every descriptive field in one call, and the latest
 * message is attached afterwards through setLytMessage. Only the id, the count and the message
 * have getters here; the other fields are kept as given.
 */
package com.belritor.lyt.chat.bean;

/**
 * One row of the conversation list, with its latest message.
 */
public class LYTConversationList {

    private String cId;
    private String name;
    private int count;
    private String image;
    private String bg;
    private int robotFlag;
    private String robotType;
    private String desc;
    private String remark;
    private String attr1;
    private String attr2;
    private String attr3;
    private int receiveType;
    private int noticeFlag;
    private int readBurn;
    private int stick;
    private String ext1;
    private String ext2;
    private int ext3;
    /**
     * The constructor does not set it, so it stays null until setLytMessage runs, and
     * getLytMessage on a fresh row returns null.
     */
    private LYTMessage lytMessage;

    /**
     * Copies its nineteen arguments into the fields of the same names and checks none of them, so
     * null strings and any int values are stored as they come.
     */
    public LYTConversationList(String cId, String name, int count, String image, String bg, int robotFlag, String robotType, String desc, String remark, String attr1, String attr2, String attr3, int receiveType, int noticeFlag, int readBurn, int stick, String ext1, String ext2, int ext3) {
        this.cId = cId;
        this.name = name;
        this.count = count;
        this.image = image;
        this.bg = bg;
        this.robotFlag = robotFlag;
        this.robotType = robotType;
        this.desc = desc;
        this.remark = remark;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.attr3 = attr3;
        this.receiveType = receiveType;
        this.noticeFlag = noticeFlag;
        this.readBurn = readBurn;
        this.stick = stick;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
    }

    public String getcId() {
        return cId;
    }

    public int getCount() {
        return count;
    }

    public LYTMessage getLytMessage() {
        return lytMessage;
    }

    public void setLytMessage(LYTMessage lytMessage) {
        this.lytMessage = lytMessage;
    }
}
