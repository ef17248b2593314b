/*
 * Receives Huawei push callbacks and forwards them to PushSdkHelper. Opened notifications become
 * click events, pass-through payloads are decoded as UTF-8 and forwarded as messages, and tokens
 * are reported as HUAWEI registrations. Push state changes are only logged.
 */
package com.belritor.lyt.chat.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

/**
 * HuaWei Push Receiver
 * 华为推送监听
 */
public class HuaWeiPushReceiver extends PushReceiver {

    private static final String TAG = HuaWeiPushReceiver.class.getSimpleName();

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

        // For both opened and button-click events, the notification whose id is in the
        // "pushNotifyId" extra is cancelled. An id of 0, which is also the default when the extra
        // is absent, is skipped.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");
            String message = "receive extented notification message: " + content;
            Log.d(TAG, message);
        }
        // Only an opened notification is forwarded as a click. A button click therefore cancels
        // the notification without telling listeners or launching the app.
        if (Event.NOTIFICATION_OPENED.equals(event)) {
            // 通知点击事件
            PushSdkHelper.get().onNotificationClicked(context);
        }
        super.onEvent(context, event, extras);
    }

    // 透传消息
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // Any exception from decoding or from a listener is caught and printed, so a failing
        // listener does not escape this callback. The method returns false in every case.
        try {
            String content = new String(msg, "UTF-8");
            String text = "Receive a Push pass-by message： " + content;
            Log.d(TAG, text);
            PushSdkHelper.get().onReceiveMessage(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    // 连接状态
    public void onPushState(Context context, boolean pushState) {
        try {
            String state = pushState ? "Connected" : "Disconnected";
            String text = "The current push status： " + state;
            Log.d(TAG, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    // 获取token回调
    public void onToken(Context context, String token, Bundle extras) {
        // The token becomes the HUAWEI registration id, which PushSdkHelper stores in its
        // DeviceRegInfo before notifying listeners.
        String msg = "get token and belongId successful, token = " + token + ",belongId = " + extras.getString("belongId");
        Log.d(TAG, msg);
        PushSdkHelper.get().onRegister(context, RegPlatform.HUAWEI, token);
    }
}
