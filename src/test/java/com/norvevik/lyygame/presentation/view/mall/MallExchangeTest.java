/*
 * Walks one mall exchange from the favourites list through the count dialog and the order page to
 * the result dialog, and checks that the coin balance drops by exactly the order price.
 * rechargePaid() runs first so the account has coins, and the balance is captured after it. The
 * count rules pinned down: minus is disabled at 1, plus is disabled at the stock limit, a typed
 * value above the limit is reverted, and an empty count is refused with a toast.
 */
package com.norvevik.lyygame.presentation.view.mall;

import static com.norvevik.lyygame.AppPages.clickItem;
import static com.norvevik.lyygame.AppPages.next;
import static com.norvevik.lyygame.AppPages.text;
import static com.norvevik.lyygame.AppPages.type;
import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;

import com.norvevik.lyygame.AppPages;
import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.presentation.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallExchangeTest {

    @Test
    public void countStaysWithinStockAndTheGiftIsExchangedForItsPrice() throws Exception {
        MainActivity main = AppStart.signedIn();
        AppPages.rechargePaid();
        // Captured after the recharge so the final comparison measures only this exchange.
        double coins = AccountManager.getInstance().getUserInfo().getCoins();
        AppCompatActivity favourites = open(main, R.id.layout_favourite);
        // The item at adapter position 2 costs 80 coins each and, per the steps below, has a limit
        // of 3.
        clickItem(favourites, R.id.recyclerView, 2);
        MallOptDialog dialog = (MallOptDialog) ShadowDialog.getLatestDialog();
        assertEquals("80金币", dialog.mPriceTv.getText().toString());
        assertFalse(dialog.mMinusBtn.isEnabled());

        // Two taps take the count from 1 to 3, where the add button turns disabled.
        click(dialog.mAddBtn);
        click(dialog.mAddBtn);
        assertEquals("3", dialog.mCountEt.getText().toString());
        assertFalse(dialog.mAddBtn.isEnabled());
        // Typing 9, above the limit, is reverted to 3 instead of being accepted.
        dialog.mCountEt.setText("9");
        assertEquals("3", dialog.mCountEt.getText().toString());
        // 3 - 1 = 2 items, and 2 × 80 = 160 coins, the price shown.
        click(dialog.mMinusBtn);
        assertEquals("160金币", dialog.mPriceTv.getText().toString());
        dialog.mCountEt.setText("");
        // An empty count gives a toast, and no activity may start.
        click(dialog.mOptBtn);
        assertEquals(favourites.getString(R.string.mall_count_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(favourites).getNextStartedActivity());
        dialog.mCountEt.setText("2");
        click(dialog.mOptBtn);

        AppCompatActivity order = next(favourites);
        assertEquals("160金币", text(order, R.id.price_tv));
        type(order, R.id.order_qq_et, "123456");
        // The second QQ entry swaps two digits, so confirm must refuse it with the mismatch toast.
        type(order, R.id.order_qq_again_et, "123465");
        click(order.findViewById(R.id.confirm_btn));
        assertEquals(order.getString(R.string.order_qq_mismatch), ShadowToast.getTextOfLatestToast());
        type(order, R.id.order_qq_again_et, "123456");
        click(order.findViewById(R.id.confirm_btn));
        ExchangeResultDialog result = (ExchangeResultDialog) ShadowDialog.getLatestDialog();
        assertEquals(order.getString(R.string.mall_exchange_success), result.mExchangeStatusTv.getText().toString());
        // 160 = 2 × 80; the delta of 0 demands the exact amount.
        assertEquals(coins - 160, AccountManager.getInstance().getUserInfo().getCoins(), 0);
        // Closing the result dialog finishes the order page.
        click(result.findViewById(R.id.confirm_btn));
        assertTrue(order.isFinishing());
    }
}
