/*
 * Holds app IDs and keys for two push vendors, backed by the LYTSessionManager singleton. Each
 * getter returns its cached field; if that field is null, it fetches the value from the manager
 * and caches it. Each setter writes to the manager first and then to the field. The registration
 * flag is not cached: isRegister asks the manager on every call.
 */
package com.belritor.lyt.chat.bean;

import com.belritor.lyt.chat.manager.LYTSessionManager;

/**
 * desc   : 存储小米、魅族的配置信息
 */
public class LYTZPushConfig {

    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String meizuAppId;
    private String meizuAppKey;
    private boolean isRegister;

    /**
     * If the manager also returns null, the field stays null, so the next call asks the manager
     * again; the other three getters behave the same way.
     */
    public String getMeizuAppId(){
        if(meizuAppId == null){
            meizuAppId = LYTSessionManager.getInstance().getMeizuAppId();
        }
        return meizuAppId;
    }

    public String getMeizuAppKey(){
        if(meizuAppKey == null){
            meizuAppKey = LYTSessionManager.getInstance().getMeizuAppKey();
        }
        return meizuAppKey;
    }

    public String getXiaomiAppId(){
        if(xiaomiAppId == null){
            xiaomiAppId = LYTSessionManager.getInstance().getXiaomiAppId();
        }
        return xiaomiAppId;
    }

    public String getXiaomiAppKey(){
        if(xiaomiAppKey == null){
            xiaomiAppKey = LYTSessionManager.getInstance().getXiaomiAppKey();
        }

        return xiaomiAppKey;
    }

    /**
     * Reads the manager's value and ignores the isRegister field, so the manager's state is what
     * callers see.
     */
    public boolean isRegister(){
        return LYTSessionManager.getInstance().getRegister();
    }

    public void setXiaomiAppId(String xiaomiAppId) {
        LYTSessionManager.getInstance().setXiaomiAppId(xiaomiAppId);
        this.xiaomiAppId = xiaomiAppId;
    }

    public void setMeizuAppId(String meizuAppId) {
        LYTSessionManager.getInstance().setMeiZuAppId(meizuAppId);
        this.meizuAppId = meizuAppId;
    }

    public void setXiaomiAppKey(String xiaomiAppKey) {
        LYTSessionManager.getInstance().setXiaomiAppKey(xiaomiAppKey);
        this.xiaomiAppKey = xiaomiAppKey;
    }

    public void setMeizuAppKey(String meizuAppKey) {
        LYTSessionManager.getInstance().setMeiZuAppKey(meizuAppKey);
        this.meizuAppKey = meizuAppKey;
    }

    public void setRegister(boolean isRegister) {
        LYTSessionManager.getInstance().setRegister(isRegister);
        this.isRegister = isRegister;
    }

    /**
     * Has the same effect as setRegister.
     */
    public void set(boolean isRegister){
        LYTSessionManager.getInstance().setRegister(isRegister);
        this.isRegister = isRegister;
    }
}
