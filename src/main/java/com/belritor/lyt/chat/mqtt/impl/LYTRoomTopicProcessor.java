/*
 * Processor for a chat-room topic that hands each incoming payload to the inherited getMessageType
 * dispatch and keeps its listener in the inherited mListenerInterface field. The subscribe,
 * unsubscribe and publish callbacks take no action.
 */
package com.belritor.lyt.chat.mqtt.impl;

import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.processor.LYTTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

/**
 * TOPIC的管理类
 */

public class LYTRoomTopicProcessor extends LYTTopicProcessor {

    /**
     * Log tag taken from the class's simple name, "LYTRoomTopicProcessor".
     */
    private static final String TAG = LYTRoomTopicProcessor.class.getSimpleName();

    public LYTRoomTopicProcessor(String topic) {
        super(topic);
    }

    @Override
    public void onSubscribe(Throwable throwable) {

    }

    @Override
    public void onUnsubscribe(Throwable throwable) {

    }

    @Override
    public void onReceiveMessage(String payload) {
        // Room payloads go through the base class's getMessageType, the same dispatch the group
        // and notification topics use.
        getMessageType(payload);
    }

    @Override
    public void onPublishMessage(MqttMessageReq req, Throwable throwable) {


    }

    @Override
    public void onLYTZChatManagerListenerInterface(LYTZChatMessageInterface mListenerInterface) {
        this.mListenerInterface = mListenerInterface;
    }
}
