package com.belritor.lyt.chat.push;

import android.os.Build;

/**
 * Tells which maker's push service the device has.
 */
class SystemUtil {

    static boolean isHuaweiSystem() {
        // Honor devices count as Huawei. The check ignores case, so "HUAWEI" matches too.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    static boolean isMeiZuSystem() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
