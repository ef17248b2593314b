/*
 * Shows a modal rating dialog in one of two modes, rating the session or ending it, and reports
 * the user's choice through EvaluateListener. The constructor inflates the layout and picks the
 * title and button labels from evaluateSession. When dissatisfied is set, it then swaps the star
 * bar for satisfied and dissatisfied buttons. Both buttons route to onClick, which reads the star
 * count, passes both mode flags to the listener if one is assigned, and then dismisses the dialog.
 */
package com.dortevo.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortevo.sdk.R;

/**
 * @Description:评价对话框
 */
public final class EvaluateDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * 评价评分控件
     */
    private RatingBar ratingBar;
    /**
     * 评价会话
     */
    private boolean evaluateSession;
    /**
     * 以满意/不满意按钮代替评分
     */
    private boolean dissatisfied;
    /**
     * 显示内容的控件
     */
    public TextView contentView;
    /**
     * 最左边的按钮
     */
    public Button leftButton;
    /**
     * 最右边的按钮
     */
    public Button rightButton;
    /**
     * 获取用户评价时被调用的监听器
     */
    public EvaluateListener listener;

    /**
     * 初始化控件，并加载布局文件
     *
     * @param evaluateSession 评价会话
     * @param dissatisfied    以满意/不满意按钮代替评分
     */
    public EvaluateDialog(Context context, boolean evaluateSession, boolean dissatisfied) {
        // setContentView must run before the findViewById calls below, or every lookup returns
        // null.
        super(context, R.style.BaseDialog);
        this.evaluateSession = evaluateSession;
        this.dissatisfied = dissatisfied;
        setContentView(R.layout.chat_sdk_dialog_evaluate_session);
        this.ratingBar = (RatingBar) findViewById(R.id.ratebar);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.leftButton = (Button) findViewById(R.id.btn_left);
        this.rightButton = (Button) findViewById(R.id.btn_right);
        View tvBackView = findViewById(R.id.tv_back);
        TextView tvTitleView = (TextView) findViewById(R.id.tv_title);
        // In evaluate mode the back view is hidden and its listener cleared, so only the two
        // buttons or the back key close the dialog. In end-session mode the back view dismisses
        // without notifying the listener.
        if (this.evaluateSession) {
            tvBackView.setOnClickListener(null);
            tvBackView.setVisibility(View.GONE);
            tvTitleView.setText(R.string.dialog_title_evaluate_session);
            this.leftButton.setText(R.string.btn_close);
            this.rightButton.setText(R.string.btn_submit);
        } else {
            tvBackView.setVisibility(View.VISIBLE);
            tvBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EvaluateDialog.this.dismiss();
                }
            });
            tvTitleView.setText(R.string.dialog_title_end_session);
            this.leftButton.setText(R.string.dialog_btn_end_session);
            this.rightButton.setText(R.string.dialog_btn_submit_end_session);
        }
        // Starts at full marks, so a five-star bar begins at 5.0.
        ratingBar.setRating(ratingBar.getNumStars());
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user drags are clamped: a drag to 0.5 or 0 snaps back to 1.0, so a
                // user-chosen score is at least 1. Calls to setRating from code pass through
                // unchanged.
                if (fromUser && rating < 1.0) {
                    ratingBar.setRating(1.0f);
                }
            }
        });
        // Runs after the mode block, so these labels override the ones chosen from
        // evaluateSession. The hidden bar keeps its full-mark rating, and onRightClick reports
        // that value as score.
        if (dissatisfied) {
            this.ratingBar.setVisibility(View.GONE);
            this.leftButton.setTextColor(Color.parseColor("#999999"));
            this.leftButton.setText(R.string.chat_sdk_btn_dissatisfied);
            this.rightButton.setText(R.string.chat_sdk_btn_satisfaction);
        }
        setCancelable(true);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Read for either button. The cast truncates, so 3.5 stars becomes 3.
        int score = (int) ratingBar.getRating();
        int id = v.getId();
        if (id == R.id.btn_left) {
            if (this.listener != null)
                this.listener.onLeftClick(this.evaluateSession, this.dissatisfied);
        } else if (id == R.id.btn_right) {
            if (this.listener != null)
                this.listener.onRightClick(this.evaluateSession, this.dissatisfied, score);//右边按钮
        }
        // Runs whether or not a listener is set, after any callback returns.
        dismiss();
    }

    /**
     * @Description:评价对话框用户操作监视器
     */
    public interface EvaluateListener {
        /**
         * The left button reports no score.
         */
        void onLeftClick(boolean evaluateSession, boolean dissatisfied);

        void onRightClick(boolean evaluateSession, boolean dissatisfied, int score);
    }
}
