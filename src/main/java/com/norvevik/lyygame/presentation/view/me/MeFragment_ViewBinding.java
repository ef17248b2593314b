/*
 * Wires a MeFragment's inflated layout to the fragment. The constructor looks up views by resource
 * id, stores thirteen of them in the target's fields, and attaches click listeners to nineteen
 * views that forward to the target's handler methods. Five views serve both roles, such as the
 * avatar and the exit button, while fourteen layout rows are bound only for clicks. Each clickable
 * view is also kept in a private field of this binding so that unbind can later detach its
 * listener. The constructor must run once after the layout is inflated, and unbind may run only
 * once after that.
 */
package com.norvevik.lyygame.presentation.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Description 我的页面ui
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    /**
     * The fragment whose fields and handlers are bound here. unbind sets it to null, and that null
     * is what makes a second unbind call fail.
     */
    protected T target;

    /**
     * Each of these nineteen fields holds one view that received a click listener. It is kept only
     * so unbind can call setOnClickListener(null) on it; the fields are set in the constructor and
     * cleared in unbind.
     */
    private View avatarIvView;
    private View notLoginTipTvView;
    private View layoutGameTransferView;
    private View layoutCouponTransferView;
    private View exitBtnView;
    private View signInIvView;
    private View layoutCoinsView;
    private View layoutCouponView;
    private View layoutScoreView;
    private View layoutFavouriteView;
    private View layoutBuyHistoryView;
    private View layoutTaskView;
    private View layoutMessageView;
    private View layoutRechargeView;
    private View layoutMeAddressView;
    private View layoutDownloadManagerView;
    private View layoutUpdateView;
    private View layoutFeedbackView;
    private View layoutContactView;

    /**
     * Runs on the UI thread, with source as the root of the already inflated layout. Every lookup
     * here is required, so a layout missing any of these ids, or holding one of the wrong class,
     * makes the constructor throw before the later views are bound.
     */
    @UiThread
    public MeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is used only to build the error message when avatar_iv is
        // missing, and it names both the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv' and method 'onAvatarClick'");
        // castView checks that the found view is a CircleImageView before assigning it, so a view
        // of another class with this id fails here rather than later, when the field is used.
        target.mAvatarIv = Utils.castView(view, R.id.avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
        avatarIvView = view;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself on
        // the main thread, so taps in quick succession do not each reach onAvatarClick. The
        // anonymous class holds a reference to target until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick(p0);
            }
        });
        // Views the fragment only displays into, with no click handler, are looked up and cast in
        // one call. They are not kept in this binding, since unbind only has to null the target's
        // field.
        target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'mNicknameTv'", TextView.class);
        target.mCoinsTv = Utils.findRequiredViewAsType(source, R.id.coins_tv, "field 'mCoinsTv'", TextView.class);
        target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'mCouponTv'", TextView.class);
        target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'mScoreTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.not_login_tip_tv, "field 'mNotLoginTipTv' and method 'onNotLoginClick'");
        target.mNotLoginTipTv = Utils.castView(view, R.id.not_login_tip_tv, "field 'mNotLoginTipTv'", TextView.class);
        notLoginTipTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotLoginClick(p0);
            }
        });
        // mLayoutTransfer gets a field but no listener, unlike the two transfer rows bound right
        // after it.
        target.mLayoutTransfer = Utils.findRequiredViewAsType(source, R.id.layout_transfer, "field 'mLayoutTransfer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_game_transfer, "field 'mLayoutGameTransfer' and method 'onGameTransferLayoutClick'");
        target.mLayoutGameTransfer = Utils.castView(view, R.id.layout_game_transfer, "field 'mLayoutGameTransfer'", RelativeLayout.class);
        layoutGameTransferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGameTransferLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_coupon_transfer, "field 'mLayoutCouponTransfer' and method 'onCouponTransferLayoutClick'");
        target.mLayoutCouponTransfer = Utils.castView(view, R.id.layout_coupon_transfer, "field 'mLayoutCouponTransfer'", RelativeLayout.class);
        layoutCouponTransferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCouponTransferLayoutClick(p0);
            }
        });
        // These three are bound as plain View with no cast, so any view class with these ids is
        // accepted.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        view = Utils.findRequiredView(source, R.id.exit_btn, "field 'mExitBtn' and method 'onExitAccountClick'");
        target.mExitBtn = Utils.castView(view, R.id.exit_btn, "field 'mExitBtn'", Button.class);
        exitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExitAccountClick(p0);
            }
        });
        // From here on, views are bound only for clicks. The target gets no field for them and the
        // description names just the method, so the view reference lives only in the private field
        // that unbind uses.
        view = Utils.findRequiredView(source, R.id.sign_in_iv, "method 'onSignInClick'");
        signInIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignInClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_coins, "method 'onCoinsTvClick'");
        layoutCoinsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoinsTvClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_coupon, "method 'onCouponTvClick'");
        layoutCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCouponTvClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_score, "method 'onScoreTvClick'");
        layoutScoreView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScoreTvClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_favourite, "method 'onFavouriteLayoutClick'");
        layoutFavouriteView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavouriteLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_buy_history, "method 'onBuyHistoryLayoutClick'");
        layoutBuyHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyHistoryLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_task, "method 'onTaskLayoutClick'");
        layoutTaskView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTaskLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_message, "method 'onMessageLayoutClick'");
        layoutMessageView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_recharge, "method 'onRechargeLayoutClick'");
        layoutRechargeView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRechargeLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_me_address, "method 'onMeAddressLayoutClick'");
        layoutMeAddressView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMeAddressLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_download_manager, "method 'onDownloadManagerLayoutClick'");
        layoutDownloadManagerView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadManagerLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_update, "method 'onUpdateLayoutClick'");
        layoutUpdateView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onFeedbackLayoutClick'");
        layoutFeedbackView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackLayoutClick(p0);
            }
        });
        // The contact row is bound last, so a missing id anywhere above leaves it, and every row
        // after the failing one, without a listener.
        view = Utils.findRequiredView(source, R.id.layout_contact, "method 'onContactLayoutClick'");
        layoutContactView = view;view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactLayoutClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, or any call after target was cleared, throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields drops its references to views of the old layout; fragment
        // code that reads them after unbind sees null.
        target.mAvatarIv = null;
        target.mNicknameTv = null;
        target.mCoinsTv = null;
        target.mCouponTv = null;
        target.mScoreTv = null;
        target.mNotLoginTipTv = null;
        target.mLayoutTransfer = null;
        target.mLayoutGameTransfer = null;
        target.mLayoutCouponTransfer = null;
        target.mLine = null;
        target.mLine1 = null;
        target.mEmptyView = null;
        target.mExitBtn = null;

        // Each listener is removed before its reference is dropped. Otherwise the views would keep
        // the anonymous listeners, and through them the fragment, reachable for as long as the
        // views live.
        avatarIvView.setOnClickListener(null);
        avatarIvView = null;
        notLoginTipTvView.setOnClickListener(null);
        notLoginTipTvView = null;
        layoutGameTransferView.setOnClickListener(null);
        layoutGameTransferView = null;
        layoutCouponTransferView.setOnClickListener(null);
        layoutCouponTransferView = null;
        exitBtnView.setOnClickListener(null);
        exitBtnView = null;
        signInIvView.setOnClickListener(null);
        signInIvView = null;
        layoutCoinsView.setOnClickListener(null);
        layoutCoinsView = null;
        layoutCouponView.setOnClickListener(null);
        layoutCouponView = null;
        layoutScoreView.setOnClickListener(null);
        layoutScoreView = null;
        layoutFavouriteView.setOnClickListener(null);
        layoutFavouriteView = null;
        layoutBuyHistoryView.setOnClickListener(null);
        layoutBuyHistoryView = null;
        layoutTaskView.setOnClickListener(null);
        layoutTaskView = null;
        layoutMessageView.setOnClickListener(null);
        layoutMessageView = null;
        layoutRechargeView.setOnClickListener(null);
        layoutRechargeView = null;
        layoutMeAddressView.setOnClickListener(null);
        layoutMeAddressView = null;
        layoutDownloadManagerView.setOnClickListener(null);
        layoutDownloadManagerView = null;
        layoutUpdateView.setOnClickListener(null);
        layoutUpdateView = null;
        layoutFeedbackView.setOnClickListener(null);
        layoutFeedbackView = null;
        layoutContactView.setOnClickListener(null);
        layoutContactView = null;

        // Cleared last, so the null check above trips only after all fields and listeners have
        // been reset.
        this.target = null;
    }
}
