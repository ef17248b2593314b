/*
 * Lists the favourite items from the mall server and uses each item's checked flag as the
 * selection. Row boxes and the select-all box both write those flags; showTotal then sums the
 * prices of the checked items and updates the select-all box. Balance groups the checked items by
 * the order page MallOptDialog picks for each. Items whose page is OrderFragment go into one order
 * together, and any other page gets a separate order for each item.
 */
package com.norvevik.lyygame.presentation.view.favourite;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.goods.GoodsBean;
import com.norvevik.lyygame.data.net.server.MallServer;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;
import com.norvevik.lyygame.presentation.view.mall.MallOptDialog;
import com.norvevik.lyygame.presentation.view.order.OrderFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The favourite mall items: each is selected by its check box or all at once, the total of those
 * selected is shown, and balance orders one of each on the order page of its kind; tapping an item
 * opens its exchange dialog.
 */
public class FavouriteFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    AppCompatCheckBox mSelectAllCb;
    TextView mPriceTv;
    Button mBalanceBtn;

    /**
     * The same list object the adapter shows, so a flag changed here is what the rows draw.
     */
    private List<GoodsBean> mFavourites;
    private FavouriteAdapter mAdapter;

    public FavouriteFragment() {
        super(R.layout.fragment_favourite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mFavourites = MallServer.get().getFavourites();
        // A count of 0 puts the adapter in selection mode, with boxes shown and no counts.
        mAdapter = new FavouriteAdapter(mFavourites, 0);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                // The position indexes mFavourites directly because it is the adapter's data; the
                // box has already toggled, so its new state is copied.
                mFavourites.get(position).setChecked(((AppCompatCheckBox) v).isChecked());
                showTotal();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                new MallOptDialog(getContext(), mFavourites.get(position)).show();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        showTotal();
        return view;
    }

    private List<GoodsBean> selected() {
        List<GoodsBean> selected = new ArrayList<>();
        for (GoodsBean goods : mFavourites) {
            if (goods.isChecked()) {
                selected.add(goods);
            }
        }
        return selected;
    }

    /**
     * For example, checked prices of 30 and 20 show 50; with nothing checked the total is 0.
     */
    private void showTotal() {
        int total = 0;
        for (GoodsBean goods : selected()) {
            total += goods.getPrice();
        }
        mPriceTv.setText(getString(R.string.mall_coins, total));
        // Checked only when the list is non-empty and every item is checked, so an empty list
        // leaves it off.
        mSelectAllCb.setChecked(!mFavourites.isEmpty() && selected().size() == mFavourites.size());
    }

    void onSelectAllClick() {
        for (GoodsBean goods : mFavourites) {
            goods.setChecked(mSelectAllCb.isChecked());
        }
        // Redraws every row so its box matches the flag just set.
        mAdapter.notifyDataSetChanged();
        showTotal();
    }

    void onBalanceClick(View v) {
        if (selected().isEmpty()) {
            Toast.makeText(getContext(), R.string.favourite_none_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<GoodsBean> goods = new ArrayList<>();
        for (GoodsBean item : selected()) {
            // For example, with two checked items mapped to OrderFragment and one mapped to
            // another page, two activities start: one for the single item during the loop, then
            // one for the pair.
            Class page = MallOptDialog.orderPage(item);
            if (page == OrderFragment.class) {
                goods.add(item);
            } else {
                order(page, new ArrayList<>(Collections.singletonList(item)));
            }
        }
        if (!goods.isEmpty()) {
            order(OrderFragment.class, goods);
        }
    }

    /** Opens an order page for one of each of the items, as their exchange dialog does. */
    private void order(Class page, ArrayList<GoodsBean> goods) {
        // Every item goes with count 1; the list is an ArrayList so it can be put as a
        // serializable extra.
        startActivity(ContainerActivity.intent(getContext(), page, R.string.order_title)
                .putExtra(MallOptDialog.ARG_GOODS, goods).putExtra(MallOptDialog.ARG_COUNT, 1));
    }
}
