/*
 * Stores and reads one string under a fixed key in a private SharedPreferences file, always opened
 * through the application context.
 */
package com.github.dortelio.cf.qq;

import android.content.Context;
import android.content.SharedPreferences;

public class QQTokenKeeper {

    private static final String FILE_NAME = "lyy_qq";
    private static final String KEY_CONTENT = "content";

    public static void writeToken(Context context, String content) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_CONTENT, content);
        // apply writes to disk asynchronously, but the in-memory value is visible to readToken at
        // once.
        editor.apply();
    }

    public static String readToken(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Null until writeToken has stored a value.
        return sp.getString(KEY_CONTENT, null);
    }
}
