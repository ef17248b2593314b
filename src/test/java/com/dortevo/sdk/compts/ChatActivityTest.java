/*
 * Opens the full chat activity against the local server and walks through its screen. It checks
 * the waiting banner and the input fragment, then shows and hides the keyboard through the chat
 * root's height. It posts permission events on the event bus for voice and the camera, and opens
 * the rating dialog. At the end the activity controller is stepped through pause, stop and
 * destroy.
 */
package com.dortevo.sdk.compts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortevo.sdk.LocalServer;
import com.dortevo.sdk.R;
import com.dortevo.sdk.bean.PermissionBean;
import com.dortevo.sdk.chatview.layout.KeyboardDetectorRelativeLayout;
import com.dortevo.sdk.chatview.widgets.ChatInputFragment;
import com.dortevo.sdk.dialog.EvaluateDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void chatScreenOpensWithItsInputAndEndDialog() throws Exception {
        // The local server is started before setup, the point from which the activity talks to it.
        LocalServer.start();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity activity = controller.get();
        assertEquals("会话等待受理", ((TextView) activity.findViewById(R.id.tv_notific)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_notific).getVisibility());
        ChatInputFragment input = (ChatInputFragment) activity.getSupportFragmentManager().findFragmentByTag("input_chat");
        assertTrue(input.isVisible());

        // The keyboard coming up and going down, seen by the chat root's height.
        KeyboardDetectorRelativeLayout root = (KeyboardDetectorRelativeLayout) activity.findViewById(R.id.chat_root);
        root.layout(0, 0, 480, 800);
        // A drop from 800 to 400 pixels counts as the keyboard, which sets keyboardShown on the
        // input fragment.
        root.layout(0, 0, 480, 400);
        assertTrue(input.keyboardShown);
        final boolean[] ran = {false};
        // A pending action set while the keyboard is up runs when the next layout reports the
        // keyboard hidden.
        input.pendingAction = new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        };
        // Back at the full height of 800, the keyboard is hidden: the pending action runs and
        // keyboardShown is cleared.
        root.layout(0, 0, 480, 800);
        assertTrue(ran[0]);
        assertFalse(input.keyboardShown);

        // Voice and pictures wait for their permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        EventBus.getDefault().post(new PermissionBean("开启录音"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_container).getVisibility());
        EventBus.getDefault().post(new PermissionBean("打开相机"));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is started for a result and allows up to 9 pictures.
        assertEquals(9, picker.getIntExtra("MaxSelectNum", 0));

        activity.findViewById(R.id.tv_right).performClick();
        // The right-hand title button opens an EvaluateDialog, the rating dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
        // Steps the activity through the rest of its lifecycle.
        controller.pause().stop().destroy();
    }
}
