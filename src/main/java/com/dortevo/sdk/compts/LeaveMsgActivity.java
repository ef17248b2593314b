/*
 * Collects a name, an email, an optional phone number and a message, checks the required fields,
 * and posts them as a leave-message request. initListeners uses the buttons that initData looks
 * up, so it has to run after initData. Every way out of the page goes through exitPage: the close
 * button, the title-bar left button, the hardware back key and a successful submit. exitPage opens
 * ChatActivity first when the page was started with the transfer-service flag.
 */
package com.dortevo.sdk.compts;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dortevo.sdk.R;
import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.audio.EmailValidator;
import com.dortevo.sdk.audio.ToastUtils;
import com.dortevo.sdk.base.BaseActivity;
import com.dortevo.sdk.http.BaseCallback;
import com.dortevo.sdk.http.RequestApi;
import com.dortevo.sdk.model.LeaveMsgItem;
import com.dortevo.sdk.model.ResponseItem;
import com.dortevo.sdk.model.UserExtraInfo;

public class LeaveMsgActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = LeaveMsgActivity.class.getSimpleName();

    EditText etName, etMobile, etEmail, etMsg;

    Button btnClose, btnConfirm;
    /**
     * Read once in onCreate from the intent extra; when true, leaving this page opens ChatActivity
     * before finishing.
     */
    private boolean fromTransferService;

    /**
     * Opens ChatActivity only when the transfer-service flag is set, then always finishes this
     * page.
     */
    final void exitPage() {
        if (fromTransferService) {
            openActivity(ChatActivity.class);
        }
        finish();
    }

    @Override
    protected final void init() {
        super.addActivity(this);
    }

    @Override
    protected final void initData() {
        etName = (EditText) findViewById(R.id.et_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etMsg = (EditText) findViewById(R.id.et_msg);
        etEmail = (EditText) findViewById(R.id.et_email);
        btnClose = (Button) findViewById(R.id.btn_close);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected final void initListeners() {
        btnClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so it branches on the clicked view's id.
        final int id = v.getId();
        if (id == R.id.btn_close) {
            exitPage();
        } else if (id == R.id.btn_confirm) {
            // Company code, address, IP and topic id come from the stored user extra info. When
            // none is stored, those fields stay unset and the message is still sent.
            final LeaveMsgItem item = new LeaveMsgItem();
            final UserExtraInfo info = ChatPrefs.getUserExtraInfo();
            if (info != null) {
                item.setCompanyCode(ChatPrefs.getCompanyCode());
                item.setAddress(info.getAddress());
                item.setIp(info.getIp());
                item.setTopicId(info.getTopicId());
            }

            final String content = etMsg.getText().toString();
            final String email = etEmail.getText().toString();
            final String name = etName.getText().toString();
            final String mobile = etMobile.getText().toString();
            // Checks run in this order: name present, email present, email format, content
            // present. The first failing field gets an inline error and focus, and the method
            // returns without sending. The mobile number is never checked and may be empty.
            if (TextUtils.isEmpty(name)) {
                etName.setError("姓名不能为空");
                etName.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(email)) {
                etEmail.setError("邮箱不能为空");
                etEmail.requestFocus();
                return;
            }
            if (!EmailValidator.isValidEmail(email)) {
                etEmail.setError("请输入正确的邮箱");
                etEmail.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(content)) {
                etMsg.setError("留言内容不能为空");
                etMsg.requestFocus();
                return;
            }

            item.setContent(content);
            item.setEmail(email);
            item.setName(name);
            item.setTelephone(mobile);
            // This page always sends the reason as the string "0".
            item.setReason("0");
            // The loading indicator shown here is dismissed in the callback's onFinish.
            showLoading();
            RequestApi.leaveMessage(item).enqueue(new BaseCallback() {

                @Override
                public final void onError() {
                    // Only a generic failure toast is shown, and the form entries stay for another
                    // try.
                    ToastUtils.showToast(LeaveMsgActivity.this, getString(R.string.request_failure));
                }

                @Override
                public final void onFinish() {
                    dismissLoading();
                }

                @Override
                public final void onSuccess(Object response) {
                    ResponseItem ret = (ResponseItem) response;
                    if (ret != null) {
                        Log.d(TAG, "leaveMessage--" + ret.getResult() + ",code=" + ret.getErrorCode());
                        if (ret.isSuccess()) {
                            ToastUtils.showToast(LeaveMsgActivity.this, "留言成功");
                            exitPage();
                            finish();
                        } else {
                            ToastUtils.showToast(LeaveMsgActivity.this, "留言失败");
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the form layout and sets the title to the company name, which is resolved from
        // the SDK's default name string.
        initBaseContent(R.layout.chat_sdk_activity_leave_msg, ChatPrefs.resolveCompanyName(getString(R.string.chat_sdk_name)));
        context = this;
        // Defaults to false when the extra is missing, so the page then just finishes on exit.
        fromTransferService = getIntent().getBooleanExtra("KEY_FROM_TRAFFER_SERVICE", false);


        // The title bar's left button leaves the same way as the close button.
        setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // The back key goes through exitPage before the default handling; any other key goes
        // straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

}
