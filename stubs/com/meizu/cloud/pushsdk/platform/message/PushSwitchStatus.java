/*
 * Stand-in for the MeiZu (Flyme) push SDK (not the real thing): a local device push service that hands the app a push id.
 */
package com.meizu.cloud.pushsdk.platform.message;

/**
 * Has no members; the SDK's class has them.
 */
public class PushSwitchStatus {
}
