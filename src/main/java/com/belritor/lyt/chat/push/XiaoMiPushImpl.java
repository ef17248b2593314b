/*
 * Registers with Xiaomi push only in the app's main process, using the id and key read from
 * PushSdkHelper's Config at call time. unregister has no such process check.
 */
package com.belritor.lyt.chat.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * XiaoMi Push
 * 小米推送
 *
 */
class XiaoMiPushImpl implements PushSdk {

    private Context context;

    public XiaoMiPushImpl(Context context) {
        this.context = context;
    }
    /**
     * 仅在应用主进程中注册推送
     * */
    private boolean shouldInit() {
        // Looks up this process's entry by pid and accepts it only if its name equals the package
        // name, the default name of the main process. A secondary process named, for example,
        // "pkg:remote" gets false, so it does not register.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void register() {
        if (shouldInit()) {
            MiPushClient.registerPush(context, PushSdkHelper.get().getConfig().getXiaomiAppId(), PushSdkHelper.get().getConfig().getXiaomiAppKey());
        }
    }

    @Override
    public void unregister() {
        MiPushClient.unregisterPush(context);
    }
}
