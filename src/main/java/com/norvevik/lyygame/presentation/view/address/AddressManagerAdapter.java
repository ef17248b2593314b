/*
 * Renders each saved address as a list row with name, phone, one-line address and a default
 * checkbox, and reports taps on the checkbox, delete and edit buttons as item child clicks.
 */
package com.norvevik.lyygame.presentation.view.address;

import android.support.v7.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.user.UserAddressResp;

import java.util.ArrayList;

/**
 * Function: 地址管理adapter
 */
public class AddressManagerAdapter extends BaseQuickAdapter<UserAddressResp.AddressBean, BaseViewHolder> {

    public AddressManagerAdapter() {
        // Starts with an empty list, so no rows show until data is supplied.
        super(R.layout.fragment_address_item_layout, new ArrayList<UserAddressResp.AddressBean>());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserAddressResp.AddressBean addressBean) {
        baseViewHolder.setText(R.id.name_tv, addressBean.getName());
        baseViewHolder.setText(R.id.phone_tv, addressBean.getTel());
        StringBuilder builder = new StringBuilder();
        // Street is omitted when null, the text "null" in any case, or "其他"; e.g. province "P",
        // city "C", street "null", detail "D" gives "PC D", with no separators between province,
        // city and street.
        builder.append(addressBean.getProvince())
                .append(addressBean.getCity())
                .append("null".equalsIgnoreCase(addressBean.getStreet()) || addressBean.getStreet() == null || "其他".equalsIgnoreCase(addressBean.getStreet()) ? "" : addressBean.getStreet())
                .append(" ")
                .append(addressBean.getDetail());
        baseViewHolder.setText(R.id.detail_tv, builder.toString());
        AppCompatCheckBox compatCheckBox = (AppCompatCheckBox) baseViewHolder.itemView.findViewById(R.id.address_default_cb);
        // An address counts as default when getLast() is 0; any other value leaves the box
        // unchecked.
        compatCheckBox.setChecked(addressBean.getLast() == 0);
        baseViewHolder.addOnClickListener(R.id.address_default_cb);
        baseViewHolder.addOnClickListener(R.id.delete_btn);
        baseViewHolder.addOnClickListener(R.id.edit_btn);
    }

}
