/*
 * Fixes the in account to TransferServer.COUPON_ACCOUNT and labels the in side as coupons; the out
 * game is still chosen as in TransferFragment.
 */
package com.norvevik.lyygame.presentation.view.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.server.TransferServer;

/**
 * Transfers a game's coins into coupons.
 */
public class CouponTransferFragment extends TransferFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView, because that calls showAccounts, which looks up the ratio
        // for mInAccount.
        mInAccount = TransferServer.COUPON_ACCOUNT;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.trans_in_app_click_tv)).setText(R.string.me_coupon);
        return view;
    }
}
