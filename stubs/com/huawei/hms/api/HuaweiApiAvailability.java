/*
 * Stand-in for the HuaWei HMS push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * 0: the service is there.
     */
    public int isHuaweiMobileServicesAvailable(Context context) {
        // Always 0 here, unlike HMS, which checks the device.
        return 0;
    }
}
