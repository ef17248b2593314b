/*
 * Gives tests static steps for the app's screens under Robolectric: clicking a RecyclerView row,
 * picking from the latest list dialog, setting and reading text, starting the activity a click
 * requested, and crediting coins. Steps that click idle the main looper, directly or through
 * AppStart.click, so posted work has run before they return. rechargePaid needs a signed-in
 * account in AccountManager and afterwards refreshes that cached account from AccountServer.
 */
package com.norvevik.lyygame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.protocol.pay.PayOrderBean;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayApplyReq;
import com.norvevik.lyygame.data.net.protocol.pay.QuickPayConfirmReq;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.QuickPayService;
import com.norvevik.lyygame.data.net.server.RechargeServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps on the app's pages: lists, list dialogs, typing, and coins for the signed-in account.
 */
public final class AppPages {

    /** Clicks the list's row at position. */
    public static void clickItem(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // A RecyclerView that has not been measured and laid out has no bound rows. The 1000x2000
        // bounds let it bind the row at position, so findViewHolderForAdapterPosition finds a
        // holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        AppStart.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Picks the item at position of the list dialog last shown. */
    public static void chooseInDialog(int position) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // getView builds a row view just for the click, and the position is also passed as the row
        // id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Starts the activity that the last click asked for. */
    public static AppCompatActivity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns and gives null when none is queued,
        // so calling this with no pending start throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(AppCompatActivity.class), next)
                .setup().get();
    }

    /** Gives the signed-in account the coins of a recharge paid through the quick-pay stand-in. */
    public static void rechargePaid() {
        String userId = AccountManager.getInstance().getUserInfo().getUserId();
        PayOrderBean order = RechargeServer.get().createRechargeOrder(userId);
        QuickPayService.get().apply(new QuickPayApplyReq(order.getOrderNo(), order.getAmount(), "ICBC", "6222020000000000"));
        // The paid answer is on only around confirm. The finally turns it off even if confirm
        // throws, so later payments in the same run are not answered as paid.
        QuickPayService.get().setAnswerPaid(true);
        try {
            QuickPayService.get().confirm(new QuickPayConfirmReq(order.getOrderNo(), "123456"));
        } finally {
            QuickPayService.get().setAnswerPaid(false);
        }
        // Replaces the cached user info with the server's copy, so pages read the new coin
        // balance.
        AccountManager.getInstance().setUserInfo(AccountServer.get().getUserInfo(userId));
    }
}
