/*
 * Shows one mall item with its unit price, count and total, reads a contact from a subclass's
 * contact() and exchanges the item for it. OrderFragment also calls the static exchange, for
 * several items and an address. onCreateView fills the summary from the arguments. confirmClick
 * asks contact() and calls exchange only when it returns non-null, and refuse is the toast
 * subclasses use to explain a null. exchange calls the mall server once per item, then refreshes
 * the stored user info and shows the outcome in a dialog.
 */
package com.norvevik.lyygame.presentation.view.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.MallServer;
import com.norvevik.lyygame.data.net.server.ServerException;
import com.norvevik.lyygame.data.net.protocol.goods.GoodsBean;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.mall.ExchangeResultDialog;
import com.norvevik.lyygame.presentation.view.mall.MallOptDialog;

import java.util.Collections;
import java.util.List;

/**
 * An order for one mall item sent to a contact that is typed twice (a phone for a card, a QQ
 * account for a gift); confirm exchanges it once both entries match.
 */
abstract class ContactOrderFragment extends BaseFragment {

    ImageView mallItemPicIv;
    TextView mallItemNameTv;
    TextView mallItemCoinTv;
    TextView mallItemCountTv;
    TextView orderPriceTv;
    TextView priceTv;
    Button confirmBtn;

    /**
     * Item and count come from the arguments in onCreateView and are kept for confirmClick.
     */
    GoodsBean mGoods;
    int mCount;

    ContactOrderFragment(int layoutId) {
        super(layoutId);
    }

    /** The contact typed, or null after telling what is wrong with it. */
    abstract String contact();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only the first element of the goods list in the arguments is used; any others are
        // ignored here.
        mGoods = ((List<GoodsBean>) getArguments().getSerializable(MallOptDialog.ARG_GOODS)).get(0);
        mCount = getArguments().getInt(MallOptDialog.ARG_COUNT);
        mallItemNameTv.setText(mGoods.getName());
        mallItemCoinTv.setText(getString(R.string.mall_coins, mGoods.getPrice()));
        mallItemCountTv.setText(getString(R.string.mall_count, mCount));
        // Total is unit price times count, e.g. 50 coins times 3 gives 150; priceTv then repeats
        // that same text.
        orderPriceTv.setText(getString(R.string.mall_coins, mGoods.getPrice() * mCount));
        priceTv.setText(orderPriceTv.getText());
        return view;
    }

    void confirmClick(View v) {
        String contact = contact();
        if (contact != null) {
            exchange(this, Collections.singletonList(mGoods), mCount, contact);
        }
    }

    void refuse(int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Exchanges count of each item for the contact, up to the first refused, and shows how it went;
     * success leaves the page.
     */
    static void exchange(final Fragment page, List<GoodsBean> goods, int count, String contact) {
        String userId = AccountManager.getInstance().getUserInfo().getUserId();
        String refusal = null;
        StringBuilder names = new StringBuilder();
        for (GoodsBean item : goods) {
            try {
                // The name is appended before the server call, so a refused item is still named in
                // the dialog, and items after it are never tried. For A, B, C with B refused,
                // names is A、B and C is skipped.
                names.append(names.length() == 0 ? "" : "、").append(item.getName());
                MallServer.get().exchange(userId, item, count, contact);
            } catch (ServerException e) {
                // refusal stays null unless a ServerException is caught; its message is what the
                // dialog shows.
                refusal = e.getMessage();
                break;
            }
        }
        // Refreshed whether or not an item was refused, since items before the refusal were
        // already exchanged.
        AccountManager.getInstance().setUserInfo(AccountServer.get().getUserInfo(userId));
        ExchangeResultDialog dialog = new ExchangeResultDialog(page.getContext(), names.toString(), refusal);
        // Only a run with no refusal leaves the page when the dialog closes; after a refusal the
        // user stays on the order page.
        if (refusal == null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dismissed) {
                    page.getActivity().onBackPressed();
                }
            });
        }
        dialog.show();
    }
}
