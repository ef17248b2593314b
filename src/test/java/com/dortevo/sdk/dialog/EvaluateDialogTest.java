/*
 * Shows the rating dialog and the confirm dialog on a plain Robolectric activity. Listener calls
 * are recorded as strings, so the order and arguments of the callbacks can be compared with one
 * expected list. The rating dialog is checked in star mode, where the right button passes the star
 * count and closes the dialog, and in robot mode, where buttons replace the stars. The confirm
 * dialog is checked for firing cancel and then confirm.
 */
package com.dortevo.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortevo.sdk.R;
import com.dortevo.sdk.views.ConfirmOrCancleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EvaluateDialogTest {

    @Test
    public void endSessionDialogReportsTheChosenRating() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> calls = new ArrayList<>();
        // With the last flag false, the dialog shows the end-session title, the back view and the
        // rating bar.
        EvaluateDialog dialog = new EvaluateDialog(activity, false, false);
        dialog.listener = new EvaluateDialog.EvaluateListener() {
            @Override
            public void onLeftClick(boolean evaluateSession, boolean dissatisfied) {
                calls.add("left");
            }

            @Override
            public void onRightClick(boolean evaluateSession, boolean dissatisfied, int score) {
                calls.add("right " + score);
            }
        };
        dialog.show();
        assertEquals(activity.getString(R.string.dialog_title_end_session), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_back).getVisibility());
        ((RatingBar) dialog.findViewById(R.id.ratebar)).setRating(3);
        dialog.rightButton.performClick();
        assertEquals("[right 3]", calls.toString());
        // The listener never dismisses, so the dialog closes itself after the right click.
        assertFalse(dialog.isShowing());

        // For the robot, satisfied/unsatisfied buttons replace the stars.
        EvaluateDialog robot = new EvaluateDialog(activity, false, true);
        robot.show();
        assertEquals(View.GONE, robot.findViewById(R.id.ratebar).getVisibility());
        assertEquals(activity.getString(R.string.chat_sdk_btn_satisfaction), robot.rightButton.getText().toString());
    }

    @Test
    public void confirmDialogOpensWithItsButtons() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> calls = new ArrayList<>();
        ConfirmOrCancleDialog dialog = new ConfirmOrCancleDialog(activity);
        dialog.isStartAinmation(true);
        // setOnItemClickListener returns the dialog, so show() is chained onto it.
        dialog.setOnItemClickListener(new ConfirmOrCancleDialog.OnItemClickListener() {
            @Override
            public void onCancle(ConfirmOrCancleDialog d) {
                calls.add("cancel");
            }

            @Override
            public void onConfirm(ConfirmOrCancleDialog d) {
                calls.add("confirm");
                d.dismiss();
            }
        }).show();
        assertTrue(dialog.isShowing());
        // Cancel is clicked first, and the confirm view must still respond after it.
        dialog.findViewById(R.id.tv_notific_cancle).performClick();
        dialog.findViewById(R.id.tv_notific_confirm).performClick();
        assertEquals("[cancel, confirm]", calls.toString());
        // The dialog is closed after confirm, where the listener called dismiss.
        assertFalse(dialog.isShowing());
    }
}
