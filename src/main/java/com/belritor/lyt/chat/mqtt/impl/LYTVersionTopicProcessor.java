/*
 * Processor for a version topic that passes incoming payloads to the inherited getMessageType
 * dispatch and keeps its listener in the inherited mListenerInterface field. The subscribe,
 * unsubscribe and publish callbacks take no action.
 */
package com.belritor.lyt.chat.mqtt.impl;

import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.processor.LYTTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

/**
 * TOPIC的管理类
 * <p/>
 */
public class LYTVersionTopicProcessor extends LYTTopicProcessor {

    public LYTVersionTopicProcessor(String topic) {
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
        // Version payloads use the base class's getMessageType dispatch, not TopicConfig's 2000
        // routing.
        getMessageType(payload);
    }

    @Override
    public void onPublishMessage(MqttMessageReq req, Throwable throwable) {

    }

    @Override
    public void onLYTZChatManagerListenerInterface(LYTZChatMessageInterface mListenerInterface) {
        // Overwrites any listener stored before, so only the latest one is kept.
        this.mListenerInterface = mListenerInterface;
    }
}
