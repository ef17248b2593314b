/*
 * Stand-in for the HuaWei HMS push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
