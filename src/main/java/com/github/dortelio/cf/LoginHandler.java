/*
 * Handler that starts a login from an Activity and reports through a typed Callback.
 */
package com.github.dortelio.cf;

import android.app.Activity;

public interface LoginHandler<T> extends Handler {

    void login(Activity context, Callback<T> callback, Object tag);
}
