/*
 * Response model wrapping a Session that holds a session id and its list of chat messages.
 * getChats on the outer item reaches into the session and returns null when no session is set, so
 * callers can skip the session null check.
 */
package com.dortevo.sdk.model.socket;

import com.dortevo.sdk.model.ChatMessage;
import com.dortevo.sdk.model.ResponseItem;

import java.util.List;

public class OnlineSessionItem extends ResponseItem {
    private Session session;

    public List<ChatMessage> getChats() {
        return session != null ? session.getChats() : null;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public static class Session {
        private String sessionId;

        private List<ChatMessage> chats;

        public List<ChatMessage> getChats() {
            return chats;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setChats(List<ChatMessage> chats) {
            this.chats = chats;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
