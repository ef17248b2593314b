/*
 * Exchanges two favourites through the order pages: a phone card that needs the same phone typed
 * twice and the agreement checked, and a goods item sent to a stored address. Both tests top up
 * with rechargePaid(), capture the balance, pick an item by adapter position, confirm in the mall
 * dialog with its default count, and move to the order activity with next(). The balance checks
 * fix the prices: 100 coins for the card and 300 for the goods item.
 */
package com.norvevik.lyygame.presentation.view.order;

import static com.norvevik.lyygame.AppPages.clickItem;
import static com.norvevik.lyygame.AppPages.next;
import static com.norvevik.lyygame.AppPages.text;
import static com.norvevik.lyygame.AppPages.type;
import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static com.norvevik.lyygame.AppStart.page;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norvevik.lyygame.AppPages;
import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.protocol.user.AddAddressReq;
import com.norvevik.lyygame.data.net.server.AddressServer;
import com.norvevik.lyygame.presentation.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void cardOrderNeedsTheSamePhoneTwiceAndTheAgreement() throws Exception {
        MainActivity main = AppStart.signedIn();
        AppPages.rechargePaid();
        double coins = AccountManager.getInstance().getUserInfo().getCoins();
        AppCompatActivity favourites = open(main, R.id.layout_favourite);
        // Position 1 is the phone card; the goods test uses position 0.
        clickItem(favourites, R.id.recyclerView, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.opt_btn));
        AppCompatActivity order = next(favourites);
        OrderCardFragment card = page(order);
        assertEquals("10元话费充值卡", card.mallItemNameTv.getText().toString());

        type(order, R.id.order_phone_et, "13800138000");
        // The second phone differs in its last digit, so confirm gives the mismatch toast.
        type(order, R.id.order_phone_again_et, "13800138001");
        click(card.confirmBtn);
        assertEquals(order.getString(R.string.order_phone_mismatch), ShadowToast.getTextOfLatestToast());
        type(order, R.id.order_phone_again_et, "13800138000");
        // Matching phones are not enough: with the agreement unchecked confirm is still refused,
        // so the phone check runs before the agreement check.
        click(card.confirmBtn);
        assertEquals(order.getString(R.string.order_agreement_unchecked), ShadowToast.getTextOfLatestToast());
        click(card.orderAgreementCb);
        click(card.confirmBtn);
        assertEquals(order.getString(R.string.mall_exchange_success), text(ShadowDialog.getLatestDialog(), R.id.exchange_status_tv));
        // The card costs exactly 100 coins; delta 0 allows no rounding.
        assertEquals(coins - 100, AccountManager.getInstance().getUserInfo().getCoins(), 0);
    }

    @Test
    public void goodsOrderGoesToTheDefaultAddress() throws Exception {
        MainActivity main = AppStart.signedIn();
        AppPages.rechargePaid();
        String userId = AccountManager.getInstance().getUserInfo().getUserId();
        // Two addresses are added for this user, keeping their returned ids for removal; the order
        // page is expected to show 李四's, the first one added.
        int li = AddressServer.get().addUserAddress(userId, new AddAddressReq(0, "李四", "13900139000", "", "", "", "和平街2号", 0));
        int zhang = AddressServer.get().addUserAddress(userId, new AddAddressReq(0, "张三", "13800138000", "", "", "", "幸福路1号", 1));
        double coins = AccountManager.getInstance().getUserInfo().getCoins();
        AppCompatActivity favourites = open(main, R.id.layout_favourite);
        clickItem(favourites, R.id.recyclerView, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.opt_btn));
        OrderFragment goods = page(next(favourites));
        // The address block is visible because the user now has addresses.
        assertEquals(View.VISIBLE, goods.mAddressDetailRoot.getVisibility());
        assertEquals("李四", goods.mNameTv.getText().toString());
        assertEquals("和平街2号", goods.mDetailTv.getText().toString());

        click(goods.mConfirmBtn);
        // The result dialog names the exchanged gift, and the balance drops by exactly 300.
        assertEquals("游戏手柄", text(ShadowDialog.getLatestDialog(), R.id.gift_name_tv));
        assertEquals(coins - 300, AccountManager.getInstance().getUserInfo().getCoins(), 0);
        // Both addresses are deleted by id once the exchange is checked, so they do not stay on
        // the user.
        AddressServer.get().deleteAddress(userId, li);
        AddressServer.get().deleteAddress(userId, zhang);
    }
}
