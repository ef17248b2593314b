/*
 * Drives the chat input fragment inside a Robolectric FragmentActivity and records each callback
 * it makes as a string in calls, so a test checks one list. Before each test, openInput builds the
 * fragment, wires up the recording callback and commits it at once. The tests cover text with
 * emoji cells from the emotion pager, and hold-to-talk recording through the down and release
 * helpers. They also cover the permission, duration, slide-up and start-failure limits on sending
 * voice, the blank cells of a short last emoji page, and picked pictures coming back through
 * onActivityResult.
 */
package com.dortevo.sdk.chatview.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.dortevo.sdk.R;
import com.dortevo.sdk.chatview.widgets.emotion.adapter.ResourcePagerAdapter;
import com.dortevo.sdk.chatview.widgets.emotion.model.Emotion;
import com.dortevo.sdk.chatview.widgets.emotion.model.EmotionGroup;
import com.dortevo.sdk.dialog.EvaluateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatInputFragmentTest {
    /**
     * Each callback appends one line here, and tests assert on its toString, so the order of the
     * calls is part of what is checked.
     */
    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;
    private ChatInputFragment fragment;

    @Before
    public void openInput() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new ChatInputFragment();
        fragment.setInputCallback(new ChatInputFragment.InputCallback() {
            @Override
            public void onTakePhoto(Intent data) {
                calls.add("photo");
            }

            @Override
            public void onPickPhoto(Intent data) {
                // Records the outputList extra, the key the picker result carries as
                // pickedPicturesComeBackToTheCallback passes it.
                calls.add("pick " + data.getStringArrayListExtra("outputList"));
            }

            @Override
            public void onPickLocation(Intent data) {
                calls.add("location");
            }

            @Override
            public void onSendVoice(String path, int duration, String wds) {
                // Only the duration and whether the file ends in .mp3 are recorded, so the
                // assertions do not depend on the file's path.
                calls.add("voice " + duration + " " + path.endsWith(".mp3"));
            }

            @Override
            public void onSendText(String content) {
                calls.add("text " + content);
            }
        });
        // commitNow attaches the fragment and creates its views at once, so the tests can look
        // them up by id straight away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void textWithEmojiIsSentAndAWholeTagIsDeleted() {
        EditText input = (EditText) activity.findViewById(R.id.et_input);
        // With empty input the send button is hidden; the next steps show that any text makes it
        // visible and hides the more button.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_send).getVisibility());
        input.setText("hi");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_send).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_more).getVisibility());

        activity.findViewById(R.id.btn_emotion).performClick();
        // Runs the posted work so the emotion panel is showing before isPanelShowing is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isPanelShowing());
        // The emotion view's first child is its pager, and the pager's first child is the grid of
        // the first page.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.emotion_view)).getChildAt(0);
        GridView page = (GridView) pager.getChildAt(0);
        // The caret goes after "hi", so the emoji tags are inserted at the end.
        input.setSelection(2);
        // Cells 0 and 1 insert the first two emoji tags of the page, in the order they are
        // clicked.
        page.performItemClick(null, 0, 0);
        page.performItemClick(null, 1, 1);
        assertEquals("hi[1f600][1f601]", input.getText().toString());
        // The last cell of a 3 x 7 page is the delete action.
        page.performItemClick(null, 20, 20);
        // The delete cell removes the whole last tag, [1f601], not just its closing bracket.
        assertEquals("hi[1f600]", input.getText().toString());
        fragment.collapsePanels();
        assertFalse(fragment.isPanelShowing());

        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("[text hi[1f600]]", calls.toString());
        // Sending clears the field after the text is handed to the callback.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void heldTalkButtonRecordsAVoiceMessage() {
        // The permission is granted before recording mode starts, so the press below really
        // records.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Switches the input to hold-to-talk; idling the looper lets the switch take effect, which
        // hides the text field.
        fragment.startRecording();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.et_input).getVisibility());
        View talk = activity.findViewById(R.id.press_to_talk);
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Pressing the button shows the recorder dialog, the latest dialog Robolectric has seen.
        Dialog recorder = ShadowDialog.getLatestDialog();
        assertTrue(recorder.isShowing());
        assertTrue(recorder.findViewById(R.id.id_recorder_dialog_icon) instanceof ImageView);
        assertTrue(recorder.findViewById(R.id.id_recorder_dialog_vocie) instanceof ImageView);
        // Advancing the looper by 2.5 s lets the recording's timed work run before the button is
        // released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(recorder.isShowing());
        // A 2500 ms hold is reported as a duration of 3.
        assertEquals("[voice 3 true]", calls.toString());
    }

    /**
     * Presses the talk button at the current clock and returns that time, which release uses as
     * the gesture's down time.
     */
    private long down() {
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.press_to_talk).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return now;
    }

    /** Holds the pressed talk button on for the given time and lets go at the given height. */
    private void release(long down, long heldMillis, float releaseY) {
        // Idling first lets the fragment's timers run for the whole hold before the up event
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        // The up event keeps the down time, so its event time is the down time plus the hold.
        activity.findViewById(R.id.press_to_talk).dispatchTouchEvent(MotionEvent.obtain(down, down + heldMillis, MotionEvent.ACTION_UP, 10, releaseY, 0));
    }

    @Test
    public void onlyAPressWithTheMicrophoneGrantedHeldASecondAndNotCancelledIsSent() {
        fragment.startRecording();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the microphone permission, the press ends in a dialog asking for it and nothing
        // is sent.
        release(down(), 2500, 10);
        assertEquals("请开启录音权限", ((EvaluateDialog) ShadowDialog.getLatestDialog()).contentView.getText().toString());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission, a hold of 300 ms, under a second, is still not sent.
        release(down(), 300, 10);
        // Slid up: cancelled; the next press runs out the 60 s (from 59 s on) and is sent.
        release(down(), 2500, -150);
        long down = down();
        ((VoicePress) fragment.getChildFragmentManager().findFragmentById(R.id.voice_container)).elapsedSeconds = 59;
        release(down, 2000, 10);
        // Of the four presses, only the last one reached the callback.
        assertEquals("[voice 60 true]", calls.toString());
    }

    /** A microphone another app holds: the recorder does not start. */
    @Implements(MediaRecorder.class)
    public static class ShadowBusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            // Every start call throws, so the recorder never starts.
            throw new IllegalStateException("start failed");
        }
    }

    @Test
    @Config(shadows = ShadowBusyMicrophone.class)
    public void aRecorderThatDoesNotStartSendsNothing() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        fragment.startRecording();
        shadowOf(Looper.getMainLooper()).idle();
        // Even a 2.5 s hold sends nothing once the recorder has failed to start.
        release(down(), 2500, 10);
        assertEquals("[]", calls.toString());
    }

    @Test
    public void theLastPageOfAGroupWithoutDeleteLeavesItsEmptySlotsBlank() {
        EmotionGroup group = new EmotionGroup();
        // With three emojis on 1 x 2 pages, page 0 is full and page 1 holds one emoji and one
        // empty slot.
        group.rows = 1;
        group.columns = 2;
        for (int i = 0; i < 3; i++) {
            group.emotions.add(new Emotion(Emotion.Type.EMOJI, "[1f600]", R.drawable.emoji_600, null));
        }
        FrameLayout pager = new FrameLayout(activity);
        // Builds only page 1, into a plain FrameLayout that then holds the page's grid as its
        // first child.
        new ResourcePagerAdapter(activity, new ViewPager(activity), group, null).instantiateItem(pager, 1);
        GridView last = (GridView) pager.getChildAt(0);
        assertEquals(View.VISIBLE, last.getAdapter().getView(0, null, last).getVisibility());
        // The empty second cell still gets a view, but it is invisible.
        assertEquals(View.INVISIBLE, last.getAdapter().getView(1, null, last).getVisibility());
    }

    @Test
    public void pickedPicturesComeBackToTheCallback() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/data/a.jpg");
        // Request code 2 with RESULT_OK passes the list on, while the cancelled result with a null
        // intent adds nothing.
        fragment.onActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", paths));
        fragment.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertEquals("[pick [/data/a.jpg]]", calls.toString());
    }
}
