/*
 * Base for processors of topics that are only published to. Each constructor clears the
 * registration flag after the parent constructor has set it, and subscribe and unsubscribe
 * outcomes are ignored.
 */
package com.belritor.lyt.chat.mqtt.processor;

/**
 * 发送用topic处理器，不需要注册订阅该topic<br/>
 */
public abstract class LYTSendTopicProcessor extends LYTTopicProcessor {

    public LYTSendTopicProcessor(String topic) {
        super(topic);
        this.setNeedRegTopic(false);
    }

    public LYTSendTopicProcessor(String topic, int qos) {
        super(topic, qos);
        this.setNeedRegTopic(false);
    }

    @Override
    public void onSubscribe(Throwable e) {
        //空实现
    }

    @Override
    public void onUnsubscribe(Throwable e) {
        //空实现
    }
}
