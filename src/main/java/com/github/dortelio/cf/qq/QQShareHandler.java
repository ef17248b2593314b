/*
 * Shares a ShareRequest to QQ or QZone through the Tencent SDK and reports the outcome once to the
 * caller's Callback. share stores the callback and tag in fields, creates the Tencent instance on
 * first use, fills a Bundle and hands it to the SDK with a fresh ShareListener. The host Activity
 * must forward its onActivityResult here so the SDK can reach that listener, which reports
 * success, error or cancel and then clears the callback.
 */
package com.github.dortelio.cf.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.github.dortelio.cf.Callback;
import com.github.dortelio.cf.Config;
import com.github.dortelio.cf.Result;
import com.github.dortelio.cf.ShareRequest;
import com.github.dortelio.cf.ShareResult;
import com.github.dortelio.cf.SimpleShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class QQShareHandler extends SimpleShareHandler<ShareResult> {

    public static final int QQ = 0;
    public static final int QZONE = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    
    /**
     * Chosen at construction and QQ unless the int constructor sets it; a value other than QQ or
     * QZONE builds parameters but sends nothing, so no callback fires.
     */
    private int mType = QQ;
    private IUiListener mIUiListener;
    private Tencent mTencent;
    private Object mTag;
    private Callback<ShareResult> mCallback;

    QQShareHandler() {}

    QQShareHandler(int type) {
        mType = type;
    }

    public static QQShareHandler get(int type) {
        return new QQShareHandler(type);
    }

    public static QQShareHandler get() {
        return get(QQ);
    }

    @Override
    public void share(Activity context, ShareRequest request, Callback<ShareResult> callback, Object tag) {
        mCallback = callback;
        mTag = tag;
        // Replaced on each call, so onActivityResult routes results to the listener of the latest
        // share.
        mIUiListener = new ShareListener();
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Config.get().getQQAppId(), context.getApplicationContext());
        }
        // Covers createInstance returning null: reports a fixed failure code with the caller's tag
        // and returns before building any parameters.
        if (mTencent == null) {
            if (mCallback != null) {
                mCallback.onFailure(new Result(-2147483646, "\u672a\u5b89\u88c5QQ\u5ba2\u6237\u7aef", tag));
            }
            mCallback = null;
            return;
        }

        Bundle params = new Bundle();
        params.putString("summary", request.getContent());
        params.putString("appName", request.getAppName());
        if (mType == QQ) {
            params.putInt("req_type", 1);
            params.putString("targetUrl", request.getLink());
            params.putString("title", request.getTitle());
            params.putString("imageUrl", request.getImageUrl());
            mTencent.shareToQQ(context, params, mIUiListener);
        } else if (mType == QZONE) {
            params.putInt("req_type", 1);
            params.putString("title", request.getTitle());
            params.putString("summary", request.getContent());
            params.putString("targetUrl", request.getLink());
            // QZone takes images as a string list; a null imageUrl leaves the key out of the
            // Bundle.
            if (request.getImageUrl() != null) {
                ArrayList<String> picUris = new ArrayList<String>();
                picUris.add(request.getImageUrl());
                params.putStringArrayList("imageUrl", picUris);
            }
            mTencent.shareToQzone(context, params, mIUiListener);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delivers SDK results to mIUiListener, which is null until share has run once.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
    }

    /**
     * Each outcome clears mCallback after notifying, so a second SDK event for the same share
     * reports nothing.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            if (mCallback != null) {
                mCallback.onComplete(new ShareResult(0, "Succeed", mTag));
            }
            mCallback = null;
        }

        @Override
        public void onError(UiError uiError) {
            if (mCallback != null) {
                mCallback.onFailure(new Result(uiError.errorCode, uiError.errorMessage, mTag));
            }
            mCallback = null;
        }

        @Override
        public void onCancel() {
            if (mCallback != null) {
                mCallback.onFailure(new Result(-2147483647, "Cancel", mTag));
            }
            mCallback = null;
        }
    }
}
