/*
 * Connects the chat SDK to an MQTT broker wrapper. It builds the broker connection from the
 * private chat config, subscribes to app and user topics, and sends outgoing requests under fixed
 * topic names. Every topic processor it creates gets this object as its message interface, so
 * inbound messages come back through the callback methods here. Those methods pass each message to
 * one of three listeners (manager, room, user) set through the setters. The forwarding methods
 * call these listeners directly, so the listeners must be set before any message or network error
 * can arrive.
 */
package com.belritor.lyt.chat.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belritor.lyt.chat.bean.LYTChatConfigPrivate;
import com.belritor.lyt.chat.bean.LYTMQTTConfig;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.room.LYTChatRoom;
import com.google.gson.JsonArray;
import com.belritor.lyt.chat.listener.LYTZChatManagerInterface;
import com.belritor.lyt.chat.listener.LYTZChatMessageInterface;
import com.belritor.lyt.chat.listener.LYTZUserInterface;
import com.belritor.lyt.chat.listener.LYZChatRoomInterface;
import com.belritor.lyt.chat.mqtt.LYTMQTTBroker;
import com.belritor.lyt.chat.mqtt.impl.LYTCustomTopicProcessor;
import com.belritor.lyt.chat.mqtt.impl.LYTGroupTopicProcessor;
import com.belritor.lyt.chat.mqtt.impl.LYTLeaveTopicProcessor;
import com.belritor.lyt.chat.mqtt.impl.LYTMessageSendProcessor;
import com.belritor.lyt.chat.mqtt.impl.LYTNotificationTopicProcessor;
import com.belritor.lyt.chat.mqtt.impl.LYTRoomTopicProcessor;
import com.belritor.lyt.chat.mqtt.impl.LYTSimpleTopicProcessor;
import com.belritor.lyt.chat.mqtt.impl.LYTUnknownTopicProcessor;
import com.belritor.lyt.chat.mqtt.impl.LYTVersionTopicProcessor;
import com.belritor.lyt.chat.mqtt.mqttv3.IMqttNetworkListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttToken;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

import java.util.List;

public class LYTMQTTManager implements LYTZChatMessageInterface {

    /**
     * Joins the app key with user, group, room and custom ids to form topic names. For example,
     * app key "k" and user "u" give "k/u".
     */
    private static final String TOPIC_SEPARATOR = "/";

    /**
     * Carries broker connect and reconnect events out of this manager to a single outside
     * listener.
     */
    public interface LYTMQTTManagerListener {

        void onConnected();

        void onReconnected();
    }

    /**
     * Only one listener is held: setting another replaces it, and while it is null the broker's
     * connection events are dropped.
     */
    private LYTMQTTManagerListener lytmqttManagerListener;

    public void setLYTMQTTManagerListener(LYTMQTTManagerListener lytmqttManagerListener) {
        this.lytmqttManagerListener = lytmqttManagerListener;
    }

    private LYTChatConfigPrivate mLYTChatConfigPrivate;
    private LYTMQTTBroker mLYTMQTTBroker;
    private LYTZChatManagerInterface mLytzChatManagerInterface;
    private LYZChatRoomInterface mRoomInterface;
    private LYTZUserInterface mUserInterface;

    /**
     * Handed to the broker as its network listener. Of its four callbacks only onError2 acts,
     * passing the integer code on to the manager listener.
     */
    IMqttNetworkListener iMqttNetworkListener = new IMqttNetworkListener() {

        @Override
        public void onFailure(IMqttToken token, Throwable throwable) {

        }

        @Override
        public void onError(MqttToken token, MqttException exception) {

        }

        @Override
        public void onSuccess() {

        }


        @Override
        public void onError2(int code) {
            mLytzChatManagerInterface.onNetworkState(code);
        }
    };

    /**
     * Package-private, so instances are made from within this package. The config is kept by
     * reference, so later changes to it are seen by onMqttConnect and the topic builders. Both
     * broker listeners are attached here, before onMqttConnect can request a connection.
     */
    LYTMQTTManager(Context context, LYTChatConfigPrivate chatConfigPrivate) {
        mLYTMQTTBroker = new LYTMQTTBroker(context);
        mLYTMQTTBroker.setApplication(context);
        mLYTChatConfigPrivate = chatConfigPrivate;
        mLYTMQTTBroker.setIMqttNetworkListener(iMqttNetworkListener);

        // The outside listener is read from the field each time an event fires, so one set after
        // construction still receives events.
        mLYTMQTTBroker.setLYTMQTTBrokerListener(new LYTMQTTBroker.LYTMQTTBrokerListener() {
            @Override
            public void onConnected() {
                if (lytmqttManagerListener != null) {
                    lytmqttManagerListener.onConnected();
                }
            }

            @Override
            public void onReconnected() {
                if (lytmqttManagerListener != null) {
                    lytmqttManagerListener.onReconnected();
                }
            }
        });
    }

    private LYTChatConfigPrivate getChatConfig() {
        return mLYTChatConfigPrivate;
    }

