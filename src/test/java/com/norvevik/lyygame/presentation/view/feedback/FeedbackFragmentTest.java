/*
 * Checks the feedback page: its counter shows the typed length out of 200. Saving empty text only
 * shows a toast, while saving typed text shows the sent toast and finishes the activity.
 */
package com.norvevik.lyygame.presentation.view.feedback;

import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static com.norvevik.lyygame.AppStart.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Test
    public void feedbackCountsWhatIsTypedAndIsSent() throws Exception {
        // The page is opened from the signed-out me page, so sending feedback needs no sign-in.
        AppCompatActivity activity = open(AppStart.mePage(), R.id.layout_feedback);
        FeedbackFragment feedback = page(activity);
        assertEquals("0/200", feedback.mFeedbackCountHintTv.getText().toString());
        click(feedback.mFeedbackSaveBtn);
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        feedback.mFeedbackEt.setText("slow");
        // The counter follows the whole text after both setText and append: 4 plus 9 characters
        // gives 13/200.
        feedback.mFeedbackEt.append(" download");
        assertEquals("13/200", feedback.mFeedbackCountHintTv.getText().toString());
        click(feedback.mFeedbackSaveBtn);
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
