/*
 * Stand-in for the MeiZu (Flyme) push SDK (not the real thing): a local device push service that hands the app a push id.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Ignores appId and appKey, unlike the real SDK.
 */
public class PushManager {

    static final String ACTION_REGISTER = "com.meizu.cloud.pushsdk.REGISTER_STATUS";
    static final String EXTRA_PUSH_ID = "pushId";

    /**
     * Registers the app and answers with a new push id, as a broadcast to its receiver; an
     * unregister answers with no id.
     */
    public static void register(Context context, String appId, String appKey) {
        send(context, "mz-" + UUID.randomUUID());
    }

    public static void unRegister(Context context, String appId, String appKey) {
        send(context, null);
    }

    private static void send(Context context, String pushId) {
        Intent intent = new Intent(ACTION_REGISTER).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PUSH_ID, pushId);
        context.sendBroadcast(intent);
    }
}
