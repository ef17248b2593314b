/*
 * Concrete topic processor that accepts every callback and does nothing with it. It fits where a
 * processor object is required but no reaction to received content, publish results, subscription
 * outcomes or listener handover is wanted.
 */
package com.belritor.lyt.chat.mqtt.processor;

import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

/**
 * 普通topic收发处理器定义，所有回调均为空实现<br/>
 */
public class GeneralTopicProcessor extends LYTTopicProcessor {

    public GeneralTopicProcessor(String topic) {
        super(topic);
    }

    @Override
    public void onReceiveMessage(String content) {

    }

    @Override
    public void onPublishMessage(MqttMessageReq mqttMessageReq, Throwable throwable) {

    }

    @Override
    public void onSubscribe(Throwable e) {

    }

    @Override
    public void onUnsubscribe(Throwable e) {

    }

    @Override
    public void onLYTZChatManagerListenerInterface(LYTZChatMessageInterface listenerInterface) {

    }
}
