/*
 * Stand-in for the QQ SDK's com.tencent.tauth.Tencent, which no registry serves; not the real SDK.
 * It reaches no QQ client: a share completes at once, and a forwarded activity result goes to
 * the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private Tencent() {
    }

    /** Null without an app id. */
    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || appId.length() == 0) {
            return null;
        }
        return new Tencent();
    }

    /**
     * Completes at once; the QQ SDK first opens the QQ client.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(params);
    }

    /** A cancelled result is a cancel, any other a completion; false without a listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onComplete(data);
        }
        return true;
    }
}
