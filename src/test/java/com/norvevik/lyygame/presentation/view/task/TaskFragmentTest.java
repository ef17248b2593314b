/*
 * Opens the task page from a signed-in MainActivity through the AppStart helpers. It then checks
 * three text views against strings formatted from the signed-in account. The expected texts are
 * built at run time from AccountManager and the server singletons, not from fixed literals, so the
 * test does not pin the account's values.
 */
package com.norvevik.lyygame.presentation.view.task;

import static com.norvevik.lyygame.AppPages.text;
import static com.norvevik.lyygame.AppStart.open;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.SignInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    @Test
    public void showsTheAccountItsMonthSignInAndItsInviteCode() throws Exception {
        AppCompatActivity task = open(AppStart.signedIn(), R.id.layout_task);
        UserInfo info = AccountManager.getInstance().getUserInfo();
        assertEquals(task.getString(R.string.info_nickname, info.getNickname()), text(task, R.id.nickname_tv));
        // Picks the signed or not-signed string from what SignInServer reports for this user, so
        // either state passes as long as the view agrees.
        assertEquals(task.getString(SignInServer.get().isMonthSigned(info.getUserId()) ? R.string.task_month_signed
                : R.string.task_month_not_signed), text(task, R.id.task_month_sign_tv));
        // The invite code comes from AccountServer for the same user id.
        assertEquals(task.getString(R.string.task_invite_code, AccountServer.get().getInviteCode(info.getUserId())),
                text(task, R.id.task_invite_code_tv));
    }
}
