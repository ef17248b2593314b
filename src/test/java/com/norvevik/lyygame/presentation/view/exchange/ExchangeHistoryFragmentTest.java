/*
 * Checks that the exchange history page lists the signed-in account's exchanges newest first,
 * PAGE_SIZE rows at a time. The test funds the account with AppPages.rechargePaid before opening
 * the page. It then makes PAGE_SIZE single exchanges and one more of two of the same gift through
 * MallServer. That leaves at least PAGE_SIZE plus one records.
 */
package com.norvevik.lyygame.presentation.view.exchange;

import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lyygame.AppPages;
import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.protocol.goods.GoodsBean;
import com.norvevik.lyygame.data.net.server.MallServer;
import com.norvevik.lyygame.presentation.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeHistoryFragmentTest {

    @Test
    public void theAccountsExchangesComeNewestFirstAPageAtATime() throws Exception {
        MainActivity main = AppStart.signedIn();
        AppPages.rechargePaid();
        String userId = AccountManager.getInstance().getUserInfo().getUserId();
        // The newest row later shows x2 and 160 coins, which is 80 coins per unit of this gift.
        GoodsBean gift = MallServer.get().getFavourites().get(2);
        for (int i = 0; i < ExchangeHistoryFragment.PAGE_SIZE; i++) {
            MallServer.get().exchange(userId, gift, 1, "10001");
        }
        MallServer.get().exchange(userId, gift, 2, "10001");

        AppCompatActivity history = open(main, R.id.layout_buy_history);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(gift.getName(), ((TextView) newest.findViewById(R.id.mall_item_name_tv)).getText().toString());
        assertEquals("x2", ((TextView) newest.findViewById(R.id.mall_item_count_tv)).getText().toString());
        assertEquals("160金币", ((TextView) newest.findViewById(R.id.mall_item_coin_tv)).getText().toString());
        // Only the first page is loaded even though more records exist, and the empty view stays
        // hidden.
        assertEquals(ExchangeHistoryFragment.PAGE_SIZE, list.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.empty_view).getVisibility());

        click(history.findViewById(R.id.exchange_more_btn));
        // After the more button, the count is the whole history capped at two pages. min keeps the
        // check right whether that history holds more or fewer than two pages.
        assertEquals(Math.min(MallServer.get().getExchangeHistory(userId, 1, 1000).size(), 2 * ExchangeHistoryFragment.PAGE_SIZE),
                list.getAdapter().getItemCount());
    }
}
