/*
 * Wraps the VirtualCore and VActivityManager singletons to install, uninstall, query and launch
 * apps inside the virtual environment. Launching first asks VirtualCore for the app's launch
 * intent for a given user ID, then starts it through VActivityManager and logs the returned code.
 * When no intent is found or anything throws, the failure is not returned to the caller; it is
 * reported by posting a NestIntentEvent with code 1 on the RxBus.
 */
package com.norvevik.lyygame.presentation.utils;

import android.content.Intent;
import android.os.Bundle;

import com.norvevik.lyygame.presentation.rxbus.RxBus;
import com.norvevik.lyygame.presentation.rxbus.event.NestIntentEvent;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.orhanobut.logger.Logger;

public class NestUtil {


    /**
     * apk文件路径，flags 安装标示
     */
    public static void installApp(String apkUrl, int flags) {
        VirtualCore.get().installPackage(apkUrl, flags);
    }

    /**
     * 卸载应用
     *
     * @param packageName 应用包名
     */
    public static void unInstallApp(String packageName) {
        // Uninstalling a package that is not installed is skipped, so unknown names are a silent
        // no-op.
        if (isInstall(packageName)) {
            VirtualCore.get().uninstallPackage(packageName);
        }
    }

    public static void openApk(String packageName, int userID) {
        try {
            Intent intent = VirtualCore.get().getLaunchIntent(packageName, userID);
            // A null intent is handled as a launch failure, the same as an exception below.
            if (intent != null) {
                int result = VActivityManager.get().startActivity(intent, userID);
                Logger.d("------00000需要跳转的intent 有值,startActivity code:" + result);
            } else {
                Logger.d("------00000需要跳转的intent 为null");
                RxBus.get().post(new NestIntentEvent(1, "该机型可能不支持直接启动"));
            }
        } catch (Exception e) {
            // Any exception, including one thrown by startActivity, is swallowed here and turned
            // into the same bus event.
            e.printStackTrace();
            RxBus.get().post(new NestIntentEvent(1, "该机型可能不支持直接启动"));
        }
    }

    /**
     * 跳转到要启动的无装机应用(带参数)
     *
     * @param bundle      需要给要跳转界面传储存数据bundle对象
     * @param packageName 要跳转的应用包名
     * @param userID      用户ID 默认0
     */
    public static void openApk(Bundle bundle, String packageName, int userID) {
        try {
            Intent intent = getLaunchIntent(packageName, userID);
            if (intent != null) {
                Logger.d("------需要跳转的intent 有值 ");
                // The bundle's entries are added to the launch intent as extras before the
                // activity is started.
                intent.putExtras(bundle);
                int result = VActivityManager.get().startActivity(intent, userID);
                Logger.d("------11111需要跳转的intent 有值,startActivity code:" + result);
            } else {
                Logger.d("------需要跳转的intent is  null ");
                RxBus.get().post(new NestIntentEvent(1, "该机型可能不支持直接启动"));
            }
        } catch (Exception e) {
            // Exceptions are swallowed and reported only through the bus event, as in the overload
            // above.
            e.printStackTrace();
            RxBus.get().post(new NestIntentEvent(1, "该机型可能不支持直接启动"));
        }
    }

    /**
     * 根据应用的包名判断是否安装，如果已安装返回true
     *
     * @param packageName 应用包名
     * @return 是否安装，true 已安装，false 未安装
     */
    public static boolean isInstall(String packageName) {
        return VirtualCore.get().isAppInstalled(packageName);
    }

    /**
     * 返回已安装应用的个数
     */
    public static int installCount() {
        return VirtualCore.get().getInstalledAppCount();
    }


    /**
     * 获取应用的启动 Intent
     *
     * @param packageName 应用包名
     * @param userId      用户ID
     */
    public static Intent getLaunchIntent(String packageName, int userId) {
        return VirtualCore.get().getLaunchIntent(packageName, userId);
    }

}
