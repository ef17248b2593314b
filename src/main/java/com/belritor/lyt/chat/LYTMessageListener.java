package com.belritor.lyt.chat;

import com.belritor.lyt.chat.bean.LYTMessage;

import java.util.List;

/**
 * 与消息本身相关的监听
 *
 */
public interface LYTMessageListener {
    /**
     * 收到新消息
     *
     * @param message 消息
     */
    void onMessageReceived(LYTMessage message);

    /**
     * 收到透传消息
     *
     * @param username 透传用户
     * @param message  透传消息
     */
    void onCmdMessageReceived(String username, LYTMessage message);

    /**
     * 收到透传消息
     *
     * @param messages 透传消息
     */
    void onCmdMessageReceived(List<LYTMessage> messages);

    /**
     * 消息状态发生改变
     *
     * @param message    消息
     * @param changeCase 改变类型
     */
    void onMessageChanged(LYTMessage message, int changeCase);

    /**
     * 消息回执
     *
     * @param messages 消息
     */
    void onMessageReadAckReceived(List<LYTMessage> messages);

    /**
     * 消息送达
     *
     * @param messages 消息
     */
    void onMessageDeliveryAckReceived(List<LYTMessage> messages);
}
