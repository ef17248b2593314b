/*
 * Fans out push events from one LYTZPushManeger to any number of registered LYTPushListener
 * objects. The constructor registers an internal relay with the push manager, and the relay passes
 * each event, in insertion order, to every listener in a synchronized list. initPush stores the
 * push config in the client's private config, then starts push with it. The client's context must
 * be an Application, because initPush casts it.
 */
package com.belritor.lyt.chat.manager;

import android.app.Application;
import android.content.Context;

import com.belritor.lyt.chat.bean.LYTZPushConfig;
import com.belritor.lyt.chat.listener.LYTPushListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LYTPushManeger {
    private final LYTClient mLYTClient;
    final LYTZPushManeger mLYTZPushManeger;
    /**
     * Listeners added through addPushManeger are never null and never duplicated.
     */
    List<LYTPushListener> listeners = Collections.synchronizedList(new ArrayList<LYTPushListener>());

    public LYTPushManeger(LYTClient client, LYTZPushManeger pushManeger) {
        mLYTClient = client;
        this.mLYTZPushManeger = pushManeger;
        // Field initializers run before the constructor body, so the relay registered here is
        // already non-null.
        pushManeger.addListener(lytPushListener);
    }

    public void addPushManeger(LYTPushListener lytPushListener) {
        if (null != lytPushListener) {
            if (!listeners.contains(lytPushListener)) {
                listeners.add(lytPushListener);
            }
        }
    }

    public void initPush(LYTZPushConfig lytzPushConfig) {
        mLYTClient.getChatConfigPrivate().setLytzPushConfig(lytzPushConfig);
        // Throws ClassCastException if the client context is not an Application. The config passed
        // on is read back from the private config after being stored.
        mLYTZPushManeger.initPush((Application) mLYTClient.getContext(), mLYTClient.getChatConfigPrivate().lytzPushConfig);
    }

    public void removePushManeger(LYTPushListener lytPushListener) {
        if (null != lytPushListener) {
            listeners.remove(lytPushListener);
        }
    }

    /**
     * Each event is delivered to every registered listener, one after another, in the order they
     * were added.
     */
    LYTPushListener lytPushListener = new LYTPushListener() {
        @Override
        public void onNotificationClicked(Context context) {
            for (LYTPushListener lytPushListener : listeners) {
                lytPushListener.onNotificationClicked(context);
            }
        }

        @Override
        public void onReceiveMessage(Context context, String messageContent) {
            for (LYTPushListener lytPushListener : listeners) {
                lytPushListener.onReceiveMessage(context, messageContent);
            }
        }
    };
}
