/*
 * Shows a visitor-info form before a chat session and sends the visitor on to the chat screen, the
 * leave-message screen or an agent transfer. onCreate reads whether it was opened from a transfer
 * request. When it was not, and the prefs are initialised, it first checks for an upgrade, which
 * can download and install a package through DownloadTask; in every other case it goes straight to
 * startSession. startSession fetches a visitor id when none is stored, then loadCompanyConfig
 * saves visitor info, loads the company config, starts and logs into the chat client, and either
 * leaves this screen or fills the topic spinner and shows the fields the config asks for.
 * Submitting reloads the config, checks the fields against requiredFields and picks the next
 * screen; fromTransferService, companyConfig and requiredFields are shared by these callbacks.
 */
package com.dortevo.sdk.compts;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritor.lyt.LYTCallBack;
import com.belritor.lyt.chat.manager.LYTClient;
import com.dortevo.sdk.R;
import com.dortevo.sdk.adapter.TopicSpinnerAdapter;
import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.audio.EmailValidator;
import com.dortevo.sdk.audio.LogUtils;
import com.dortevo.sdk.audio.PrefsUtils;
import com.dortevo.sdk.audio.ToastUtils;
import com.dortevo.sdk.base.BaseActivity;
import com.dortevo.sdk.http.BaseCallback;
import com.dortevo.sdk.http.RequestApi;
import com.dortevo.sdk.model.CompanyConfig;
import com.dortevo.sdk.model.CompanyInfo;
import com.dortevo.sdk.model.ResponseItem;
import com.dortevo.sdk.model.UpgradeInfo;
import com.dortevo.sdk.model.UserExtraInfo;
import com.dortevo.sdk.model.Visitor;
import com.dortevo.sdk.chatview.utils.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户信息填写，从技能组进来，或由转人工进来
 */
