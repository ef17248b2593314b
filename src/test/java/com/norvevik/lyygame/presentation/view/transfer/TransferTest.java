/*
 * Walks through both transfer pages from one signed-in MainActivity. On the game page, confirming
 * before any app is chosen shows the choose tip. After picking a source and a target in the
 * dialogs, the test checks the shown balance and the ratio. It then types amounts and checks the
 * computed result and the tip. Confirming shows a success dialog and moves both balances on
 * TransferServer. The coupon page then converts into the account's coupon count.
 */
package com.norvevik.lyygame.presentation.view.transfer;

import static com.norvevik.lyygame.AppPages.chooseInDialog;
import static com.norvevik.lyygame.AppPages.text;
import static com.norvevik.lyygame.AppPages.type;
import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.TransferServer;
import com.norvevik.lyygame.presentation.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void whatArrivesIsWorkedOutFromTheAmountAndRatio() throws Exception {
        MainActivity main = AppStart.signedIn();
        AppCompatActivity game = open(main, R.id.layout_game_transfer);
        click(game.findViewById(R.id.trans_sure_btn));
        assertEquals(game.getString(R.string.transfer_choose), text(game, R.id.trans_tip_tv));
        click(game.findViewById(R.id.trans_out_app_click_tv));
        // The balance and transfer checks below expect the first dialog entry to be the starship
        // game, and the second (chosen next) to be the blocks game.
        chooseInDialog(0);
        click(game.findViewById(R.id.trans_in_app_click_tv));
        chooseInDialog(1);
        int starship = TransferServer.get().getBalance("com.norvevik.games.starship");
        int blocks = TransferServer.get().getBalance("com.norvevik.games.blocks");
        assertEquals(game.getString(R.string.transfer_balance, starship), text(game, R.id.trans_coins_balance_tv));
        assertEquals(game.getString(R.string.transfer_ratio, 2), text(game, R.id.trans_ratio_tv));

        // 5 coins at ratio 2 give 10. That amount is under the minimum, so the tip shows the
        // minimum-amount text, which is read from the trans_min_amount view rather than from a
        // string resource.
        type(game, R.id.trans_out_coins_et, "5");
        assertEquals("10", text(game, R.id.trans_in_coins_tv));
        assertEquals(text(game, R.id.trans_min_amount), text(game, R.id.trans_tip_tv));
        // 100 × 2 = 200, which meets the minimum, so the tip is cleared to an empty string.
        type(game, R.id.trans_out_coins_et, "100");
        assertEquals("200", text(game, R.id.trans_in_coins_tv));
        assertEquals("", text(game, R.id.trans_tip_tv));
        click(game.findViewById(R.id.trans_sure_btn));
        // The success text is read from the latest dialog, not from the activity.
        assertEquals(game.getString(R.string.transfer_success, 200), text(ShadowDialog.getLatestDialog(), R.id.transfer_tv));
        // The source loses the typed amount and the target gains the converted one.
        assertEquals(starship - 100, TransferServer.get().getBalance("com.norvevik.games.starship"));
        assertEquals(blocks + 200, TransferServer.get().getBalance("com.norvevik.games.blocks"));

        double coupon = AccountManager.getInstance().getUserInfo().getCoupon();
        AppCompatActivity coupons = open(main, R.id.layout_coupon_transfer);
        click(coupons.findViewById(R.id.trans_out_app_click_tv));
        chooseInDialog(1);
        // On the coupon page the second source converts 20 into 200, a factor of 10.
        type(coupons, R.id.trans_out_coins_et, "20");
        assertEquals("200", text(coupons, R.id.trans_in_coins_tv));
        click(coupons.findViewById(R.id.trans_sure_btn));
        // A delta of 0 demands an exact match of the double coupon value.
        assertEquals(coupon + 200, AccountManager.getInstance().getUserInfo().getCoupon(), 0);
    }
}
