/*
 * Checks daily sign-in from the me tab: before the tap the button is enabled and today is not
 * marked; after it the toast reports the reward, the balance rises by
 * SignInServer.COINS_PER_SIGN_IN, today is selected in the calendar and the button turns disabled.
 */
package com.norvevik.lyygame.presentation.view.signin;

import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static com.norvevik.lyygame.AppStart.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.SignInServer;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    @Test
    public void signInGoesThroughThePresenterAndPaysCoins() throws Exception {
        AppCompatActivity activity = open(AppStart.signedIn(), R.id.sign_in_iv);
        SignInFragment signIn = page(activity);
        // Captured before the tap so the check below measures one sign-in only.
        double coins = AccountManager.getInstance().getUserInfo().getCoins();
        assertTrue(signIn.mSignInBtn.isEnabled());
        assertFalse(signIn.mCalendarView.getSelectedDates().contains(CalendarDay.today()));

        click(signIn.mSignInBtn);
        // The toast is checked with a literal "10" while the balance uses the constant, so both
        // checks pass together only while COINS_PER_SIGN_IN is 10.
        assertEquals(activity.getString(R.string.sign_in_success, "10"), ShadowToast.getTextOfLatestToast());
        assertEquals(coins + SignInServer.COINS_PER_SIGN_IN, AccountManager.getInstance().getUserInfo().getCoins(), 0);
        assertTrue(signIn.mCalendarView.getSelectedDates().contains(CalendarDay.today()));
        // The disabled button blocks a second sign-in from this page.
        assertFalse(signIn.mSignInBtn.isEnabled());
    }
}
