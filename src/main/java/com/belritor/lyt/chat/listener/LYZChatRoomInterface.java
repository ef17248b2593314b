/*
 * Room-topic callbacks that take unparsed JsonArrays, plus onAddChatRoomTopic, which takes no
 * argument and so carries only the event itself.
 */
package com.belritor.lyt.chat.listener;

import com.google.gson.JsonArray;

public interface LYZChatRoomInterface {
    void onAddChatRoomTopic();

    void onChatRoomMessage(JsonArray jsonArray);

    void onChatRoomMemberMessage(JsonArray jsonArray);

    void onChatRoomModelMessage(JsonArray jsonArray);

    void onChatRoomInfo(JsonArray jsonArray);
}
