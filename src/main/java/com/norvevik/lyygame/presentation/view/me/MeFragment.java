/*
 * Shows the signed-in account's nickname, avatar, coins, coupons and score, or a not-logged-in
 * tip, and sends each row tap to its page. Most pages open in ContainerActivity through
 * openForAccount, which shows a notice instead when AccountManager reports no login; the download
 * manager, feedback, message, update and contact rows skip that check. showAccount reads
 * AccountManager on every resume and after sign-in, gender save and sign-out. The update row runs
 * a file download whose progress drives a dialog, and the contact row configures and sends a chat
 * request.
 */
package com.norvevik.lyygame.presentation.view.me;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritor.lyt.chat.modules.ApiModule;
import com.dortevo.sdk.api.ChatSdkRequest;
import com.dortevo.sdk.audio.ChatPrefs;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.GameServer;
import com.norvevik.lyygame.presentation.utils.FileUtil;
import com.norvevik.lyygame.presentation.utils.NumberFormatUtils;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.address.AddressManagerFragment;
import com.norvevik.lyygame.presentation.view.exchange.ExchangeHistoryFragment;
import com.norvevik.lyygame.presentation.view.favourite.FavouriteFragment;
import com.norvevik.lyygame.presentation.view.feedback.FeedbackFragment;
import com.norvevik.lyygame.presentation.view.info.InfoFragment;
import com.norvevik.lyygame.presentation.view.info.InfoGenderDialog;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;
import com.norvevik.lyygame.presentation.view.main.OtherDialog;
import com.norvevik.lyygame.presentation.view.message.MessageDialog;
import com.norvevik.lyygame.presentation.view.order.PayOrderFragment;
import com.norvevik.lyygame.presentation.view.paydetails.PayDetailsFragment;
import com.norvevik.lyygame.presentation.view.search.SearchInitializeFragment;
import com.norvevik.lyygame.presentation.view.signin.SignInFragment;
import com.norvevik.lyygame.presentation.view.task.TaskFragment;
import com.norvevik.lyygame.presentation.view.transfer.CouponTransferFragment;
import com.norvevik.lyygame.presentation.view.transfer.GameTransferFragment;
import com.norvevik.lyygame.presentation.view.update.download.FileDownloader;
import com.norvevik.lyygame.presentation.view.update.download.ProgressListener;

import java.io.File;

import io.reactivex.disposables.Disposable;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The me page: the account's summary, or the not-logged-in tip, and a row for each of its pages.
 */
public class MeFragment extends BaseFragment {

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

    public MeFragment() {
        super(R.layout.fragment_me);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so changes made on other pages, such as the info page, show
        // when the user returns.
        showAccount();
    }

    /** Shows the account AccountManager holds, or the not-logged-in tip. */
    private void showAccount() {
        UserInfo info = AccountManager.getInstance().getUserInfo();
        // A null account from AccountManager means signed out, and every field below then gets its
        // empty value.
        boolean login = info != null;
        mNotLoginTipTv.setVisibility(login ? View.GONE : View.VISIBLE);
        mNicknameTv.setVisibility(login ? View.VISIBLE : View.GONE);
        mExitBtn.setVisibility(login ? View.VISIBLE : View.GONE);
        mNicknameTv.setText(login ? info.getNickname() : "");
        // Coins and coupons are formatted by doubleTrans2 and show 0 when signed out; the score is
        // printed as a plain integer.
        mCoinsTv.setText(NumberFormatUtils.doubleTrans2(login ? info.getCoins() : 0));
        mCouponTv.setText(NumberFormatUtils.doubleTrans2(login ? info.getCoupon() : 0));
        mScoreTv.setText(String.valueOf(login ? info.getScore() : 0));
        if (login && info.getAvatar() != null) {
            mAvatarIv.setImageURI(Uri.parse(info.getAvatar()));
        } else {
            // With no account or no avatar, a colour placeholder replaces the picture, so a
            // signed-out account's avatar does not stay on screen.
            mAvatarIv.setImageResource(R.color.avatar_placeholder);
        }
    }

    /** Opens the page for a signed-in account; else tells that it needs one. */
    private void openForAccount(Class<? extends Fragment> page, int titleRes) {
        // Checked at each tap; when signed out, no page opens and the notice dialog explains why.
        if (AccountManager.getInstance().isLogin()) {
            startActivity(ContainerActivity.intent(getContext(), page, titleRes));
        } else {
            new OtherDialog(getContext(), getString(R.string.me_login_first)).show();
        }
    }

    void onAvatarClick(View v) {
        openForAccount(InfoFragment.class, R.string.info_title);
    }

