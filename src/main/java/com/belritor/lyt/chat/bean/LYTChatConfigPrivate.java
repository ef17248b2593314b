/*
 * Central store for chat settings. Most getters and setters pass through to an LYTZChatConfig,
 * while the app key, secret and channel code setters also push their values to the
 * LYTSessionManager singleton. create(Context) sets up the log and download directories from the
 * app key. Setting an MQTT config adds the current time to its client id and takes the receive
 * type from its first topic id.
 */
package com.belritor.lyt.chat.bean;

import android.content.Context;
import android.os.Environment;

import com.belritor.lyt.chat.manager.LYTSessionManager;

import java.io.File;

public class LYTChatConfigPrivate {
	public LYTZPushConfig lytzPushConfig = new LYTZPushConfig();
	public LYTZChatConfig lytzChatConfig = new LYTZChatConfig();
	public LYTMQTTConfig lytmqttConfig;
	private Context mContext = null;
	private String mAppkey = null;
	private String mAppSecret = null;	
	//channel Code
	private String mCpCode = null;
	private String clientId; 
	
	private final static String APPKEY = "LYT_APPKEY";
	private final static String APPSECRET = "LYT_APPSECRET";
	private final static String APPCPCODE = "LYT_CP_CODE";

	/**
	 * Stores the context and sets up storage paths. getAppkey reads from lytzChatConfig, so the
	 * key must already be there for the path to include it.
	 */
	public void create(Context context) {
		context.getFilesDir().getAbsolutePath();
		mContext = context;

		String appKey = getAppkey();
		creatFiles(appKey);
	}

	/**
	 * Does nothing without a context. With writable external storage, package com.x and key k, the
	 * log path is <root>/Android/data/com.x/k/lyt_log and downloads go to
	 * <root>/Android/data/com.x/k/files, and both folders are created. Otherwise sdDir stays null
	 * and both paths use the internal files directory.
	 */
	private void creatFiles(String appKey) {
		if (mContext == null)
			return;

		String fileDir = mContext.getFilesDir().getAbsolutePath();
		String pakName = mContext.getPackageName();
		String sdDir = null;
		File sdRoot = Environment.getExternalStorageDirectory();
		if (sdRoot.exists() && sdRoot.canWrite()) {
			sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + pakName + "/"
					+ appKey + "/";
			fileDir = sdDir + "lyt_log";
			String filesDirPath = sdDir + "files";
			File logDir = new File(fileDir);
			logDir.mkdirs();
			File filesDir = new File(filesDirPath);
			filesDir.mkdirs();
		}
		lytzChatConfig.setLogPath(fileDir);
		lytzChatConfig.setDownloadPath(sdDir == null ? fileDir : sdDir + "files");

	}

	public	 String getAppkey() {
		return lytzChatConfig.getAppKey();
	}
	
	public String getAppSecret(){
		return lytzChatConfig.getAppSecret();
	}
	
	public  String getAppCp(){
		return lytzChatConfig.getmCpCode();
	}
	
	public String getTokey(){
		return lytzChatConfig.getToken();
	}
	
	public String getUserId(){
		return lytzChatConfig.getUserId();
	}
	
	public int getReceiveType(){
		return lytzChatConfig.getReceiveType();
	}
	
	public void setReceiveType(int receive_type) {
		lytzChatConfig.setUserReceiveType(receive_type);
	}
	
	/**
	 * Stores the key in the session manager and in mAppkey, not in lytzChatConfig, which is where
	 * getAppkey reads from.
	 */
	public void setAppkey(String appkey){
		LYTSessionManager.getInstance().setAppKey(appkey);
		mAppkey = appkey;
	}
	
	public void setUserId(String userid){
		lytzChatConfig.setUserId(userid);
	}
	
	public void setTokey(String tokey){
		lytzChatConfig.setTokey(tokey);
	}
	
	public void setAppSecret(String appSecret){
		LYTSessionManager.getInstance().setAppSecret(appSecret);
		mAppSecret = appSecret;
	}
	
	public void setCpCode(String cpcode) {
		LYTSessionManager.getInstance().setAppcp(cpcode);
		mCpCode = cpcode;
	}
	
	public String getUserName(){
		return lytzChatConfig.getUserName();
	}

	/**
	 * clientId 后面追加当前时间戳，使每次登入的 clientId 都不相同。
	 */
	public void setLytmqttConfig(LYTMQTTConfig lytmqttConfig) {
		this.lytmqttConfig = lytmqttConfig;
		if(null != lytmqttConfig) {
			lytmqttConfig.setClientId(lytmqttConfig.getClientId() + System.currentTimeMillis());
			
			if(null != lytmqttConfig.getTopicIds()) {
				// Integer.parseInt throws NumberFormatException if the first topic id is not
				// numeric, and by then the client id has already been changed.
				if(lytmqttConfig.getTopicIds().size() > 0 ) {
					// 第一个 topic id 作为接收类型
					setReceiveType(Integer.parseInt(lytmqttConfig.getTopicIds().get(0)));
				}
			}
		}
	}
	
	public LYTMQTTConfig getLytmqttConfig() {
		return lytmqttConfig;
	}
	
	public void setLytzPushConfig(LYTZPushConfig lytzPushConfig) {
		this.lytzPushConfig = lytzPushConfig;
	}
}