    private LYTMQTTConfig getLYTMQTTConfig() {
        // Throws NullPointerException if the constructor was given a null private config.
        return mLYTChatConfigPrivate.getLytmqttConfig();
    }

    public void batchSubscribeGroup(List<LYTChatRoom> groupProfiles) {

    }

    public void close() {
        mLYTMQTTBroker.close();
    }

    public void mqttConfig(String id) {
        mqttConfig(id, 1);
    }

    public void mqttConfig(String id, int platform) {

    }

    /**
     * Command, receipt, send-result, unknown and user-chat callbacks go to the manager listener.
     * The room callbacks go to the room listener, and notification, single-chat and user-topic
     * callbacks go to the user listener.
     */
    @Override
    public void onCMDMessage(JsonArray jsonArray) {
        mLytzChatManagerInterface.onCMDMessage(jsonArray);
    }

    @Override
    public void onCMDMessage(String topic, JsonArray jsonArray) {
        mLytzChatManagerInterface.onCMDMessage(topic, jsonArray);
    }

    @Override
    public void onChatRoomInfo(JsonArray jsonArray) {
        mRoomInterface.onChatRoomInfo(jsonArray);
    }

    @Override
    public void onChatRoomMemberMessage(JsonArray jsonArray) {
        mRoomInterface.onChatRoomMemberMessage(jsonArray);
    }

    @Override
    public void onChatRoomMessage(JsonArray jsonArray) {
        mRoomInterface.onChatRoomMessage(jsonArray);
    }

    @Override
    public void onChatRoomModelMessage(JsonArray jsonArray) {
        mRoomInterface.onChatRoomModelMessage(jsonArray);
    }

    @Override
    public void onGroupMessage(JsonArray jsonArray) {

    }

    /**
     * The name changes on the way: onMessageReceipe is delivered to the manager as
     * onReceiptMessage.
     */
    @Override
    public void onMessageReceipe(JsonArray jsonArray) {
        mLytzChatManagerInterface.onReceiptMessage(jsonArray);
    }

    void onMqttConnect() {
        final LYTMQTTConfig lytmqttConfig = getLYTMQTTConfig();
        String connectUri = "tcp://" + lytmqttConfig.getHost() + ":" + lytmqttConfig.getPort();
        mLYTMQTTBroker.setMqttConnectConfig(connectUri, lytmqttConfig.getClientId(), lytmqttConfig.getUserName(), lytmqttConfig.getPassword());
        subscribeTopic();
    }

    @Override
    public void onNotifactionMessage(JsonArray jsonArray) {
        mUserInterface.onUserNotifactionMessage(jsonArray);
    }

    @Override
    public void onSendErrorMesage(LYTMessage message) {
        mLytzChatManagerInterface.onSendErrorMesage(message);
    }

    @Override
    public void onSendSuccessMesage(LYTMessage message) {
        mLytzChatManagerInterface.onSendSuccessMesage(message);
    }

    @Override
    public void onSingleChatMessage(JsonArray jsonArray) {
        mUserInterface.onSingleChatMessage(jsonArray);
    }

    @Override
    public void onUnknownMessage(JsonArray jsonArray) {
        mLytzChatManagerInterface.onUnknownMessage(jsonArray);
    }

    @Override
    public void onUserChatMessage(JsonArray jsonArray) {
        mLytzChatManagerInterface.onUserChatMessage(jsonArray);
    }

    @Override
    public void onUserTopicMessage(JsonArray jsonArray) {
        mUserInterface.onUserTopicMessage(jsonArray);
    }

    @Override
    public void onVersionMessage(JsonArray jsonArray) {

    }

    /**
     * Outgoing SDK messages use the fixed topic "sdk_send", the same name given to the send
     * processor in subscribeTopic, so the two strings must stay in step.
     */
    public void sendMessage(String content, LYTMessage message) {
        MqttMessageReq req = new MqttMessageReq("sdk_send", content, message);
        mLYTMQTTBroker.sendMessage(req);
    }

    //用户发消息
    public void sendMessage(String topic, String content) {
        // The topic is sent as given, with no app-key prefix, unlike the subscription helpers.
        MqttMessageReq req = new MqttMessageReq(topic, content);
        mLYTMQTTBroker.sendMessage(req);
    }

    /**
     * Read and receive acknowledgements carry only the message id, on the fixed topics "sdk_read"
     * and "sdk_receive".
     */
    public void sendReadMessage(String id) {
        MqttMessageReq req = new MqttMessageReq("sdk_read", id);
        mLYTMQTTBroker.sendMessage(req);
    }

    public void sendReceiveMessage(String id) {
        MqttMessageReq req = new MqttMessageReq("sdk_receive", id);
        mLYTMQTTBroker.sendMessage(req);
    }

    public void setLYTZChatManagerInterface(LYTZChatManagerInterface chatManagerInterface) {
        mLytzChatManagerInterface = chatManagerInterface;
    }

    public void setLYTZUserInterface(LYTZUserInterface userInterface) {
        mUserInterface = userInterface;
        mUserInterface = userInterface;
    }

