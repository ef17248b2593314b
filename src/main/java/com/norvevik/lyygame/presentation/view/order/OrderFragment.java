/*
 * Shows several mall items with one shared count, their total, and a delivery address fetched for
 * the current user, then exchanges them all through ContactOrderFragment.exchange with the address
 * detail as the contact. The address is reloaded in every onResume, so an address added or changed
 * on the address manager page that onClick opens shows on return. confirmClick refuses while no
 * address was found.
 */
package com.norvevik.lyygame.presentation.view.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.protocol.goods.GoodsBean;
import com.norvevik.lyygame.data.net.protocol.user.UserAddressResp.AddressBean;
import com.norvevik.lyygame.data.net.server.AddressServer;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.address.AddressManagerFragment;
import com.norvevik.lyygame.presentation.view.favourite.FavouriteAdapter;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;
import com.norvevik.lyygame.presentation.view.mall.MallOptDialog;

import java.util.List;

/**
 * The order of real goods, one or more items sent to the account's default address, else its first;
 * confirm exchanges them.
 */
public class OrderFragment extends BaseFragment {

    TextView mAddressNoneTv;
    TextView mNameTv;
    TextView mPhoneTv;
    TextView mDetailTv;
    RelativeLayout mAddressDetailRoot;
    RecyclerView mRecyclerView;
    TextView mPriceTv;
    Button mConfirmBtn;

    private List<GoodsBean> mGoods;
    /**
     * One count applied to every item in mGoods.
     */
    private int mCount;
    /**
     * Detail text of the chosen address, null when the user has none; confirmClick checks it
     * before exchanging.
     */
    private String mAddress;

    public OrderFragment() {
        super(R.layout.fragment_order);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mGoods = (List<GoodsBean>) getArguments().getSerializable(MallOptDialog.ARG_GOODS);
        mCount = getArguments().getInt(MallOptDialog.ARG_COUNT);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new FavouriteAdapter(mGoods, mCount));
        int price = 0;
        for (GoodsBean goods : mGoods) {
            // Each item costs its price times the shared count: prices 10 and 20 with count 2 give
            // 60.
            price += goods.getPrice() * mCount;
        }
        mPriceTv.setText(getString(R.string.mall_coins, price));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showAddress();
    }

    private void showAddress() {
        // Reset first so that an empty address list shows the no-address text.
        mAddress = null;
        for (AddressBean bean : AddressServer.get().getUserAddress(AccountManager.getInstance().getUserInfo().getUserId())) {
            // The first address is taken, then any later one whose getLast() is 0 replaces it, so
            // the last such entry wins. With getLast() values 1, 0, 0 the third is shown; with 1,
            // 1 the first is.
            if (mAddress == null || bean.getLast() == 0) {
                mAddress = bean.getDetail();
                mNameTv.setText(bean.getName());
                mPhoneTv.setText(bean.getTel());
                mDetailTv.setText(mAddress);
            }
        }
        // Exactly one of the two views is visible.
        mAddressNoneTv.setVisibility(mAddress == null ? View.VISIBLE : View.GONE);
        mAddressDetailRoot.setVisibility(mAddress == null ? View.GONE : View.VISIBLE);
    }

    void confirmClick(View v) {
        if (mAddress == null) {
            Toast.makeText(getContext(), R.string.order_address_none, Toast.LENGTH_SHORT).show();
            return;
        }
        ContactOrderFragment.exchange(this, mGoods, mCount, mAddress);
    }

    void onClick() {
        startActivity(ContainerActivity.intent(getContext(), AddressManagerFragment.class, R.string.address_title));
    }
}
