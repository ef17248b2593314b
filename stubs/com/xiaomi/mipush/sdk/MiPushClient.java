/*
 * Stand-in for the XiaoMi push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class MiPushClient {

    static final String ACTION_COMMAND = "com.xiaomi.mipush.sdk.COMMAND_RESULT";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_ARGUMENT = "argument";

    /**
     * Registers the app and answers with a new registration id, as a broadcast to its receiver.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        send(context, "register", "mi-" + UUID.randomUUID());
    }

    public static void unregisterPush(Context context) {
        send(context, "unregister", null);
    }

    private static void send(Context context, String command, String argument) {
        Intent intent = new Intent(ACTION_COMMAND).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_ARGUMENT, argument);
        context.sendBroadcast(intent);
    }
}
