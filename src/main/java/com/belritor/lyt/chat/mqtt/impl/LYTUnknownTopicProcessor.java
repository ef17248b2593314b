/*
 * Send-side processor that does nothing with incoming payloads and does not store the listener it
 * is given. It reports a failed publish only by printing the stack trace.
 */
package com.belritor.lyt.chat.mqtt.impl;

import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.processor.LYTSendTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

public class LYTUnknownTopicProcessor extends LYTSendTopicProcessor {
    /**
     * 通过topic实例化
     *
     * @param topic
     */
    public LYTUnknownTopicProcessor(String topic) {
        super(topic);
    }

    /**
     * Same as the one-argument constructor, but passes an explicit QoS level to the base class.
     */
    public LYTUnknownTopicProcessor(String topic, int qos) {
        super(topic, qos);
    }

    @Override
    public void onReceiveMessage(String payload) {

    }

    @Override
    public void onPublishMessage(MqttMessageReq req, Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onLYTZChatManagerListenerInterface(LYTZChatMessageInterface listener) {

    }
}
