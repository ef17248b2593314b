/*
 * Room events, each with its own bean or id. LYTAChatRoom is shared by add-member, delete-member
 * and destroy, and LYTUChatMember by both update methods.
 */
package com.belritor.lyt.chat.listener;

import com.belritor.lyt.chat.bean.room.LYTAChatRoom;
import com.belritor.lyt.chat.bean.room.LYTChatRoom;
import com.belritor.lyt.chat.bean.room.LYTLChatRoom;
import com.belritor.lyt.chat.bean.room.LYTUChatMember;
import com.belritor.lyt.chat.bean.room.LYTZChatRoom;

import java.util.ArrayList;

public interface LYTZChatRoomManagerListener {
    /**
     * Overloaded with a form that carries only the room id, so an implementer must handle both to
     * see every info success.
     */
    void onChatRoomInfoSuccess(LYTZChatRoom lytzChatRoom);

    void onChatRoomInfoSuccess(String roomId);

    void ondeleteToRoomSuccess(String roomId);

    void onAddMemberFromChatRoom(LYTAChatRoom lytaChatRoom);

    void onAddChatRoomTopic(ArrayList<LYTChatRoom> lytChatRooms);

    void onLeaveFromChatRoom(LYTLChatRoom lytlChatRoom);

    void onDeleteMemberFromChatRoom(LYTAChatRoom lytaChatRoom);

    void onDestroyChatRoom(LYTAChatRoom lytaChatRoom);

    void onUpdateMemberFromChatRoom(LYTUChatMember lytuChatMember);

    void onUpdateChatRoom(LYTUChatMember lytuChatMember);

    void onModelFromChatRoom(boolean isW);
}
