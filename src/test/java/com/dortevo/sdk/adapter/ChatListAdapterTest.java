package com.dortevo.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dortevo.sdk.R;
import com.dortevo.sdk.chatview.manager.ChatManager;
import com.dortevo.sdk.model.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final ChatListAdapter adapter = new ChatListAdapter(activity);

    private static ChatMessage text(String msgId, long ageHours) {
        ChatMessage message = new ChatMessage();
        message.setMsgId(msgId);
        message.setWds("hi");
        message.setSendState(1);
        message.setLocalCreateTime(new Date(System.currentTimeMillis() - ageHours * 3600 * 1000));
        return message;
    }

    private String timeLabel(ChatMessage message) {
        ChatManager.getInstance().init(activity.getApplication());
        adapter.clear();
        adapter.addItem(message);
        return ((TextView) adapter.getView(0, null, new ListView(activity)).findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void aDayOldMessageIsFromYesterdayAndTwoDaysOldFromTheDayBefore() {
        assertTrue(timeLabel(text("a", 30)).startsWith("昨天 "));
        assertTrue(timeLabel(text("b", 54)).startsWith("前天 "));
    }

    @Test
    public void aFailedUploadChangesNoRowAndASentMessageIsMarkedSent() {
        ChatMessage sent = text("m1", 0);
        adapter.addItem(sent);
        // An upload that failed never got a msgId; its wds is the duration of a voice clip.
        ChatMessage failedUpload = text(null, 0);
        failedUpload.setWds("5");
        failedUpload.setSendState(3);
        adapter.updateMessage(failedUpload);
        assertEquals(1, sent.getSendState());

        ChatMessage receipt = text("m1", 0);
        receipt.setWds("{\"cmpcd\":\"C1\",\"itp\":0,\"wds\":\"hello\"}");
        receipt.setSendState(2);
        adapter.updateMessage(receipt);
        assertEquals(2, sent.getSendState());
        assertEquals("hello", sent.getWds());
    }
}
