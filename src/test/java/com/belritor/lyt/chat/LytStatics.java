/*
 * Sets SDK singleton fields back by reflection before each test. It clears static instances so the
 * next getInstance call builds new ones, and points LYTClient's new instance at the current
 * Robolectric application. It also nulls the context and push fields held by the session and push
 * helpers.
 */
package com.belritor.lyt.chat;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from one test to the next while it gives each test a new
 * application: this drops the SDK's singletons that hold the old one.
 */
public final class LytStatics {

    private LytStatics() {
    }

    public static void reset() throws Exception {
        // Class and field names are looked up as strings. A renamed class or field throws here,
        // and setUp fails before any test runs. The instance field is nulled first so that
        // getInstance builds a new client, whose mContext is then set.
        Class<?> client = Class.forName("com.belritor.lyt.chat.manager.LYTClient");
        set(client, null, "instance", null);
        set(client, client.getMethod("getInstance").invoke(null), "mContext", RuntimeEnvironment.getApplication());
        set(Class.forName("com.belritor.lyt.chat.db.LYTDbOpenHelper"), null, "instance", null);
        set(Class.forName("com.belritor.lyt.chat.db.LYTDBManager"), null, "dbMgr", null);
        // The session and push helpers keep their instances. Only their named fields are cleared,
        // on the object read from the static field.
        Class<?> session = Class.forName("com.belritor.lyt.chat.manager.LYTSessionManager");
        set(session, get(session, "instance"), "appContext", null);
        Class<?> push = Class.forName("com.belritor.lyt.chat.push.PushSdkHelper");
        set(push, get(push, "mInstance"), "pushSdk", null);
    }

    /**
     * Reads a static field, so the target passed to get is null.
     */
    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Passing a null target sets a static field, and an instance passes its own field.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
