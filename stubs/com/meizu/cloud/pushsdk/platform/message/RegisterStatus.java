/*
 * Stand-in for the MeiZu (Flyme) push SDK (not the real thing): a local device push service that hands the app a push id.
 */
package com.meizu.cloud.pushsdk.platform.message;

/**
 * Holds only the push id; the SDK's class also carries a status code.
 */
public class RegisterStatus {

    private final String pushId;

    public RegisterStatus(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }

    @Override
    public String toString() {
        return "pushId=" + pushId;
    }
}
