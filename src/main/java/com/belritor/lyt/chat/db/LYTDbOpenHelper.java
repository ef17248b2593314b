/*
 * Opens the SQLite file "lyt.db" at schema version 1 through SQLiteOpenHelper, with a lazily
 * created shared instance. When the file is first created, onCreate runs the chat_room schema
 * built from LYTChatRoomDao's column names. The per-id conversation, blacklist and message tables
 * are created elsewhere, through LYTDBManager.createTable.
 */
package com.belritor.lyt.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 打开数据库
 */

public class LYTDbOpenHelper extends SQLiteOpenHelper {
    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";
    /**
     * Schema for the shared chat_room table, with every column TEXT; onCreate runs it.
     */
    private static final String CHATROOM_TABLE_CREATE =
            "CREATE TABLE if not exists " + LYTChatRoomDao.TABLE_NAME  + " ("
                    + LYTChatRoomDao.ROOM_OPERATEID + TEXT_TYPE + COMMA_SEP
                    + LYTChatRoomDao.ROOM_ID + TEXT_TYPE + COMMA_SEP
                    + LYTChatRoomDao.ROOM_NAME + TEXT_TYPE + COMMA_SEP
                    + LYTChatRoomDao.ROOM_DESC + TEXT_TYPE + COMMA_SEP
                    + LYTChatRoomDao.ROOM_REMARK + TEXT_TYPE + COMMA_SEP
                    + LYTChatRoomDao.ROOM_ATTR1 + TEXT_TYPE + COMMA_SEP
                    + LYTChatRoomDao.ROOM_ATTR2 + TEXT_TYPE + COMMA_SEP
                    + LYTChatRoomDao.ROOM_ATTR3 + TEXT_TYPE + COMMA_SEP
                    + LYTChatRoomDao.ROOM_ROBOTFLAG + TEXT_TYPE+ COMMA_SEP
                    + LYTChatRoomDao.ROOM_TYPE + TEXT_TYPE

                    + " );";
    private static LYTDbOpenHelper instance;
    private static final String BOOLEAN_TYPE = " INTEGER";



    public LYTDbOpenHelper(Context context) {
        // Version 1 is passed here. SQLiteOpenHelper runs onCreate only when the file is new, so
        // editing CHATROOM_TABLE_CREATE has no effect on an existing lyt.db unless this version
        // number changes.
        super(context, "lyt.db", null, 1);
    }

    public static LYTDbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Passing the application context keeps the shared instance from holding a reference
            // to the caller's Activity.
            instance = new LYTDbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only on first creation of the database file, and "if not exists" guards against the
        // table already being there.
        db.execSQL(CHATROOM_TABLE_CREATE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
