/*
 * Stand-in for the XiaoMi push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push service's command results and hands them to the app's methods.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra(MiPushClient.EXTRA_COMMAND),
                intent.getStringExtra(MiPushClient.EXTRA_ARGUMENT), intent.getLongExtra(MiPushClient.EXTRA_RESULT_CODE, 0L));
        // Both callbacks get every command here; the SDK gives onReceiveRegisterResult register
        // results only.
        onCommandResult(context, message);
        onReceiveRegisterResult(context, message);
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
