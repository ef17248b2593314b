/*
 * Stand-in for the MeiZu (Flyme) push SDK (not the real thing): a local device push service that hands the app a push id.
 */
package com.meizu.cloud.pushinternal;

import android.util.Log;

public class DebugLogger {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
