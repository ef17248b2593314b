/*
 * Raw events of the chat manager. Send results carry the LYTMessage. Receipts, user chats,
 * commands and unknown traffic arrive as unparsed Gson JsonArrays, and onNetworkState reports the
 * link.
 */
package com.belritor.lyt.chat.listener;

import com.belritor.lyt.chat.bean.LYTMessage;
import com.google.gson.JsonArray;

public interface LYTZChatManagerInterface {
    void onSendSuccessMesage(LYTMessage message);

    void onSendErrorMesage(LYTMessage message);

    void onReceiptMessage(JsonArray receiptMessage);

    void onUserChatMessage(JsonArray userChatMessage);

    void onCMDMessage(JsonArray cmdMessage);

    void onCMDMessage(String topic, JsonArray cmdMessage);

    void onUnknownMessage(JsonArray mqttMessage);

    /**
     * 1 when the connection is lost, 0 when it is made.
     */
    void onNetworkState(int state);
}
