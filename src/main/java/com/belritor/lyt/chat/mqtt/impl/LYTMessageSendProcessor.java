/*
 * Send-side processor that turns publish outcomes into listener callbacks: a failed publish
 * reports the message through onSendErrorMesage and a successful one through onSendSuccessMesage.
 * Incoming payloads are not handled.
 */
package com.belritor.lyt.chat.mqtt.impl;

import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.processor.LYTSendTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

/**
 * 发送数据的topic管理类
 */

public class LYTMessageSendProcessor extends LYTSendTopicProcessor {

    private static final String TAG = LYTMessageSendProcessor.class.getSimpleName();

    public LYTMessageSendProcessor(String topic) {
        super(topic);
    }

    @Override
    public void onReceiveMessage(String payload) {

    }

    @Override
    public void onPublishMessage(MqttMessageReq req, Throwable throwable) {
        // The message is found only through the request's user context, which must be an
        // LYTMessage; any other type throws ClassCastException. A null request or a null context
        // reports nothing, and the listener must already be set.
        if (req != null) {
            LYTMessage message = (LYTMessage) req.getUserContext();
            if (message != null) {
                if (throwable != null) {
                    mListenerInterface.onSendErrorMesage(message);
                } else {
                    mListenerInterface.onSendSuccessMesage(message);
                }
            }
        }
    }

    @Override
    public void onLYTZChatManagerListenerInterface(LYTZChatMessageInterface listenerInterface) {
        this.mListenerInterface = listenerInterface;
    }
}
