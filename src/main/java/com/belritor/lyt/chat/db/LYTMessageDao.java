/*
 * Maps a per-conversation name to its own message table and hands every call to the LYTDBManager
 * singleton, which does the database work. The SQL for a new table comes from
 * LYTConversationDao.getSql, given the prefixed name.
 */
package com.belritor.lyt.chat.db;

import com.belritor.lyt.chat.bean.LYTMessage;

import java.util.List;

/**
 * Message tables, one per conversation: "LYT" followed by the name the caller gives.
 */
public class LYTMessageDao {

    /**
     * Every method prepends this, so the name "abc" maps to the table "LYTabc". Callers pass the
     * bare name; a name that already carries the prefix becomes "LYTLYTabc".
     */
    private static final String PREFIX = "LYT";

    public void createTable(String name) {
        LYTDBManager.getInstance().createTable(new LYTConversationDao().getSql(PREFIX + name));
    }

    public void saveLYTMessage(String name, LYTMessage message) {
        LYTDBManager.getInstance().saveLYTMessage(PREFIX + name, message);
    }

    public void updateMessage(String name, String msgId, int state) {
        LYTDBManager.getInstance().updateMessage(PREFIX + name, msgId, state);
    }

    public void updateMessage(String name, String msgId, long chatIndex, long msgTime, int state) {
        LYTDBManager.getInstance().updateMessage(PREFIX + name, msgId, chatIndex, msgTime, state);
    }

    public void updateErrorMessage(String name, String msgId, long msgTime, int state) {
        LYTDBManager.getInstance().updateErrorMessage(PREFIX + name, msgId, msgTime, state);
    }

    public void queryLastMessageId(String name, LYTMessage message) {
        LYTDBManager.getInstance().queryLastMessageId(PREFIX + name, message);
    }

    /**
     * start and count pass unchanged to the paged form of queryLYTMessage; the one-argument
     * queryLYTMessage below passes neither.
     */
    public List<LYTMessage> localChatMessage(String name, int start, int count) {
        return LYTDBManager.getInstance().queryLYTMessage(PREFIX + name, start, count);
    }

    public List<LYTMessage> queryLYTMessage(String name) {
        return LYTDBManager.getInstance().queryLYTMessage(PREFIX + name);
    }
}
