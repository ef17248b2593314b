/*
 * A mutable record of one message: routing (sender, recipient, conversation, chat type),
 * bookkeeping (id, index, time, state, read, destroy and serve flags) and a single body.
 * LYTMessage wraps it and forwards its accessors here. LYTMessage.createTxtSendMessage fills the
 * id, time, os, recipient and a text body for a new outgoing message, and leaves the other fields
 * at their defaults.
 */
package com.belritor.lyt.chat.bean;

/**
 * One chat message as it goes on the wire and into the database.
 */
public class LYTZMessage {

    /**
     * Set through LYTMessage.setChatType; its ChatType enum gives the ordinals Chat 0, GroupChat 1
     * and ChatRoom 2.
     */
    private int chatType;
    /**
     * createTxtSendMessage sets it to LYTMessage's OS constant, 3.
     */
    private int os;
    private boolean destroy;
    private boolean read;
    /**
     * For a new text message this is a random UUID with its hyphens removed, which leaves 32 hex
     * characters.
     */
    private String msgId;
    private String appkey;
    private String fromId;
    private String to;
    private String conversationId;
    private long chatIndex;
    /**
     * Milliseconds since the epoch when createTxtSendMessage sets it from
     * System.currentTimeMillis.
     */
    private long msgTime;
    private String attr;
    /**
     * Holds an ordinal of LYTMessage.State: CREATE 0, INPROGRESS 1, SENDSUCCESS 2, FAIL 3.
     * createTxtSendMessage does not set it, so a new text message keeps 0.
     */
    private int state;
    private boolean serve;
    private LYTZMessageBody lytzMessageBody;

    /**
     * Stores the single body and replaces any earlier one; it writes the same field as
     * setLytzMessageBody.
     */
    public void addBody(LYTZMessageBody body) {
        this.lytzMessageBody = body;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public boolean isDestroy() {
        return destroy;
    }

    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getChatIndex() {
        return chatIndex;
    }

    public void setChatIndex(long chatIndex) {
        this.chatIndex = chatIndex;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * True for a message that is sent again after it failed.
     */
    public boolean isServe() {
        return serve;
    }

    public void setServe(boolean serve) {
        this.serve = serve;
    }

    public LYTZMessageBody getLytzMessageBody() {
        return lytzMessageBody;
    }

    public void setLytzMessageBody(LYTZMessageBody lytzMessageBody) {
        this.lytzMessageBody = lytzMessageBody;
    }
}
