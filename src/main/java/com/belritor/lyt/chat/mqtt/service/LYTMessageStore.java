package com.belritor.lyt.chat.mqtt.service;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.Iterator;

/**
 * Defines the interface for a persistence layer for messages received from the server<br/>
 */
interface LYTMessageStore {

    /**
     * Stores a message into persistence
     *
     * @param clientHandle clientHandle that identifies the connection to store it in
     * @param topic topic the message arrived on
     * @param message the {@link MqttMessage} to store
     *
     * @return the key of the payload in the persistence layer
     */
    String storeArrived(String clientHandle, String topic, MqttMessage message);

    /**
     * Returns an iterator over all the stored messages for a client
     *
     * @param clientHandle clientHandle that the data relates to
     *
     * @return all the arrived messages
     */
    Iterator<StoredMessage> getAllArrivedMessages(String clientHandle);

    /**
     * Discards (deletes) an arrived message from the persistence layer
     *
     * @param clientHandle clientHandle that the data relates to
     * @param key identifier of the data
     *
     * @return whether the discard was successful
     */
    boolean discardArrived(String clientHandle, String key);

    /**
     * Clears all arrived messages from the persistence layer for a client
     *
     * @param clientHandle clientHandle that data relates to
     */
    void clearArrivedMessages(String clientHandle);

    /**
     * Closes the persistence store.
     */
    void close();

    /**
     * A stored arrival as read back from the store: the owning connection, the topic, the key that
     * discardArrived takes, and the message itself.
     */
    interface StoredMessage {
        String getClientHandle();

        String getTopic();

        /**
         * Returns the persistence key produced by storeArrived, not an MQTT packet id.
         */
        String getMessageId();

        MqttMessage getMessage();
    }

}
