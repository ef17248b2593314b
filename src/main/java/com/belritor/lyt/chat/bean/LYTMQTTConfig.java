/*
 * Plain settings bean for an MQTT connection: host, port, credentials, client id, topic ids and
 * two URLs. Values are set one at a time and read back unchanged, except that getAntMessageUrl2
 * first refreshes the message URL from the LYTSessionManager singleton.
 */
package com.belritor.lyt.chat.bean;

import com.belritor.lyt.chat.manager.LYTSessionManager;

import java.util.List;

public class LYTMQTTConfig {
	private int port;
	private String fileUploadUrl;
	private String antMessageUrl;
	private String host;
	private String userName;
	private String password;
	private String clientId;
	private List<String> topicIds;  //这里接受消息的id。

	public String getAntMessageUrl() {
		return antMessageUrl;
	}

	/**
	 * Overwrites the stored URL with the session manager's value, so a later getAntMessageUrl call
	 * also returns that value.
	 */
	public String getAntMessageUrl2() {
		antMessageUrl = LYTSessionManager.getInstance().getAntMessageUrl();
		return antMessageUrl;
	}

	public String getClientId() {
		return clientId;
	}

	public String getFileUploadUrl() {
		return fileUploadUrl;
	}

	public String getHost() {
		return host;
	}

	public String getPassword() {
		return password;
	}

	public int getPort() {
		return port;
	}

	/**
	 * LYTChatConfigPrivate parses the first entry as an integer receive type.
	 */
	public List<String> getTopicIds() {
		return topicIds;
	}

	public String getUserName() {
		return userName;
	}

	public void setAntMessageUrl(String antMessageUrl) {
		this.antMessageUrl = antMessageUrl;
	}

	/**
	 * LYTChatConfigPrivate.setLytmqttConfig adds the current millisecond time to the end of this
	 * value every time a config is set there.
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setFileUploadUrl(String fileUploadUrl) {
		this.fileUploadUrl = fileUploadUrl;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setTopicIds(List<String> topicIds) {
		this.topicIds = topicIds;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "LYTMQTTConfig{" + "port=" + port + ", fileUploadUrl='"
				+ fileUploadUrl + '\'' + ", antMessageUrl='" + antMessageUrl
				+ '\'' + ", host='" + host + '\'' + ", userName='" + userName
				+ '\'' + ", password='" + password + '\'' + ", clientId='"
				+ clientId + '\'' + ", topicIds=" + topicIds + '}';
	}
}
