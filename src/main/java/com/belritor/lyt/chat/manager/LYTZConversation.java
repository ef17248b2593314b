/*
 * Holds a conversation ID and an ordinal, and lists the conversation types flag, CHAT, CHATROOM
 * and GROUPCHAT.
 */
package com.belritor.lyt.chat.manager;

public class LYTZConversation {

    public enum LYTZConversationType {
        flag,
        CHAT,
        CHATROOM,
        GROUPCHAT
    }

    private String conversationId;
    private int ordinal;

    public LYTZConversation(String conversationId, int ordinal) {
        this.conversationId = conversationId;
        this.ordinal = ordinal;
    }

    public String conversationId() {
        return conversationId;
    }
}
