/*
 * Holds chat configuration: paths, app key, secret, cp code, token and user id. The token and user
 * id setters skip empty input and also push the value into the LYTSessionManager singleton. The
 * getters for token, app key, secret, cp code and user id fall back to that singleton when their
 * local field is null and cache what it returns. Receive type is kept only in the session manager.
 */
package com.belritor.lyt.chat.bean;

import android.text.TextUtils;

import com.belritor.lyt.chat.manager.LYTSessionManager;

public class LYTZChatConfig extends LYTZBase {
    private String filePath, appKey ,userName, downloadPath, logPath, token, appSecret,mCpCode,userId;
    private Object receiveType;

    public LYTZChatConfig() {
    }

    public void creatFiles(String path) {

    }




    //下载地址
    public String getDownloadPath() {
        return downloadPath;
    }

    //文件地址
    public String getFilePath() {
        return filePath;
    }

    //获取日志路径
    public String getLogPath() {
        return logPath;
    }

    //初始化
    public void init(String filePath, String appKey,String appSec,String cpCode) {
        this.appKey = appKey;
        this.filePath = filePath;
        this.appSecret=appSec;
        this.mCpCode=cpCode;
    }

    //设置下载地址
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    //设置文件缓存地址
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    //设置日志地址
    public void setLogPath(String logPath) {
        this.logPath = logPath;


    }

    public void setTokey(String tokey) {

        if (!TextUtils.isEmpty(tokey)) {

            LYTSessionManager.getInstance().setTokey(tokey);
            this.token = tokey;
        }


    }


    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            LYTSessionManager.getInstance().setUserId(userId);
            this.userId = userId;
        }
    }

    public String getToken() {
        // Once a value is read from the session manager it is cached here, so a later session
        // manager change is not seen unless setTokey runs again.
        if (token==null){

            token = LYTSessionManager.getInstance().getTokey();
        }
        return token;
    }

    public String getAppKey() {
        if (appKey==null){

            appKey = LYTSessionManager.getInstance().getAppkey();
        }
        return appKey;
    }

    public String getAppSecret() {
        if (appSecret==null){
            appSecret = LYTSessionManager.getInstance().getAppSecret();

        }
        return appSecret;

    }

    public String getUserName() {
        return userName;
    }

    public String getmCpCode() {
        if (mCpCode==null){
            mCpCode = LYTSessionManager.getInstance().getAppcp();
        }
        return mCpCode;

    }


    public void setUserReceiveType(int receiveType) {
        //回调类型
        LYTSessionManager.getInstance().setReceiveType(receiveType);
    }

    public int getReceiveType() {
        return LYTSessionManager.getInstance().getReceiveType();

    }

    /**
     * Hyphens are stripped on every read, so "a1-b2-c3" comes back as "a1b2c3" while the stored
     * field keeps them. If both the field and the session manager give null, the contains call
     * throws NullPointerException.
     */
    public String getUserId() {

        if (userId==null){
            userId = LYTSessionManager.getInstance().getUserId();
        }
        return userId.contains("-")?userId.replaceAll("-",""):userId;


    }




}
