/*
 * Wraps a Paho MqttAndroidClient and routes traffic by topic through a map of topic processors.
 * The map is shared by every path. messageArrived looks up the processor for an incoming topic,
 * deliveryComplete and publishMessage report publish results to it, and each successful connect
 * resubscribes its flagged entries in one batch. Call order matters: setMqttConnectConfig, then
 * initMqttClient to create the client, then connect; before the client exists, connect and
 * subscribe do nothing. connect and publishMessage block the calling thread while they poll their
 * tokens. Connection events go to an optional LYTZMQTTBrokerListener, and status codes go to the
 * network listener held in the connect options.
 */
package com.belritor.lyt.chat.mqtt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import com.belritor.lyt.chat.mqtt.mqttv3.IMqttNetworkListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import com.belritor.lyt.chat.mqtt.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import com.belritor.lyt.chat.mqtt.processor.LYTTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;
import org.eclipse.paho.android.service.MqttAndroidClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LYTZMQTTBroker {

    private static final String TAG = LYTZMQTTBroker.class.getSimpleName();
    private String clientId;
    private LYTZMQTTBrokerListener brokerListener;
    private IMqttNetworkListener listener;
    private MqttAndroidClient mqttAndroidClient;
    /**
     * One options object is reused for every connect, so credentials and the network listener set
     * later apply on the next attempt.
     */
    private MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
    private String passwd;
    private String serverUri = null;
    private LYTTopicProcessor unknownTopicProcessor;
    private String username;
    /**
     * Keyed by exact topic string, with at most one processor per topic; it is read both from
     * client callbacks and from callers' threads.
     */
    private ConcurrentHashMap<String, LYTTopicProcessor> topicProcessorMap = new ConcurrentHashMap();
    public MqttCallback mqttCallback = new MqttCallbackExtended() {
        public void connectComplete(boolean reconnect, String serverURI) {
            // Applied on every connect. While disconnected, up to 100 publishes are held in memory
            // only, and once the buffer is full new ones are refused rather than the oldest being
            // dropped.
            DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
            disconnectedBufferOptions.setBufferEnabled(true);
            disconnectedBufferOptions.setBufferSize(100);
            disconnectedBufferOptions.setPersistBuffer(false);
            disconnectedBufferOptions.setDeleteOldestMessages(false);
            mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
            if (reconnect) {
                if (null != brokerListener) {
                    brokerListener.onReconnected();
                }
                Log.d(TAG, "Reconnected to : " + serverURI);
            } else {
                if (null != brokerListener) {
                    brokerListener.onConnected();
                }
                Log.d(TAG, "Connected to: " + serverURI);
            }
            // Reports code 0 after each connect or reconnect; connectionLost reports code 1.
            if (mqttConnectOptions.getIMqttNetworkListener() != null) {
                mqttConnectOptions.getIMqttNetworkListener().onError2(0);
            }
            // With a clean session the broker discards subscriptions between sessions, so every
            // connect, including an automatic reconnect, has to subscribe again.
            batchSubscribe();
        }

        public void connectionLost(Throwable th) {
            if (th != null) {
                th.printStackTrace();
            }
            Log.e("mqtt", "The Connection was lost.");
            if (mqttConnectOptions.getIMqttNetworkListener() != null) {
                mqttConnectOptions.getIMqttNetworkListener().onError2(1);
            }
        }

        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            try {
                Log.d(TAG, ("deliveryComplete: isComplete=" + iMqttDeliveryToken.isComplete()) + ",exception=" + iMqttDeliveryToken.getException());
                // The user context is the request that publishMessage passed to publish; a null
                // context is skipped, and any cast failure is caught below.
                MqttMessageReq req = (MqttMessageReq) iMqttDeliveryToken.getUserContext();
                if (req != null) {
                    LYTTopicProcessor topicProcessor = topicProcessorMap.get(req.getTopic());
                    if (topicProcessor != null) {
                        topicProcessor.onPublishMessage(req, iMqttDeliveryToken.getException());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception{
            try {
                // Payload bytes are decoded with the platform default charset; exceptions are
                // printed here instead of propagating into the client.
                processMessageArrived(topic, new String(mqttMessage.getPayload()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public interface LYTZMQTTBrokerListener {
        void onConnected();

        void onReconnected();
    }

    public LYTZMQTTBroker() {
        // Automatic reconnect lets the client recover after connectionLost, and each recovery goes
        // back through connectComplete with reconnect set to true.
        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setConnectionTimeout(15);
        mqttConnectOptions.setKeepAliveInterval(60);
    }

    /**
     * Builds two parallel lists in one pass, so topics.get(i) and qos[i] always belong to the same
     * processor. For example, flagged entries for topics a (qos 1) and b (qos 2) give ["a","b"]
     * and [1,2], in map iteration order. Processors not flagged isNeedRegTopic stay in the map for
     * routing only.
     */
    private void batchSubscribe() {
        Set<Map.Entry<String, LYTTopicProcessor>> entries = topicProcessorMap.entrySet();
        ArrayList<String> topics = new ArrayList<>();
        ArrayList<Integer> qosList = new ArrayList<>();
        Iterator<Map.Entry<String, LYTTopicProcessor>> it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry<String, LYTTopicProcessor> entry = it.next();
            if (entry.getValue().isNeedRegTopic()) {
                topics.add(entry.getValue().getTopic());
                qosList.add(entry.getValue().getQos());
            }
        }
        int[] qos = new int[qosList.size()];
        for (int i = 0; i < qosList.size(); i++) {
            qos[i] = qosList.get(i);
        }
        try {
            // With no flagged processors, no subscribe request is sent.
            if (!topics.isEmpty()) {
                mqttAndroidClient.subscribe(topics.toArray(new String[0]), qos, null, new IMqttActionListener() {
                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable th) {
                        Log.d(TAG, "batchSubscribe to : " + iMqttToken);
                        if (th != null) {
                            th.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        Log.d(TAG, "batchSubscribe to : " + Arrays.toString(iMqttToken.getTopics()));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processMessageArrived(String topic, String payload) {
        // Lookup is by exact topic string, so a message on a topic with no map entry, such as one
        // matched only by a wildcard filter, goes to the unknown-topic processor, or is dropped if
        // none is set.
        LYTTopicProcessor topicProcessor = topicProcessorMap.get(topic);
        if (topicProcessor != null) {
            topicProcessor.onReceiveMessage(payload);
        } else if (unknownTopicProcessor != null) {
            unknownTopicProcessor.onReceiveMessage(payload);
        }
    }
    
    
    
    
    
    /**
     * Fails for a null or empty topic and for a topic that already has a processor, so the first
     * registration wins; it only records the processor and sends nothing to the broker.
     */
    public final boolean addTopicProcessor(LYTTopicProcessor topicProcessor) {
        if (TextUtils.isEmpty(topicProcessor.getTopic()) || topicProcessorMap.containsKey(topicProcessor.getTopic())) {
            return false;
        }
        topicProcessorMap.put(topicProcessor.getTopic(), topicProcessor);
        return true;
    }

    public final void close() {
        disconnect();
    }

    /**
     * Returns false when no client exists or when the connect token fails or times out; it returns
     * true only when the connect completed cleanly within 15000 ms.
     */
    public final boolean connect() {
        boolean connected = false;
        try {
            if (mqttAndroidClient != null) {
                waitFor(mqttAndroidClient.connect(mqttConnectOptions), 15000L);
                connected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * Waits until the token completes, at most timeout ms. The Android client's own
     * waitForCompletion waits out the whole timeout when the token completed before the call.
     */
    private static void waitFor(IMqttToken token, long timeout) throws MqttException {
        // Polls every 10 ms, so the 15000 ms connect wait is at most about 1500 checks. An
        // interrupt ends the wait early, and the call then throws the timeout if the token is
        // still incomplete.
        for (long waited = 0; !token.isComplete() && waited < timeout; waited += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (!token.isComplete()) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_TIMEOUT);
        }
        if (token.getException() != null) {
            throw token.getException();
        }
    }

    /**
     * Also unregisters the client's service resources; the disconnect token is not awaited.
     */
    public final void disconnect() {
        if (mqttAndroidClient != null) {
            try {
                mqttAndroidClient.disconnect();
                mqttAndroidClient.unregisterResources();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new list holding only the processors flagged isNeedRegTopic, the same set that
     * batchSubscribe sends.
     */
    public final List<LYTTopicProcessor> getSubscribedTopics() {
        Set<Map.Entry<String, LYTTopicProcessor>> entries = topicProcessorMap.entrySet();
        ArrayList<LYTTopicProcessor> subscribed = new ArrayList<>();
        Iterator<Map.Entry<String, LYTTopicProcessor>> it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry<String, LYTTopicProcessor> entry = it.next();
            if (entry.getValue().isNeedRegTopic()) {
                subscribed.add(entry.getValue());
            }
        }
        return subscribed;
    }

    public final void initMqttClient(Context context) {
        // The client is created at most once, so later calls keep the existing one even with a new
        // serverUri or clientId. With an empty clientId nothing is created, and the next call
        // tries again.
        if (mqttAndroidClient == null) {
            // In-flight messages are persisted as files under mqtt_cache in the app's files
            // directory.
            File file = new File(context.getFilesDir(), "/mqtt_cache/");
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!TextUtils.isEmpty(clientId)){
                mqttAndroidClient = new MqttAndroidClient(context, serverUri, clientId, new MqttDefaultFilePersistence(file.getAbsolutePath()));
                mqttAndroidClient.setCallback(mqttCallback);
            }
        }
    }
    
    public final boolean isConnected() {
        if (mqttAndroidClient == null || !mqttAndroidClient.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Returns false for a null request, topic or content, without reporting to any processor.
     * Otherwise it returns true only when the publish token completes without error within 30000
     * ms.
     */
    public final boolean publishMessage(MqttMessageReq mqttMessageReq) {
        if (mqttMessageReq != null && mqttMessageReq.getTopic() != null && mqttMessageReq.getContent() != null) {
            Throwable exception;
            // May block for up to 15000 ms in connect before the 30000 ms publish wait.
            if (!isConnected()) {
                connect();
            }
            if (isConnected()) {
                MqttMessage mqttMessage = new MqttMessage();
                mqttMessage.setQos(2);//发送消息一定会发送成功一次且仅仅发送一次
                // Content is encoded with the platform default charset, matching how
                // messageArrived decodes payloads.
                mqttMessage.setPayload(mqttMessageReq.getContent().getBytes());
                try {
                    // The request is passed as user context so that deliveryComplete can find its
                    // topic processor.
                    waitFor(mqttAndroidClient.publish(mqttMessageReq.getTopic(), mqttMessage, mqttMessageReq, null), 30000L);
                    exception = null;
                } catch (MqttException ex) {
                    ex.printStackTrace();
                    exception = ex;
                }
            } else {
                exception = new RuntimeException("mqtt is not connected");
            }
            LYTTopicProcessor topicProcessor = topicProcessorMap.get(mqttMessageReq.getTopic());
            // A delivered message is reported by deliveryComplete; only a failure is reported here.
            if (topicProcessor != null && exception != null) {
                topicProcessor.onPublishMessage(mqttMessageReq, exception);
            }
            return exception == null;
        }
        return false;
    }

    /**
     * Drops local routing only and sends nothing to the broker; unsubscribe acts only on topics
     * still in the map.
     */
    public final boolean removeTopicProcessor(String topic) {
        if (TextUtils.isEmpty(topic) || !topicProcessorMap.containsKey(topic)) {
            return false;
        }
        topicProcessorMap.remove(topic);
        return true;
    }

    public final void setIMqttNetworkListener(IMqttNetworkListener iMqttNetworkListener) {
        if (mqttConnectOptions != null) {
            mqttConnectOptions.setIMqttNetworkListener(iMqttNetworkListener);
        }
    }

    public final void setLYTZMQTTBrokerListener(LYTZMQTTBrokerListener lytzmqttBrokerListener) {
        brokerListener = lytzmqttBrokerListener;
    }
    
    
    
    public final void setMqttConnectConfig(String serverUri, String clientId, String username, String passwd) {
        this.serverUri = serverUri;
        this.clientId = clientId;
        this.username = username;
        this.passwd = passwd;
        // A null username or password leaves the previous value in the options unchanged.
        if (this.username != null) {
            mqttConnectOptions.setUserName(username);
        }
        if (passwd != null) {
            mqttConnectOptions.setPassword(passwd.toCharArray());
        }
    }
    
    public final void setUnknownTopicProcessor(LYTTopicProcessor topicProcessor) {
        unknownTopicProcessor = topicProcessor;
    }

    /**
     * Reuses the processor already registered for the topic, so a second processor for the same
     * topic is ignored and callbacks go to the first. The entry is stored before the connection
     * check, so when offline only the next connect's batch subscribe sends it, and only if it is
     * flagged.
     */
    public final void subscribe(LYTTopicProcessor processor) {
        if (!TextUtils.isEmpty(processor.getTopic())) {
            LYTTopicProcessor topicProcessor = topicProcessorMap.get(processor.getTopic());
            if (topicProcessor == null) {
                topicProcessorMap.put(processor.getTopic(), processor);
                topicProcessor = processor;
            }
            try {
                if (isConnected()) {
                    // The processor is passed as user context so that both callbacks can report
                    // onSubscribe to it, with null meaning success.
                    mqttAndroidClient.subscribe(topicProcessor.getTopic(), topicProcessor.getQos(), topicProcessor, new IMqttActionListener() {
                        @Override
                        public void onFailure(IMqttToken iMqttToken, Throwable th) {
                            if (th != null) {
                                th.printStackTrace();
                            }
                            LYTTopicProcessor subscribed = (LYTTopicProcessor) iMqttToken.getUserContext();
                            if (subscribed != null) {
                                subscribed.onSubscribe(th);
                            }
                        }

                        @Override
                        public void onSuccess(IMqttToken iMqttToken) {
                            LYTTopicProcessor subscribed = (LYTTopicProcessor) iMqttToken.getUserContext();
                            if (subscribed != null) {
                                subscribed.onSubscribe(null);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void unBindService() {
        if (mqttAndroidClient != null) {
            mqttAndroidClient.unregisterResources();
        }
    }

    /**
     * Acts only on topics present in the map; the processor is looked up again when the result
     * arrives.
     */
    public final void unsubscribe(final String topic) {
        if (!TextUtils.isEmpty(topic)) {
            if (topicProcessorMap.containsKey(topic)) {
                try {
                    mqttAndroidClient.unsubscribe(topic, null, new IMqttActionListener() {
                        @Override
                        public void onFailure(IMqttToken iMqttToken, Throwable th) {
                            LYTTopicProcessor topicProcessor = topicProcessorMap.get(topic);
                            if (topicProcessor != null) {
                                topicProcessor.onUnsubscribe(th);
                            }
                        }

                        @Override
                        public void onSuccess(IMqttToken iMqttToken) {
                            LYTTopicProcessor topicProcessor = topicProcessorMap.get(topic);
                            if (topicProcessor != null) {
                                // On success only processors flagged isNeedRegTopic are removed;
                                // others keep routing incoming messages for the topic.
                                if (topicProcessor.isNeedRegTopic()) {
                                    topicProcessorMap.remove(topic);
                                }
                                topicProcessor.onUnsubscribe(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