public class InfoSubmitActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = InfoSubmitActivity.class.getSimpleName();

    ViewGroup rootLayout; // 根布局
    ViewGroup topicLayout; // 技能布局
    ViewGroup nameLayout; // 名字布局
    ViewGroup emailLayout; // 邮箱布局
    ViewGroup mobileLayout; // 手机布局
    ViewGroup qqLayout; // qq布局
    AppCompatSpinner topicSpinner;
    LinearLayout topicContainer;// 技能选择布局容器，用于设置选择弹出框宽度
    EditText nameEdit, emailEdit, mobileEdit, qqEdit;
    TextView nameStar, qqStar, emailStar, mobileStar; // 是否是必填项
    Button backButton, submitButton;
    /**
     * Holds the latest config response. loadCompanyConfig assigns it before checking isSuccess, so
     * it can hold a failed response; the submit handler replaces it only with a successful one.
     */
    CompanyConfig companyConfig;
    /**
     * Read once in onCreate from the "KEY_FROM_TRAFFER_SERVICE" extra, default false. It decides
     * whether the upgrade check runs, whether back returns to ChatActivity, which login branch is
     * taken, and it is passed on to LeaveMsgActivity.
     */
    boolean fromTransferService; // 是否来自转人工

    /**
     * Keys are EditText view ids; only containsKey is consulted when validating, so the Boolean
     * value carries no meaning. Entries are added in the login callback of loadCompanyConfig when
     * the visitor config marks a field as required.
     */
    final HashMap<Integer, Boolean> requiredFields = new HashMap<>();

    @Override
    protected final void init() {
        super.addActivity(this);
    }

    @Override
    protected final void initData() {
        // Binds every view field. The click listeners and the network callbacks below use these
        // fields, so binding must happen before any of them run.
        emailEdit = (EditText) findViewById(R.id.et_email);
        nameEdit = (EditText) findViewById(R.id.et_name);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        qqEdit = (EditText) findViewById(R.id.et_qq);
        nameStar = (TextView) findViewById(R.id.tv_star_name);
        qqStar = (TextView) findViewById(R.id.tv_star_qq);
        emailStar = (TextView) findViewById(R.id.tv_star_email);
        mobileStar = (TextView) findViewById(R.id.tv_star_mobile);
        rootLayout = (ViewGroup) findViewById(R.id.layout_root);
        topicLayout = (ViewGroup) findViewById(R.id.layout_topic);
        nameLayout = (ViewGroup) findViewById(R.id.layout_name);
        emailLayout = (ViewGroup) findViewById(R.id.layout_email);
        mobileLayout = (ViewGroup) findViewById(R.id.layout_mobile);
        qqLayout = (ViewGroup) findViewById(R.id.layout_qq);
        topicSpinner = (AppCompatSpinner) findViewById(R.id.spinner_topics);
        topicContainer = (LinearLayout) findViewById(R.id.ll_topic);
        backButton = (Button) findViewById(R.id.btn_back);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected final void initListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }



    /**
     * 转人工
     */
    public final void transferToAgent() {
        // The loading indicator is dismissed in onFinish, whatever the outcome. The arguments come
        // from the UserExtraInfo held by ChatPrefs and are passed in this order: topic id, qq,
        // phone, name, email.
        showLoading();
        UserExtraInfo userExtraInfo = ChatPrefs.getUserExtraInfo();
        RequestApi.transferService(
                userExtraInfo.getTopicId(),
                userExtraInfo.getQq(),
                userExtraInfo.getPhone(),
                userExtraInfo.getName(),
                userExtraInfo.getEmail()
        ).enqueue(new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                ResponseItem responseItem = (ResponseItem) data;
                // A null or unsuccessful response keeps the visitor on this screen with a toast.
                // On success the customer-service flag is set and the current agent name is
                // cleared before ChatActivity opens. finish() keeps back navigation from returning
                // to the form.
                if (responseItem != null && responseItem.isSuccess()) {
                    ChatPrefs.setCustomerServiceFlag(true);
                    ChatPrefs.setCurrentCsName("");
                    openActivity(ChatActivity.class);
                    finish();
                } else {
                    ToastUtils.showToast(InfoSubmitActivity.this, "转接人工失败");
                }
            }

            @Override
            public void onError() {
                ToastUtils.showToast(InfoSubmitActivity.this,
                        getString(R.string.request_failure));
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }


    // 获取公司信息
    final void startSession() {
        // 已有会话且不是来自转人工时，直接进入聊天
        if (ChatPrefs.hasSessionId() && !fromTransferService) {
            // An existing session skips the form entirely, unless this screen was opened for a
            // transfer, which always needs a new session path.
            LogUtils.logDebug(TAG, "haveSessionId--ChatActivity");
            openActivity(ChatActivity.class);
            finish();
        }
        else {
            // With no stored visitor id, one is fetched first. loadCompanyConfig runs only after
            // setVisitorId, because its login step reads ChatPrefs.getVisitorId().
            if (TextUtils.isEmpty(PrefsUtils.getString(InfoSubmitActivity.this, "prefs_visitor_id"))) {
                RequestApi.getVisitor().enqueue(new BaseCallback() {
                    // A failed visitor request does nothing more: loadCompanyConfig is not called,
                    // so the form is never filled.
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        Visitor visitor = (Visitor) data;
                        if (visitor != null && visitor.isSuccess()) {
                            Log.d(TAG, "doGetVisitor--" + visitor.getVisitorId());
                            ChatPrefs.setVisitorId(visitor.getVisitorId());
                            loadCompanyConfig(); // 获取公司配置
                        }
                        else {
                            ToastUtils.showToast(
                                    InfoSubmitActivity.this,
                                    getString(R.string.request_failure)
                            );
                        }
                    }
                });
            }
            else {
                loadCompanyConfig(); // 获取公司配置
            }

            // This request is sent alongside the visitor or config chain, not after it, so the
            // title can change before or after the form appears. The company is stored even when
            // it is null; the title is set only from a non-empty name, trimmed.
            RequestApi.findCompanyInfo().enqueue(new BaseCallback() {
                @Override
                public void onSuccess(Object data) {
                    CompanyInfo companyInfo = (CompanyInfo) data;
                    if (companyInfo != null && companyInfo.isSuccess()) {
                        CompanyInfo.Company company = companyInfo.getCompany();
                        ChatPrefs.setCompany(company);
                        if (company != null && !TextUtils.isEmpty(company.getCompanyName())) {
                            setTitleText(company.getCompanyName().trim());
                        }

                    }
                }

                @Override
                public void onError() {
                    ToastUtils.showToast(
                            InfoSubmitActivity.this,
                            getString(R.string.request_failure)
                    );
                }
            });

        }
    }


    /**
     * Downloads an update package, with the URL as the first parameter, and installs it only if it
     * carries this app's signature. onPreExecute shows a cancelable progress dialog on the UI
     * thread, and doInBackground does the network and file work on a worker thread. Dialog changes
     * from the worker are therefore posted with runOnUiThread. Cancelling the dialog aborts the
     * call and falls back to startSession; onPostExecute does nothing, and downloadApk always
     * returns null.
     */
    final class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Set on the worker thread in downloadApk and read by the cancel listener on the UI
         * thread. If the dialog is cancelled before the call is created, only startSession runs.
         */
        private Call<ResponseBody> downloadCall;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(InfoSubmitActivity.this);
            progressDialog.setTitle("提示");
            progressDialog.setMessage("正在下载,按返回键可取消");
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (downloadCall != null) {
                        downloadCall.cancel();
                    }
                    startSession();
                }
            });
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  //设置进度条风格，风格为长形，有刻度的(STYLE_HORIZONTAL)
            progressDialog.setIndeterminate(false);  //设置ProgressDialog 的进度条是否不明确
            // A maximum of 100 matches the percent that writeBodyToFile computes from bytes read.
            progressDialog.setMax(100);  //设置ProgressDialog 的一个进度的最大值
            // Back is the only way to cancel, because touches outside are ignored. The cancel
            // listener then resumes the normal startup through startSession.
            progressDialog.setCancelable(true);  //设置是否按返回键取消
            progressDialog.setCanceledOnTouchOutside(false);  //设置在点击Dialog外是否取消Dialog进度条
            progressDialog.show();  //让ProgressDialog显示
        }


        @Override
        protected String doInBackground(String... params) {
            return downloadApk(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
            LogUtils.logError(TAG, "onProgressUpdate " + values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
        }

        private String downloadApk(String[] url) {
            // execute() is synchronous, which is allowed here only because this runs inside
            // doInBackground. An unsuccessful HTTP status falls through to return null with no
            // message change.
            downloadCall = RequestApi.downloadByStreaming(url[0]);
            try {
                Response<ResponseBody> response = downloadCall.execute();
                if (null == response) {
                    return null;
                }

                if (response.isSuccessful()) {
                    // Points at the same internal path that openFileOutput writes with the name
                    // "chat_new.apk", so the written file can be checked and installed.
                    File file = new File(InfoSubmitActivity.this.getFilesDir(), "chat_new.apk");
                    boolean writtenToDisk = writeBodyToFile(response.body(), "chat_new.apk");
                    // A file that fails the signature check is deleted and treated like a failed
                    // write. This shows "下载失败" instead of launching the installer.
                    if (writtenToDisk && !isSignedLikeThisApp(file)) {
                        file.delete();
                        writtenToDisk = false;
                    }
                    if (writtenToDisk) {
                        // On success the installer is opened through ACTION_VIEW with the
                        // package-archive MIME type. NEW_TASK is set on the intent, and this
                        // activity finishes, so startSession is not called on this path.
                        progressDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd" +
                                ".android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        // Because this runs on the worker thread, the failure text is posted to
                        // the UI thread. The dialog stays open until the visitor cancels it, which
                        // then calls startSession.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setMessage("下载失败");
                            }
                        };
                        InfoSubmitActivity.this.runOnUiThread(runnable);
                    }
                }
            } catch (Exception e) {
                // Any exception from execute or the checks lands here, including the one from a
                // call cancelled through the dialog. The failure text is then posted the same way.
                e.printStackTrace();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setMessage("下载失败");
                    }
                };
                InfoSubmitActivity.this.runOnUiThread(runnable);
            }

            return null;
        }

        private boolean isSignedLikeThisApp(File apk) {
            // Returns true only if the archive can be parsed, carries at least one signature and
            // declares this app's package name. Its signature array must also equal the installed
            // package's array element by element, in the same order. Failing to look up the
            // installed package returns false.
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            try {
                PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                return installed.signatures != null
                        && Arrays.equals(installed.signatures, archive.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Streams the body into an internal file in 4096-byte chunks and posts progress after each
         * chunk. It returns true only after every byte has been written and flushed. Any exception
         * during the copy returns false. If closing a stream throws in the finally block, that
         * IOException replaces a pending true and the outer catch returns false.
         */
        private boolean writeBodyToFile(ResponseBody body, String fileName) {
            try {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Shows 5% before the first byte arrives, so the bar moves while the
                        // connection opens.
                        progressDialog.setProgress(5);
                    }
                };
                InfoSubmitActivity.this.runOnUiThread(runnable);
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    byte[] fileReader = new byte[4096];
                    LogUtils.logError("", "writeResponseBodyToDisk()");
                    // contentLength() is the size the server reported; the percent below is only
                    // meaningful when it is positive.
                    long fileSize = body.contentLength();
                    long fileSizeDownloaded = 0;
                    LogUtils.logError("", "writeResponseBodyToDisk()2");
                    inputStream = body.source().inputStream();
                    outputStream = openFileOutput(fileName, Context.MODE_WORLD_READABLE);
                    LogUtils.logError("", "writeResponseBodyToDisk()3");
                    while (true) {
                        int read = inputStream.read(fileReader);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(fileReader, 0, read);
                        fileSizeDownloaded += read;
                        // Float division avoids integer truncation. For example, 50000 of 200000
                        // bytes gives 100 * 0.25 = 25. percent is final so the posted Runnable can
                        // capture it.
                        final int percent = (int) (100 * (fileSizeDownloaded * 1.0f / fileSize));
                        Runnable progressUpdate = new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setProgress(percent);
                            }
                        };
                        InfoSubmitActivity.this.runOnUiThread(progressUpdate);
                    }
                    // Flushing before return ensures the buffered tail reaches the file before the
                    // signature check reads it.
                    outputStream.flush();
                    return true;
                } catch (Exception eo) {
                    eo.printStackTrace();
                    return false;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Back reopens ChatActivity only for a transfer, matching the title-bar left listener set
        // in onCreate.
        int id = view.getId();
        if (id == R.id.btn_back) {
            if (fromTransferService) {
                openActivity(ChatActivity.class);
            }
            finish();
        } else if (id == R.id.btn_submit) {
            // The config is fetched again on every submit instead of reusing companyConfig, so
            // routing uses the current agent counts. The loading indicator is dismissed in
            // onFinish, including after the early returns in validation.
            showLoading();
            RequestApi.findCompanyConfig()
                    .enqueue(new BaseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            CompanyConfig config = (CompanyConfig) data;
                            if (config != null && config.isSuccess()) {
                                companyConfig = config;
                                // The typed text is copied into UserExtraInfo before any check
                                // runs, so the values are set even when validation then returns.
                                UserExtraInfo userExtraInfo = ChatPrefs.getUserExtraInfo();
                                userExtraInfo.setEmail(emailEdit.getText().toString());
                                userExtraInfo.setPhone(mobileEdit.getText().toString());
                                userExtraInfo.setQq(qqEdit.getText().toString());
                                userExtraInfo.setName(nameEdit.getText().toString());
                                // With no agents at all, the visitor goes to leave a message
                                // without a topic, and no field is validated.
                                if (companyConfig.getServiceTotal() == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean(
                                            "KEY_FROM_TRAFFER_SERVICE",
                                            fromTransferService
                                    );
                                    openActivity(LeaveMsgActivity.class, bundle);
                                    finish();
                                }
                                else {
                                    // The selected topic is null when the spinner has no items. In
                                    // that case every field check below is skipped and routing
                                    // goes straight on.
                                    CompanyConfig.Topic topic =
                                            (CompanyConfig.Topic) topicSpinner.getSelectedItem();
                                    if (topic != null) {
                                        userExtraInfo.setTopicId(topic.getTopicId());
                                        // Name is checked only when required; a non-empty name is
                                        // accepted as is.
                                        if (requiredFields.containsKey(R.id.et_name)) {
                                            // 必填的时候判断用户是否有输入
                                            if (TextUtils.isEmpty(userExtraInfo.getName())) {
                                                nameEdit.setError("姓名不能为空");
                                                nameEdit.requestFocus();
                                                return;
                                            }
                                        }

                                        // An empty email fails only when required. A non-empty one
                                        // must pass EmailValidator even when the field is
                                        // optional.
                                        if (TextUtils.isEmpty(userExtraInfo.getEmail())) {
                                            if (requiredFields.containsKey(R.id.et_email)) {
                                                emailEdit.setError("邮箱不能为空");
                                                emailEdit.requestFocus();
                                                return;
                                            }
                                        } else {
                                            if (!EmailValidator.isValid(userExtraInfo.getEmail())) {
                                                emailEdit.setError("请输入正确的邮箱");
                                                emailEdit.requestFocus();
                                                return;
                                            }
                                        }

                                        // Same pattern for the phone. For example, "13812345678"
                                        // passes, while "12812345678" (second digit 2) and
                                        // "1381234567" (10 digits) fail.
                                        if (TextUtils.isEmpty(userExtraInfo.getPhone())) {
                                            if (requiredFields.containsKey(R.id.et_mobile)) {
                                                mobileEdit.setError("手机不能为空");
                                                mobileEdit.requestFocus();
                                                return;
                                            }
                                        } else {
                                            // Accepts 11 digits starting with 1 and a second digit
                                            // from 3 to 9.
                                            if (!userExtraInfo.getPhone().matches("^1[3-9]\\d{9}$")) {
                                                mobileEdit.setError("请输入正确的手机号");
                                                mobileEdit.requestFocus();
                                                return;
                                            }
                                        }


                                        // Only the length is checked, from 4 to 12 characters. For
                                        // example, "123" fails and "12345" passes; the characters
                                        // themselves are not checked.
                                        if (TextUtils.isEmpty(userExtraInfo.getQq())) {
                                            if (requiredFields.containsKey(R.id.et_qq)) {
                                                qqEdit.setError("QQ号不能为空");
                                                qqEdit.requestFocus();
                                                return;
                                            }
                                        } else {
                                            if (userExtraInfo.getQq().length() < 4 || userExtraInfo.getQq().length() > 12) {
                                                qqEdit.setError("请输入4到12位QQ号");
                                                qqEdit.requestFocus();
                                                return;
                                            }
                                        }

                                    }

                                    // 如果技能组无客服在线，带技能组跳转到留言
                                    if (topic != null && topic.getServiceNum() == 0) {
                                        // An offline topic sends its id along, so the
                                        // leave-message screen knows which topic the message is
                                        // for.
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean(
                                                "KEY_FROM_TRAFFER_SERVICE",
                                                fromTransferService
                                        );
                                        bundle.putLong("KEY_TOPIC_ID", topic.getTopicId());
                                        openActivity(LeaveMsgActivity.class, bundle);
                                        finish();
                                    }
                                    else {
                                        // 重新注册信息，有技能组时，传递技能组信息，有转接点时，转人工
                                        if (ChatPrefs.hasRobot()) {
                                            // With a robot, the request is handed to
                                            // transferToAgent, which finishes this screen only
                                            // when the transfer succeeds.
                                            transferToAgent();
                                        }
                                        else {
                                            // A company without topics has no topic to pass.
                                            Bundle bundle = new Bundle();
                                            if (topic != null) {
                                                bundle.putLong("KEY_TOPIC_ID", topic.getTopicId());
                                            }
                                            // Unlike the other routes, this one does not finish,
                                            // so this screen stays on the back stack beneath the
                                            // chat.
                                            openActivity(ChatActivity.class, bundle);
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtils.showToast(
                                    InfoSubmitActivity.this,
                                    getString(R.string.request_failure)
                            );
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the base layout with this screen's content and a title from
        // ChatPrefs.resolveCompanyName, given the chat_sdk_name string. startSession may replace
        // the title later with the fetched company name.
        initBaseContent(
                R.layout.chat_sdk_activity_info_submit,
                ChatPrefs.resolveCompanyName(getString(R.string.chat_sdk_name))
        );

        LinearLayout notifyLayout = (LinearLayout) findViewById(R.id.ll_notific);
        // The notification strip from the base layout is not used on this screen.
        notifyLayout.setVisibility(View.GONE);
        context=this;
        fromTransferService = getIntent().getBooleanExtra(
                "KEY_FROM_TRAFFER_SERVICE",
                false
        );
        // The title-bar back button follows the same rule as the form's back button.
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromTransferService) {
                    openActivity(ChatActivity.class);
                }
                finish();
            }
        });

        // 检测是否有新版本
        if (fromTransferService || !ChatPrefs.isInitialized()) {
            // The upgrade check runs only when the screen was not opened for a transfer and
            // ChatPrefs.isInitialized() is true; every other case skips it and goes to
            // startSession.
            startSession();
        }
        else {
            showLoading();
            RequestApi.upgrade().enqueue(new BaseCallback() {
                @Override
                public void onSuccess(Object data) {
                    final UpgradeInfo info = (UpgradeInfo) data;
                    // Every outcome that offers no upgrade ends in startSession. That covers a
                    // failed response, an unknown current or server version, a server version that
                    // is not newer, and a request error.
                    if (info != null && info.isSuccess()) {
                        System.out.println("版本号    " + info.toString() + "   " + EmailValidator.getVersionName(InfoSubmitActivity.this.getApplication()));
                        String currentVersion = EmailValidator.getVersionName(InfoSubmitActivity.this.getApplication());
                        if (currentVersion != null
                                && info.getVersion() != null
                                && isNewerVersion(info.getVersion(), currentVersion)) {
                            // The dialog cannot be dismissed without a choice. "取消" continues with
                            // startSession, and "下载" starts DownloadTask, which continues the flow
                            // itself on cancel or failure.
                            new AlertDialog.Builder(InfoSubmitActivity.this)
                                    .setTitle("更新提示")
                                    .setMessage("" + info.getDescribe())
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startSession();
                                        }
                                    })
                                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            new DownloadTask().execute(info.getUrl());
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                        else {
                            startSession();
                        }
                    }
                    else {
                        startSession();
                    }
                }

                @Override
                public void onError() {
                    startSession();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });

        }
    }

    /**
     * Compares dotted versions part by part, numbers as numbers, so "1.10.0" is newer than
     * "1.9.0"; a missing part counts as 0 and a part that is not a number compares as text.
     */
    static boolean isNewerVersion(String version, String current) {
        // Parts are compared left to right and the first difference decides. For example, "2.0"
        // against "1.9.9" is decided by 2 > 1, giving true. "1.2" against "1.2.0" pads the missing
        // part with "0" and ends equal, giving false. "1.2a" against "1.2" compares "2a" with "2"
        // as text, giving true.
        String[] parts = version.split("\\.");
        String[] currentParts = current.split("\\.");
        for (int i = 0; i < Math.max(parts.length, currentParts.length); i++) {
            String part = i < parts.length ? parts[i] : "0";
            String currentPart = i < currentParts.length ? currentParts[i] : "0";
            // Limiting numeric parts to 1 to 9 digits keeps Integer.parseInt within int range;
            // longer digit runs are compared as text.
            int order = part.matches("\\d{1,9}") && currentPart.matches("\\d{1,9}")
                    ? Integer.compare(Integer.parseInt(part), Integer.parseInt(currentPart))
                    : part.compareTo(currentPart);
            if (order != 0) {
                return order > 0;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading indicator still shown by a pending request when the activity is
        // destroyed.
        dismissLoading();
    }

    /**
     * Saves visitor info, then loads company config, starts the chat library and logs in; the form
     * is built only after login succeeds. A failed save is silent; a failed login shows the
     * request failure notice.
     */
    final void loadCompanyConfig() {
        RequestApi.saveVisitorInfo().enqueue(new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Loading is shown only after the visitor info is saved, and the inner callback's
                // onFinish dismisses it.
                showLoading();
                RequestApi.findCompanyConfig().enqueue(new BaseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        final CompanyConfig config = (CompanyConfig) data;
                        // Assigned before the success check, so a failed response is still stored
                        // in companyConfig.
                        companyConfig = config;
                        if (config != null && config.isSuccess()) {
                            System.out.println("客服在线数222222   "+companyConfig.getServiceTotal());
                            // Stored before the routing below, which then asks
                            // ChatPrefs.hasRobot().
                            ChatPrefs.applyCompanyConfig(config);
                            // 初始化sdk
                            int pid = Process.myPid();
                            // 判断进程,防止重复初始化sdk
                            if (pid != ChatPrefs.getPid()) {
                                ChatPrefs.setPid(pid);
                                String appid = config.getAntAppkey();
                                String appSecret = config.getAntAppsecret();
                                String partner = config.getAntPartner();
                                LYTClient.getInstance().init(getApplicationContext(), appid, appSecret, partner);
                                LYTClient.getInstance().setES(3);
                            }
                            String visitorId = ChatPrefs.getVisitorId();
                            // 登录sdk
                            LYTClient.getInstance().login(visitorId, new LYTCallBack() {
                                @Override
                                public void onError(int errCode, String msg) {
                                    ToastUtils.showToast(
                                            InfoSubmitActivity.this,
                                            getString(R.string.request_failure)
                                    );
                                }

                                @Override
                                public void onSuccess() {
                                    // 是否有机器人，是否来自转人工请求
                                    if (ChatPrefs.hasRobot() && !fromTransferService) {
                                        openActivity(ChatActivity.class);
                                        finish();
                                    } else {
                                        // A transfer with a robot skips the form when no agents
                                        // are online, going to leave a message, or when the
                                        // company has no topics and isShow is "1", transferring
                                        // directly. Any other case falls through to build the
                                        // form.
                                        if (ChatPrefs.hasRobot() && fromTransferService) {
                                            if (companyConfig.getServiceTotal() == 0) {
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("KEY_FROM_TRAFFER_SERVICE",
                                                        fromTransferService);
                                                openActivity(LeaveMsgActivity.class, bundle);
                                                finish();
                                                return;
                                            } else if (companyConfig.getTopics().size() == 0 && "1".equals(companyConfig.getVisitorConfig().getIsShow())){
                                                transferToAgent();
                                                return;
                                            }
                                        }
                                        // Without a robot and without a transfer request, the same
                                        // two checks apply, but LeaveMsgActivity opens without a
                                        // bundle. The remaining case, no robot during a transfer,
                                        // always builds the form.
                                        if (!ChatPrefs.hasRobot() && !fromTransferService) {
                                            if (companyConfig.getServiceTotal() == 0) {
                                                openActivity(LeaveMsgActivity.class);
                                                finish();
                                                return;
                                            } else if (companyConfig.getTopics().size() == 0 && "1".equals(companyConfig.getVisitorConfig().getIsShow())){
                                                transferToAgent();
                                                return;
                                            }
                                        }
                                        // Orders topics with online ones (serviceNum above 0)
                                        // first and offline ones after, each group keeping server
                                        // order. For example, A(0), B(2), C(1) becomes B, C, A.
                                        List<CompanyConfig.Topic> onlineTopics = new ArrayList<>();
                                        List<CompanyConfig.Topic> offlineTopics = new ArrayList<>();
                                        List<CompanyConfig.Topic> topics = config.getTopics();
                                        for (CompanyConfig.Topic topic:topics) {
                                            if (topic.getServiceNum() > 0) {
                                                onlineTopics.add(topic);
                                            }
                                            else {
                                                offlineTopics.add(topic);
                                            }
                                        }
                                        onlineTopics.addAll(offlineTopics);
                                        TopicSpinnerAdapter adapter = new TopicSpinnerAdapter(onlineTopics);
                                        topicSpinner.setAdapter(adapter);
                                        topicSpinner.setDropDownVerticalOffset(
                                                ScreenUtil.dip2px(
                                                    InfoSubmitActivity.this,
                                                    45.0F // 与弹出的选择项有一定偏移
                                                )
                                        );
                                        // The drop-down is as wide as the topic container, taken
                                        // from its width at this moment.
                                        topicSpinner.setDropDownWidth(topicContainer.getWidth());
                                        // The form becomes visible only here, after login
                                        // succeeds. The topic row is hidden when the company has
                                        // no topics.
                                        rootLayout.setVisibility(View.VISIBLE);
                                        if (topics == null || topics.isEmpty()) { // 是否有技能组
                                            topicLayout.setVisibility(View.GONE);
                                        }
                                        // A null visitor config leaves the four field rows as the
                                        // layout defines them. Otherwise each shown field that is
                                        // marked required gets a requiredFields entry and a
                                        // visible star, which the submit handler relies on.
                                        CompanyConfig.VisitorConfig visitorConfig = config.getVisitorConfig();
                                        if (visitorConfig != null) {
                                            // 用户信息是否展现
                                            if (visitorConfig.needShow(visitorConfig.getIsShow())) {
                                                // 姓名
                                                if (visitorConfig.needShow(visitorConfig.getUserName())) {
                                                    nameLayout.setVisibility(View.VISIBLE);
                                                    if (visitorConfig.notNull(visitorConfig.getUserNameReq())) {
                                                        requiredFields.put(R.id.et_name, true);
                                                        nameStar.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    nameLayout.setVisibility(View.GONE);
                                                }
                                                // 手机号
                                                if (visitorConfig.needShow(visitorConfig.getMobile())) {
                                                    mobileLayout.setVisibility(View.VISIBLE);
                                                    if (visitorConfig.notNull(visitorConfig.getMobileReq())) {
                                                        requiredFields.put(R.id.et_mobile, true);
                                                        mobileStar.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    mobileLayout.setVisibility(View.GONE);
                                                }
                                                // 邮箱
                                                if (visitorConfig.needShow(visitorConfig.getEmail())) {
                                                    emailLayout.setVisibility(View.VISIBLE);
                                                    if (visitorConfig.notNull(visitorConfig.getEmailReq())) {
                                                        requiredFields.put(R.id.et_email, true);
                                                        emailStar.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    emailLayout.setVisibility(View.GONE);
                                                }
                                                // QQ
                                                if (visitorConfig.needShow(visitorConfig.getQq())) {
                                                    qqLayout.setVisibility(View.VISIBLE);
                                                    if (visitorConfig.notNull(visitorConfig.getQqReq())) {
                                                        requiredFields.put(R.id.et_qq, true);
                                                        qqStar.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    qqLayout.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // When visitor info is not to be shown, all four
                                                // rows are hidden. requiredFields gets no entries,
                                                // so submit validates nothing.
                                                nameLayout.setVisibility(View.GONE);
                                                emailLayout.setVisibility(View.GONE);
                                                mobileLayout.setVisibility(View.GONE);
                                                qqLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed config request shows a toast and leaves the form unfilled.
                        ToastUtils.showToast(
                                InfoSubmitActivity.this,
                                getString(R.string.request_failure)
                        );
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
