/*
 * Follows a coin recharge paid by bank card from the pay-order page through card entry, SMS code
 * and result page, then resumes the same order from the recharge records. QuickPayService answers
 * unpaid by default, so the first pass ends on the failure view with CODE_UNPAID and the order
 * stays unpaid. The second pass sets setAnswerPaid(true) only around the confirm tap and resets it
 * in finally, so later code keeps the unpaid answer. The order number read from the pay-order page
 * ties the isPaid check to this order.
 */
package com.norvevik.lyygame.presentation.view.pay.bankpay;

import static com.norvevik.lyygame.AppPages.chooseInDialog;
import static com.norvevik.lyygame.AppPages.clickItem;
import static com.norvevik.lyygame.AppPages.next;
import static com.norvevik.lyygame.AppPages.text;
import static com.norvevik.lyygame.AppPages.type;
import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static com.norvevik.lyygame.AppStart.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.QuickPayService;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.norvevik.lyygame.presentation.view.order.PayOrderDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankCardPayTest {

    @Test
    public void bankCardPaymentIsAppliedForConfirmedAndEndsUnpaid() throws Exception {
        MainActivity main = AppStart.signedIn();
        AppCompatActivity payOrder = open(main, R.id.layout_coins);
        // Read before paying so that isPaid below checks this order and no other.
        String orderNo = text(payOrder, R.id.tv_mall_order_id);
        assertEquals("10元", text(payOrder, R.id.order_price_tv));
        click(payOrder.findViewById(R.id.confirm_btn));
        // Confirm with no pay way chosen gives the pay_way_none toast.
        assertEquals(payOrder.getString(R.string.pay_way_none), ShadowToast.getTextOfLatestToast());
        // Position 1 is a pay way the page refuses; position 0 is bank quick pay, whose name then
        // shows.
        clickItem(payOrder, R.id.pay_recyclerView, 1);
        click(payOrder.findViewById(R.id.confirm_btn));
        assertEquals(payOrder.getString(R.string.pay_way_unsupported), ShadowToast.getTextOfLatestToast());
        clickItem(payOrder, R.id.pay_recyclerView, 0);
        assertEquals("银行卡快捷支付", text(payOrder, R.id.tv_pay_way));

        // Two taps in a row; per the message below, a second tap within a second is dropped.
        click(payOrder.findViewById(R.id.confirm_btn));
        click(payOrder.findViewById(R.id.confirm_btn));
        // next() takes the first started activity, so the null check after it shows no second one
        // was queued.
        AppCompatActivity card = next(payOrder);
        assertNull("a second tap within a second is dropped", shadowOf(payOrder).getNextStartedActivity());
        // The fully qualified class is the order.bankpay fragment; the records path later expects
        // this package's BankCardPayFragment, so the two entry points use different fragment
        // classes.
        assertSame(com.norvevik.lyygame.presentation.view.order.bankpay.BankCardPayFragment.class, page(card).getClass());

        // A card number with no bank chosen is refused with pay_bank_none.
        type(card, R.id.card_number_tv, "6222 0200 0000 0000");
        click(card.findViewById(R.id.next_step_btn));
        assertEquals(card.getString(R.string.pay_bank_none), ShadowToast.getTextOfLatestToast());
        click(card.findViewById(R.id.select_bank_rl));
        // chooseInDialog(1) picks the second entry in the bank dialog, shown as 建设银行.
        chooseInDialog(1);
        assertEquals("建设银行", text(card, R.id.pay_bank_tv));
        AppCompatActivity sms = open(card, R.id.next_step_btn);
        assertTrue(text(sms, R.id.phone_tv).contains("0000"));

        // A 4-digit code is refused with pay_sms_invalid; the 6-digit code then leads to the
        // result page.
        type(sms, R.id.validate_code_et, "1234");
        click(sms.findViewById(R.id.confirm_btn));
        assertEquals(sms.getString(R.string.pay_sms_invalid), ShadowToast.getTextOfLatestToast());
        type(sms, R.id.validate_code_et, "123456");
        AppCompatActivity result = open(sms, R.id.confirm_btn);
        assertEquals(View.VISIBLE, result.findViewById(R.id.failure_bg).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.success_bg).getVisibility());
        assertTrue(text(result, R.id.failure_cause_tv).contains(QuickPayService.CODE_UNPAID));
        assertFalse(QuickPayService.get().isPaid(orderNo));

        // The right button on the failure page opens the order details, which report the order as
        // unpaid.
        AppCompatActivity details = open(result, R.id.btn_right);
        assertTrue(page(details) instanceof PayOrderDetailsFragment);
        assertEquals(details.getString(R.string.pay_state_unpaid), text(details, R.id.detail_tv));

        // Recharge records list the same order at position 0; tapping it resumes payment in this
        // package's fragment.
        AppCompatActivity records = open(main, R.id.layout_recharge);
        clickItem(records, R.id.recyclerView, 0);
        card = next(records);
        assertSame(BankCardPayFragment.class, page(card).getClass());
        // Cast to int because the expected text is an integer followed by 金币.
        int coins = (int) AccountManager.getInstance().getUserInfo().getCoins();
        type(card, R.id.card_number_tv, "6222 0200 0000 0000");
        click(card.findViewById(R.id.select_bank_rl));
        chooseInDialog(0);
        sms = open(card, R.id.next_step_btn);
        type(sms, R.id.validate_code_et, "123456");
        QuickPayService.get().setAnswerPaid(true);
        try {
            click(sms.findViewById(R.id.confirm_btn));
            // The activity started by confirm is built, set up and recreated inside the try, so it
            // runs before the paid answer is reset.
            Robolectric.buildActivity(ContainerActivity.class, shadowOf(sms).getNextStartedActivity()).setup().recreate();
        } finally {
            QuickPayService.get().setAnswerPaid(false);
        }
        // The 10元 order adds 1000 coins; a freshly opened records page must show the new total.
        assertEquals((coins + 1000) + "金币", text(open(main, R.id.layout_recharge), R.id.detail_coins_tv));
    }
}
