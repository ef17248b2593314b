/*
 * User-topic callbacks, one method per kind of user traffic, each receiving an unparsed Gson
 * JsonArray.
 */
package com.belritor.lyt.chat.listener;

import com.google.gson.JsonArray;

public interface LYTZUserInterface {
    void onUserTopicMessage(JsonArray jsonArray);

    void onSingleChatMessage(JsonArray jsonArray);

    void onUserChatMessage(JsonArray jsonArray);

    void onUserNotifactionMessage(JsonArray jsonArray);
}
