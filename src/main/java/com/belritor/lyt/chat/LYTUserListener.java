package com.belritor.lyt.chat;

import com.belritor.lyt.chat.bean.LYTConversationList;

import java.util.List;

/**
 * Callbacks for conversation list updates and chat room invites, joins, approvals and dissolution.
 */
public interface LYTUserListener {
    /**
     * 更新聊天列表
     *
     * @param session 会话列表
     */
    void onConversationListMessage(List<LYTConversationList> session);

    /**
     * 进入聊天室
     *
     * @param roomId 聊天室Id
     * @param reason 原因
     */
    void onJoinFromChatRoom(String roomId, String roomName, String reason);

    /**
     * 聊天室销毁
     *
     * @param roomId 聊天室Id
     */
    void onDissolutionChatRoom(String roomId);

    /**
     * 邀请用户加入聊天室
     *
     * @param roomId 聊天室Id
     * @param reason 原因
     */
    void onInvitedFromChatRoom(String roomId, String reason);

    /**
     * 同意加入聊天室
     *
     * @param roomId   聊天室Id
     * @param roomName 聊天室名字
     * @param userName 申请人
     * @param reason   原因
     */
    void onChatRoomAgreed(String roomId, String roomName, String userName, String reason);

    /**
     * 拒绝加入聊天室
     *
     * @param roomId   聊天室Id
     * @param roomName 聊天室名字
     * @param userName 申请人
     * @param reason   原因
     */
    void onChatRoomRefused(String roomId, String roomName, String userName, String reason);
}
