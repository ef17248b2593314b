/*
 * Links a device push SDK to the chat backend. initPush stores the config, passes vendor
 * credentials to the SDK, starts it and registers pushListener. When the SDK reports a
 * registration id, the listener marks the config as registered and posts a push record to the data
 * store: user id, token, platform value and app version code. updatePush sends the SDK's stored
 * registration through that same listener, so the record can be uploaded again later. Incoming
 * messages and notification clicks go to the one listener set by addListener, if there is one.
 */
package com.belritor.lyt.chat.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.belritor.lyt.chat.APICallBack;
import com.belritor.lyt.chat.bean.LYTChatConfigPrivate;
import com.belritor.lyt.chat.bean.LYTPushBean;
import com.belritor.lyt.chat.bean.LYTZPushConfig;
import okhttp3.Headers;
import okhttp3.RequestBody;
import com.belritor.lyt.chat.listener.LYTPushListener;
import com.belritor.lyt.chat.push.DeviceRegInfo;
import com.belritor.lyt.chat.push.PushSdkHelper;
import com.belritor.lyt.chat.push.RegPlatform;
import com.belritor.lyt.chat.util.LYTUtils;

import java.util.Map;

public class LYTZPushManeger {
    private LYTZChatClient mLYTZChatClient;
    /**
     * Null until initPush runs; updatePush checks it before replaying a registration.
     */
    LYTZPushConfig mLYTZPushConfig;
    private LYTPushListener lytPushListener;

    /**
     * 注册push通知
     */
    PushSdkHelper.PushListener pushListener = new PushSdkHelper.PushListener() {
        @Override
        public void onRegister(Context context, RegPlatform platform, String regId) {
            // A null registration id is ignored: the config is not marked registered and nothing
            // is uploaded.
            if (regId != null) {
                // mLYTZPushConfig is set in initPush (or carried over by a new init) before this
                // listener is registered, so it is non-null by the time a token callback fires.
                mLYTZPushConfig.setRegister(true);

                //注册成功之后将push信息上传到后台
                LYTPushBean lytPushBean = new LYTPushBean();
                // User and credentials are read from the LYTClient singleton on every callback, so
                // the upload always uses whoever is configured at that moment.
                lytPushBean.setUserId(LYTZPushManeger.this.getChatConfigPrivate().getUserId());
                lytPushBean.setOs(3);
                lytPushBean.setDeviceToken(regId);
                lytPushBean.setManufacture(platform.getValue());
                // The integer version code is turned into text by string concatenation.
                lytPushBean.setVersion("" + LYTUtils.getVersionCode(context));

                String appkey = LYTZPushManeger.this.getChatConfigPrivate().getAppkey();
                final String tokey = LYTZPushManeger.this.getChatConfigPrivate().getTokey();
                final String appCp = LYTZPushManeger.this.getChatConfigPrivate().getAppCp();

                // A token that comes before login is sent again by updatePush once logged in.
                Map<String, String> map = LYTUtils.getPostMap(tokey);
                RequestBody body = LYTUtils.getBody(lytPushBean);
                // The upload is asynchronous. The response body is only logged and failures are
                // ignored, so the registered flag set above stays true whatever the server
                // returns.
                mLYTZChatClient.getDataStore().updatePush(map, appCp, appkey, body).enqueue(new APICallBack<String>() {
                    @Override
                    public void doSuccessCallback(Headers headers, String body) {
                        Log.d("LYTZPushManeger", ">>>>>body>>>" + body);
                    }

                    @Override
                    public void doFailureCallback(int code, Headers headers, String errorMsg, Throwable e) {

                    }
                });
                Log.d("LYTZPushManeger", " >>> PushSdk注册成功");
            }
        }

        @Override
        public void onReceiveMessage(Context context, String message) {
            Log.d("LYTZPushManeger", "PushSdk content=" + message);
            if (lytPushListener != null) {
                lytPushListener.onReceiveMessage(context, message);
            }
        }

        @Override
        public void onNotificationClicked(Context context) {
            Log.d("LYTZPushManeger", "PushSdk onNotificationClicked=");
            if (lytPushListener != null) {
                lytPushListener.onNotificationClicked(context);
            }
        }
    };


    public LYTZPushManeger(LYTZChatClient mLYTZChatClient) {
        this.mLYTZChatClient = mLYTZChatClient;
    }

    /**
     * 初始化push
     */
    public void initPush(Application application, LYTZPushConfig lytzPushConfig) {
        this.mLYTZPushConfig = lytzPushConfig;
        // All SDK settings are applied before init is called, and the listener is registered last.
        PushSdkHelper.get().setMeizuConfig(lytzPushConfig.getMeizuAppId(), lytzPushConfig.getMeizuAppKey());
        PushSdkHelper.get().setXiaomiConfig(lytzPushConfig.getXiaomiAppId(), lytzPushConfig.getXiaomiAppKey());
        PushSdkHelper.get().setClickNotificationLaunchApp(true);
        PushSdkHelper.get().init(application);
        PushSdkHelper.get().registerListener(pushListener, true);
    }


    /**
     * Sends the push SDK's device token, if it has one, for the user now logged in.
     */
    void updatePush(Context context) {
        DeviceRegInfo regInfo = PushSdkHelper.get().getRegInfo();
        // Nothing happens if initPush has not run or the SDK holds no token yet; otherwise the
        // stored platform and id take the same upload path as a fresh registration.
        if (mLYTZPushConfig != null && regInfo.getRegId() != null) {
            pushListener.onRegister(context, regInfo.getPlatform(), regInfo.getRegId());
        }
    }

    public void addListener(LYTPushListener lytPushListener) {
        // Only one listener is held; a later call replaces the earlier one, and null stops
        // forwarding.
        this.lytPushListener = lytPushListener;
    }

    public LYTChatConfigPrivate getChatConfigPrivate() {
        // Not cached: each call reads the singleton's current config.
        return LYTClient.getInstance().getChatConfigPrivate();
    }

}
