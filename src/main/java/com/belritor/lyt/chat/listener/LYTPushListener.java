/*
 * Callbacks for push events: a notification was tapped, or a message arrived with its content as a
 * string.
 */
package com.belritor.lyt.chat.listener;

import android.content.Context;

public interface LYTPushListener {
    void onNotificationClicked(Context context);

    void onReceiveMessage(Context context, String messageContent);
}
