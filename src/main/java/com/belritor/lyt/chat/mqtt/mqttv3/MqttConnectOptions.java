package com.belritor.lyt.chat.mqtt.mqttv3;

/**
 * paho's connect options with the network listener that the broker tells when the connection comes
 * and goes.
 */
public class MqttConnectOptions extends org.eclipse.paho.client.mqttv3.MqttConnectOptions {

    /**
     * Null until setIMqttNetworkListener is called, and the getter returns it as it is.
     */
    private IMqttNetworkListener iMqttNetworkListener;

    public IMqttNetworkListener getIMqttNetworkListener() {
        return iMqttNetworkListener;
    }

    public void setIMqttNetworkListener(IMqttNetworkListener iMqttNetworkListener) {
        this.iMqttNetworkListener = iMqttNetworkListener;
    }
}
