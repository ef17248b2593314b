package com.belritor.lyt.chat.bean.room;

/**
 * A room as the server returns it after an update.
 */
public class LYTUChatRoom extends LYTChatRoom {
}
