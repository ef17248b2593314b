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
    public void onMessage(Context context, String s) {
        Log.i(TAG, "onMessage " + s);
        Log.e("MeiZuPushReceiver", "onMessage " + s);
        PushSdkHelper.get().onReceiveMessage(context, s);
    }

    @Override
    public void onNotificationArrived(Context context, String s, String s1, String s2) {
        DebugLogger.i(TAG, "onNotificationArrived title " + s + "content " + s1 + " selfDefineContentString " + s2);
    }

    @Override
    public void onNotificationClicked(Context context, String s, String s1, String s2) {
        DebugLogger.i(TAG, "onNotificationClicked title " + s + "content " + s1 + " selfDefineContentString " + s2);
        // Title and contents are only logged; listeners get just the context.
        PushSdkHelper.get().onNotificationClicked(context);
    }

    @Override
    public void onNotificationDeleted(Context context, String s, String s1, String s2) {
        DebugLogger.i(TAG, "onNotificationDeleted title " + s + "content " + s1 + " selfDefineContentString " + s2);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Log.e("MeiZuPushReceiver", "onPushStatus ");
    }

    @Deprecated
    @Override
    public void onRegister(Context context, String s) {
        Log.i(TAG, "onRegister pushID " + s);
        Log.e("MeiZuPushReceiver", "onRegister pushID " + s);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // This is the only Meizu path that reports a registration id; the deprecated onRegister
        // only logs. A null status is ignored, and no status code is checked, so whatever push id
        // the status carries is forwarded.
        String packageName = context.getPackageName();
        Log.i(TAG, "onRegisterStatus " + registerStatus + " " + packageName);
        Log.e("MeiZuPushReceiver", "onRegisterStatus " + registerStatus + " " + packageName);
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
    public void onUnRegister(Context context, boolean b) {
        Log.i(TAG, "onUnRegister " + b);
        Log.e("MeiZuPushReceiver", "onUnRegister " + b);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        // Unregistration is only logged; the id stored in DeviceRegInfo is not cleared.
        String packageName = context.getPackageName();
        Log.i(TAG, "onUnRegisterStatus " + unRegisterStatus + " " + packageName);
    }

    /**
     * Left empty, so nothing is changed on the SDK's notification builder.
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {

    }
}
