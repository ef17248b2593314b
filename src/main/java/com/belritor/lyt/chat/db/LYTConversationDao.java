/*
 * Builds CREATE TABLE statements and table names for per-id conversation, blacklist and message
 * tables, then forwards each operation to the LYTDBManager singleton. Three naming schemes are in
 * use: "conversation_list" + id for conversation rows, "black_list" + id for blacklist rows, and
 * "LYT" + id for message tables. The prefix a method picks therefore decides which table it reads
 * or writes. createTable sets up the first two kinds for an id, and getSql supplies the
 * message-table schema.
 */
package com.belritor.lyt.chat.db;

import com.belritor.lyt.chat.bean.LYTConversationList;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.LYTOfflineMsg;
import com.belritor.lyt.chat.bean.room.LYTIndividRoom;

import java.util.List;

/**
 * 会话表
 */

public class LYTConversationDao {
    //会话表
    public static final String APPKEY = "appkey";
    /**
     * Column names for the message tables built by getSql, not for the conversation tables.
     */
    public static final String CONVERSATIONID = "conversationId";
    public static final String TARGETID = "targetId";
    public static final String CHAT_INDEX = "chatIndex";//消息index
    public static final String MESSAGER_TYPE = "messageType";
    public static final String MESSAGE_STATE = "state";//消息发送状态
    public static final String CHAT_TYPE = "chatType";
    public static final String OS = "os";//发送设备标识
    public static final String MESSAGE_BODY = "messageBody";//消息不固定内容
    public static final String MSG_ID = "msgId";
    public static final String MSGTIME = "msgTime";//消息时间戳
    public static final String MSG_COUNT = "msgCount";//未读消息数
    public static final String ROOM_NAME = "roomName";
    public static final String ISDESTROY = "isDestroy";
    public static final String ISREAD = "isRead";
    public static final String FROM_ID = "from_id";
    public static final String ATTR = "attr";


    /**
     * This is "LYT_conversation_list", which differs from CONVERSATION_TABLE_NAME.
     */
    public static final String TABLE_NAME = "LYT_" + "conversation_list";//回话列表
    /**
     * Used as a prefix, never as a full table name: each caller appends an id, so convId "7" gives
     * conversation_list7.
     */
    public static final String CONVERSATION_TABLE_NAME = "conversation_list";
    /**
     * Also a prefix: id "7" gives black_list7.
     */
    public static final String BLACKLIST_TABLE_NAME = "black_list";
    //黑名单表
    public static final String IS_BALCK = "is_balck";


    /**
     * Local copies with the same text as the LYTBaseDao constants; getConversationSql mixes the
     * two sets freely.
     */
    private static final String COMMA_SEP = ",";
    private static final String BLOB_TYPE = " BLOB";
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String LONG_TYPE = " Long";
    private static final String BOOLEAN_TYPE = " Boolean";


    /**
     * Builds CREATE TABLE for the message table named by conv, with messageBody as a BLOB column
     * last. LYTMessageDao creates its tables with it.
     */
    String getSql(String conv) {
        // Because of "if not exists", running the statement again for an existing table changes
        // nothing. No column is declared as a key.
        String sql = "CREATE TABLE if not exists " + conv +
                " ("
                + LYTConversationDao.ROOM_NAME + TEXT_TYPE + COMMA_SEP

                + LYTConversationDao.MESSAGER_TYPE + TEXT_TYPE + COMMA_SEP
                + LYTConversationDao.CHAT_TYPE + INTEGER_TYPE + COMMA_SEP
                + LYTConversationDao.OS + INTEGER_TYPE + COMMA_SEP
                + LYTConversationDao.ISDESTROY + INTEGER_TYPE + COMMA_SEP
                + LYTConversationDao.ISREAD + INTEGER_TYPE + COMMA_SEP

                + LYTConversationDao.MSG_ID + TEXT_TYPE + COMMA_SEP
                + LYTConversationDao.APPKEY + TEXT_TYPE + COMMA_SEP
                + LYTConversationDao.CONVERSATIONID + TEXT_TYPE + COMMA_SEP
                + LYTConversationDao.TARGETID + TEXT_TYPE + COMMA_SEP
                + LYTConversationDao.FROM_ID + TEXT_TYPE + COMMA_SEP
                + LYTConversationDao.ATTR + TEXT_TYPE + COMMA_SEP

                + LYTConversationDao.CHAT_INDEX + LONG_TYPE + COMMA_SEP
                + LYTConversationDao.MSGTIME + LONG_TYPE + COMMA_SEP
                + LYTConversationDao.MSG_COUNT + LONG_TYPE + COMMA_SEP
                + LYTConversationDao.MESSAGE_STATE + INTEGER_TYPE + COMMA_SEP

                + LYTConversationDao.MESSAGE_BODY + BLOB_TYPE

                + " )";
        return sql;
    }

