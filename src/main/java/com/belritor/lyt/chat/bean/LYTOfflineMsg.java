/*
 * Plain data holder that pairs an os code and a user id with a list of ListBean entries, each a
 * session id plus a long chat index. Setters store values exactly as given, with no checks, and
 * the list reference is kept as passed rather than copied.
 */
package com.belritor.lyt.chat.bean;

import java.util.List;

public class LYTOfflineMsg{


    private int os;
    private String userId;

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getOs() {
        return os;
    }

    public String getUserId() {
        return userId;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * One list entry: a session id and its chat index, both stored unchanged.
     */
    public static class ListBean {
        private long chatIndex;
        private String sessionId;

        public long getChatIndex() {
            return chatIndex;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setChatIndex(long chatIndex) {
            this.chatIndex = chatIndex;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
