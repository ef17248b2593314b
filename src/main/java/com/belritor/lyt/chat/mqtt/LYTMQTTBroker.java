/*
 * Fronts the MQTT client wrapper with a single background HandlerThread, so connect, close,
 * publish, subscribe and unsubscribe run one at a time off the caller's thread. Public request
 * methods post a Message whose what code selects the action and whose obj carries the argument.
 * The callback then runs that action against the shared LYTZMQTTBroker, connecting first when
 * needed. Topic-processor registration, listing and configuration methods instead call the wrapper
 * directly on the caller's thread. setMqttConnectConfig must run before any queued connect,
 * because the wrapper does nothing until its client is created.
 */
package com.belritor.lyt.chat.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.belritor.lyt.chat.mqtt.mqttv3.IMqttNetworkListener;
import com.belritor.lyt.chat.mqtt.processor.LYTTopicProcessor;
import com.belritor.lyt.chat.mqtt.req.MqttMessageReq;

import java.util.List;

public class LYTMQTTBroker {

    private static final String TAG = LYTMQTTBroker.class.getSimpleName();

    /**
     * Single wrapper owned by this object; every queued action and every direct call goes through
     * it.
     */
    public LYTZMQTTBroker mLYTZMQTTBroker = new LYTZMQTTBroker();
    private HandlerThread mHandlerThread;
    protected Context mApplication;
    private LYTMQTTBrokerListener lytmqttBrokerListener;
    private Handler mHandler;

    public interface LYTMQTTBrokerListener{
        void onConnected();
        void onReconnected();
    }

    /**
     * 在后台线程中处理连接、关闭、发布、订阅和取消订阅请求
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // A message whose obj does not match the type its code expects is dropped without any
            // callback, and unknown codes are ignored. Exceptions are printed and swallowed, so
            // callers learn of results only through processor callbacks and listeners.
            switch (message.what) {
                case 4:{//CONNECT_MQTT
                    try {
                        // Skipping connect when already connected avoids a redundant blocking
                        // connect, which in the wrapper waits up to 15000 ms.
                        if (!mLYTZMQTTBroker.isConnected()) {
                            mLYTZMQTTBroker.connect();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
                case 5:{//CLOSE_MQTT
                    try {
                        mLYTZMQTTBroker.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
                case 1:{//PUBLISH_MESSAGE
                    if (message.obj instanceof MqttMessageReq) {
                        MqttMessageReq mqttMessageReq = (MqttMessageReq) message.obj;
                        try {
                            // If this connect fails, the wrapper's publishMessage tries once more
                            // and then reports the failure to the topic's processor.
                            if (!mLYTZMQTTBroker.isConnected()) {
                                mLYTZMQTTBroker.connect();
                            }
                            mLYTZMQTTBroker.publishMessage(mqttMessageReq);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
                case 2:{//SUBSCRIBE_TOPIC
                    if (message.obj instanceof LYTTopicProcessor) {
                        LYTTopicProcessor topicProcessor = (LYTTopicProcessor) message.obj;
                        try {
                            if (!mLYTZMQTTBroker.isConnected()) {
                                mLYTZMQTTBroker.connect();
                            }
                            mLYTZMQTTBroker.subscribe(topicProcessor);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                break;
                case 3:{//UNSUBSCRIBE_TOPIC
                    if (message.obj instanceof String) {
                        String topic = (String) message.obj;
                        try {
                            if (!mLYTZMQTTBroker.isConnected()) {
                                mLYTZMQTTBroker.connect();
                            }
                            mLYTZMQTTBroker.unsubscribe(topic);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                break;
                default:{
                    break;
                }
            }
            // Returning true marks the message as handled, including ignored codes.
            return true;
        }
    };

    public LYTMQTTBroker(Context application) {
        this.mApplication = application;
        // Its Looper backs mHandler, so all queued actions run on this one thread in the order
        // they were posted.
        mHandlerThread = new HandlerThread("mqtt connect thread", Process.THREAD_PRIORITY_DEFAULT);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), mCallback);
        // The bridge reads lytmqttBrokerListener when each event fires, so a listener set after
        // construction still receives events; with none set, events are dropped.
        mLYTZMQTTBroker.setLYTZMQTTBrokerListener(new LYTZMQTTBroker.LYTZMQTTBrokerListener() {
            @Override
            public void onConnected() {
                if(null != lytmqttBrokerListener){
                    lytmqttBrokerListener.onConnected();
                }
            }

            @Override
            public void onReconnected() {
                if(null != lytmqttBrokerListener){
                    lytmqttBrokerListener.onReconnected();
                }
            }
        });
    }


    /**
     * Registers routing only, on the caller's thread; processors flagged isNeedRegTopic reach the
     * broker at the next connect, through the wrapper's batch subscribe.
     */
    public boolean addTopicProcessor(LYTTopicProcessor topicProcessor) {
        return mLYTZMQTTBroker.addTopicProcessor(topicProcessor);
    }


