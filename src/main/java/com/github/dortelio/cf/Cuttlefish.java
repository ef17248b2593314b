/*
 * Entry point whose static with(context) returns a new Creator bound to that context.
 */
package com.github.dortelio.cf;

import android.content.Context;

public class Cuttlefish {

    public static Creator with(Context context) {
        return new Creator(context);
    }
}
