/*
 * Processor for a notification topic that passes each incoming payload to the inherited
 * getMessageType dispatch and stores the listener it is given. The subscribe, unsubscribe and
 * publish callbacks do nothing.
 */
package com.belritor.lyt.chat.mqtt.impl;

import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.processor.LYTTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

/**
 * notify
 * TOPIC的管理类
 */
public class LYTNotificationTopicProcessor extends LYTTopicProcessor {


    public LYTNotificationTopicProcessor(String topic) {
        super(topic);
    }

    /**
     * Seven message content kinds, from TXT to CMD; the enum has no fields or methods.
     */
    public enum Type {
        TXT,
        IMAGE,
        VIDEO,
        LOCATION,
        VOICE,
        FILE,
        CMD
    }

    @Override
    public void onSubscribe(Throwable throwable) {

    }

    @Override
    public void onUnsubscribe(Throwable throwable) {

    }

    @Override
    public void onReceiveMessage(String payload) {
        // Notification payloads share the base class's getMessageType dispatch with the other
        // receive topics.
        getMessageType(payload);
    }

    @Override
    public void onPublishMessage(MqttMessageReq req, Throwable throwable) {

    }

    @Override
    public void onLYTZChatManagerListenerInterface(LYTZChatMessageInterface mListenerInterface) {
        // Overwrites the inherited mListenerInterface field with the given listener.
        this.mListenerInterface = mListenerInterface;
    }
}
