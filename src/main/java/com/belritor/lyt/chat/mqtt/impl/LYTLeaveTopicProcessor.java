/*
 * Processor for a leave topic that routes incoming payloads through TopicConfig.getMessageType
 * with the stored listener. It prints the stack trace of any unsubscribe failure; subscribe and
 * publish results are not handled.
 */
package com.belritor.lyt.chat.mqtt.impl;

import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.TopicConfig;
import com.belritor.lyt.chat.mqtt.processor.LYTTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

/**
 * TOPIC的管理类
 */
public class LYTLeaveTopicProcessor extends LYTTopicProcessor {

    public LYTLeaveTopicProcessor(String topic) {
        super(topic);
    }

    @Override
    public void onSubscribe(Throwable throwable) {

    }

    @Override
    public void onUnsubscribe(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    /**
     * mListenerInterface must be set through onLYTZChatManagerListenerInterface first, because
     * TopicConfig calls it directly; a null listener throws NullPointerException as soon as a
     * message reaches a callback.
     */
    @Override
    public void onReceiveMessage(String payload) {
        // This is the only processor shown that dispatches through TopicConfig.getMessageType
        // rather than the base class's getMessageType.
        TopicConfig.getMessageType(payload, mListenerInterface);
    }

    @Override
    public void onPublishMessage(MqttMessageReq req, Throwable throwable) {


    }

    @Override
    public void onLYTZChatManagerListenerInterface(LYTZChatMessageInterface mListenerInterface) {
        this.mListenerInterface = mListenerInterface;
    }
}
