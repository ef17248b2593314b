package com.dortevo.sdk.chatview.manager;

import android.content.Context;

/**
 * Holds the application context for the SDK's preferences, store and services.
 */
public final class ChatManager {
    private static final ChatManager instance = new ChatManager();
    private Context context;

    public static ChatManager getInstance() {
        return instance;
    }

    private ChatManager() {
    }

    public void init(Context context) {
        // Only the application context is kept, so the singleton never holds an Activity. A null
        // context throws.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        // Null until init has run.
        return context;
    }
}
