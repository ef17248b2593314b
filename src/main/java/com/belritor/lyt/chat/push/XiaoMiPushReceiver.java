/*
 * Handles Xiaomi push callbacks. A successful register command reports its first argument as a
 * XIAOMI registration. Notification arrivals and pass-through messages are both forwarded as
 * received messages, and a notification click becomes a click event. Other command results are
 * only stored in this receiver's own fields.
 */
package com.belritor.lyt.chat.push;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * XiaoMi Push Receiver
 * 小米推送监听
 */
public class XiaoMiPushReceiver extends PushMessageReceiver {

    private static final String TAG = XiaoMiPushReceiver.class.getSimpleName();

    /**
     * Each field holds the argument of the last successful command of its kind. The unset commands
     * overwrite the same field as the matching set commands.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Both arguments default to null when the list is absent or too short. For example, an
        // "accept-time" result with two arguments fills both, while a "register" result with one
        // argument leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only the register branch reaches PushSdkHelper. The alias, account, topic and time
        // branches just record values locally.
        if ("register".equals(command)) {
            // 注册
            // A result code of 0 means success; only then are the local fields updated and the
            // listeners told.
            if (message.getResultCode() == 0L) {
                PushSdkHelper.get().onRegister(context, RegPlatform.XIAOMI, cmdArg1);
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            // 设置别名
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // 取消设置别名
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            // 设置账户
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            // 取消设置账户
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            // 订阅Topic
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            // 取消订阅Topic
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // 设置接收时间
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else {
            // For an unrecognized command, the reason is read and then discarded.
            message.getReason();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageArrived is called. " + message.toString());
        // The content is forwarded when the notification arrives, so listeners get it through
        // onReceiveMessage just as for pass-through messages. A later click also triggers
        // onNotificationClicked.
        PushSdkHelper.get().onReceiveMessage(context, message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageClicked is called. " + message.toString());
        PushSdkHelper.get().onNotificationClicked(context);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        PushSdkHelper.get().onReceiveMessage(context, message.getContent());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Only updates mRegId. Listeners hear about registration from the register branch of
        // onCommandResult, not from here.
        Log.v(TAG, "onReceiveRegisterResult is called. " + message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String regId = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = regId;
            }
        } else {
            message.getReason();
        }
    }
}
