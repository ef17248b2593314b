/*
 * Supplies rows for a list of payment methods, each row showing the method's icon, name and
 * selection state. The base adapter inflates the given layout for each row and calls convert with
 * that row's item. The checkbox only displays the item's isChecked value.
 */
package com.norvevik.lyygame.presentation.view.pay;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.pay.PayWayInfoListResp;

import java.util.List;

/**
 * 支付方式列表 recycle adapter
 */
public class PayWayAdapter extends BaseQuickAdapter<PayWayInfoListResp.PayWayInfoListBean, BaseViewHolder> {


    public PayWayAdapter(@Nullable List<PayWayInfoListResp.PayWayInfoListBean> data) {
        super(R.layout.lyy_pay_platform_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWayInfoListResp.PayWayInfoListBean item) {
        final ImageView imageView = helper.getView(R.id.item_icon_iv);
        // Glide loads the icon from its URL without blocking, and shows the default picture while
        // loading and if the load fails.
        Glide.with(mContext).load(item.getPayWayImgUrl()).centerCrop()
                .placeholder(R.drawable.ic_game_pic_default_01).error(R.drawable.ic_game_pic_default_01)
                .into(imageView);
        helper.setText(R.id.item_tv, item.getPayName());

        final AppCompatCheckBox checkBox = (AppCompatCheckBox) helper.itemView.findViewById(R.id.favourite_cb);
        // The checked state is set on every bind, whether true or false, because a reused row
        // would otherwise keep the previous item's state.
        checkBox.setChecked(item.isChecked());
    }
}
