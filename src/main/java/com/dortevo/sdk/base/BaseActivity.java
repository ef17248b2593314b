/*
 * Base screen for the SDK's activities: onCreate sets a shared frame layout, calls the subclass's
 * init(), hooks a network monitor to two banners and initialises LoadingDialogs, ApiClient and
 * ChatManager. A subclass then calls initBaseContent to inflate its own layout into the frame's
 * stub and wire the title bar, which in turn calls initData and then initListeners. A single
 * loading dialog is created on first use and shown or dismissed through the UI thread, and
 * onDestroy dismisses it and unregisters the monitor.
 */
package com.dortevo.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevo.sdk.R;
import com.dortevo.sdk.audio.LoadingDialogs;
import com.dortevo.sdk.audio.LogUtils;
import com.dortevo.sdk.audio.NetworkMonitor;
import com.dortevo.sdk.chatview.manager.ChatManager;
import com.dortevo.sdk.compts.InfoSubmitActivity;
import com.dortevo.sdk.compts.LeaveMsgActivity;
import com.dortevo.sdk.http.ApiClient;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Belongs to each instance rather than being shared; addActivity locks on it while adding.
	 */
	public List<BaseActivity> activities = new LinkedList<>();
	public Context context;

	Dialog loadingDialog;

	private ViewStub contentStub;
	TextView titleView;
	public TextView rightView;
	ImageView leftButton;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_sdk_base_activity);
        // init() runs after the frame layout is set, so subclass code there can already find views
        // of chat_sdk_base_activity, but it runs before the network listener exists.
        init();
        final LinearLayout netLayout = (LinearLayout) findViewById(R.id.ll_net);
        final LinearLayout notificLayout = (LinearLayout) findViewById(R.id.ll_notific);
        networkMonitor.register(this);
        networkMonitor.listener = new NetworkMonitor.ConnectionListener() {
            @Override
            public void onConnected() {
                // Depends on the context field; if it is null, neither instanceof test matches and
                // the else branch shows the notification bar.
                if (context instanceof InfoSubmitActivity|| context instanceof LeaveMsgActivity) {
                    notificLayout.setVisibility(View.GONE);
                    netLayout.setVisibility(View.GONE);
                } else {
                    netLayout.setVisibility(View.GONE);
                    notificLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDisconnected() {
                netLayout.setVisibility(View.VISIBLE);
                notificLayout.setVisibility(View.GONE);
            }
        };
        LoadingDialogs.updateScreenSize(this);
        ApiClient.init(this.getApplication());
        ChatManager.getInstance().init(this.getApplication());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismissLoading goes through runOnUiThread; onDestroy runs on the UI thread, so the
        // dismissal happens at once, before the monitor is unregistered.
        dismissLoading();
        networkMonitor.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void addActivity(BaseActivity activity) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    public final void openActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(BaseActivity.this, clazz);
        this.startActivity(intent);
    }

    public final void openActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public final void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Must be called at most once per activity: a ViewStub can inflate only once and leaves the
     * hierarchy afterwards, so a second call finds no stub and throws NullPointerException. The
     * title, left button and right view are looked up only here, so calling setLeftClickListener
     * before this would fail on a null button.
     */
    public final void initBaseContent(int contentLayout, String title) {
        contentStub = (ViewStub) findViewById(R.id.layout_base_content);
        contentStub.setLayoutResource(contentLayout);
        contentStub.inflate().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.logDebug("", "hideSoftKeyboard");
                    // hide the soft keyboard shortly after touching the content
                    final View decorView = BaseActivity.this.getWindow().getDecorView();
                    if (decorView != null) {
                        final InputMethodManager imm = (InputMethodManager) BaseActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        // The keyboard is hidden 100 ms after the press, not during it;
                        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
                        decorView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imm.hideSoftInputFromWindow(decorView.getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }, 100L);
                    }
                }
                // Returning false leaves the touch unconsumed, so child views and later handlers
                // still receive it.
                return false;
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightView = (TextView) findViewById(R.id.tv_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
        setTitleText(title);
        initData();
        initListeners();
    }

    public final void setLeftClickListener(View.OnClickListener onClickListener) {
        leftButton.setOnClickListener(onClickListener);
    }

    protected abstract void init();

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * 网络连接监听
     */
    NetworkMonitor networkMonitor = new NetworkMonitor();


    public final void showLoading() {

        // The message is read on the calling thread, then the dialog work is posted to the UI
        // thread.
        final String loadingMsg = getString(R.string.loading);

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // No dialog is shown once the activity is finishing; exceptions from creating or
                // showing it are caught and printed, not rethrown.
                if (!BaseActivity.this.isFinishing()) {
                    try {
                        // The dialog is created once and reused by every later call, so
                        // dismissLoading closes the same instance.
                        if (null == loadingDialog) {
                            loadingDialog = LoadingDialogs
                                    .createLoadingDialog(BaseActivity.this);
                        }
                        loadingDialog.show();
                        if (loadingDialog != null) {
                            TextView tipsTextView = (TextView) loadingDialog
                                    .findViewById(R.id.loading_tv);
                            tipsTextView.setText(loadingMsg);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public final void dismissLoading() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Does nothing when the dialog was never created or is not showing, so it can
                    // be called any number of times.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
