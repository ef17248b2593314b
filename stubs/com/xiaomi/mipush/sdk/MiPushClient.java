/*
 * Stand-in for the XiaoMi push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

public class MiPushClient {

    static final String ACTION_COMMAND = "com.xiaomi.mipush.sdk.COMMAND_RESULT";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_ARGUMENT = "argument";
    static final String EXTRA_RESULT_CODE = "resultCode";
    /**
     * The result code of a registration whose app id or key is refused.
     */
    static final long ERROR_AUTHERICATION_ERROR = 70000004L;

    /**
     * Registers the app and answers with a new registration id, as a broadcast to its receiver;
     * an empty app id or key is refused, with no id.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            send(context, "register", null, ERROR_AUTHERICATION_ERROR);
        } else {
            send(context, "register", "mi-" + UUID.randomUUID(), 0L);
        }
    }

    public static void unregisterPush(Context context) {
        send(context, "unregister", null, 0L);
    }

    private static void send(Context context, String command, String argument, long resultCode) {
        Intent intent = new Intent(ACTION_COMMAND).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_ARGUMENT, argument);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        context.sendBroadcast(intent);
    }
}
