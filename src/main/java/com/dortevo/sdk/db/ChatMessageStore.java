/*
 * Reads and writes chat message rows through the ORMLite DAO that DatabaseManager's single helper
 * supplies. Every method fetches the DAO again through dao, so callers only pass a Context. The
 * update methods all go through update, which sets the named columns on each row whose key column
 * matches. On SQLException the stack trace is printed and the call returns without throwing, and
 * loadMessages then gives an empty list.
 */
package com.dortevo.sdk.db;

import android.content.Context;

import com.dortevo.sdk.model.ChatMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stored chat messages (table tb_chat_msg). Values go in as query arguments; failures are logged
 * and leave the store as it was.
 */
public final class ChatMessageStore {

    private static Dao<ChatMessage, Integer> dao(Context context) throws SQLException {
        return DatabaseManager.getHelper(context).getDao(ChatMessage.class);
    }

    /**
     * Inserts the message and sets its generated id.
     */
    public static void saveMessage(Context context, ChatMessage message) {
        try {
            dao(context).create(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * All stored messages, oldest first.
     */
    public static List<ChatMessage> loadMessages(Context context) {
        try {
            // Ties on localCreateTime fall back to _id, so two messages stamped with the same time
            // keep their insertion order.
            return dao(context).queryBuilder().orderBy("localCreateTime", true).orderBy("_id", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void updateSendStateByMsgId(Context context, String msgId, int sendState) {
        update(context, "msgId", msgId, new String[]{"sendState"}, new Object[]{sendState});
    }

    public static void updateSendState(Context context, int id, int sendState) {
        update(context, "_id", id, new String[]{"sendState"}, new Object[]{sendState});
    }

    public static void updateLocalFile(Context context, String url, String path) {
        // Matches on src rather than _id, so every row carrying this url gets the same local path.
        update(context, "src", url, new String[]{"localFile"}, new Object[]{path});
    }

    public static void updateMessageContent(Context context, int id, String wds, String src, String localFile) {
        update(context, "_id", id, new String[]{"wds", "src", "localFile"}, new Object[]{wds, src, localFile});
    }

    public static void markRead(Context context, int id) {
        update(context, "_id", id, new String[]{"unread"}, new Object[]{false});
    }

    private static void update(Context context, String keyColumn, Object key, String[] columns, Object[] values) {
        try {
            UpdateBuilder<ChatMessage, Integer> builder = dao(context).updateBuilder();
            for (int i = 0; i < columns.length; i++) {
                // Each value is bound as a SelectArg, and columns and values are paired by index,
                // so both arrays need the same length, e.g. three names with three values in
                // updateMessageContent.
                builder.updateColumnValue(columns[i], new SelectArg(values[i]));
            }
            builder.where().eq(keyColumn, new SelectArg(key));
            builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
