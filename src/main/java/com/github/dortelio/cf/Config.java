package com.github.dortelio.cf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's settings for the library, read from the manifest's meta-data of the context that
 * Cuttlefish.with was given.
 */
public class Config {

    /** Meta-data name of the app's QQ app id. */
    public static final String QQ_APP_ID = "QQ_APP_ID";

    /**
     * There is one shared instance, and bind replaces its context for every caller.
     */
    private static final Config sConfig = new Config();

    /**
     * Creator binds the application context here.
     */
    private Context mContext;

    public static Config get() {
        return sConfig;
    }

    void bind(Context context) {
        mContext = context;
    }

    /**
     * Returns null before Cuttlefish.with is called or when the app has no QQ_APP_ID.
     */
    public String getQQAppId() {
        if (mContext == null) {
            return null;
        }
        try {
            Bundle metaData = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A numeric value is parsed as a number, so it is read as an Object.
            Object appId = metaData == null ? null : metaData.get(QQ_APP_ID);
            // A number comes back as its text. For example, a value of 100 returns "100".
            return appId == null ? null : String.valueOf(appId);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package was not found.
            return null;
        }
    }
}
