/*
 * Holds column names and SQL type fragments shared by the DAO classes.
 * LYTConversationDao.getConversationSql reads most of them to build each per-id conversation
 * table. There is no instance state, only protected constants for same-package code and for
 * subclasses such as LYTNotificationDao.
 */
package com.belritor.lyt.chat.db;

public abstract class LYTBaseDao {
    protected static final String CONVERSATION_ID = "conversation_id";
    protected static final String CONVERSATION_IMAGE = "conversation_image";
    protected static final String CONVERSATION_NAME = "conversation_name";
    protected static final String CONVERSATION_BACKGROUND = "conversation_background";

    protected static final String ATTR1 = "attr1";
    protected static final String ATTR2 = "attr2";
    protected static final String ATTR3 = "attr3";

    /**
     * getConversationSql declares this column as TEXT, so a time value is stored as a string. The
     * constant's name is spelled differently from the column text it holds.
     */
    protected static final String CONVERSATION_TIMNE = "conversation_time";
    protected static final String RECEIVE_TYPE = "receive_type";
    protected static final String NOTICE_FLAG = "notice_flag";
    protected static final String MESSAGE_COUNT = "message_count";
    protected static final String READ_BURN = "read_burn";
    protected static final String STICK = "stick";
    protected static final String EXTEND1 = "extend1";
    protected static final String EXTEND2 = "extend2";
    protected static final String EXTEND3 = "extend3";

    protected static final String ROBOT_FLAG = "robot_flag";
    protected static final String ROBOT_TYPE = "robot_type";
    protected static final String DESC = "desc";
    protected static final String OPERATEID = "operateId";
    protected static final String REMARK = "remark";


    protected static final String COMMA_SEP = ",";
    /**
     * Each type fragment begins with a space so it can be appended straight after a column name:
     * "stick" + INTEGER_TYPE gives "stick INTEGER". SQLite gives the Long and Boolean declarations
     * NUMERIC affinity, since neither name matches its INT, TEXT, BLOB or REAL rules.
     */
    protected static final String BLOB_TYPE = " BLOB";
    protected static final String TEXT_TYPE = " TEXT";
    protected static final String INTEGER_TYPE = " INTEGER";
    protected static final String LONG_TYPE = " Long";
    protected static final String BOOLEAN_TYPE = " Boolean";
}
