/*
 * Checks the favourites page as a signed-in user: the select-all box, the total price, and a
 * balance button that opens an order page for the chosen goods. clickCheckBox lays out the list so
 * the row at a position exists, then clicks that row's checkbox. The prices trace one set of
 * favourites: all selected gives 480 coins and dropping row 2 gives 400, so row 2 costs 80.
 */
package com.norvevik.lyygame.presentation.view.favourite;

import static com.norvevik.lyygame.AppPages.next;
import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static com.norvevik.lyygame.AppStart.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.norvevik.lyygame.presentation.view.order.OrderCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    private static void clickCheckBox(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favourite_cb));
    }

    @Test
    public void selectAllShowsTheTotalAndBalanceOrdersTheSelected() throws Exception {
        MainActivity main = AppStart.signedIn();
        AppCompatActivity favourites = open(main, R.id.layout_favourite);
        FavouriteFragment page = page(favourites);
        // If select-all starts checked it is cleared first, so the next click selects every row.
        if (page.mSelectAllCb.isChecked()) {
            click(page.mSelectAllCb);
        }
        click(page.mSelectAllCb);
        assertEquals("480金币", page.mPriceTv.getText().toString());
        clickCheckBox(page.mRecyclerView, 2);
        assertEquals("400金币", page.mPriceTv.getText().toString());
        assertFalse(page.mSelectAllCb.isChecked());
        clickCheckBox(page.mRecyclerView, 2);
        // Checking the last unchecked row sets select-all again without clicking it.
        assertTrue(page.mSelectAllCb.isChecked());

        click(page.mSelectAllCb);
        assertEquals("0金币", page.mPriceTv.getText().toString());
        click(page.mBalanceBtn);
        assertEquals(favourites.getString(R.string.favourite_none_selected), ShadowToast.getTextOfLatestToast());
        // With nothing selected, balance only shows a toast and starts no activity.
        assertNull(shadowOf(favourites).getNextStartedActivity());
        clickCheckBox(page.mRecyclerView, 0);
        clickCheckBox(page.mRecyclerView, 1);
        click(page.mBalanceBtn);
        // With rows 0 and 1 checked, the order page shows one list entry and a total of 300 coins.
        AppCompatActivity order = next(favourites);
        assertEquals(1, ((RecyclerView) order.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("300金币", ((android.widget.TextView) order.findViewById(R.id.price_tv)).getText().toString());
        assertEquals(OrderCardFragment.class, page(next(favourites)).getClass());
    }
}
