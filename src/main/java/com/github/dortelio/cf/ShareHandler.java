/*
 * Handler that sends a ShareRequest from an Activity, reporting through a typed Callback.
 */
package com.github.dortelio.cf;

import android.app.Activity;

public interface ShareHandler<T> extends Handler {

    void share(Activity context, ShareRequest request, Callback<T> callback, Object tag);
}
