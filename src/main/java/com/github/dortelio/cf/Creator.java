package com.github.dortelio.cf;

import android.content.Context;

public class Creator {

    /**
     * Binds the library's Config to the application of the given context, so handlers can read
     * the app's settings.
     */
    Creator(Context context) {
        // The application context is used so the shared Config holds no activity alive.
        Config.get().bind(context.getApplicationContext());
    }
}
