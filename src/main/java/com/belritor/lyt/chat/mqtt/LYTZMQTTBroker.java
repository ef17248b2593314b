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
    private MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
    private String passwd;
    private String serverUri = null;
    private LYTTopicProcessor unknownTopicProcessor;
    private String username;
    private ConcurrentHashMap<String, LYTTopicProcessor> topicProcessorMap = new ConcurrentHashMap();
    public MqttCallback mqttCallback = new MqttCallbackExtended() {
        public void connectComplete(boolean reconnect, String str) {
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
                Log.d(TAG, "Reconnected to : " + str);
            } else {
                if (null != brokerListener) {
                    brokerListener.onConnected();
                }
                Log.d(TAG, "Connected to: " + str);
            }
            if (mqttConnectOptions.getIMqttNetworkListener() != null) {
                mqttConnectOptions.getIMqttNetworkListener().onError2(0);
            }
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
                MqttMessageReq req = (MqttMessageReq) iMqttDeliveryToken.getUserContext();
                if (req != null) {
                    LYTTopicProcessor LYTTopicProcessor = (LYTTopicProcessor) topicProcessorMap.get(req.getTopic());
                    if (LYTTopicProcessor != null) {
                        LYTTopicProcessor.onPublishMessage(req, iMqttDeliveryToken.getException());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void messageArrived(String str, MqttMessage mqttMessage) throws Exception{
            try {
                processMessageArrived(str, new String(mqttMessage.getPayload()));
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
        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setConnectionTimeout(15);
        mqttConnectOptions.setKeepAliveInterval(60);
    }

    private void batchSubscribe() {
        Set set = topicProcessorMap.entrySet();
        int size = set.size();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((LYTTopicProcessor) entry.getValue()).isNeedRegTopic()) {
                arrayList.add(((LYTTopicProcessor) entry.getValue()).getTopic());
                arrayList2.add(((LYTTopicProcessor) entry.getValue()).getQos());
            }
        }
        int[] iArr = new int[arrayList2.size()];
        for (int i = 0; i < arrayList2.size(); i++) {
            iArr[i] = ((Integer) arrayList2.get(i)).intValue();
        }
        try {
            if (!arrayList.isEmpty()) {
                mqttAndroidClient.subscribe((String[]) arrayList.toArray(new String[0]), iArr, null, new IMqttActionListener() {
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
        LYTTopicProcessor topicProcessor = (LYTTopicProcessor) topicProcessorMap.get(topic);
        if (topicProcessor != null) {
            topicProcessor.onReceiveMessage(payload);
        } else if (unknownTopicProcessor != null) {
            unknownTopicProcessor.onReceiveMessage(payload);
        }
    }
    
    
    
    
    
    public final boolean addTopicProcessor(LYTTopicProcessor LYTTopicProcessor) {
        if (TextUtils.isEmpty(LYTTopicProcessor.getTopic()) || topicProcessorMap.containsKey(LYTTopicProcessor.getTopic())) {
            return false;
        }
        topicProcessorMap.put(LYTTopicProcessor.getTopic(), LYTTopicProcessor);
        return true;
    }

    public final void close() {
        disconnect();
    }

    public final boolean connect() {
        boolean flag = false;
        try {
            if (mqttAndroidClient != null) {
                waitFor(mqttAndroidClient.connect(mqttConnectOptions), 15000L);
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Waits until the token completes, at most timeout ms. The Android client's own
     * waitForCompletion waits out the whole timeout when the token completed before the call.
     */
    private static void waitFor(IMqttToken token, long timeout) throws MqttException {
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

    public final List<LYTTopicProcessor> getSubscribedTopics() {
        Set set = topicProcessorMap.entrySet();
        ArrayList arrayList = new ArrayList();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((LYTTopicProcessor) entry.getValue()).isNeedRegTopic()) {
                arrayList.add(entry.getValue());
            }
        }
        return arrayList;
    }

    public final void initMqttClient(Context context) {
        if (mqttAndroidClient == null) {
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

    public final boolean publishMessage(MqttMessageReq mqttMessageReq) {
        if (mqttMessageReq != null && mqttMessageReq.getTopic() != null && mqttMessageReq.getContent() != null) {
            Throwable exception;
            if (!isConnected()) {
                connect();
            }
            if (isConnected()) {
                MqttMessage mqttMessage = new MqttMessage();
                mqttMessage.setQos(2);//发送消息一定会发送成功一次且仅仅发送一次
                mqttMessage.setPayload(mqttMessageReq.getContent().getBytes());
                try {
                    waitFor(mqttAndroidClient.publish(mqttMessageReq.getTopic(), mqttMessage, mqttMessageReq, null), 30000L);
                    exception = null;
                } catch (MqttException ex) {
                    ex.printStackTrace();
                    exception = ex;
                }
            } else {
                exception = new RuntimeException("mqtt is not connected");
            }
            LYTTopicProcessor LYTTopicProcessor = (LYTTopicProcessor) topicProcessorMap.get(mqttMessageReq.getTopic());
            // A delivered message is reported by deliveryComplete; only a failure is reported here.
            if (LYTTopicProcessor != null && exception != null) {
                LYTTopicProcessor.onPublishMessage(mqttMessageReq, exception);
            }
            return exception == null;
        }
        return false;
    }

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
        if (this.username != null) {
            mqttConnectOptions.setUserName(username);
        }
        if (passwd != null) {
            mqttConnectOptions.setPassword(passwd.toCharArray());
        }
    }
    
    public final void setUnknownTopicProcessor(LYTTopicProcessor LYTTopicProcessor) {
        unknownTopicProcessor = LYTTopicProcessor;
    }

    public final void subscribe(LYTTopicProcessor processor) {
        if (!TextUtils.isEmpty(processor.getTopic())) {
            LYTTopicProcessor topicProcessor = (LYTTopicProcessor) topicProcessorMap.get(processor.getTopic());
            if (topicProcessor == null) {
                topicProcessorMap.put(processor.getTopic(), processor);
                topicProcessor = processor;
            }
            try {
                if (isConnected()) {
                    mqttAndroidClient.subscribe(topicProcessor.getTopic(), topicProcessor.getQos(), topicProcessor, new IMqttActionListener() {
                        @Override
                        public void onFailure(IMqttToken iMqttToken, Throwable th) {
                            if (th != null) {
                                th.printStackTrace();
                            }
                            LYTTopicProcessor LYTTopicProcessor = (LYTTopicProcessor) iMqttToken.getUserContext();
                            if (LYTTopicProcessor != null) {
                                LYTTopicProcessor.onSubscribe(th);
                            }
                        }

                        @Override
                        public void onSuccess(IMqttToken iMqttToken) {
                            LYTTopicProcessor LYTTopicProcessor = (LYTTopicProcessor) iMqttToken.getUserContext();
                            if (LYTTopicProcessor != null) {
                                LYTTopicProcessor.onSubscribe(null);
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

    public final void unsubscribe(final String str) {
        if (!TextUtils.isEmpty(str)) {
            if (topicProcessorMap.containsKey(str)) {
                try {
                    mqttAndroidClient.unsubscribe(str, null, new IMqttActionListener() {
                        @Override
                        public void onFailure(IMqttToken iMqttToken, Throwable th) {
                            LYTTopicProcessor LYTTopicProcessor = (LYTTopicProcessor) topicProcessorMap.get(str);
                            if (LYTTopicProcessor != null) {
                                LYTTopicProcessor.onUnsubscribe(th);
                            }
                        }

                        @Override
                        public void onSuccess(IMqttToken iMqttToken) {
                            LYTTopicProcessor LYTTopicProcessor = (LYTTopicProcessor) topicProcessorMap.get(str);
                            if (LYTTopicProcessor != null) {
                                if (LYTTopicProcessor.isNeedRegTopic()) {
                                    topicProcessorMap.remove(str);
                                }
                                LYTTopicProcessor.onUnsubscribe(null);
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
