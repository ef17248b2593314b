/*
 * A two-button dialog whose confirm and cancel views pass the dialog to the listener given to
 * setOnItemClickListener. That listener must be set before a button is tapped, since the click
 * handlers call it directly. If isStartAinmation(true) is called first, each show plays an enter
 * animation on the content frame. An exit animation from the same loader is given a listener that,
 * once it ends, posts the real dismissal.
 */
package com.dortevo.sdk.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.dortevo.sdk.R;

/**
 * 确认／取消对话框.
 */

public class ConfirmOrCancleDialog extends Dialog {

    private AnimationSet mInAnimation;
    private AnimationSet mOutAnimation;
    private ConfirmOrCancleDialog.OnItemClickListener mOnItemClickListener;

    private View mDialogView;
    private View contentView;
    /**
     * Defaults to false, so no enter animation plays unless it is turned on.
     */
    private boolean mIsShowAnim;  //是否开启动画

    private TextView tvConfirm;
    private TextView tvCancle;



    public ConfirmOrCancleDialog(Context context) {
        this(context, 0);
    }

    public ConfirmOrCancleDialog(Context context, int theme) {
        // Whatever theme is passed, the dialog_notific style is used.
        super(context, R.style.dialog_notific);
        init();
    }

    /**
     * Lets the animation listener reach Dialog.dismiss from inside the anonymous class.
     */
    private void callDissmiss() {
        super.dismiss();
    }

    private void init() {
        mInAnimation = AnimationLoader.getInAnimation(getContext());
        mOutAnimation = AnimationLoader.getOutAnimation(getContext());
        initAnimListener();
    }

    private void initAnimListener() {
        mOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting delays the dismissal until the animation callback has returned.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        callDissmiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startWithAnimation(boolean animation) {
        if (animation) {
            mDialogView.startAnimation(mInAnimation);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置是否使用动画
     *
     * @param isShowAnim
     */
    public void isStartAinmation(boolean isShowAnim) {
        mIsShowAnim = isShowAnim;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = View.inflate(getContext(), R.layout.layout_confirm_cancle_dialog, null);
        setContentView(contentView);

        // The platform content frame holds the inflated layout, so animating it moves the whole
        // dialog content.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        tvConfirm = contentView.findViewById(R.id.tv_notific_confirm);
        tvCancle = contentView.findViewById(R.id.tv_notific_cancle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onConfirm(ConfirmOrCancleDialog.this);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onCancle(ConfirmOrCancleDialog.this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each show, so the enter animation plays again every time.
        startWithAnimation(mIsShowAnim);
    }


    /**
     * 设置监听
     *
     * @param clickListener
     */
    public ConfirmOrCancleDialog setOnItemClickListener(ConfirmOrCancleDialog.OnItemClickListener clickListener) {
        mOnItemClickListener = clickListener;
        return this;
    }




    public interface OnItemClickListener {
        void onCancle(ConfirmOrCancleDialog dialog);
        void onConfirm(ConfirmOrCancleDialog dialog);
    }

}
