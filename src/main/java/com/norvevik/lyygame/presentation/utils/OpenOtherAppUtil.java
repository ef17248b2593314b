/*
 * Opens a nested app from a local APK file by installing it into the virtual environment if needed
 * and then launching it through NestUtil. When a user is signed in, the account's ID and password
 * are passed to the app as extras.
 */
package com.norvevik.lyygame.presentation.utils;

import android.os.Bundle;

import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.orhanobut.logger.Logger;

/**
 *
 * Description : 用来打开嵌套应用的工具类
 */
public class OpenOtherAppUtil {

    /**
     * 传递的参数键  KEY
     */
    private final static String NAME = "name";
    private final static String PASSWORD = "password";
    private final static String PLATFORM_ID = "platform_id";
    private final static String CHANNEL_ID = "channel_id";

    /**用户打开所需要的应用
     * @param apkUrl 所需要的应用文件路径
     * @param pkgName 所需要的包名*/
    public static void openApp(String pkgName, String apkUrl) {
        // When the APK file is absent, nothing is installed or launched; the only trace is a debug
        // log.
        if (FileUtil.isExistApkFile(apkUrl)) {
            if (!NestUtil.isInstall(pkgName)) {
                // The path is resolved through FileUtil.apkFileUrl before installing, and an
                // already installed package is launched without reinstalling.
                NestUtil.installApp(FileUtil.apkFileUrl(apkUrl), 0);
            }
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            if (userInfo != null) {
                Bundle params = new Bundle();
                params.putString(NAME, userInfo.getUserId());//用户ID
                params.putString(PASSWORD, AccountManager.getInstance().getPassword());//用户密码
                params.putString(PLATFORM_ID, "100000");//平台ID
                params.putString(CHANNEL_ID, "");                //渠道ID，没有可传空值
                NestUtil.openApk(params, pkgName, 0);
            } else {
                NestUtil.openApk(pkgName, 0);
            }

        } else {
            Logger.d("-----sd卡上没有该安装文件");
        }
    }
}
