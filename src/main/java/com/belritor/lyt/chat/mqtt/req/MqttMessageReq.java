/*
 * Mutable holder for one outgoing publish: the target topic, the text content and an optional
 * caller-chosen object carried with it. A processor's onPublishMessage takes such a request
 * together with a Throwable. The two-argument constructor leaves userContext null.
 */
package com.belritor.lyt.chat.mqtt.req;

/**
 * 类的作用描述 <br/>
 * 1.发送数据的请求类<br/>
 */
public class MqttMessageReq {

    /**  当前发送的topic*/
    private String topic;
    /** 当前请求的内容*/
    private String content;
    /** 用户绑定的对象*/
    private Object userContext;

    public MqttMessageReq(String topic, String content) {
        this.topic = topic;
        this.content = content;
    }

    public MqttMessageReq(String topic, String content, Object userContext) {
        this.topic = topic;
        this.content = content;
        this.userContext = userContext;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public Object getUserContext() {
        return userContext;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserContext(Object userContext) {
        this.userContext = userContext;
    }
}
