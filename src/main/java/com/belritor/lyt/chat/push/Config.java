/*
 * Holds the Meizu and Xiaomi app credentials. PushSdkHelper keeps one instance of it, and the
 * Meizu and Xiaomi implementations read it each time they register or unregister. Every value
 * starts as an empty string until its setter replaces it.
 */
package com.belritor.lyt.chat.push;

/**
 * Push Config
 * 推送配置
 */
class Config {

    // 魅族推送
    private String meizuAppId = "";
    private String meizuAppKey = "";
    // 小米推送
    private String xiaomiAppId = "";
    private String xiaomiAppKey = "";

    public String getMeizuAppId() {
        return this.meizuAppId;
    }

    public String getMeizuAppKey() {
        return this.meizuAppKey;
    }

    public String getXiaomiAppId() {
        return this.xiaomiAppId;
    }

    public String getXiaomiAppKey() {
        return this.xiaomiAppKey;
    }

    public void setMeizuAppId(String appId) {
        this.meizuAppId = appId;
    }

    public void setMeizuAppKey(String meizuAppKey) {
        this.meizuAppKey = meizuAppKey;
    }

    public void setXiaomiAppId(String xiaomiAppId) {
        this.xiaomiAppId = xiaomiAppId;
    }

    public void setXiaomiAppKey(String xiaomiAppKey) {
        this.xiaomiAppKey = xiaomiAppKey;
    }
}
