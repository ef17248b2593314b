/*
 * Registers and unregisters with Meizu push using the app id and key read from PushSdkHelper's
 * Config at call time. setMeizuConfig must therefore run before register for the credentials to be
 * non-empty.
 */
package com.belritor.lyt.chat.push;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;

/**
 * MeiZu Push
 * 魅族推送
 */
class MeiZuPushImpl implements PushSdk {

    private Context context;

    public MeiZuPushImpl(Context context) {
        this.context = context;
    }

    @Override
    public void register() {
        PushManager.register(this.context, PushSdkHelper.get().getConfig().getMeizuAppId(), PushSdkHelper.get().getConfig().getMeizuAppKey());
    }

    @Override
    public void unregister() {
        PushManager.unRegister(this.context, PushSdkHelper.get().getConfig().getMeizuAppId(), PushSdkHelper.get().getConfig().getMeizuAppKey());
    }
}
