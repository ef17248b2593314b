/*
 * Checks the "me" tab of MainActivity for a signed-in and a signed-out user: which views show,
 * what exit login does, and where each row leads. AppStart.signedIn() gives the signed-in state
 * and AppStart.mePage() the signed-out one. Signed-out taps on account rows must show a sign-in
 * tip and start no activity, while signed-in taps open pages whose fragment type is checked
 * through page().
 */
package com.norvevik.lyygame.presentation.view.me;

import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static com.norvevik.lyygame.AppStart.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.presentation.view.address.AddressManagerFragment;
import com.norvevik.lyygame.presentation.view.feedback.FeedbackFragment;
import com.norvevik.lyygame.presentation.view.info.InfoFragment;
import com.norvevik.lyygame.presentation.view.info.InfoTextEditFragment;
import com.norvevik.lyygame.presentation.view.info.ResetPwdFragment;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.norvevik.lyygame.presentation.view.main.OtherDialog;
import com.norvevik.lyygame.presentation.view.message.MessageDialog;
import com.norvevik.lyygame.presentation.view.signin.SignInFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void signInShowsTheAccountAndExitReturnsToTheTip() throws Exception {
        MainActivity main = AppStart.signedIn();
        TextView nickname = (TextView) main.findViewById(R.id.nickname_tv);
        assertEquals(AccountManager.getInstance().getUserInfo().getNickname(), nickname.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.not_login_tip_tv).getVisibility());

        // First round: the exit dialog is cancelled, which must dismiss it and keep the user
        // logged in.
        click(main.findViewById(R.id.exit_btn));
        ExitLoginDialog cancelled = (ExitLoginDialog) ShadowDialog.getLatestDialog();
        click(cancelled.mExitCancel);
        assertFalse(cancelled.isShowing());
        assertTrue(AccountManager.getInstance().isLogin());

        click(main.findViewById(R.id.exit_btn));
        ExitLoginDialog exit = (ExitLoginDialog) ShadowDialog.getLatestDialog();
        // Confirming logs out; the same view references taken earlier are checked, so the page
        // must update in place without the activity being recreated.
        click(exit.mExitSure);
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.not_login_tip_tv).getVisibility());
        assertEquals(View.GONE, nickname.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.exit_btn).getVisibility());
    }

    @Test
    public void accountRowsAskASignedOutUserToSignIn() throws Exception {
        MainActivity main = AppStart.mePage();
        // Each of the three rows needs an account; every one must show an OtherDialog with the
        // sign-in text, dismissed by its sure button.
        for (int row : new int[]{R.id.avatar_iv, R.id.sign_in_iv, R.id.layout_me_address}) {
            click(main.findViewById(row));
            OtherDialog tip = (OtherDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.me_login_first), ((TextView) tip.findViewById(R.id.other_content_tv)).getText().toString());
            click(tip.findViewById(R.id.other_sure));
            assertFalse(tip.isShowing());
        }
        // Checked once after the loop: none of the three taps started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rowsOpenTheirPagesWithViewsBound() throws Exception {
        MainActivity main = AppStart.signedIn();
        // Each open starts a page from main, and page() yields its fragment, whose type identifies
        // where the row leads.
        assertTrue(page(open(main, R.id.sign_in_iv)) instanceof SignInFragment);
        assertTrue(page(open(main, R.id.layout_me_address)) instanceof AddressManagerFragment);
        assertTrue(page(open(main, R.id.layout_feedback)) instanceof FeedbackFragment);

        // The message row shows a dialog instead of opening a page.
        click(main.findViewById(R.id.layout_message));
        MessageDialog message = (MessageDialog) ShadowDialog.getLatestDialog();
        click(message.findViewById(R.id.msg_other_sure));
        assertFalse(message.isShowing());

        android.support.v7.app.AppCompatActivity info = open(main, R.id.avatar_iv);
        assertTrue(page(info) instanceof InfoFragment);
        // The nickname editor is opened from the info page, not from main, and its input must be
        // prefilled with the current nickname.
        android.support.v7.app.AppCompatActivity nickname = open(info, R.id.info_nickname_tv);
        assertTrue(page(nickname) instanceof InfoTextEditFragment);
        assertEquals(AccountManager.getInstance().getUserInfo().getNickname(),
                ((TextView) nickname.findViewById(R.id.input_et)).getText().toString());
        assertTrue(page(open(info, R.id.info_password_tv)) instanceof ResetPwdFragment);
    }
}
