package com.belritor.lyt.chat;

/**
 * 与会话列表相关的监听 不包括消息本身
 *
 */
public interface LYTConversationListener {
    /**
     * 会话列表更新
     */
    void onCoversationUpdate();
}
