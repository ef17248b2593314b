/*
 * Checks the recent-games record on the search start page, reached from the download-manager row:
 * opening a hot game adds it, the latest comes first, and clearing empties it on screen and for
 * pages opened later. The first page is built with its own ActivityController so the test can
 * pause and resume it; its record shows the new entry only after that resume.
 */
package com.norvevik.lyygame.presentation.view.search;

import static com.norvevik.lyygame.AppPages.clickItem;
import static com.norvevik.lyygame.AppPages.next;
import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static com.norvevik.lyygame.AppStart.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.game.GameIntroFragment;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;
import com.norvevik.lyygame.presentation.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchInitializeFragmentTest {

    @Test
    public void gamesOpenedAreRecordedLatestFirstAndClearEmptiesTheRecord() throws Exception {
        MainActivity main = AppStart.mePage();
        click(main.findViewById(R.id.layout_download_manager));
        // Kept as a controller rather than a plain activity so pause().resume() can be called
        // below.
        ActivityController<ContainerActivity> back = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AppCompatActivity search = back.get();
        // Cleared first so the counts start from an empty record.
        click(search.findViewById(R.id.search_recent_clear_tv));
        // Hot position 1 opens a game intro page and adds that game to the record.
        clickItem(search, R.id.recyclerView_hot, 1);
        assertEquals(GameIntroFragment.class, page(next(search)).getClass());
        // After pause and resume the record layout shows 1 entry.
        back.pause().resume();
        assertEquals(1, ((SearchInitializeFragment) page(search)).mRecordLayout.getChildCount());
        // Opens position 0, then position 1 again; the record then holds 2 entries, not 3, with
        // position 1's game (方块消除) moved ahead of position 0's (星际战舰).
        clickItem(search, R.id.recyclerView_hot, 0);
        clickItem(search, R.id.recyclerView_hot, 1);

        search = open(main, R.id.layout_download_manager);
        SearchInitializeFragment page = page(search);
        assertEquals(2, page.mRecordLayout.getChildCount());
        assertEquals("方块消除", ((TextView) page.mRecordLayout.getChildAt(0)).getText().toString());
        assertEquals("星际战舰", ((TextView) page.mRecordLayout.getChildAt(1)).getText().toString());

        // Clearing removes every entry, hides the clear view, and a freshly opened page also shows
        // none, so the clear is stored, not only drawn.
        click(page.mSearchRecentClearTv);
        assertEquals(0, page.mRecordLayout.getChildCount());
        assertEquals(View.GONE, page.mSearchRecentClearTv.getVisibility());
        assertEquals(0, ((SearchInitializeFragment) page(open(main, R.id.layout_download_manager))).mRecordLayout.getChildCount());
    }
}
