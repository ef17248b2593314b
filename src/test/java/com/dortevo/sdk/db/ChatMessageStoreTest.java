/*
 * Round-trips chat messages through ChatMessageStore, a static store that saves, updates and loads
 * them under a Context. Messages are saved out of time order, then updated by msgId, by row id or
 * by source URL. They are reloaded to check that each change landed on the right row and that the
 * list comes back oldest first. A second reload checks the content update made after a picture
 * upload.
 */
package com.dortevo.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dortevo.sdk.model.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageStoreTest {

    /**
     * Every message starts pending and unread, so each changed value after reload must come from
     * an update.
     */
    private static ChatMessage message(String msgId, String wds, String src, long time) {
        ChatMessage message = new ChatMessage();
        message.setMsgId(msgId);
        message.setWds(wds);
        message.setSrc(src);
        message.setSendState(ChatMessage.STATE_SEND_PENDING);
        message.setUnread(true);
        message.setLocalCreateTime(new Date(time));
        return message;
    }

    @Test
    public void savedMessagesReloadOldestFirstWithTheirUpdates() {
        Context context = RuntimeEnvironment.getApplication();
        // The quotes and apostrophe test that text goes into storage and back unchanged. This
        // message is saved first even though it is the later one, so the loaded order is not
        // insertion order.
        ChatMessage later = message("m2", "it's \"quoted\"", "http://127.0.0.1/a.mp3", 2000);
        ChatMessage earlier = message("m1", "hello", null, 1000);
        ChatMessageStore.saveMessage(context, later);
        ChatMessageStore.saveMessage(context, earlier);
        // saveMessage sets the stored row id on the passed object, and the id-based updates below
        // rely on it.
        assertTrue(later.getId() > 0);

        ChatMessageStore.updateSendStateByMsgId(context, "m1", ChatMessage.STATE_SEND_SUCCESS);
        ChatMessageStore.updateSendState(context, later.getId(), ChatMessage.STATE_SEND_FAILURE);
        // The local file is matched by the remote source URL, which only the later message has.
        ChatMessageStore.updateLocalFile(context, "http://127.0.0.1/a.mp3", "/data/a.mp3");
        ChatMessageStore.markRead(context, later.getId());

        List<ChatMessage> loaded = ChatMessageStore.loadMessages(context);
        assertEquals(2, loaded.size());
        assertEquals("hello", loaded.get(0).getWds());
        assertEquals(ChatMessage.STATE_SEND_SUCCESS, loaded.get(0).getSendState());
        // Only the later message was marked read, so the earlier one is still unread.
        assertTrue(loaded.get(0).isUnread());
        ChatMessage reloaded = loaded.get(1);
        assertEquals("it's \"quoted\"", reloaded.getWds());
        assertEquals(ChatMessage.STATE_SEND_FAILURE, reloaded.getSendState());
        assertEquals("/data/a.mp3", reloaded.getLocalFile());
        assertFalse(reloaded.isUnread());

        // An uploaded picture gets its remote content and the compressed local copy.
        ChatMessageStore.updateMessageContent(context, earlier.getId(), "{\"fileName\":\"b.jpg\"}", "http://127.0.0.1/b.jpg", "/data/b.jpg");
        ChatMessage updated = ChatMessageStore.loadMessages(context).get(0);
        assertEquals("{\"fileName\":\"b.jpg\"}", updated.getWds());
        assertEquals("http://127.0.0.1/b.jpg", updated.getSrc());
        assertEquals("/data/b.jpg", updated.getLocalFile());
        // The send state still reads the success that was set by msgId earlier.
        assertEquals(ChatMessage.STATE_SEND_SUCCESS, updated.getSendState());
    }
}
