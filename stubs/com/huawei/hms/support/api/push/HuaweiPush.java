/*
 * Stand-in for the HuaWei HMS push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.util.UUID;

public class HuaweiPush {

    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {

        /**
         * Sends a new token to the app's PushReceiver.
         */
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            Context context = client.getContext();
            Intent intent = new Intent(PushReceiver.ACTION_TOKEN).setPackage(context.getPackageName());
            intent.putExtra(PushReceiver.EXTRA_TOKEN, "hw-" + UUID.randomUUID());
            intent.putExtra("belongId", "1");
            context.sendBroadcast(intent);
            return new PendingResult<>(new TokenResult());
        }

        /**
         * This does nothing here, unlike HMS, which turns the receipt of pass-through messages on
         * or off.
         */
        public static void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }

        /**
         * Sends the connection state to the app's PushReceiver.
         */
        public static void getPushState(HuaweiApiClient client) {
            Context context = client.getContext();
            Intent intent = new Intent(PushReceiver.ACTION_STATE).setPackage(context.getPackageName());
            intent.putExtra(PushReceiver.EXTRA_STATE, client.isConnected());
            context.sendBroadcast(intent);
        }
    }
}