    public void setLYZChatRoomInterface(LYZChatRoomInterface roomInterface) {
        mRoomInterface = roomInterface;
    }

    /**
     * Requests the connection, then registers processors. For app key "k" and user "u" the
     * subscribed topics are "k/u/3", "k/u", "k" and "k/android/version". The send processor is
     * only added to the broker, not subscribed, and the unknown processor is set as the broker's
     * unknown-topic processor.
     */
    private void subscribeTopic() {
        mLYTMQTTBroker.requestConnect();
        String appKey = getChatConfig().getAppkey();
        String userId = getChatConfig().getUserId();

        LYTLeaveTopicProcessor leaveTopicProcessor = new LYTLeaveTopicProcessor(appKey + TOPIC_SEPARATOR + userId + TOPIC_SEPARATOR + "3");
        leaveTopicProcessor.onLYTZChatManagerListenerInterface(this);
        mLYTMQTTBroker.subscribe(leaveTopicProcessor);

        LYTSimpleTopicProcessor userTopicProcessor = new LYTSimpleTopicProcessor(appKey + TOPIC_SEPARATOR + userId);
        userTopicProcessor.onLYTZChatManagerListenerInterface(this);
        mLYTMQTTBroker.subscribe(userTopicProcessor);

        LYTNotificationTopicProcessor notificationTopicProcessor = new LYTNotificationTopicProcessor(appKey);
        notificationTopicProcessor.onLYTZChatManagerListenerInterface(this);
        mLYTMQTTBroker.subscribe(notificationTopicProcessor);

        LYTVersionTopicProcessor versionTopicProcessor = new LYTVersionTopicProcessor(appKey + TOPIC_SEPARATOR + "android" + TOPIC_SEPARATOR + "version");
        versionTopicProcessor.onLYTZChatManagerListenerInterface(this);
        mLYTMQTTBroker.subscribe(versionTopicProcessor);

        LYTMessageSendProcessor messageSendProcessor = new LYTMessageSendProcessor("sdk_send");
        messageSendProcessor.onLYTZChatManagerListenerInterface(this);
        mLYTMQTTBroker.addTopicProcessor(messageSendProcessor);

        LYTUnknownTopicProcessor unknownTopicProcessor = new LYTUnknownTopicProcessor("TOPIC_UNKNOWN");
        unknownTopicProcessor.onLYTZChatManagerListenerInterface(this);
        mLYTMQTTBroker.setUnknownTopicProcessor(unknownTopicProcessor);
    }

    /**
     * Unlike subscribeRoom and subscribeGroup, an empty custom topic is not rejected: it
     * subscribes to "k/" for app key "k". Each call also writes an error-level log line.
     */
    public void subscribeCustomTopic(String customTopic) {
        String appKey = getChatConfig().getAppkey();
        String topic = appKey + TOPIC_SEPARATOR + customTopic;
        Log.e("subscribeCustomTopic", "??" + topic);
        LYTCustomTopicProcessor customTopicProcessor = new LYTCustomTopicProcessor(topic);
        customTopicProcessor.onLYTZChatManagerListenerInterface(this);
        mLYTMQTTBroker.subscribe(customTopicProcessor);
    }

    /**
     * A null or empty group id is ignored. Otherwise the topic is "appkey/groupId", and its
     * messages return through this manager.
     */
    void subscribeGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        LYTGroupTopicProcessor topicProcessor = new LYTGroupTopicProcessor(getChatConfig().getAppkey() + TOPIC_SEPARATOR + groupId);
        topicProcessor.onLYTZChatManagerListenerInterface(this);
        mLYTMQTTBroker.subscribe(topicProcessor);
    }

    /**
     * Same pattern as subscribeGroup, with the room id: "appkey/roomId".
     */
    public void subscribeRoom(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        LYTRoomTopicProcessor topicProcessor = new LYTRoomTopicProcessor(getChatConfig().getAppkey() + TOPIC_SEPARATOR + roomId);
        topicProcessor.onLYTZChatManagerListenerInterface(this);
        mLYTMQTTBroker.subscribe(topicProcessor);
    }

    public void unBindService() {
        mLYTMQTTBroker.unBindService();
    }

    /**
     * Rebuilds the same app-key-prefixed name that subscribeCustomTopic used, so callers pass the
     * bare custom topic. Null or empty input is ignored.
     */
    public void unSubscribeCustomTopic(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            String appKey = getChatConfig().getAppkey();
            topic = appKey + TOPIC_SEPARATOR + topic;
            mLYTMQTTBroker.unsubscribe(topic);
        }
    }

    /**
     * Callers pass the bare room or group id; the app key is prefixed here to match subscribeRoom
     * and subscribeGroup.
     */
    void unSubscribeRoomAndGroup(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            String appKey = getChatConfig().getAppkey();
            topic = appKey + TOPIC_SEPARATOR + topic;
            mLYTMQTTBroker.unsubscribe(topic);
        }
    }
}
