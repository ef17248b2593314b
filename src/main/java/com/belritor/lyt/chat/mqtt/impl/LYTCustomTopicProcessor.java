/*
 * Receive-side topic processor that hands each incoming payload to the inherited getMessageType
 * dispatch and keeps the listener it is given in the inherited mListenerInterface field.
 * Subscribe, unsubscribe and publish results are not acted on.
 */
package com.belritor.lyt.chat.mqtt.impl;

import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.processor.LYTTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

/**
 * TOPIC的管理类
 */
public class LYTCustomTopicProcessor extends LYTTopicProcessor {

    private String mTopic;

    public LYTCustomTopicProcessor(String topic) {
        super(topic);
        // Keeps its own copy of the topic name besides the one given to the base class.
        this.mTopic = topic;
    }

    @Override
    public void onSubscribe(Throwable throwable) {

    }

    @Override
    public void onUnsubscribe(Throwable throwable) {

    }

    @Override
    public void onReceiveMessage(String payload) {
        // Dispatch goes through the base class's getMessageType, not TopicConfig.getMessageType.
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
