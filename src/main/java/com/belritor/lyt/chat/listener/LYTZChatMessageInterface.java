/*
 * Every incoming kind arrives as a raw Gson JsonArray, which leaves parsing to the implementer;
 * only the two send results carry an LYTMessage. The second onCMDMessage adds a topic string next
 * to the array, for handlers that need it.
 */
package com.belritor.lyt.chat.listener;

import com.belritor.lyt.chat.bean.LYTMessage;
import com.google.gson.JsonArray;

/**
 * What the topic processors hand on, by message code.
 */
public interface LYTZChatMessageInterface {
    void onCMDMessage(JsonArray jsonArray);

    void onCMDMessage(String topic, JsonArray jsonArray);

    void onChatRoomInfo(JsonArray jsonArray);

    void onChatRoomMemberMessage(JsonArray jsonArray);

    void onChatRoomMessage(JsonArray jsonArray);

    void onChatRoomModelMessage(JsonArray jsonArray);

    void onGroupMessage(JsonArray jsonArray);

    void onMessageReceipe(JsonArray jsonArray);

    void onNotifactionMessage(JsonArray jsonArray);

    void onSendErrorMesage(LYTMessage message);

    void onSendSuccessMesage(LYTMessage message);

    void onSingleChatMessage(JsonArray jsonArray);

    void onUnknownMessage(JsonArray jsonArray);

    void onUserChatMessage(JsonArray jsonArray);

    void onUserTopicMessage(JsonArray jsonArray);

    void onVersionMessage(JsonArray jsonArray);
}
