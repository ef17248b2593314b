/*
 * Callbacks for user-level events. Single-chat messages arrive as a list; join requests and their
 * agreement or refusal carry an LYTJoinChatRoom; room dissolution, invitation and removal carry an
 * LYTZChatRoom.
 */
package com.belritor.lyt.chat.listener;

import com.belritor.lyt.chat.bean.LYTJoinChatRoom;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.room.LYTZChatRoom;

import java.util.List;

public interface LYTUserManagerListener {
    void onSingleChatMessage(List<LYTMessage> lytMessage);

    void onChatRoomAgreed(String roomId, LYTJoinChatRoom room);

    void onChatRoomRefused(String roomId, LYTJoinChatRoom room);

    void onDissolutionChatRoom(LYTZChatRoom lytzChatRoom);

    void onInvitedFromChatRoom(LYTZChatRoom lytzChatRoom);

    void onJoinFromChatRoom(LYTJoinChatRoom room);

    void onRemovedFromChatRoom(LYTZChatRoom lytzChatRoom);
}
