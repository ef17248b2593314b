/*
 * Drives the address pages as a signed-in user: opens the list from the me page and adds addresses
 * through the edit page. It checks the toasts, whether the edit activity finishes, and the rows a
 * freshly opened list shows. save opens a new edit page from the given list, fills its fields and
 * clicks save. It returns that edit activity so the caller can test isFinishing.
 */
package com.norvevik.lyygame.presentation.view.address;

import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static com.norvevik.lyygame.AppStart.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressPagesTest {

    private static AppCompatActivity save(AppCompatActivity list, String name, String tel, boolean asDefault) throws Exception {
        AppCompatActivity activity = open(list, R.id.address_add_btn);
        AddressEditFragment edit = page(activity);
        // Two escaped characters are appended to the name; the reopened list still shows plain Li,
        // so saving drops them.
        edit.mNameEt.setText(name + "\uD83D\uDE00");
        edit.mPhoneEt.setText(tel);
        edit.mDetailEt.setText("1 Main Road");
        edit.mAddressDefaultCb.setChecked(asDefault);
        click(edit.mSaveBtn);
        return activity;
    }

    @Test
    public void newAddressesGoThroughThePresenterAndListWithTheDefaultChecked() throws Exception {
        AppCompatActivity list = open(AppStart.signedIn(), R.id.layout_me_address);
        AddressEditFragment empty = page(open(list, R.id.address_add_btn));
        click(empty.mSaveBtn);
        assertEquals(list.getString(R.string.address_empty), ShadowToast.getTextOfLatestToast());

        // A three-digit phone is refused: the edit page stays open and the save failure toast
        // shows.
        assertFalse(save(list, "Li", "123", true).isFinishing());
        assertEquals(list.getString(R.string.address_save_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(save(list, "Li", "13800000001", true).isFinishing());
        assertTrue(save(list, "Wang", "13800000002", false).isFinishing());
        assertEquals(list.getString(R.string.address_saved), ShadowToast.getTextOfLatestToast());

        // A newly opened list shows what was stored, not the state of the earlier list page.
        list = open(AppStart.signedIn(), R.id.layout_me_address);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        // Measure and layout give the RecyclerView its child rows. Two rows means the refused
        // address was not stored, and each default box follows that save's choice.
        rows.layout(0, 0, 480, 2000);
        assertEquals(2, rows.getChildCount());
        assertEquals("Li", ((TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertTrue(((AppCompatCheckBox) rows.getChildAt(0).findViewById(R.id.address_default_cb)).isChecked());
        assertFalse(((AppCompatCheckBox) rows.getChildAt(1).findViewById(R.id.address_default_cb)).isChecked());
    }
}