    /**
     * Queued behind pending actions, so earlier publishes and subscribes run before the
     * disconnect.
     */
    public void close() {
        if (mHandler != null) {
            mHandler.obtainMessage(5).sendToTarget();
        }
    }


    public List<LYTTopicProcessor> getSubscribedTopics() {
        return mLYTZMQTTBroker.getSubscribedTopics();
    }


    public boolean removeTopicProcessor(String topic) {
        return mLYTZMQTTBroker.removeTopicProcessor(topic);
    }


    /**
     * Returns at once; the outcome arrives later through the listener's onConnected or
     * onReconnected.
     */
    public void requestConnect() {
        if (mHandler != null) {
            mHandler.obtainMessage(4).sendToTarget();
        }
    }


    public void sendMessage(MqttMessageReq mqttMessageReq) {
        if (mHandler != null) {
            mHandler.obtainMessage(1, mqttMessageReq).sendToTarget();
        }
    }


    public void setApplication(Context context) {
        this.mApplication = context;
    }


    public void setIMqttNetworkListener(IMqttNetworkListener listener) {
        if (mLYTZMQTTBroker != null) {
            mLYTZMQTTBroker.setIMqttNetworkListener(listener);
        }
    }

    public void setLYTMQTTBrokerListener(LYTMQTTBrokerListener lytmqttBrokerListener) {
        this.lytmqttBrokerListener = lytmqttBrokerListener;
    }

    /**
     * Updates credentials on the shared options on every call, but the client is created only on
     * the first call with a non-empty clientId, so later serverUri or clientId changes do not
     * replace it. The constructor sets mApplication, so the null check fails only after
     * setApplication(null).
     */
    public void setMqttConnectConfig(String serverUri, String clientId, String username, String passwd) {
        mLYTZMQTTBroker.setMqttConnectConfig(serverUri, clientId, username, passwd);
        if (mLYTZMQTTBroker != null && mApplication != null) {
            mLYTZMQTTBroker.initMqttClient(mApplication);
        }
    }

    public void setUnknownTopicProcessor(LYTTopicProcessor topicProcessor) {
        if (mLYTZMQTTBroker != null) {
            mLYTZMQTTBroker.setUnknownTopicProcessor(topicProcessor);
        }
    }

    /**
     * The wrapper keeps the processor in its map even when the broker request fails, so a
     * processor flagged for registration is subscribed again on a later connect.
     */
    public void subscribe(LYTTopicProcessor topicProcessor) {
        if (mHandler != null) {
            mHandler.obtainMessage(2, topicProcessor).sendToTarget();
        }
    }

    public void unBindService() {
        mLYTZMQTTBroker.unBindService();
    }


    /**
     * The wrapper ignores the request unless a processor is registered for the topic.
     */
    public void unsubscribe(String topic) {
        if (mHandler != null) {
            mHandler.obtainMessage(3, topic).sendToTarget();
        }
    }
}
