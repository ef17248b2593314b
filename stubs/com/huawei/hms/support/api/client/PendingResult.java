/*
 * Stand-in for the HuaWei HMS push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.huawei.hms.support.api.client;

/**
 * A result that is already there.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
