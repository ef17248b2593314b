/*
 * Processor for a group topic: incoming payloads go to the inherited getMessageType dispatch, and
 * the subscribe, unsubscribe and publish callbacks take no action.
 */
package com.belritor.lyt.chat.mqtt.impl;

import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.processor.LYTTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

/**
 * group
 * TOPIC的管理类
 */
public class LYTGroupTopicProcessor extends LYTTopicProcessor {

    public LYTGroupTopicProcessor(String topic) {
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
        // Group payloads use the base class's getMessageType dispatch, not
        // TopicConfig.getMessageType.
        getMessageType(payload);
    }

    @Override
    public void onPublishMessage(MqttMessageReq req, Throwable throwable) {


    }

    @Override
    public void onLYTZChatManagerListenerInterface(LYTZChatMessageInterface mListenerInterface) {
       // Stores the listener in the inherited mListenerInterface field, overwriting any listener
       // set before.
       this.mListenerInterface = mListenerInterface;
    }
}