    /** Signs in through the sign-in stand-in; an account without a gender is asked for one. */
    void onNotLoginClick(View v) {
        // Sign-in takes no input here: the server returns an account and its password, and both go
        // into AccountManager before the summary is redrawn.
        AccountServer.Account account = AccountServer.get().signIn();
        AccountManager.getInstance().signIn(account.getUserInfo(), account.getPassword());
        showAccount();
        // Only an account whose gender is unset is asked; the dialog's answer is saved through
        // InfoFragment.genderSaver, which redraws the summary after the server accepts it.
        if (account.getUserInfo().getGender() == UserInfo.GENDER_UNSET) {
            new InfoGenderDialog(getContext(), InfoFragment.genderSaver(getContext(), new Runnable() {
                @Override
                public void run() {
                    showAccount();
                }
            })).show();
        }
    }

    void onGameTransferLayoutClick(View v) {
        openForAccount(GameTransferFragment.class, R.string.me_game_transfer);
    }

    void onCouponTransferLayoutClick(View v) {
        openForAccount(CouponTransferFragment.class, R.string.me_coupon_transfer);
    }

    void onExitAccountClick(View v) {
        new ExitLoginDialog(getContext(), new ExitLoginDialog.OnExitListener() {
            @Override
            public void onExit() {
                // This runs after the dialog has signed the account out, so showAccount finds no
                // account and shows the tip.
                showAccount();
            }
        }).show();
    }

    void onSignInClick(View v) {
        openForAccount(SignInFragment.class, R.string.sign_in_title);
    }

    /** Buys coins: a new recharge order. */
    void onCoinsTvClick(View v) {
        openForAccount(PayOrderFragment.class, R.string.pay_order_title);
    }

    /** Coupons come from a game's coins, through the coupon transfer. */
    void onCouponTvClick(View v) {
        openForAccount(CouponTransferFragment.class, R.string.me_coupon_transfer);
    }

    void onScoreTvClick(View v) {
    }

    void onFavouriteLayoutClick(View v) {
        openForAccount(FavouriteFragment.class, R.string.me_favourite);
    }

    void onBuyHistoryLayoutClick(View v) {
        openForAccount(ExchangeHistoryFragment.class, R.string.me_buy_history);
    }

    void onTaskLayoutClick(View v) {
        openForAccount(TaskFragment.class, R.string.me_task);
    }

    void onMessageLayoutClick(View v) {
        // Opens without a login check, unlike the account pages.
        new MessageDialog(getContext()).show();
    }

    void onRechargeLayoutClick(View v) {
        openForAccount(PayDetailsFragment.class, R.string.me_recharge);
    }

    void onMeAddressLayoutClick(View v) {
        openForAccount(AddressManagerFragment.class, R.string.address_title);
    }

    /** The games to download: the search page's hot games and recent searches. */
    void onDownloadManagerLayoutClick(View v) {
        startActivity(ContainerActivity.intent(getContext(), SearchInitializeFragment.class, R.string.search_title));
    }

    /** Downloads the app's update, showing its progress; cancelling the dialog stops it. */
    void onUpdateLayoutClick(View v) {
        // The dialog is built before the download starts so the progress callbacks have it to
        // update; it is shown last, after the cancel hook is in place.
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(getString(R.string.update_downloading));
        String url = GameServer.get().getUpdateUrl();
        // The target file's path comes from FileUtil.apkFileUrl for the same url; the returned
        // Disposable is what a cancel uses to stop the download.
        final Disposable download = FileDownloader.download(url, new File(FileUtil.apkFileUrl(url)), new ProgressListener() {
            @Override
            public void onSuccess(File file) {
                dialog.dismiss();
                // The toast names the path of the downloaded file.
                Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.update_success, file.getPath()),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Percentage of bytes received: 512 of 2048 gives 512 * 100 / 2048 = 25.
                // Multiplying before dividing keeps integer precision, and a total of 0 or less
                // shows 0 instead of dividing by zero.
                dialog.setProgress(total > 0 ? (int) (progress * 100 / total) : 0);
            }

            @Override
            public void onFailure(Throwable e) {
                dialog.dismiss();
                // A failed download closes the dialog and shows only a general failure toast; the
                // Throwable's message is not shown.
                Toast.makeText(dialog.getContext(), R.string.update_failure, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface cancelled) {
                // Cancelling the dialog, by back press or an outside tap, disposes the download.
                download.dispose();
            }
        });
        dialog.show();
    }

    void onFeedbackLayoutClick(View v) {
        startActivity(ContainerActivity.intent(getContext(), FeedbackFragment.class, R.string.feedback_title));
    }

    void onContactLayoutClick(View v) {
        ChatSdkRequest request = new ChatSdkRequest(getActivity());
        // The request's company code, app key, server url and host all come from string resources.
        request.setCompanyCode(getString(R.string.cs_company_code));
        request.setAppKey(getString(R.string.cs_app_key));
        request.setServerUrl(getString(R.string.cs_server_url), getString(R.string.cs_server_host));
        // These two are static fields, so the assignments hold for the whole process; they are set
        // here, alongside the request's own fields, before sendToTarget.
        ChatPrefs.serverPort = getResources().getInteger(R.integer.cs_server_port);
        ApiModule.API_BASE_URL_REST = getString(R.string.cs_im_url);
        request.sendToTarget();
    }
}
