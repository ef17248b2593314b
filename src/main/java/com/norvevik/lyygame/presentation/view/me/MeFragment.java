package com.norvevik.lyygame.presentation.view.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevo.sdk.api.ChatSdkRequest;
import com.dortevo.sdk.audio.ChatPrefs;
import com.norvevik.lyygame.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The me page: the account's summary and a row for each of its pages.
 */
public class MeFragment extends Fragment {

    CircleImageView mAvatarIv;
    TextView mNicknameTv;
    TextView mCoinsTv;
    TextView mCouponTv;
    TextView mScoreTv;
    TextView mNotLoginTipTv;
    LinearLayout mLayoutTransfer;
    RelativeLayout mLayoutGameTransfer;
    RelativeLayout mLayoutCouponTransfer;
    View mLine;
    View mLine1;
    View mEmptyView;
    Button mExitBtn;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }

    void onAvatarClick(View v) {
    }

    void onNotLoginClick(View v) {
    }

    void onGameTransferLayoutClick(View v) {
    }

    void onCouponTransferLayoutClick(View v) {
    }

    void onExitAccountClick(View v) {
    }

    void onSignInClick(View v) {
    }

    void onCoinsTvClick(View v) {
    }

    void onCouponTvClick(View v) {
    }

    void onScoreTvClick(View v) {
    }

    void onFavouriteLayoutClick(View v) {
    }

    void onBuyHistoryLayoutClick(View v) {
    }

    void onTaskLayoutClick(View v) {
    }

    void onMessageLayoutClick(View v) {
    }

    void onRechargeLayoutClick(View v) {
    }

    void onMeAddressLayoutClick(View v) {
    }

    void onDownloadManagerLayoutClick(View v) {
    }

    void onUpdateLayoutClick(View v) {
    }

    void onFeedbackLayoutClick(View v) {
    }

    void onContactLayoutClick(View v) {
        ChatSdkRequest request = new ChatSdkRequest(getActivity());
        request.setCompanyCode(getString(R.string.cs_company_code));
        request.setAppKey(getString(R.string.cs_app_key));
        request.setServerUrl(getString(R.string.cs_server_url), getString(R.string.cs_server_host));
        ChatPrefs.serverPort = getResources().getInteger(R.integer.cs_server_port);
        request.sendToTarget();
    }
}
