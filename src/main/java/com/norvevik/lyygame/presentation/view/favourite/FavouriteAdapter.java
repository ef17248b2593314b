package com.norvevik.lyygame.presentation.view.favourite;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.goods.GoodsBean;

import java.util.List;

/**
 * Rows of mall items: with a check box to select each in the favourites, or with their count in an
 * order.
 */
public class FavouriteAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private final int mCount;

    /** count is each item's count in an order; 0 lists favourites to select. */
    public FavouriteAdapter(List<GoodsBean> data, int count) {
        super(R.layout.favourite_item_layout, data);
        mCount = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.mall_item_name_tv, item.getName());
        helper.setText(R.id.mall_item_coin_tv, mContext.getString(R.string.mall_coins, item.getPrice()));
        // Favourites show no count. In an order, every row shows the same count, mCount.
        helper.setText(R.id.mall_item_count_tv, mCount == 0 ? "" : mContext.getString(R.string.mall_count, mCount));
        AppCompatCheckBox checkBox = helper.getView(R.id.favourite_cb);
        // The box is visible only when selecting, but its checked state always follows isChecked.
        checkBox.setVisibility(mCount == 0 ? View.VISIBLE : View.GONE);
        checkBox.setChecked(item.isChecked());
        // Box clicks go to the child click listener, which the favourites page uses to store the
        // new state in the item.
        helper.addOnClickListener(R.id.favourite_cb);
    }
}
