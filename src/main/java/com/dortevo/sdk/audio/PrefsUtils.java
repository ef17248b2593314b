/*
 * Reads and writes typed values in one private SharedPreferences file, "71chat_sdk.prefs", which
 * every method here opens by that name. Writes go through EditorCompat, which calls apply by
 * reflection when the method exists and otherwise falls back to commit. Getters return the
 * caller's default, or null for strings, when a key is absent.
 */
package com.dortevo.sdk.audio;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Preferences工具类
 *
 */
public final class PrefsUtils {

    public static void putValue(Context ctx, String key, Object value) {
        SharedPreferences sp = ctx.getSharedPreferences("71chat_sdk.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The value must not be null: null fails every instanceof test and reaches toString. Types
        // not listed, such as Double, are stored as their string form and can be read back only
        // with getString.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        EditorCompat.applyOrCommit(editor);
    }

    public static int getInt(Context ctx, String key, int defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences("71chat_sdk.prefs",
                Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context ctx, String key,
                                      boolean defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences("71chat_sdk.prefs",
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static String getString(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("71chat_sdk.prefs",
                Context.MODE_PRIVATE);
        // Null when the key is absent, which callers such as ChatPrefs.hasSessionId rely on.
        return sp.getString(key, null);
    }

    public static void remove(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("71chat_sdk.prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    // 优先通过反射调用apply，不可用时退回commit
    private static final class EditorCompat {
        // SharedPreferences$Editor.apply()
        private static final Method applyMethod = findApplyMethod();

        /**
         * Looked up once when EditorCompat loads; it stays null if Editor has no apply method, and
         * every write then uses commit.
         */
        private static Method findApplyMethod() {
            Method method = null;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }
            return method;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // is apply method exists
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }
}
