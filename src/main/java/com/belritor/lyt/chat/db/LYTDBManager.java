package com.belritor.lyt.chat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belritor.lyt.chat.bean.LYTConversationList;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.LYTOfflineMsg;
import com.belritor.lyt.chat.bean.LYTZImageMessageBody;
import com.belritor.lyt.chat.bean.LYTZMessage;
import com.belritor.lyt.chat.bean.LYTZTextMessageBody;
import com.belritor.lyt.chat.bean.room.LYTCChatRoom;
import com.belritor.lyt.chat.bean.room.LYTIndividRoom;
import com.belritor.lyt.chat.bean.room.LYTZChatRoom;
import com.belritor.lyt.chat.manager.LYTClient;
import org.eclipse.paho.client.mqttv3.internal.SSLNetworkModule;
import org.eclipse.paho.client.mqttv3.logging.Logger;
import org.eclipse.paho.client.mqttv3.logging.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over the app's chat database; every table name passed in is used as given, so callers
 * decide which per-user or per-conversation table is touched.
 */
public class LYTDBManager {
    /**
     * Built eagerly at class load, so LYTClient must already hold a context when this class is
     * first used or the constructor fails.
     */
    private static LYTDBManager dbMgr = new LYTDBManager();
    private LYTDbOpenHelper dbHelper;
    /**
     * The logger is tagged with SSLNetworkModule's class name, not this class, so its output
     * appears under that tag.
     */
    private static final String CLASS_NAME = SSLNetworkModule.class.getName();
    private static final Logger log = LoggerFactory.getLogger(LoggerFactory.MQTT_CLIENT_MSG_CAT, CLASS_NAME);

    private LYTDBManager() {
        dbHelper = LYTDbOpenHelper.getInstance(LYTClient.getInstance().getContext()
                .getApplicationContext());
    }

    /**
     * Inverse of getValues: a stored 1 reads back as false and any other value, including 0 or a
     * NULL read as 0, reads back as true.
     */
    private boolean getBoolean(int value) {
        return value == 1 ? false : true;
    }

    /**
     * Fills one message row from a LYTZMessage; the body is stored as a Java-serialized blob, so
     * the body classes must stay serializable and compatible with rows already on disk.
     */
    private void getContentValues(ContentValues values, LYTZMessage message) {
        // The message body must not be null here, because its type is read before anything is
        // written.
        values.put("messageType", message.getLytzMessageBody().getMessageType());
        values.put("chatType", message.getChatType());
        values.put("os", message.getOs());
        values.put("isDestroy", getValues(message.isDestroy()));
        values.put("isRead", getValues(message.isRead()));
        values.put("msgId", message.getMsgId());
        values.put("appkey", message.getAppkey());
        values.put("targetId", message.getTo());
        values.put("conversationId", message.getConversationId());
        values.put("msgTime", message.getMsgTime());
        values.put("from_id", message.getFromId());
        values.put("attr", message.getAttr());
        values.put("chatIndex", message.getChatIndex());
        values.put("state", message.getState());
        values.put("messageBody", ObjectToByte(message.getLytzMessageBody()));
    }

    /**
     * Synchronized so two threads never build two instances; dbMgr is set at class load, so the
     * null branch only runs if it was cleared.
     */
    public static synchronized LYTDBManager getInstance() {
        if (dbMgr == null) {
            dbMgr = new LYTDBManager();
        }
        return dbMgr;
    }

    /**
     * Maps null and "" to "", so callers never store a null from this helper.
     */
    private String getValue(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Wraps an identifier in double quotes and doubles any inner quote, so a name such as a"b
     * becomes "a""b" and cannot end the identifier early.
     */
    private static String quoteName(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Reads the row count of the table but neither returns nor stores it, so the only effect is
     * the query itself.
     */
    public void LoadLocalSessionByPage(String tableName, int start) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Throws if the table does not exist, because the name goes straight into the SQL.
            Cursor cursor = db.rawQuery(" SELECT count(*) FROM " + quoteName(tableName), null);
            // count(*) always yields exactly one row, so moving to the last row lands on that
            // single result.
            cursor.moveToLast();
            long count = cursor.getLong(0);
            cursor.close();
        }
    }

