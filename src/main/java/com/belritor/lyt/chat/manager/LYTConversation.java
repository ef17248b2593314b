/*
 * Wraps a LYTZConversation and maps message chat types to conversation types. getCache keeps one
 * MessageCache for each conversation id in the chat manager's caches map, which LYTClient's shared
 * instance holds, and creates the cache on first request.
 */
package com.belritor.lyt.chat.manager;

import com.belritor.lyt.chat.bean.LYTBase;
import com.belritor.lyt.chat.bean.LYTMessage;
import org.eclipse.paho.client.mqttv3.internal.Token;

public class LYTConversation extends LYTBase<LYTZConversation>{

    /**
     * Conversation type enum
     */
    public enum LYTConversationType {
        flag,
        Chat,           //Single chat
        ChatRoom,       //Chat room
        GroupChat       //Group chat
    }
    private LYTZConversation lytObject;
    public LYTConversation(LYTZConversation lytObject) {
        this.lytObject = lytObject;
    }

    /**
     * GroupChat and ChatRoom map to their own conversation types. Chat, any other value and null
     * all give Chat.
     */
    public static LYTConversationType msgType2ConversationType(String userId, LYTMessage.ChatType chatType) {
        if (chatType == LYTMessage.ChatType.Chat || chatType == LYTMessage.ChatType.Chat) {
            return LYTConversationType.Chat;
        } else if (chatType == LYTMessage.ChatType.GroupChat) {
            return LYTConversationType.GroupChat;
        }else if (chatType == LYTMessage.ChatType.ChatRoom) {
            return LYTConversationType.ChatRoom;
        }
        return LYTConversationType.Chat;
    }

    private Token cache;

    MessageCache getCache() {
        // Locks the shared caches map so that the lookup, the creation and the put happen as one
        // step for each conversation id.
        synchronized (LYTClient.getInstance().getChatManager().caches) {
            MessageCache cache = LYTClient.getInstance().getChatManager().caches.get(lytObject.conversationId());
            if (cache == null) {
                cache = new MessageCache();
            }
            // Puts the cache back even when it was found; the same cache object is stored again
            // under the same key.
            LYTClient.getInstance().getChatManager().caches.put(lytObject.conversationId(), cache);
            return cache;
        }
    }

    protected static class MessageCache{

        public Object getMessage(String key) {
            return null;
        }

    }



}
