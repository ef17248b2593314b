/*
 * Persists SDK session settings in the app's default SharedPreferences through one shared
 * instance. These include app credentials, MQTT host and port, message and upload urls, the push
 * register flag, the receive type, the user id and the token. getInstance takes its context from
 * the LYTClient singleton on first use, and every getter and setter goes through that context, so
 * LYTClient must have a context first. Writes use apply, so later reads in the same process see
 * them at once while the disk write happens in the background. The last login user and password
 * are also cached in fields and loaded lazily while still null.
 */
package com.belritor.lyt.chat.manager;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.belritor.lyt.chat.bean.LYTContact;

/**
 * session缓存的管理
 */
public class LYTSessionManager {
    /**
     * Preference keys. Changing any of these strings leaves values already saved under the old key
     * unread.
     */
    private static final String PREF_KEY_APPCP = "lyt.chat.appCp";
    private static final String PREF_KEY_APPKEY = "lyt.chat.appkey";
    private static final String PREF_KEY_APP_MEIZU_APPID = "lyt.chat.meizuAppId";
    private static final String PREF_KEY_APP_MEIZU_APPKEY = "lyt.chat.meizuAppkey";
    private static final String PREF_KEY_APP_PUSH_REGISTER = "lyt.chat.register";
    private static final String PREF_KEY_APP_SECRET = "lyt.chat.appSecret";
    private static final String PREF_KEY_APP_TOKEN = "lyt.chat.token";
    private static final String PREF_KEY_APP_XIAOMI_APPID = "lyt.chat.xiaomiAppId";
    private static final String PREF_KEY_APP_XIAOMI_APPKEY = "lyt.chat.xiaomiAppkey";
    private static final String PREF_KEY_FILE_URL = "lyt.chat.fileUploadUrl";
    private static final String PREF_KEY_LOGIN_PWD = "lyt.chat.loginpwd";
    private static final String PREF_KEY_LOGIN_USER = "lyt.chat.loginuser";
    private static final String PREF_KEY_LOGIN_USER_ID = "lyt.chat.userId";
    private static final String PREF_KEY_MESSAGE_URL = "lyt.chat.antMessageUrl";
    private static final String PREF_KEY_MQTT_PORT = "lyt.chat.port";
    private static final String PREF_KEY_MQTT_host = "lyt.chat.host";
    @SuppressWarnings("unused")
    private static final String TAG = LYTSessionManager.class.getSimpleName();
    /**
     * The receive type is stored as an int, unlike the other settings, which are strings or a
     * boolean.
     */
    private static final String USET_RECEIVETYPE = "lyt.chat.user.receiveType";
    /**
     * Created eagerly with a null context; getInstance fills the context in later.
     */
    private static LYTSessionManager instance = new LYTSessionManager();
    /**
     * Public and set from outside; getLoginUserName dereferences it without a check.
     */
    public LYTContact currentUser = null;
    /**
     * Stays null until getInstance finds a context, and preference access needs it.
     */
    private Context appContext = null;
    /**
     * Null means not loaded yet, and "" means cleared or never stored.
     */
    private String lastLoginPwd = null;
    private String lastLoginUser = null;

    /**
     * Synchronized so concurrent first calls agree on one context. If LYTClient has no context
     * yet, the next call tries again.
     */
    public static synchronized LYTSessionManager getInstance() {
        if (instance.appContext == null) {
            instance.appContext = LYTClient.getInstance().getContext();
        }
        return instance;
    }

