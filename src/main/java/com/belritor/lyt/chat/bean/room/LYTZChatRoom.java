package com.belritor.lyt.chat.bean.room;

/**
 * A room as the server announces it.
 */
public class LYTZChatRoom extends LYTCChatRoom {
}
