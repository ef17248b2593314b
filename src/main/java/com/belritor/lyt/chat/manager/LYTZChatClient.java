/*
 * Holds one set of chat subsystem managers and runs the login sequence that fills the shared chat
 * config. create builds the MQTT manager first and hands it to the chat, chat-room and user
 * managers, while the push manager receives the client itself. autoLogin requests a token, stores
 * it with the user id, then requests the MQTT configuration and calls the connection listener once
 * that is stored. Errors are copied into the LYTZError the caller passes in rather than thrown.
 */
package com.belritor.lyt.chat.manager;

import android.content.Context;

import com.belritor.lyt.chat.bean.LYTChatConfigPrivate;
import com.belritor.lyt.chat.bean.LYTMQTTConfig;
import com.belritor.lyt.chat.bean.message.LYTTokenBeanInfo;
import com.belritor.lyt.chat.listener.LYTZError;
import com.belritor.lyt.chat.repo.DataStore;
import com.belritor.lyt.chat.util.LYTUtils;

import java.io.IOException;
import java.util.Map;

public class LYTZChatClient {
    private LYTZChatManager chatManager = null;
    private LYTZChatRoomManager chatRoomManager = null;
    private LYTMQTTManager lytmqttManager = null;
    private LYTZUserManager userManager = null;
    private LYTClient.ConnectionListener mConnectionListener;
    private LYTZPushManeger lytzPushManeger;
    /**
     * On a new instance every getter returns null, so each manager is built. The MQTT manager
     * comes first because the other managers receive it.
     */
    public static LYTZChatClient create(Context context, LYTChatConfigPrivate lytChatConfig) {
        LYTZChatClient lytChatClient = new LYTZChatClient();
        if (lytChatClient.getMqttManager() == null) {
            lytChatClient.lytmqttManager = new LYTMQTTManager(context, lytChatConfig);
        }
        if (lytChatClient.getChatManager() == null) {
            lytChatClient.chatManager = new LYTZChatManager(lytChatClient.getMqttManager(), context);
        }
        if (lytChatClient.getChatRoomManager() == null) {
            lytChatClient.chatRoomManager = new LYTZChatRoomManager(lytChatClient.lytmqttManager);
        }
        if (lytChatClient.getUserManager() == null) {
            lytChatClient.userManager = new LYTZUserManager(lytChatClient.lytmqttManager);
        }
        if(lytChatClient.getLYTZPushManeger()==null){
            lytChatClient.lytzPushManeger=new LYTZPushManeger(lytChatClient);
        }
        return lytChatClient;
    }

    /**
     * 请求mqtt
     * @param chatConfigPrivate
     * @param tokenBeanInfo
     */
    private void getMqttConfig(final LYTChatConfigPrivate chatConfigPrivate, LYTTokenBeanInfo tokenBeanInfo,final LYTZError lytzError) {
        String token = tokenBeanInfo.getToken();
        Map<String, String> map = LYTUtils.getGetMap(token);
        try {
            // On success the MQTT config is stored in the same config object and
            // mConnectionListener.onConnect is called, so addConnectionListener must have been
            // called before login reaches this point.
            LYTHttpManager.handleResult(this.getDataStore().mqttConfig(map, chatConfigPrivate.getAppCp(), chatConfigPrivate.getAppkey(), 1).execute(), lytzError, LYTMQTTConfig.class, new LYTHttpManager.OnResponseListener<LYTMQTTConfig>() {
                @Override
                public void onResponseSuccess(LYTMQTTConfig lytmqttConfig) {
                    chatConfigPrivate.setLytmqttConfig(lytmqttConfig);
                    mConnectionListener.onConnect();
                }

                @Override
                public void onResponseError(LYTZError lytzErrors) {
                    lytzError.setErrorCode(lytzErrors.getErrorCode());
                    lytzError.setErrorMsg(lytzErrors.getErrorMsg());
                }
            });
        } catch (IOException e) {
            // An IOException from the request is reported by copying the error held by
            // LYTHttpManager.getLYTZError into lytzError.
            lytzError.setErrorCode(LYTHttpManager.getLYTZError().getErrorCode());
            lytzError.setErrorMsg(LYTHttpManager.getLYTZError().getErrorMsg());
            e.printStackTrace();
        }
    }
    /**
     * Replaces any previous listener, so only one is held.
     */
    public void addConnectionListener(LYTClient.ConnectionListener connectionListener){
        this.mConnectionListener=connectionListener;
    }

    public void autoLogin(final LYTChatConfigPrivate chatConfig, final String userId, final LYTZError lytzError) {
        try {
            // The token request passes the app cp, key and secret plus userId, and its success
            // handler continues straight into getMqttConfig.
            LYTHttpManager.handleResult(this.getDataStore().getToken( chatConfig.getAppCp(),chatConfig.getAppkey(), chatConfig.getAppSecret(), userId, 3).execute(), lytzError, LYTTokenBeanInfo.class, new LYTHttpManager.OnResponseListener<LYTTokenBeanInfo>() {
                @Override
                public void onResponseSuccess(LYTTokenBeanInfo tokenBeanInfo) {
                    // Token and user id are written into chatConfig before the MQTT request, which
                    // takes the token from tokenBeanInfo and the cp and key from chatConfig.
                    chatConfig.setTokey(tokenBeanInfo.getToken());
                    chatConfig.setUserId(userId);
                    getMqttConfig(chatConfig, tokenBeanInfo,lytzError);
                }

                @Override
                public void onResponseError(LYTZError lytzErrors) {
                    lytzError.setErrorCode(lytzErrors.getErrorCode());
                    lytzError.setErrorMsg(lytzErrors.getErrorMsg());
                }
            });
        } catch (IOException e) {
            lytzError.setErrorCode(LYTHttpManager.getLYTZError().getErrorCode());
            lytzError.setErrorMsg(LYTHttpManager.getLYTZError().getErrorMsg());
            e.printStackTrace();
        }
    }


    public LYTZChatManager getChatManager() {
        return chatManager;
    }

    public LYTZChatRoomManager getChatRoomManager() {
        return chatRoomManager;
    }

    /**
     * Not held by this client; each call goes to the DataStore of the LYTClient singleton.
     */
    public DataStore getDataStore() {
        return LYTClient.getInstance().getDataStore();
    }

    public LYTZPushManeger getLYTZPushManeger() {
        return lytzPushManeger;
    }

    public LYTMQTTManager getMqttManager() {
        return lytmqttManager;
    }

    public LYTZUserManager getUserManager() {
        return userManager;
    }
}
