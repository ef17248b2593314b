/*
 * Stand-in for VirtualApp's VActivityManager (not served, not rebuilt): a plain stand-in that
 * "starts" a nested app's intent when its package is installed in the VirtualCore stand-in.
 * Not VirtualApp's code.
 */
package com.lody.virtual.client.ipc;

import android.content.Intent;

import com.lody.virtual.client.core.VirtualCore;

public class VActivityManager {

    /** What startActivity returns: started, or no such installed package. */
    public static final int START_SUCCESS = 0;
    public static final int START_NOT_INSTALLED = -1;

    private static final VActivityManager INSTANCE = new VActivityManager();

    private Intent mLastStarted;

    public static VActivityManager get() {
        return INSTANCE;
    }

    public int startActivity(Intent intent, int userId) {
        if (!VirtualCore.get().isAppInstalled(intent.getPackage())) {
            return START_NOT_INSTALLED;
        }
        // This only records the intent; VirtualApp would launch the activity.
        mLastStarted = intent;
        return START_SUCCESS;
    }

    /** The intent that was last started, with the extras it carried. */
    public Intent getLastStarted() {
        return mLastStarted;
    }
}
