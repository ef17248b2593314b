package com.belritor.lyt.chat.mqtt.mqttv3;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttToken;

/**
 * Network state of the MQTT connection. onError2 gets 1 when the connection is lost and 0 when it
 * is made.
 */
public interface IMqttNetworkListener {

    void onFailure(IMqttToken token, Throwable throwable);

    /**
     * onError gets paho's MqttToken and exception; onFailure gets the token interface and any
     * Throwable.
     */
    void onError(MqttToken token, MqttException exception);

    void onSuccess();

    void onError2(int code);
}
