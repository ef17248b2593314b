/*
 * Robolectric tests for the chat list adapter and its row layout. They check day prefixes on time
 * labels by message age, and receipt updates matched by msgId, including null, non-JSON and JSON
 * wds. They also check that a reused ChatMsgLayout shows only the newest message and that a voice
 * row's timer thread ends once its view is removed. ChatManager is initialised before rows are
 * built.
 */
package com.dortevo.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortevo.sdk.R;
import com.dortevo.sdk.chatview.manager.ChatManager;
import com.dortevo.sdk.model.ChatMessage;
import com.dortevo.sdk.views.ChatMsgLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {
    /**
     * JUnit creates a new test instance per method, so each test gets a fresh activity and an
     * empty adapter.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final ChatListAdapter adapter = new ChatListAdapter(activity);

    /**
     * The result is a pending text message whose local creation time lies ageHours before now.
     */
    private static ChatMessage text(String msgId, long ageHours) {
        ChatMessage message = new ChatMessage();
        message.setMsgId(msgId);
        message.setWds("hi");
        message.setSendState(ChatMessage.STATE_SEND_PENDING);
        message.setLocalCreateTime(new Date(System.currentTimeMillis() - ageHours * 3600 * 1000));
        return message;
    }

    /**
     * The adapter is cleared so the message under test is always row 0.
     */
    private String timeLabel(ChatMessage message) {
        ChatManager.getInstance().init(activity.getApplication());
        adapter.clear();
        adapter.addItem(message);
        return ((TextView) adapter.getView(0, null, new ListView(activity)).findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void aDayOldMessageIsFromYesterdayAndTwoDaysOldFromTheDayBefore() {
        // A 30-hour-old message must start with the yesterday prefix and a 54-hour-old one with
        // the day-before prefix.
        assertTrue(timeLabel(text("a", 30)).startsWith("昨天 "));
        assertTrue(timeLabel(text("b", 54)).startsWith("前天 "));
    }

    @Test
    public void theDayPrefixGoesByTheMessagesAgeNotTheGapToThePreviousOne() {
        ChatManager.getInstance().init(activity.getApplication());
        // Row 1 is only an hour newer than row 0, yet it still carries the yesterday prefix. Row
        // 2, created now, shows a bare HH:mm time.
        adapter.addItem(text("a", 31));
        adapter.addItem(text("b", 30));
        adapter.addItem(text("c", 0));
        String label = ((TextView) adapter.getView(1, null, new ListView(activity)).findViewById(R.id.tv_time)).getText().toString();
        assertTrue(label, label.startsWith("昨天 "));
        label = ((TextView) adapter.getView(2, null, new ListView(activity)).findViewById(R.id.tv_time)).getText().toString();
        assertTrue(label, label.matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void aReceiptWhoseWdsIsNullOrNotJsonStillSetsTheSendState() {
        ChatMessage first = text("m1", 0);
        ChatMessage second = text("m2", 0);
        adapter.addItem(first);
        adapter.addItem(second);
        // The receipt is matched to its row by msgId "m1". Its null wds must not stop the send
        // state from being copied.
        ChatMessage receipt = text("m1", 0);
        receipt.setWds(null);
        receipt.setSendState(ChatMessage.STATE_SEND_SUCCESS);
        adapter.updateMessage(receipt);
        receipt = text("m2", 0);
        receipt.setWds("hello");
        receipt.setSendState(ChatMessage.STATE_SEND_FAILURE);
        // The wds "hello" is not JSON, so the row keeps its text "hi" while still taking the
        // failure state.
        adapter.updateMessage(receipt);
        assertEquals(ChatMessage.STATE_SEND_SUCCESS, first.getSendState());
        assertEquals(ChatMessage.STATE_SEND_FAILURE, second.getSendState());
        assertEquals("hi", second.getWds());
    }

    @Test
    public void aFailedUploadChangesNoRowAndASentMessageIsMarkedSent() {
        ChatMessage sent = text("m1", 0);
        adapter.addItem(sent);
        // An upload that failed never got a msgId; its wds is the duration of a voice clip.
        ChatMessage failedUpload = text(null, 0);
        failedUpload.setWds("5");
        failedUpload.setSendState(ChatMessage.STATE_SEND_FAILURE);
        adapter.updateMessage(failedUpload);
        assertEquals(ChatMessage.STATE_SEND_PENDING, sent.getSendState());

        ChatMessage receipt = text("m1", 0);
        // A JSON wds carries the message. Its inner "wds" replaces the row's text, so "hi" becomes
        // "hello".
        receipt.setWds("{\"cmpcd\":\"C1\",\"itp\":0,\"wds\":\"hello\"}");
        receipt.setSendState(ChatMessage.STATE_SEND_SUCCESS);
        adapter.updateMessage(receipt);
        assertEquals(ChatMessage.STATE_SEND_SUCCESS, sent.getSendState());
        assertEquals("hello", sent.getWds());
    }

    /**
     * Each call binds a new message into the same layout, much as a reused list row would be
     * rebound.
     */
    private static void bound(ChatMsgLayout layout, int itp, String wds) {
        ChatMessage message = text("x", 0);
        message.setItp(itp);
        message.setWds(wds);
        layout.buildViewWithData(message);
    }

    @Test
    public void aReboundContentLayoutShowsOnlyTheNewMessage() {
        ChatManager.getInstance().init(activity.getApplication());
        ChatMsgLayout layout = new ChatMsgLayout(activity);
        // Binding an image and then a file must show the text child and hide the image child
        // again.
        bound(layout, ChatMessage.ITP_IMAGE, null);
        bound(layout, ChatMessage.ITP_FILE, null);
        // Children: text, voice, image, knowledge.
        assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
        assertEquals(View.GONE, layout.getChildAt(2).getVisibility());
        // Three related entries, then none, must leave exactly one child in the knowledge view, so
        // rebinding drops the old related rows instead of appending.
        bound(layout, ChatMessage.ITP_KNOWLEDGE_SELECTABLE, "{\"content\":\"A\",\"related\":[\"q1\",\"q2\"]}");
        bound(layout, ChatMessage.ITP_KNOWLEDGE_SELECTABLE, "{\"content\":\"B\",\"related\":[]}");
        assertEquals(1, ((ViewGroup) layout.getChildAt(3)).getChildCount());
        // A knowledge-base message with null wds must clear the text view to "".
        bound(layout, ChatMessage.ITP_KNOWLEDGE_BASE, null);
        assertEquals("", ((TextView) layout.getChildAt(0)).getText().toString());
    }

    /**
     * java.util.Timer threads are found by their class name among all live threads.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void aVoiceRowsAnimationTimerEndsWithItsView() throws Exception {
        ChatManager.getInstance().init(activity.getApplication());
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        ChatMsgLayout layout = new ChatMsgLayout(activity);
        list.addView(layout);
        // A snapshot is taken before binding, and the difference isolates the single timer that
        // the audio binding started.
        Set<Thread> timers = timerThreads();
        bound(layout, ChatMessage.ITP_AUDIO, "5");
        Set<Thread> started = timerThreads();
        started.removeAll(timers);
        assertEquals(1, started.size());
        // Detaching the view should stop the timer. The test waits up to 2 s for the thread to
        // finish.
        list.removeView(layout);
        Thread timer = started.iterator().next();
        timer.join(2000);
        assertFalse(timer.isAlive());
    }
}
