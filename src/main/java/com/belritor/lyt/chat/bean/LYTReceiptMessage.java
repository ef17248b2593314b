/*
 * Plain holder for a receipt: message id, session id, the long chat index and a long send time.
 * Nothing is validated, so fields that were never set read back as 0 for the longs and null for
 * the strings.
 */
package com.belritor.lyt.chat.bean;

public class LYTReceiptMessage {

    private long chatIndex;
    private String messageId;
    private long sendTime;
    private String sessionId;

    public long getChatIndex() {
        return chatIndex;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSessionId() {
        return sessionId;
    }


    public void setChatIndex(long chatIndex) {
        this.chatIndex = chatIndex;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
