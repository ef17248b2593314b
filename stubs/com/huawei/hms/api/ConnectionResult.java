/*
 * Stand-in for the HuaWei HMS push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.huawei.hms.api;

public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
