/*
 * Collects the company code and app key for the chat SDK, then sendToTarget checks both, stores
 * them in ChatPrefs, initialises ChatManager and opens the info submission screen. Both setters
 * must run before sendToTarget, or it throws.
 */
package com.dortevo.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.chatview.manager.ChatManager;
import com.dortevo.sdk.compts.InfoSubmitActivity;

public class ChatSdkRequest {

    private String companyCode;
    private String appKey;

    private Context appContext;

    public ChatSdkRequest(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is not null");
        }
        // Only the application context is kept, so a request does not hold on to the activity that
        // built it.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 获取公司code
     * @return 公司code
     */
    public String getCompanyCode() {
        return companyCode;
    }

    /**
     * 在指定的窗口显示客服界面
     */
    public void sendToTarget() {
        if(TextUtils.isEmpty(companyCode)) {
            throw new NullPointerException("companyCode is not empty, please invoke setCompanyCode()");
        }
        if(TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("appKey is not empty, please invoke setAppKey()");
        }
        ChatManager.getInstance().init(appContext);
        ChatPrefs.setAppKey(appKey);
        ChatPrefs.setCompanyCode(companyCode);
        Intent intent = new Intent(appContext, InfoSubmitActivity.class);
        // NEW_TASK is needed because startActivity is called on the application context, not on an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * 设置appKey
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 设置公司code
     *
     * @param companyCode 公司code
     */
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * 是否需要升级客服功能
     */
    public void setNeedUpgradeService(Context context) {
        // Passes true only when the given context's package name equals the hard-coded package
        // name, and false for any other host app.
        ChatPrefs.setInitialized("com.lj588.customer".equals(context.getPackageName()));
    }

    public void setServerUrl(String url, String serverHost) {
        ChatPrefs.serverUrl = url;
        ChatPrefs.serverHost = serverHost;
    }
}
