/*
 * Sends error and debug messages to Android's Log, with "hhly-" put before every tag.
 */
package com.dortevo.sdk.audio;

import android.util.Log;

public final class LogUtils {

    public static void logError(String tag, String msg) {
        Log.e("hhly-" + tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d("hhly-" + tag, msg);
    }

}
