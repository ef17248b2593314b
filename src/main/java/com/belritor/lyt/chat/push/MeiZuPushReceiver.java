/*
 * Handles Meizu push callbacks. Both onMessage variants forward the payload to PushSdkHelper as a
 * received message, a clicked notification becomes a click event, and a register status reports
 * its push id as a MEIZU registration. The arrival, deletion, alias, tag, switch and unregister
 * callbacks only log, as do the deprecated register callbacks. onUpdateNotificationBuilder leaves
 * the builder as it is.
 */
package com.belritor.lyt.chat.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * MeiZu Push Receiver
 * 魅族推送监听
 */
public class MeiZuPushReceiver extends MzPushMessageReceiver {

    private static final String TAG = MeiZuPushReceiver.class.getSimpleName();

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.i(TAG, "flyme3 onMessage ");
        Log.e("MeiZuPushReceiver", "flyme3 onMessage ");
        // The pass-through payload is the intent's "message" extra; an intent without one reaches
        // no listener.
        String content = intent.getStringExtra("message");
        if (content != null) {
            PushSdkHelper.get().onReceiveMessage(context, content);
        }
    }

    @Override
    public void onMessage(Context context, String message) {
        Log.i(TAG, "onMessage " + message);
        Log.e("MeiZuPushReceiver", "onMessage " + message);
        PushSdkHelper.get().onReceiveMessage(context, message);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String content, String selfDefineContent) {
        DebugLogger.i(TAG, "onNotificationArrived title " + title + "content " + content + " selfDefineContentString " + selfDefineContent);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String content, String selfDefineContent) {
        DebugLogger.i(TAG, "onNotificationClicked title " + title + "content " + content + " selfDefineContentString " + selfDefineContent);
        PushSdkHelper.get().onNotificationClicked(context);
    }

    @Override
    public void onNotificationDeleted(Context context, String title, String content, String selfDefineContent) {
        DebugLogger.i(TAG, "onNotificationDeleted title " + title + "content " + content + " selfDefineContentString " + selfDefineContent);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // The push switch status is ignored beyond this log line.
        Log.e("MeiZuPushReceiver", "onPushStatus ");
    }

    @Deprecated
    @Override
    public void onRegister(Context context, String pushId) {
        Log.i(TAG, "onRegister pushID " + pushId);
        Log.e("MeiZuPushReceiver", "onRegister pushID " + pushId);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        String packageName = context.getPackageName();
        Log.i(TAG, "onRegisterStatus " + registerStatus + " " + packageName);
        Log.e("MeiZuPushReceiver", "onRegisterStatus " + registerStatus + " " + packageName);
        // Forwards only when a status object is present. The push id is taken from it as is and
        // stored by PushSdkHelper as the device's registration id.
        if (registerStatus != null) {
            PushSdkHelper.get().onRegister(context, RegPlatform.MEIZU, registerStatus.getPushId());
        }
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        String packageName = context.getPackageName();
        Log.i(TAG, "onSubAliasStatus " + subAliasStatus + " " + packageName);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        String packageName = context.getPackageName();
        Log.i(TAG, "onSubTagsStatus " + subTagsStatus + " " + packageName);
    }

    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean success) {
        Log.i(TAG, "onUnRegister " + success);
        Log.e("MeiZuPushReceiver", "onUnRegister " + success);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        String packageName = context.getPackageName();
        Log.i(TAG, "onUnRegisterStatus " + unRegisterStatus + " " + packageName);
    }

    /**
     * The empty body leaves the SDK's notification builder unchanged.
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {

    }
}
