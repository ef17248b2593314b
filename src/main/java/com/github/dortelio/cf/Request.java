/*
 * Abstract base holding the Context passed to its package-private constructor for subclasses.
 */
package com.github.dortelio.cf;

import android.content.Context;

public abstract class Request {

    protected Context mContext;

    Request(Context context) {
        mContext = context;
    }
}
