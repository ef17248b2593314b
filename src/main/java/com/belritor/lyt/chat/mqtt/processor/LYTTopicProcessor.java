/*
 * Holds a topic's name, QoS and whether the topic must be subscribed, and declares the callbacks
 * subclasses implement for received content, publish results, subscribe and unsubscribe outcomes,
 * and listener handover. getMessageType parses a JSON array payload and reads a numeric code from
 * its first element. It then passes the whole array to one or more methods of the public listener
 * field, which must be set before it runs.
 */
package com.belritor.lyt.chat.mqtt.processor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

/**
 * topic收发处理器定义<br/>
 */
public abstract class LYTTopicProcessor {

    private String topic;

    private int qos;

    private boolean needRegTopic;

    public LYTZChatMessageInterface mListenerInterface;

    public LYTTopicProcessor(String topic) {
        // QoS defaults to 1 when only a topic is given.
        this(topic, 1);
    }

    public LYTTopicProcessor(String topic, int qos) {
        this.topic = topic;
        this.qos = qos;
        // Registration defaults to true, so subclasses that must not subscribe clear it after
        // calling this constructor.
        setNeedRegTopic(true);
    }

    public abstract void onReceiveMessage(String content);
    public abstract void onPublishMessage(MqttMessageReq mqttMessageReq, Throwable throwable);
    public abstract void onSubscribe(Throwable e);
    public abstract void onUnsubscribe(Throwable e);
    public abstract void onLYTZChatManagerListenerInterface(LYTZChatMessageInterface listenerInterface);

    public void getMessageType(String jsonString) {
        //接收服务端返回的消息，不同的请求有不同的接收处理方式
        JsonParser parser = new JsonParser();
        // Throws if the payload is not a JSON array, and the next step throws if its first element
        // is not an array.
        JsonArray jArray = parser.parse(jsonString).getAsJsonArray();
        Log.e("TopicConfig2222", "content::" + jsonString);

        // The code is the first entry of the first inner array, so a payload like
        // [[1001,...],[...]] yields 1001.
        int code = jArray.get(0).getAsJsonArray().get(0).getAsInt();
        // A code matching none of the branches is dropped without any listener call.
        if (code == 1000) {
            // 消息回执
            mListenerInterface.onMessageReceipe(jArray);
        }else if(code >= 1001 && code <= 1009){
            // 第二个元素须为数组
            jArray.get(1).getAsJsonArray();

            // Reached only if the second element is an array, since the check above throws
            // otherwise; both listener methods get the same array.
            mListenerInterface.onSingleChatMessage(jArray); //聊天消息
            mListenerInterface.onUserChatMessage(jArray);   //用户相关消息
        }else if(code == 2201 || code == 2501 || code == 2401 || code == 2402){
            mListenerInterface.onUserTopicMessage(jArray);
        }else if(code == 1998 || code == 1999){
            //自定义消息
            mListenerInterface.onCMDMessage(topic, jArray);
        }else if(code >= 2100 && code <= 2110){
            mListenerInterface.onNotifactionMessage(jArray);
        }else if(code >= 2202 && code <= 2207){
            // Splits 2202–2207: 2203 and 2204 go to member handling, 2206 and 2207 to room info,
            // and 2202 and 2205 to the general room handler.
            if(code == 2203 || code == 2204){
                mListenerInterface.onChatRoomMemberMessage(jArray);
            }else if(code == 2206 || code == 2207){
                mListenerInterface.onChatRoomInfo(jArray);
            }else{
                mListenerInterface.onChatRoomMessage(jArray);
            }
        }else if(code >= 2502 && code <= 2507){
            mListenerInterface.onGroupMessage(jArray);
        }else if(code == 2591 || code == 2592){
            mListenerInterface.onGroupMessage(jArray);
        }else if(code == 2291 || code == 2292){
            mListenerInterface.onChatRoomModelMessage(jArray);
        }else if(code == 2301){
            // 2301 shares the notification handler with the 2100–2110 range.
            mListenerInterface.onNotifactionMessage(jArray);
        }else if(code == 2000){
            mListenerInterface.onVersionMessage(jArray);
        }
    }
    public String getTopic() {
        return topic;
    }

    public int getQos() {
        return qos;
    }

    public boolean isNeedRegTopic() {
        return needRegTopic;
    }

    public void setNeedRegTopic(boolean needRegTopic) {
        this.needRegTopic = needRegTopic;
    }

}
