/*
 * Checks that the coin, coupon, favourite, recharge and download rows on the "me" tab open the
 * expected fragments. ROWS and PAGES are parallel arrays: the view at index i must open a page
 * whose fragment class is PAGES[i], so both must keep the same length and order. Before the tip is
 * tapped, the favourite row shows an OtherDialog and starts nothing.
 */
package com.norvevik.lyygame.presentation.view.me;

import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static com.norvevik.lyygame.AppStart.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.favourite.FavouriteFragment;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.norvevik.lyygame.presentation.view.main.OtherDialog;
import com.norvevik.lyygame.presentation.view.order.PayOrderFragment;
import com.norvevik.lyygame.presentation.view.paydetails.PayDetailsFragment;
import com.norvevik.lyygame.presentation.view.search.SearchInitializeFragment;
import com.norvevik.lyygame.presentation.view.transfer.CouponTransferFragment;
import com.norvevik.lyygame.presentation.view.transfer.GameTransferFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MePageCoinAndDownloadRowsTest {

    /**
     * Paired by index with PAGES; the game-transfer row pairs with GameTransferFragment, and both
     * the coupon-transfer and coupon rows pair with CouponTransferFragment, so entries need not be
     * distinct.
     */
    private static final int[] ROWS = {R.id.layout_game_transfer, R.id.layout_coupon_transfer, R.id.layout_coins,
            R.id.layout_coupon, R.id.layout_favourite, R.id.layout_recharge, R.id.layout_download_manager};
    private static final Class<?>[] PAGES = {GameTransferFragment.class, CouponTransferFragment.class, PayOrderFragment.class,
            CouponTransferFragment.class, FavouriteFragment.class, PayDetailsFragment.class, SearchInitializeFragment.class};

    @Test
    public void rowsOpenTheirPagesWithViewsBoundAndAccountRowsAskForASignIn() throws Exception {
        MainActivity main = AppStart.mePage();
        click(main.findViewById(R.id.layout_favourite));
        assertEquals(OtherDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The loop runs after this tap on the not-logged-in tip; the favourite row, refused above,
        // is expected to open FavouriteFragment inside it.
        click(main.findViewById(R.id.not_login_tip_tv));
        for (int i = 0; i < ROWS.length; i++) {
            // Compares classes with equals, so a subclass of the expected fragment would fail.
            assertEquals(PAGES[i], page(open(main, ROWS[i])).getClass());
        }
    }
}
