/*
 * Names the columns of the one shared chat_room table that LYTDbOpenHelper creates, and forwards
 * room saves and deletes to the LYTDBManager singleton. The overload that takes a group object
 * passes it through unchanged. The overloads that take an id first turn it into a per-id
 * conversation table name, the same name LYTConversationDao.createTable creates.
 */
package com.belritor.lyt.chat.db;

import com.belritor.lyt.chat.bean.room.LYTCChatRoom;
import com.belritor.lyt.chat.bean.room.LYTZChatRoom;

/**
 * 存单聊房间信息
 */

public class LYTChatRoomDao {
    //房间表
    public static final String TABLE_NAME = "chat_room";
    public static final String ROOM_ID = "roomId";
    /**
     * The room-type column is named robotType, so ROOM_TYPE and the robot type share one column.
     */
    public static final String ROOM_TYPE = "robotType";
    public static final String ROOM_NAME = "roomName";
    public static final String ROOM_OPERATEID = "operateId";
    public static final String ROOM_REMARK = "remark";
    public static final String ROOM_DESC = "desc";
    public static final String ROOM_ATTR1 = "attr1";
    public static final String ROOM_ATTR2 = "attr2";
    public static final String ROOM_ATTR3 = "attr3";
    public static final String ROOM_ROBOTFLAG = "robotFlag";

    private Object conversation;


    public LYTChatRoomDao() {
    }

    //存群
    public void saveChatRoom(LYTCChatRoom chatRoom){
        LYTDBManager.getInstance().saveChatRoom(chatRoom);
    }

    //存对话
    public void saveChatRoom(String convId,LYTZChatRoom chatRoom){
        // With convId "42" the target table is conversation_list42; deleteChatRoom and the String
        // overload build the name the same way.
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;
        LYTDBManager.getInstance().saveChatRoom(tableId, chatRoom);
    }

    public void deleteChatRoom(String currentId,String targetId){
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + currentId;
        LYTDBManager.getInstance().deleteChatRoom(tableId,targetId);
    }

    public void saveChatRoom(String convId, String targetId) {
        String tableId = LYTConversationDao.CONVERSATION_TABLE_NAME + convId;
        LYTDBManager.getInstance().saveChatRoom(tableId,targetId);
    }
}
