/*
 * Gift order page whose contact is a QQ account typed twice.
 */
package com.norvevik.lyygame.presentation.view.order;

import android.widget.EditText;

import com.norvevik.lyygame.R;

/**
 * The order of a gift, sent to a QQ account typed twice.
 */
public class OrderGiftFragment extends ContactOrderFragment {

    EditText mOrderQqEt;
    EditText mOrderQqAgainEt;

    public OrderGiftFragment() {
        super(R.layout.fragment_order_gift);
    }

    @Override
    String contact() {
        String qq = mOrderQqEt.getText().toString().trim();
        // Five to eleven digits with no leading zero: 10001 passes, 01234 and 1234 fail. The
        // repeat must equal it after trimming.
        if (!qq.matches("[1-9]\\d{4,10}")) {
            refuse(R.string.order_qq_invalid);
        } else if (!qq.equals(mOrderQqAgainEt.getText().toString().trim())) {
            refuse(R.string.order_qq_mismatch);
        } else {
            return qq;
        }
        return null;
    }
}
