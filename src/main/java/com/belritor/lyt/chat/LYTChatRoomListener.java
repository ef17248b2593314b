package com.belritor.lyt.chat;

import com.belritor.lyt.chat.bean.room.LYTChatMember;
import com.belritor.lyt.chat.bean.room.LYTUChatMember;

import java.util.List;

/**
 * 与聊天室相关的事件监听
 *
 */
public interface LYTChatRoomListener {
    /**
     * 用户被踢出聊天室
     *
     * @param roomId   聊天室Id
     * @param roomName 聊天室名字
     * @param reason   原因
     */
    void onMemberKickedChatRoom(String roomId, String roomName, String reason, List<LYTChatMember> members);

    /**
     * 用户加入聊天室
     *
     * @param roomId   聊天室Id
     * @param roomName 聊天室名字
     * @param reason   原因
     */
    void onMemberJoinedChatRoom(String roomId, String roomName, String reason, List<LYTChatMember> members);

    /**
     * 用户离开聊天室
     *
     * @param roomId   聊天室Id
     * @param roomName 聊天室名字
     * @param reason   原因
     */
    void onLeaveChatRoom(String roomId, String roomName, String reason);

    /**
     * 聊天室销毁
     *
     * @param roomId   聊天室Id
     * @param roomName 聊天室名字
     * @param reason   原因
     */
    void onChatRoomDestroyed(String roomId, String roomName, String reason);

    /**
     * 更新聊天室信息
     *
     * @param chatMember 用户聊天室的信息
     */
    void onUpdateRoom(LYTUChatMember chatMember);

    /**
     * 更新聊天室成员信息
     *
     * @param chatMember 用户聊天室的信息
     */
    void onUpdateMember(LYTUChatMember chatMember);
}
