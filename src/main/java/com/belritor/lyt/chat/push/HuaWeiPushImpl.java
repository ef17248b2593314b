/*
 * Connects to Huawei Mobile Services for push and asks for a token once the connection is up. The
 * constructor builds the client with the push API and both listeners, then starts connecting at
 * once. When onConnected fires it calls getToken, and this class only logs that result; passing a
 * token on to listeners happens in HuaWeiPushReceiver.onToken. register turns on normal messages
 * and queries the push state, and unregister disconnects the client.
 */
package com.belritor.lyt.chat.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

/**
 * HuaWei Push
 * 华为推送
 */
class HuaWeiPushImpl implements PushSdk {

    public static final String TAG = HuaWeiPushImpl.class.getSimpleName();
    // HMS API client object
    private HuaweiApiClient huaweiApiClient;
    /**
     * The client calls these after connect(). A token is requested only from onConnected, so no
     * request is made while the client is still connecting.
     */
    private HuaweiApiClient.ConnectionCallbacks connectionCallbacks = new HuaweiApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected() {
            Log.i(TAG, "onConnected, IsConnected: " + huaweiApiClient.isConnected());
            getToken();
        }

        @Override
        public void onConnectionSuspended(int cause) {
            Log.i(TAG, "onConnectionSuspended, cause: " + cause + ", IsConnected: " + huaweiApiClient.isConnected());
        }
    };
    private HuaweiApiClient.OnConnectionFailedListener connectionFailedListener = new HuaweiApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            Log.i(TAG, "onConnectionFailed, ErrorCode: " + connectionResult.getErrorCode());
        }
    };

    public HuaWeiPushImpl(Context context) {
        huaweiApiClient = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener).build();

        // connect() reports its outcome through the callbacks above. The isConnected value logged
        // just below can therefore be false even when the connection later succeeds.
        huaweiApiClient.connect();

        Log.i(TAG, "onStart, ErrorCode: " + HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context));
        Log.i(TAG, "onStart, isConnected: " + huaweiApiClient.isConnected());
    }

    /**
     * Does nothing while the client is disconnected, so a register() call made before onConnected
     * skips the state query. Otherwise getPushState runs on a newly started thread rather than the
     * caller's.
     */
    private void getState() {
        if (!huaweiApiClient.isConnected()) {
            Log.d(TAG, "get push state failed, HMS is disconnect.");
            return;
        }
        new Thread() {
            @Override
            public void run() {
                HuaweiPush.HuaweiPushApi.getPushState(huaweiApiClient);
            }
        }.start();
    }

    /**
     * Uses the same disconnected guard as getState. onConnected is its only caller, so the guard
     * matters only if the connection drops between that callback and this check.
     */
    private void getToken() {
        if (!huaweiApiClient.isConnected()) {
            Log.d(TAG, "get token failed, HMS is disconnect.");
            return;
        }

        HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient).setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
                Log.d(TAG, "get token onResult," + result);
            }
        });
    }

    /**
     * PushSdkHelper.init calls this right after the constructor, which can be before the
     * connection completes; in that case getState returns early.
     */
    @Override
    public void register() {
        HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(huaweiApiClient, true);
        getState();
    }

    /**
     * Disconnects only when connected. connect() is called only in the constructor, so a later
     * register() does not reconnect this client.
     */
    @Override
    public void unregister() {
        if (huaweiApiClient.isConnected()) {
            huaweiApiClient.disconnect();
        }
    }
}