    /**
     * Returns null when serialization fails, such as for an object that is not Serializable, and
     * that null is then stored as a NULL blob.
     */
    public byte[] ObjectToByte(Object obj) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            // The bytes are taken before the object stream is closed; ObjectOutputStream buffers
            // its output, so this works only because writeObject pushes data through to the
            // underlying stream.
            bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            objectOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns null on any failure, including a null or empty buffer; callers cast the result
     * straight away, so a failure becomes a null message body rather than an exception.
     */
    public Object byteToObject(byte[] buf) {
        Object obj = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(buf);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
            bais.close();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }



    /**
     * Runs any SQL text as given; it is package-private, so only classes in this package can run
     * it.
     */
    synchronized void createTable(String sql) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL(sql);
        }
    }

    /**
     * Removes every row whose conversation_id matches; the table name is passed unquoted to the
     * platform delete.
     */
    public synchronized void deleteChatRoom(String tableName, String roomId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete(tableName, "conversation_id=?", new String[]{roomId});
        }
    }

    /**
     * True only when at least one row was removed; a closed database also gives false.
     */
    public boolean deleteConversation(String tableName, String roomId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.isOpen() && db.delete(tableName, "conversation_id = ?", new String[]{roomId}) != 0;
    }

    /**
     * Sums message_count across all rows, giving the unread total; an empty table gives a NULL
     * sum, which getInt reads as 0.
     */
    public int getAllMessagesCount(String tableName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery(" select sum(message_count) from "
                            + quoteName(tableName), null);
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * For each room, finds the highest chatIndex stored in its message table, named roomId
     * followed by the room id, and reports 0 when the table is missing or empty.
     */
    synchronized List<LYTOfflineMsg.ListBean> getConversationIndex(String roomId, List<LYTIndividRoom> roomlists) {
        List<LYTOfflineMsg.ListBean> listBeans = new ArrayList<>();
        LYTOfflineMsg.ListBean listBean;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor;
        if (db.isOpen()) {
            for (LYTIndividRoom lytIndividRoom : roomlists) {
                // Message tables are named by plain concatenation, for example prefix "u1" and
                // room "r9" give "u1r9".
                String tableName = roomId + lytIndividRoom.getRoomId();
                // The name is bound as a parameter here, so it is matched as a literal value
                // rather than read as SQL.
                cursor = db.rawQuery(" SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                        new String[]{tableName});
                listBean = new LYTOfflineMsg.ListBean();
                // Starts as true, but count(*) always returns one row, so the loop below always
                // sets the real answer.
                boolean isExist = true;
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    isExist = count == 0 ? false : true;
                }
                cursor.close();
                if (!isExist) {
                    listBean.setChatIndex(0L);
                    listBean.setSessionId(lytIndividRoom.getRoomId());
                } else {


                    // Limit "0,1" with descending order returns only the newest row by chatIndex.
                    Cursor mCursor = db.query(quoteName(tableName), new String[]{"chatIndex"},
                            null,
                            null, null, null, "chatIndex desc",
                            "0,1");
                    if (mCursor.getCount() == 0) {
                        listBean.setChatIndex(0L);
                        listBean.setSessionId(lytIndividRoom.getRoomId());
                    } else {
                        while (mCursor.moveToNext()) {
                            listBean.setChatIndex(mCursor.getLong(mCursor.getColumnIndexOrThrow("chatIndex")));
                            listBean.setSessionId(lytIndividRoom.getRoomId());
                        }
                    }
                    mCursor.close();
                }
                // Exactly one entry is added per room, so the result lines up with roomlists in
                // the same order.
                listBeans.add(listBean);
            }
        }
        return listBeans;
    }

    /**
     * Stores true as 0 and false as 1; getBoolean reverses this, so both must change together.
     */
    public int getValues(boolean value) {
        return value ? 0 : 1;
    }

    /**
     * Returns true when any row carries this conversation_id.
     */
    public boolean isConversation(String tableName, String roomId) {
        boolean isExit = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.query(tableName, null, "conversation_id=?"
                    , new String[]{roomId}, null, null, null);
            if (cursor.getCount() > 0) {
                isExit = true;
            }
            cursor.close();
        }
        return isExit;
    }

    public void markAllMessagesAsRead(String tableName, String roomId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("message_count", 0);
            db.update(tableName, contentValues, "conversation_id= ?"
                    , new String[]{roomId});
        }
    }

    /**
     * Always returns null; the open check has an empty body.
     */
    public LYTConversationList queryConversation(String tableName, String roomId) {
        LYTConversationList lytConversationList = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
        }
        return lytConversationList;
    }

    /**
     * Loads every conversation row from conversationTable, newest conversation_time first, and
     * attaches each one's latest message from the table named messageTablePrefix and its id.
     */
    synchronized List<LYTConversationList> queryConversationList(String conversationTable, String messageTablePrefix) {
        List<LYTConversationList> lytConversationList = new ArrayList<>();
        lytConversationList.clear();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {

            Cursor cursor = db.query(conversationTable, null,
                    null, null, null, null, "conversation_time desc", null);
            // Only reached when the query finds rows; an empty table returns an empty list.
            if (cursor != null && cursor.getCount() != 0) {
                LYTMessage lytMessage;
                while (cursor.moveToNext()) {
                    String cId = cursor.getString(cursor.
                            getColumnIndexOrThrow("conversation_id"));

                    String convName = cursor.getString(cursor.getColumnIndexOrThrow("conversation_name"));

                    String cImage = cursor.getString(cursor.getColumnIndexOrThrow("conversation_image"));

                    String cBg = cursor.getString(cursor.getColumnIndexOrThrow("conversation_background"));
                    int robotFlag = cursor.getInt(cursor.getColumnIndexOrThrow("robot_flag"));
                    String robotType = cursor.getString(cursor.getColumnIndexOrThrow("robot_type"));
                    String desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
                    String remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));
                    String attr1 = cursor.getString(cursor.getColumnIndexOrThrow("attr1"));
                    String attr2 = cursor.getString(cursor.getColumnIndexOrThrow("attr2"));
                    String attr3 = cursor.getString(cursor.getColumnIndexOrThrow("attr3"));
                    int receiveType = cursor.getInt(cursor.getColumnIndexOrThrow("receive_type"));
                    int noticeFlag = cursor.getInt(cursor.getColumnIndexOrThrow("notice_flag"));
                    int readBurn = cursor.getInt(cursor.getColumnIndexOrThrow("read_burn"));
                    int stick = cursor.getInt(cursor.getColumnIndexOrThrow("stick"));
                    int messageCount = cursor.getInt(cursor.getColumnIndexOrThrow("message_count"));
                    String extend1 = cursor.getString(cursor.getColumnIndexOrThrow("extend1"));
                    String extend2 = cursor.getString(cursor.getColumnIndexOrThrow("extend2"));
                    int extend3 = cursor.getInt(cursor.getColumnIndexOrThrow("extend3"));

                    // The constructor takes messageCount third, after the name, which is not the
                    // order the columns were read in.
                    LYTConversationList beanInfo = new LYTConversationList(cId, convName, messageCount, cImage, cBg, robotFlag, robotType, desc, remark, attr1, attr2, attr3, receiveType, noticeFlag, readBurn, stick, extend1, extend2, extend3);
                    lytConversationList.add(beanInfo);
                }
                cursor.close();
                // Conversations whose message table does not exist are dropped from the result.
                for (int x = 0; x < lytConversationList.size(); x++) {
                    String id = messageTablePrefix + lytConversationList.get(x).getcId();
                    Cursor mCursor = db.rawQuery(" SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                            new String[]{id});
                    boolean isExist = true;
                    while (mCursor.moveToNext()) {
                        int count = mCursor.getInt(0);
                        isExist = count == 0 ? false : true;
                    }
                    mCursor.close();
                    if (!isExist) {
                        if (lytConversationList.size() > 0) {
                            // Removing at x and stepping x back one keeps the next item from being
                            // skipped when the list shifts left.
                            lytConversationList.remove(x);
                            x--;
                        }
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("SELECT * ");
                        sb.append(" FROM " + quoteName(conversationTable));
                        // The left join has no ON clause, so it pairs every conversation row with
                        // every message row; ordered after the join, limit 0,1 keeps the pair with
                        // the newest message.
                        sb.append(" left JOIN (SELECT  * ");
                        sb.append(" FROM " + quoteName(id));
                        sb.append(")  ORDER BY chatIndex desc");
                        // At most one row comes back, so each conversation gets at most one
                        // attached message.
                        sb.append(" limit 0,1");
                        Cursor messageCursor = db.rawQuery(sb.toString(), null);
                        while (messageCursor.moveToNext()) {

                            String messageType = messageCursor.getString(messageCursor.
                                    getColumnIndexOrThrow("messageType"));
                            int chatType = messageCursor.
                                    getInt(messageCursor.getColumnIndexOrThrow("chatType"));
                            int os = messageCursor.
                                    getInt(messageCursor.getColumnIndexOrThrow("os"));
                            int isDest = messageCursor.
                                    getInt(messageCursor.getColumnIndexOrThrow("isDestroy"));
                            int isRead = messageCursor.
                                    getInt(messageCursor.getColumnIndexOrThrow("isRead"));
                            String msgId = messageCursor.
                                    getString(messageCursor.getColumnIndexOrThrow("msgId"));
                            String appKey = messageCursor.
                                    getString(messageCursor.getColumnIndexOrThrow("appkey"));
                            String conversationId = messageCursor.
                                    getString(messageCursor.getColumnIndexOrThrow("conversationId"));
                            long msgTime = messageCursor.
                                    getLong(messageCursor.getColumnIndexOrThrow("msgTime"));
                            String fromId = messageCursor.
                                    getString(messageCursor.getColumnIndexOrThrow("from_id"));
                            String attr = messageCursor.
                                    getString(messageCursor.getColumnIndexOrThrow("attr"));
                            String targetId = messageCursor.
                                    getString(messageCursor.getColumnIndexOrThrow("targetId"));
                            byte[] messageBody = messageCursor.getBlob(messageCursor.
                                    getColumnIndexOrThrow("messageBody"));
                            LYTZMessage lytZMessage = new LYTZMessage();
                            lytZMessage.setChatType(chatType);
                            lytZMessage.setOs(os);
                            lytZMessage.setRead(getBoolean(isRead));
                            lytZMessage.setDestroy(getBoolean(isDest));
                            lytZMessage.setMsgId(msgId);
                            lytZMessage.setAppkey(appKey);
                            lytZMessage.setConversationId(conversationId);
                            lytZMessage.setMsgTime(msgTime);
                            lytZMessage.setFromId(fromId);
                            lytZMessage.setAttr(attr);
                            lytZMessage.setTo(targetId);
                            // An empty or NULL messageType gets an empty text body instead of
                            // reading the blob.
                            if (TextUtils.isEmpty(messageType)) {
                                lytZMessage.setLytzMessageBody(new LYTZTextMessageBody(""));
                            } else if (messageType.equals(LYTMessage.Type.TXT.getName())) {
                                // A failed blob read leaves the body null; any type other than TXT
                                // or IMAGE also leaves it unset.
                                lytZMessage.setLytzMessageBody((LYTZTextMessageBody) byteToObject(messageBody));
                            } else if (messageType.equals(LYTMessage.Type.IMAGE.getName())) {
                                lytZMessage.setLytzMessageBody((LYTZImageMessageBody) byteToObject(messageBody));
                            }
                            lytMessage = new LYTMessage(lytZMessage);
                            lytConversationList.get(x).setLytMessage(lytMessage);
                        }
                        messageCursor.close();
                    }
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }

        return lytConversationList;
    }

    /**
     * Reads every row of the given table; no order is given, so rows come back
     * in whatever order the database returns.
     */
    public List<LYTMessage> queryLYTMessage(String tableName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<LYTMessage> lytMessages = new ArrayList<>();
        if (db.isOpen()) {
            // An empty column array, like null, returns all columns in this query.
            Cursor cursor = db.query(tableName,
                    new String[]{},
                    null,
                    null, null, null, null);
            LYTZMessage lytZMessage;
            while (cursor.moveToNext()) {
                lytZMessage = new LYTZMessage();
                String messageType = cursor.getString(cursor.
                        getColumnIndexOrThrow("messageType"));
                int chatType = cursor.
                        getInt(cursor.getColumnIndexOrThrow("chatType"));
                int os = cursor.
                        getInt(cursor.getColumnIndexOrThrow("os"));
                int isDest = cursor.
                        getInt(cursor.getColumnIndexOrThrow("isDestroy"));
                int isRead = cursor.
                        getInt(cursor.getColumnIndexOrThrow("isRead"));
                String msgId = cursor.
                        getString(cursor.getColumnIndexOrThrow("msgId"));
                String appKey = cursor.
                        getString(cursor.getColumnIndexOrThrow("appkey"));
                String conversationId = cursor.
                        getString(cursor.getColumnIndexOrThrow("conversationId"));
                long msgTime = cursor.
                        getLong(cursor.getColumnIndexOrThrow("msgTime"));
                String fromId = cursor.
                        getString(cursor.getColumnIndexOrThrow("from_id"));
                String attr = cursor.
                        getString(cursor.getColumnIndexOrThrow("attr"));
                String targetId = cursor.
                        getString(cursor.getColumnIndexOrThrow("targetId"));
                byte[] messageBody = cursor.
                        getBlob(cursor.getColumnIndexOrThrow("messageBody"));
                int state = cursor.
                        getInt(cursor.getColumnIndexOrThrow("state"));
                int chatIndex = cursor.
                        getInt(cursor.getColumnIndexOrThrow("chatIndex"));
                lytZMessage.setChatType(chatType);
                lytZMessage.setOs(os);
                lytZMessage.setRead(getBoolean(isRead));
                lytZMessage.setDestroy(getBoolean(isDest));
                lytZMessage.setMsgId(msgId);
                lytZMessage.setAppkey(appKey);
                lytZMessage.setConversationId(conversationId);
                lytZMessage.setMsgTime(msgTime);
                lytZMessage.setFromId(fromId);
                lytZMessage.setAttr(attr);
                lytZMessage.setTo(targetId);
                lytZMessage.setState(state);
                lytZMessage.setChatIndex(chatIndex);
                // A NULL messageType throws here, since equals is called on it directly.
                if (messageType.equals(LYTMessage.Type.TXT.getName())) {
                    LYTZTextMessageBody txt = (LYTZTextMessageBody) byteToObject(messageBody);
                    lytZMessage.setLytzMessageBody(txt);
                } else if (messageType.equals(LYTMessage.Type.IMAGE.getName())) {
                    lytZMessage.setLytzMessageBody((LYTZImageMessageBody) byteToObject(messageBody));
                }
                LYTMessage message = new LYTMessage(lytZMessage);
                lytMessages.add(message);
            }
            cursor.close();
        }
        return lytMessages;
    }
    /**
     * Pages through messages, newest chatIndex first; start 0 with size 0 means the first ten
     * rows.
     */
    public List<LYTMessage> queryLYTMessage(String tableName, int start, int size) {
        List<LYTMessage> lytMessages = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            Cursor cursor;
            if (start == 0 && size == 0) {
                cursor = db.query(tableName,
                        null,
                        null,
                        null, null, null, "chatIndex desc",
                        "0,10");
            } else {
                cursor = db.query(tableName,
                        null,
                        null,
                        null, null, null, "chatIndex desc",
                        start + " , " + size);
            }
            if (cursor.getCount() != 0) {

                LYTZMessage lytZMessage;

                while (cursor.moveToNext()) {
                    lytZMessage = new LYTZMessage();
                    String messageType = cursor.getString(cursor.
                            getColumnIndexOrThrow("messageType"));
                    int chatType = cursor.
                            getInt(cursor.getColumnIndexOrThrow("chatType"));
                    int os = cursor.
                            getInt(cursor.getColumnIndexOrThrow("os"));
                    int isDest = cursor.
                            getInt(cursor.getColumnIndexOrThrow("isDestroy"));
                    int isRead = cursor.
                            getInt(cursor.getColumnIndexOrThrow("isRead"));
                    String msgId = cursor.
                            getString(cursor.getColumnIndexOrThrow("msgId"));
                    String appKey = cursor.
                            getString(cursor.getColumnIndexOrThrow("appkey"));
                    String conversationId = cursor.
                            getString(cursor.getColumnIndexOrThrow("conversationId"));
                    long msgTime = cursor.
                            getLong(cursor.getColumnIndexOrThrow("msgTime"));
                    String fromId = cursor.
                            getString(cursor.getColumnIndexOrThrow("from_id"));
                    String attr = cursor.
                            getString(cursor.getColumnIndexOrThrow("attr"));
                    String targetId = cursor.
                            getString(cursor.getColumnIndexOrThrow("targetId"));
                    byte[] messageBody = cursor.
                            getBlob(cursor.getColumnIndexOrThrow("messageBody"));
                    int state = cursor.
                            getInt(cursor.getColumnIndexOrThrow("state"));
                    int chatIndex = cursor.
                            getInt(cursor.getColumnIndexOrThrow("chatIndex"));
                    lytZMessage.setChatType(chatType);
                    lytZMessage.setOs(os);
                    lytZMessage.setRead(getBoolean(isRead));
                    lytZMessage.setDestroy(getBoolean(isDest));
                    lytZMessage.setMsgId(msgId);
                    lytZMessage.setAppkey(appKey);
                    lytZMessage.setConversationId(conversationId);
                    lytZMessage.setMsgTime(msgTime);
                    lytZMessage.setFromId(fromId);
                    lytZMessage.setAttr(attr);
                    lytZMessage.setTo(targetId);
                    lytZMessage.setState(state);
                    lytZMessage.setChatIndex(chatIndex);
                    if (messageType.equals(LYTMessage.Type.TXT.getName())) {
                        LYTZTextMessageBody txt = (LYTZTextMessageBody) byteToObject(messageBody);
                        lytZMessage.setLytzMessageBody(txt);
                    } else if (messageType.equals(LYTMessage.Type.IMAGE.getName())) {
                        lytZMessage.setLytzMessageBody((LYTZImageMessageBody) byteToObject(messageBody));
                    }
                    LYTMessage message = new LYTMessage(lytZMessage);
                    lytMessages.add(message);
                }
            }
            cursor.close();
        }
        return lytMessages;
    }

    /**
     * Despite its name this rewrites a message: the row with this msgId is deleted and the new
     * data inserted only if something was deleted, so an unknown msgId changes nothing.
     */
    synchronized void queryLastMessageId(String tableName, LYTMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int count = db.delete(tableName, "msgId = ?",
                    new String[]{message.getMsgId()});
            if (count != 0) {
                ContentValues values = new ContentValues();
                getContentValues(values, message.getLytObject());
                db.insert(tableName, null, values);
            }
        }
    }

    /**
     * Deletes every row with this msgId from the table and reports nothing back.
     */
    synchronized void queryLastMessageId(String tableName, String msgId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete(tableName, "msgId = ?",
                    new String[]{msgId});
        }
    }

    /**
     * replace deletes any row that conflicts on a unique key before inserting, so the whole row is
     * written again from the message.
     */
    public synchronized void replaceLYTMessage(String tableName, LYTMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            getContentValues(values, message.getLytObject());
            db.replace(tableName, null, values);
        }
    }

    /**
     * Always writes to chat_room; a null name or id leaves that column out of the replaced row.
     */
    public synchronized void saveChatRoom(LYTCChatRoom lytRoom) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            if (lytRoom.getRoomName() != null) {
                values.put("roomName", lytRoom.getRoomName());
            }
            if (lytRoom.getRoomId() != null) {
                values.put("roomId", lytRoom.getRoomId());
            }
            values.put("operateId", lytRoom.getOperateId());
            values.put("desc", lytRoom.getDesc());
            values.put("remark", lytRoom.getRemark());
            values.put("attr1", lytRoom.getAttr1());
            values.put("attr2", lytRoom.getAttr2());
            values.put("attr3", lytRoom.getAttr3());
            values.put("robotFlag", lytRoom.getRobotFlag());
            values.put("robotType", lytRoom.getRobotType());
            db.replace("chat_room", null, values);
        }
    }

    /**
     * Same as the above, but with the conversation table's column names and a caller-chosen table.
     */
    synchronized void saveChatRoom(String tableName, LYTZChatRoom lytRoom) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            if (lytRoom.getRoomName() != null) {
                values.put("conversation_name", lytRoom.getRoomName());
            }
            if (lytRoom.getRoomId() != null) {
                values.put("conversation_id", lytRoom.getRoomId());
            }
            values.put("operateId", lytRoom.getOperateId());
            values.put("desc", lytRoom.getDesc());
            values.put("remark", lytRoom.getRemark());
            values.put("attr1", lytRoom.getAttr1());
            values.put("attr2", lytRoom.getAttr2());
            values.put("attr3", lytRoom.getAttr3());
            values.put("robot_flag", lytRoom.getRobotFlag());
            values.put("robot_type", lytRoom.getRobotType());
            db.replace(tableName, null, values);
        }
    }

    /**
     * Writes a row holding only conversation_id; on a key conflict, replace drops the old row's
     * other columns.
     */
    public synchronized void saveChatRoom(String tableName, String robotRoomId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("conversation_id", robotRoomId);
            db.replace(tableName, null, values);
        }
    }

    /**
     * Uses insert, so a duplicate key makes the insert fail and return -1 instead of updating. The
     * first message counts as unread unless the user sent it.
     */
    public void saveConversation(String tableName, LYTMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("conversation_id", message.getLytObject().getConversationId());
            values.put("conversation_time", message.getLytObject().getMsgTime());
            values.put("conversation_name", "");
            values.put("message_count", isOwn(message) ? 0 : 1);
            db.insert(tableName, null, values);
        }
    }

    /**
     * The user's own messages are never unread.
     */
    private static boolean isOwn(LYTMessage message) {
        return LYTClient.getInstance().getChatConfigPrivate().getUserId().equals(message.getLytObject().getFromId());
    }

    /**
     * Each room is written with replace, so any existing columns not set here are reset on that
     * row.
     */
    public void saveConversation(String tableName, List<LYTIndividRoom> roomlists) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            for (LYTIndividRoom room : roomlists) {
                ContentValues values = new ContentValues();
                values.put("conversation_id", room.getRoomId());
                values.put("conversation_name", room.getRoomName());
                values.put("receive_type", room.getReceiveType());
                db.replace(tableName, null, values);
            }
        }
    }

    /**
     * Inserts only when no row has the same chatIndex with a state other than 3; a matching row in
     * state 3 does not block the insert. A message still without a server chatIndex (0, one the
     * user is sending) is always inserted.
     */
    public synchronized void saveLYTMessage(String tableName, LYTMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            LYTZMessage lytZMessage = message.getLytObject();
            Cursor mCursor = db.query(tableName,
                    null,
                    "chatIndex=? and state != ?",
                    new String[]{lytZMessage.getChatIndex() + "", "3"}, null, null, null);
            if (lytZMessage.getChatIndex() == 0 || mCursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                getContentValues(values, lytZMessage);
                db.insert(tableName, null, values);
            }
            mCursor.close();
        }
    }

    /**
     * Inserts a row when the room has none yet, otherwise updates it; targetId is set only when
     * blackId is not empty.
     */
    public void updateBlacklist(String tableName,String blackId,String roomId,int isBlack){

        ContentValues values = new ContentValues();
        values.put("conversation_id",roomId);
        if(!TextUtils.isEmpty(blackId)){
            values.put("targetId",blackId);
        }
        // The column name is is_balck, as the schema spells it; renaming it here would break the
        // write.
        values.put("is_balck",isBlack);
            if (!isConversation(tableName, roomId)) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if (db.isOpen()) {
                    db.insert(tableName, null, values);
                }
            } else {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if (db.isOpen()) {
                    db.update(tableName, values, "conversation_id=?"
                            , new String[]{roomId});
                }
            }

    }

    /**
     * Adds one to the room's message_count, unless the user sent the message, and moves its
     * conversation_time; when the room has no row, nothing is written.
     */
    public void updateConversation(String tableName, LYTMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            String sql = "conversation_id=?";
            Cursor mCursor = db.query(tableName,
                    new String[]{"message_count"},
                    sql,
                    new String[]{message.getLytObject().getConversationId()}, null, null, null);

            if (mCursor.getCount() != 0) {
                int count = 0;
                while (mCursor.moveToNext()) {
                    count = mCursor.getInt(mCursor.
                            getColumnIndexOrThrow("message_count"));
                }
                // If several rows match, only the last row's count is increased and then written
                // to all of them.
                if (!isOwn(message)) {
                    count++;
                }
                ContentValues values = new ContentValues();
                values.put("message_count", count);
                values.put("conversation_time", message.getMsgTime());
                db.update(tableName, values, sql, new String[]{message.getLytObject().getConversationId()});
            }
            mCursor.close();
        }
    }

    /**
     * Sets receive_type for one room; conversation_id is written back unchanged.
     */
    public void updateConversation(String tableName, String roomId, int receiveType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db.isOpen()){
            ContentValues values = new ContentValues();
            values.put("conversation_id", roomId);
            values.put("receive_type", receiveType);
            db.update(tableName, values, "conversation_id=?"
                    , new String[]{roomId});
        }
    }

    /**
     * Updates name and receive type for rooms already present and adds rows for new ones.
     */
    public void updateConversationIndivid(String tableName, List<LYTIndividRoom> roomlists) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {

            for (LYTIndividRoom roombean : roomlists) {

                Cursor cursor = db.query(tableName,
                        null,
                        "conversation_id=?",
                        new String[]{roombean.getRoomId()}, null, null, null);

                if (cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("conversation_name", roombean.getRoomName());
                    values.put("receive_type", roombean.getReceiveType());
                    db.update(tableName, values, "conversation_id=?"
                            , new String[]{roombean.getRoomId()});
                } else {
                    ContentValues values = new ContentValues();
                    values.put("conversation_name", roombean.getRoomName());
                    values.put("receive_type", roombean.getReceiveType());
                    values.put("conversation_id", roombean.getRoomId());
                    db.replace(tableName, null, values);
                }
                cursor.close();


            }
        }
    }

    /**
     * Gives a failed message a chatIndex taken from near the end of the table, scanning forward
     * for the first non-zero value, and 0 when none is found.
     */
    synchronized void updateErrorMessage(String tableName, String msgId, long msgTime, int state) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            Cursor mCursor = db.query(tableName,
                    null,
                    null,
                    null, null, null, null);
            int count = mCursor.getCount();
            long chat_index = 0L;
            if (count > 0) {
                // Starts two rows before the end; with 5 rows, count 3 and move(3) from position
                // -1 lands on index 2, so the loop reads rows 3 and 4.
                count = count - 2;
                // With one row count becomes -1, so move(-1) goes before the start and the loop
                // still reads that row.
                mCursor.move(count);
                while (mCursor.moveToNext()) {
                    chat_index = 0L;
                    if (mCursor.getLong(mCursor.getColumnIndexOrThrow("chatIndex")) != 0L) {
                        chat_index = mCursor.getLong(mCursor.getColumnIndexOrThrow(
                                "chatIndex"));
                        break;
                    }

                }
            }
            mCursor.close();
            ContentValues values = new ContentValues();
            values.put("state", state);
            values.put("msgTime", msgTime);
            values.put("chatIndex", chat_index);
            db.update(tableName, values, "msgId = ?",
                    new String[]{msgId});
        }
    }


    /**
     * Changes only the state of the row with this msgId.
     */
    public void updateMessage(String tableName, String msgId, int state) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("state", state);

            db.update(tableName, values, "msgId = ?",
                    new String[]{msgId});
        }
    }


    /**
     * Sets state, time and chatIndex together for one msgId, so a sent message takes its confirmed
     * order and time in one update.
     */
    synchronized void updateMessage(String tableName, String msgId, long chat_index, long msg_time, int state) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("state", state);
            values.put("msgTime", msg_time);
            values.put("chatIndex", chat_index);
            db.update(tableName, values, "msgId = ?",
                    new String[]{msgId});
        }
    }
}
