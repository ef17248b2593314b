/*
 * Stand-in for the HuaWei HMS push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.huawei.hms.support.api.push;

/**
 * The answer to a token request; the token itself reaches the app's PushReceiver.
 */
public class TokenResult {

    @Override
    public String toString() {
        return "TokenResult";
    }
}