    /**
     * Creates one conversation table per id, holding 21 columns taken from LYTBaseDao. EXTEND1 and
     * EXTEND2 are TEXT while EXTEND3 is INTEGER, and the conversation time is TEXT.
     */
    private static String getConversationSql(String id) {
        String conversation = "CREATE TABLE if not exists "
                + LYTConversationDao.CONVERSATION_TABLE_NAME + id + " ("
                + LYTBaseDao.CONVERSATION_ID + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.CONVERSATION_NAME + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.CONVERSATION_IMAGE + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.CONVERSATION_BACKGROUND + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.ROBOT_FLAG + INTEGER_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.ROBOT_TYPE + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.DESC + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.OPERATEID + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.REMARK + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.ATTR1 + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.ATTR2 + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.ATTR3 + TEXT_TYPE + LYTBaseDao.COMMA_SEP

                + LYTBaseDao.CONVERSATION_TIMNE + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.RECEIVE_TYPE + INTEGER_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.NOTICE_FLAG + INTEGER_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.READ_BURN + INTEGER_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.STICK + INTEGER_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.MESSAGE_COUNT + LYTBaseDao.LONG_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.EXTEND1 + LYTBaseDao.TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.EXTEND2 + LYTBaseDao.TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTBaseDao.EXTEND3 + LYTBaseDao.INTEGER_TYPE + " );";

        return conversation;
    }

    /**
     * A per-id table with three columns: conversation_id, the is_balck flag stored as INTEGER, and
     * targetId.
     */
    private static String getBlacklistSql(String id) {
        String blacklist = "CREATE TABLE if not exists "
                + LYTConversationDao.BLACKLIST_TABLE_NAME + id + " ("
                + LYTBaseDao.CONVERSATION_ID + TEXT_TYPE + LYTBaseDao.COMMA_SEP
                + LYTConversationDao.IS_BALCK + INTEGER_TYPE + LYTBaseDao.COMMA_SEP
                + LYTConversationDao.TARGETID + TEXT_TYPE
                + " );";

        return blacklist;
    }

    /**
     * Creates both the conversation table and the blacklist table for one id. "if not exists" lets
     * this run on every start without failing on tables that already exist.
     */
    public void createTable(String id) {
        LYTDBManager.getInstance().createTable(getConversationSql(id));

        LYTDBManager.getInstance().createTable(getBlacklistSql(id));
    }

    //更新会话
    public void updateConversation(String convId, LYTMessage message) {
        // Writes to the conversation table for convId, not to the message table, which is named
        // "LYT" + id.
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;
        LYTDBManager.getInstance().updateConversation(tableId, message);
    }

    //更新会话
    public void updateConversation(String convId, String targetId, int level) {
        // Same table name as the message overload. Only the level value is passed on, with no
        // range check here.
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;
        LYTDBManager.getInstance().updateConversation(tableId, targetId, level);
    }

    //新增消息/更新消息
    public void replaceLYTMessage(String convId, LYTMessage message) {
        // Writes to the message table: convId "42" gives LYT42, whose schema comes from getSql.
        String tableName = "LYT" + convId;
        LYTDBManager.getInstance().replaceLYTMessage(tableName, message);
    }

    //查询未读数
    public int getAllMessagesCount(String convId) {
        // Reads the unread count from the conversation table, not by counting rows in a message
        // table.
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;

        return LYTDBManager.getInstance().getAllMessagesCount(tableId);
    }

    //未读变已读
    public void markAllMessagesAsRead(String convId, String targetId) {
        // The conversation table is chosen by convId, and targetId picks the entry inside it.
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;
        LYTDBManager.getInstance().markAllMessagesAsRead(tableId, targetId);
    }

    //存，回话
    public void saveConversation(String convId, LYTMessage message) {
        // Uses the same conversation table as updateConversation; which of the two to call is up
        // to the caller.
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;
        LYTDBManager.getInstance().saveConversation(tableId, message);
    }

    //会话是否存在
    public boolean isConversation(String convId, String targetId) {
        // Returns the manager's answer directly, with no check of its own.
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;
        return LYTDBManager.getInstance().isConversation(tableId, targetId);
    }

    //删会话
    public boolean deleteConversation(String convId, String targetId) {
        // The boolean comes from LYTDBManager unchanged.
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;
        return LYTDBManager.getInstance().deleteConversation(tableId, targetId);
    }

    //批量更新会话接口
    public void updateConversation(String convId, List<LYTIndividRoom> rooms) {
        // Sends the whole list in one call to updateConversationIndivid, not one update per room.
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;
        LYTDBManager.getInstance().updateConversationIndivid(tableId, rooms);
    }


    //查询会话接口
    public List<LYTOfflineMsg.ListBean> getConversationIndex(String convId, List<LYTIndividRoom> roomIds) {
        // Unlike the methods around it, this one targets the message table "LYT" + convId, passing
        // along the list of rooms.
        String tableId =  "LYT"+convId;
        return LYTDBManager.getInstance().getConversationIndex(tableId, roomIds);
    }

    /**
     * Builds two different names: convId "a" and targiId "b" give conversation_lista and LYTb, one
     * conversation table and one message table.
     */
    public List<LYTConversationList> queryConversationList(String convId, String targiId) {
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;
        String id =  "LYT" + targiId;

        return LYTDBManager.getInstance().queryConversationList(tableId, id);
    }

    public LYTConversationList queryConversation(String convId, String targId) {
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;

        // targId is passed as a raw value, not turned into a table name.
        return LYTDBManager.getInstance().queryConversation(tableId, targId);
    }

    public void updateBlacklist(String id, String convId,String targetId,int isBlack){
        // The table comes from id. convId and targetId are row values inside black_list + id, so
        // id "7" writes to black_list7.
        String tableId = LYTConversationDao.BLACKLIST_TABLE_NAME + id;
        LYTDBManager.getInstance().updateBlacklist(tableId,convId,targetId,isBlack);
    }

}
