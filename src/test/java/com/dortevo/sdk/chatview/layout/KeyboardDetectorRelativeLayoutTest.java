/*
 * Checks that the layout turns changes in its own height into keyboard events. It is built on the
 * Robolectric application, and a listener records each shown or hidden call as text. A series of
 * direct layout calls plays the part of the window resizing.
 */
package com.dortevo.sdk.chatview.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardDetectorRelativeLayoutTest {

    @Test
    public void heightDropsReportTheKeyboardAndSmallOrRotationChangesDoNot() {
        KeyboardDetectorRelativeLayout layout = new KeyboardDetectorRelativeLayout(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        layout.setOnSoftKeyboardListener(new KeyboardDetectorRelativeLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                events.add("shown " + keyboardHeight);
            }

            @Override
            public void onKeyboardHidden() {
                events.add("hidden");
            }
        });
        // The first layout sets the full height that later drops are measured against.
        layout.layout(0, 0, 1080, 1920);
        // Less than 100 dp (the test display is at density 1): a bar, not the keyboard.
        layout.layout(0, 0, 1080, 1850);
        // A drop from 1920 to 1000 is reported as the keyboard shown with height 1920 - 1000 =
        // 920.
        layout.layout(0, 0, 1080, 1000);
        // Going back to the full height reports the keyboard hidden.
        layout.layout(0, 0, 1080, 1920);
        // Rotation: the shorter height at a new width is the full height there.
        layout.layout(0, 0, 1920, 1080);
        // At width 1920 the full height is 1080, so a height of 700 gives 1080 - 700 = 380.
        layout.layout(0, 0, 1920, 700);
        assertEquals("[shown 920, hidden, shown 380]", events.toString());
    }
}
