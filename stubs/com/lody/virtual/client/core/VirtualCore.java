/*
 * Stand-in for VirtualApp's VirtualCore, the host program that runs nested apps (not served, not
 * rebuilt): a plain stand-in that lets the project's code run. It keeps a list of "installed"
 * packages, taking an apk file's name less ".apk" as its package, and gives each a launch intent.
 * Not VirtualApp's code.
 */
package com.lody.virtual.client.core;

import android.content.Intent;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class VirtualCore {

    private static final VirtualCore INSTANCE = new VirtualCore();

    private final Map<String, String> mInstalled = new LinkedHashMap<>();

    public static VirtualCore get() {
        return INSTANCE;
    }

    /** Installs the apk at apkPath; a missing file installs nothing. */
    public synchronized boolean installPackage(String apkPath, int flags) {
        File apk = new File(apkPath);
        if (!apk.isFile()) {
            return false;
        }
        // The package name is the file name less .apk; VirtualApp reads it from the apk itself.
        mInstalled.put(apk.getName().replaceFirst("\\.apk$", ""), apkPath);
        return true;
    }

    public synchronized boolean uninstallPackage(String packageName) {
        return mInstalled.remove(packageName) != null;
    }

    public synchronized boolean isAppInstalled(String packageName) {
        return mInstalled.containsKey(packageName);
    }

    public synchronized int getInstalledAppCount() {
        return mInstalled.size();
    }

    /** The intent that starts an installed package, or null when it isn't installed. */
    public synchronized Intent getLaunchIntent(String packageName, int userId) {
        if (!mInstalled.containsKey(packageName)) {
            return null;
        }
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
    }
}
