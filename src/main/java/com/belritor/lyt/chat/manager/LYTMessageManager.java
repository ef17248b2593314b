/*
 * Provides one shared instance, created on the first getInstance call.
 */
package com.belritor.lyt.chat.manager;

public class LYTMessageManager {
    private static LYTMessageManager instance;

    public static LYTMessageManager getInstance() {
        if (instance == null) {
            instance = new LYTMessageManager();
        }

        return instance;
    }

    public void sendMessage() {

    }
}
