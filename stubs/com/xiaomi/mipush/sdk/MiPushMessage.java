/*
 * Stand-in for the XiaoMi push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String content;

    /**
     * Always null here; the SDK's message carries the pushed content.
     */
    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "content=" + content;
    }
}