    /**
     * clear last login password in preference
     */
    void clearLastLoginPwd() {
        // Stores "" rather than removing the key, so getLastLoginPwd returns "" in both cases.
        // Exceptions are swallowed, and by then the field is already reset.
        try {
            lastLoginPwd = "";
            Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.putString(PREF_KEY_LOGIN_PWD, lastLoginPwd);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * clear last login user info in preference
     */
    void clearLastLoginUser() {
        // Same as clearLastLoginPwd, for the login user key.
        try {
            lastLoginUser = "";
            Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.putString(PREF_KEY_LOGIN_USER, lastLoginUser);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取消息地址
     */
    public String getAntMessageUrl() {
        // Each string getter returns "" when its key was never written.
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_MESSAGE_URL, "");
    }

    public String getAppSecret() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_APP_SECRET, "");
    }

    public String getAppcp() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_APPCP, "");
    }

    public String getAppkey() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_APPKEY, "");
    }

    String getHost() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_MQTT_host, "");
    }

    /**
     * Reads the preference only while the field is null. After setLastLoginPwd or
     * clearLastLoginPwd, the in-memory value is returned without reading.
     */
    String getLastLoginPwd() {
        if (lastLoginPwd == null) {
            lastLoginPwd = PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_LOGIN_PWD, "");
        }
        return lastLoginPwd;
    }

    /**
     * Lazy load, as in getLastLoginPwd; after the first call the preference is not read again.
     */
    String getLastLoginUser() {
        if (lastLoginUser == null) {
            lastLoginUser = PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_LOGIN_USER, "");
        }
        return lastLoginUser;
    }

    /**
     * 获取当前登录用户名
     */
    public String getLoginUserName() {
        // Throws NullPointerException when currentUser was never set.
        return currentUser.getUsername();
    }

    public String getMeizuAppId() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_APP_MEIZU_APPID, "");
    }

    public String getMeizuAppKey() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_APP_MEIZU_APPKEY, "");
    }

    /**
     * 获取端口
     */
    String getPort() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_MQTT_PORT, "");
    }

    public int getReceiveType() {
        // Returns 0 when no receive type was saved.
        return PreferenceManager.getDefaultSharedPreferences(appContext).getInt(USET_RECEIVETYPE, 0);
    }

    public boolean getRegister() {
        // Returns false until setRegister(true) has been stored.
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(PREF_KEY_APP_PUSH_REGISTER, false);
    }

    public String getTokey() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_APP_TOKEN, "");
    }

    public String getUserId() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_LOGIN_USER_ID, "");
    }

    public String getXiaomiAppId() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_APP_XIAOMI_APPID, "");
    }

    public String getXiaomiAppKey() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_APP_XIAOMI_APPKEY, "");
    }

    /**
     * 获取上传文件地址
     */
    String getfileUploadUrl(String defaultUrl) {
        // Returns the caller's default when no url was saved. setfileUploadUrl ignores null, so a
        // saved value is never null.
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PREF_KEY_FILE_URL, defaultUrl);
    }

    /**
     * 保存消息地址
     */
    public void setAntMessageUrl(String url) {
        // A null url is ignored and the previous url kept. setAppKey, by contrast, passes null to
        // putString, which clears the key, so getAppkey then returns "".
        if (url != null) {
            Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.putString(PREF_KEY_MESSAGE_URL, url);
            editor.apply();
        }
    }

    public void setAppKey(String appKey) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(PREF_KEY_APPKEY, appKey);
        editor.apply();
    }

    public void setAppSecret(String secret) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(PREF_KEY_APP_SECRET, secret);
        editor.apply();
    }

    public void setAppcp(String appcp) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(PREF_KEY_APPCP, appcp);
        editor.apply();
    }

    /**
     * 保存LYTMQTT  host 地址
     */
    void setHost(String host) {
        if (host != null) {
            Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.putString(PREF_KEY_MQTT_host, host);
            editor.apply();
        }
    }

    /**
     * 保存最后一次登录的password: kept in memory only; the preference holds no password, and one
     * stored there before is removed
     */

    public void setLastLoginPwd(String password) {
        // A null password leaves both the field and the preference as they were. Once the field is
        // non-null, getLastLoginPwd no longer reads the preference.
        if (password != null) {
            lastLoginPwd = password;
            Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.remove(PREF_KEY_LOGIN_PWD);
            editor.apply();
        }
    }

    /**
     * 保存最后一次登录的user info到preference
     */
    void setLastLoginUser(String user) {
        // Unlike the password, the user is written to the preference as well as cached. A null
        // user is ignored.
        if (user != null) {
            lastLoginUser = user;
            Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.putString(PREF_KEY_LOGIN_USER, user);
            editor.apply();
        }
    }

    public void setMeiZuAppId(String appid) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(PREF_KEY_APP_MEIZU_APPID, appid);
        editor.apply();
    }

    public void setMeiZuAppKey(String appKey) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(PREF_KEY_APP_MEIZU_APPKEY, appKey);
        editor.apply();
    }

    /**
     * 保存LYTMQTT 端口号
     */
    void setPort(String port) {
        // Port is stored as a string, for example "1883"; null leaves the old port in place.
        if (port != null) {
            Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.putString(PREF_KEY_MQTT_PORT, port);
            editor.apply();
        }
    }

    /**
     * The value is stored as is, with no range check; getReceiveType returns it unchanged.
     */
    public void setReceiveType(int type) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putInt(USET_RECEIVETYPE, type);
        editor.apply();
    }

    public void setRegister(boolean register) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putBoolean(PREF_KEY_APP_PUSH_REGISTER, register);
        editor.apply();
    }

    public void setTokey(String tokey) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(PREF_KEY_APP_TOKEN, tokey);
        editor.apply();
    }

    public void setUserId(String userId) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(PREF_KEY_LOGIN_USER_ID, userId);
        editor.apply();
    }

    public void setXiaomiAppId(String appid) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(PREF_KEY_APP_XIAOMI_APPID, appid);
        editor.apply();
    }

    public void setXiaomiAppKey(String appKey) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(PREF_KEY_APP_XIAOMI_APPKEY, appKey);
        editor.apply();
    }

    /**
     * 保存上传文件地址
     */
    void setfileUploadUrl(String url) {
        // A null url is ignored, so getfileUploadUrl keeps returning the last saved url or the
        // caller's default.
        if (url != null) {
            Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.putString(PREF_KEY_FILE_URL, url);
            editor.apply();
        }
    }


}
