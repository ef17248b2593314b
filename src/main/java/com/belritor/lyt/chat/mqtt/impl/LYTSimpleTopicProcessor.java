/*
 * Generic receive processor: each incoming payload goes to the inherited getMessageType dispatch,
 * and the listener passed to onLYTZChatManagerListenerInterface replaces the inherited
 * mListenerInterface. Subscribe, unsubscribe and publish outcomes are not handled.
 */
package com.belritor.lyt.chat.mqtt.impl;

import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.processor.LYTTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

/**
 * TOPIC的管理类
 */
public class LYTSimpleTopicProcessor extends LYTTopicProcessor {


    public LYTSimpleTopicProcessor(String topic) {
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
        // Uses the base class's getMessageType dispatch, like the other receive topics.
        getMessageType(payload);
    }

    @Override
    public void onPublishMessage(MqttMessageReq req, Throwable throwable) {


    }

    @Override
    public void onLYTZChatManagerListenerInterface(LYTZChatMessageInterface mListenerInterface) {
       // Calling this again replaces the earlier listener; only the latest one is stored.
       this.mListenerInterface = mListenerInterface;
    }
}
