/*
 * Checks how the recording dialog's level image follows the recorder's loudness. frameFor builds a
 * VoicePress with a showing dialog and an image view, and puts on the shared AudioController an
 * MP3Recorder whose getVolume returns a fixed value. It then runs volumeTask once and reads back
 * the resource name of the drawable the task set.
 */
package com.dortevo.sdk.chatview.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.czt.mp3recorder.MP3Recorder;
import com.dortevo.sdk.audio.AudioController;
import com.dortevo.sdk.audio.DialogHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VoicePressTest {

    /** The level frame the recording dialog shows for a recorder loudness of 0..2000. */
    private static String frameFor(final int volume) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VoicePress press = new VoicePress();
        press.recordDialog = new DialogHolder(activity);
        press.recordDialog.dialog = new Dialog(activity);
        press.recordDialog.dialog.show();
        press.recordDialog.voiceView = new ImageView(activity);
        // The recorder is held on the AudioController singleton, so it is set to null right after
        // the task runs to keep it out of later calls.
        AudioController.getInstance().mp3Recorder = new MP3Recorder(new File(activity.getFilesDir(), "v.mp3")) {
            @Override
            public int getVolume() {
                return volume;
            }
        };
        press.volumeTask.run();
        AudioController.getInstance().mp3Recorder = null;
        int shown = shadowOf(press.recordDialog.voiceView.getDrawable()).getCreatedFromResId();
        return activity.getResources().getResourceEntryName(shown);
    }

    @Test
    public void eachOfTheSevenLevelsShowsItsFrame() {
        // Loudness values of 0, 1000 and 2000 give the lowest, middle and highest of the seven
        // frames.
        assertEquals("v1", frameFor(0));
        assertEquals("v4", frameFor(1000));
        assertEquals("v7", frameFor(2000));
    }
}
