/*
 * Represents one chat message as an ORMLite row in tb_chat_msg. It mixes fields received from the
 * server, contact fields filled in for feedback, and state kept only on the device, such as send
 * state, unread and the local file path. ORMLite reads and writes the fields marked
 * @DatabaseField; voicePlaying and evaluation lack the annotation and last only as long as the
 * object. The itp constants pick the message kind, which getAudioDuration consults, and curcs
 * feeds isFromCustomer and isRobot. The class only stores values and checks nothing.
 */
package com.dortevo.sdk.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Stored rows are found by this table name and by each columnName below, so renaming any of them
 * leaves existing rows unreadable under the new name.
 */
@DatabaseTable(tableName = "tb_chat_msg")
public class ChatMessage implements Serializable {
	/**
	 * Kinds stored in itp; the values skip 8 and 9, so code that switches on itp or sizes arrays
	 * from it cannot assume a contiguous range.
	 */
	public static final int ITP_TEXT = 0;// 文本
	public static final int ITP_IMAGE = 1;// 图片
	public static final int ITP_FILE = 2;// 文件
	public static final int ITP_AUDIO = 3;// 音频
	public static final int ITP_LIVE_AUDIO = 4;// 录音
	public static final int ITP_EVALUATE = 5;// 满意度评价
	public static final int ITP_NOTICE = 6;// 提示
	public static final int ITP_END_SESSION = 7;//会话结束
	public static final int ITP_KNOWLEDGE_BASE = 10;//知识库
	public static final int ITP_KNOWLEDGE_SELECTABLE = 11;//知识库(可选)
	public static final int ITP_SYSTEM_GENERATION = 12;//提示

	/**
	 * Codes 1 to 3 for sending progress; an int field that was never set reads 0, which matches
	 * none of them.
	 */
	public static final int STATE_SEND_PENDING = 1;
	public static final int STATE_SEND_SUCCESS = 2;
	public static final int STATE_SEND_FAILURE = 3;

	/**
	 * ORMLite fills id on insert because generatedId is set, so a new message keeps id 0 until it
	 * has been created in the table.
	 */
	@DatabaseField(columnName = "_id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "companyCode")
	private String companyCode;// 服务器端内容
	@DatabaseField(columnName = "sessionId")
	private String sessionId;// 服务器端内容
	private boolean voicePlaying;
	@DatabaseField(columnName = "itp")
	private int itp;
	// 服务器端内容
	@DatabaseField(columnName = "wds")
	private String wds; // 音频：时长（秒）
	@DatabaseField(columnName = "src")
	private String src;
	@DatabaseField(columnName = "topicId")
	private long topicId;
	@DatabaseField(columnName = "isFirst")
	private boolean isFirst;
	@DatabaseField(columnName = "visitorId")
	private String visitorId;
	@DatabaseField(columnName = "state")
	private int state;
	// 提交反馈参数
	@DatabaseField(columnName = "ip")
	private String ip;
	@DatabaseField(columnName = "address")
	private String address;
	@DatabaseField(columnName = "cityId")
	private String cityId;
	@DatabaseField(columnName = "email")
	private String email;
	@DatabaseField(columnName = "qq")
	private String qq;
	@DatabaseField(columnName = "phone")
	private String phone;
	@DatabaseField(columnName = "name")
	private String name;
	// 本地修改内容
	private int evaluation = 3;// 总体印象
	/**
	 * The column is NOT NULL, so localCreateTime must be set before the row is inserted or the
	 * insert fails; DATE_LONG stores the Date as milliseconds since the epoch.
	 */
	@DatabaseField(canBeNull = false, dataType = DataType.DATE_LONG, columnName = "localCreateTime")
	private Date localCreateTime;
	@DatabaseField(columnName = "localFile")
	private String localFile;
	@DatabaseField(columnName = "unread")
	private boolean unread;
	/**
	 * sendState is a separate column from state, and setting one leaves the other unchanged.
	 */
	@DatabaseField(columnName = "sendState")
	private int sendState;
	@DatabaseField(columnName = "chatId")
	private String chatId;
	@DatabaseField(columnName = "tm")
	private String tm;
	@DatabaseField(columnName = "curcs")
	private long curcs; // 若不为0, 则表示由客服发送
	/**
	 * Every new instance starts with the string "2" here; a row read from the table overwrites it
	 * with the stored value.
	 */
	@DatabaseField(columnName = "chatIndex")
	private String chatIndex = "2";
	@DatabaseField(columnName = "index")
	private int index;//消息列表
	@DatabaseField(columnName = "needFinish")
	private boolean needFinish;
	@DatabaseField(columnName = "nickName")
	private String nickName;
	@DatabaseField(columnName = "guideMsg")
	private String guideMsg;
	@DatabaseField(columnName = "msgId")
    private String msgId;
	@DatabaseField(columnName = "reSend")
    private String reSend;
	@DatabaseField(columnName = "msgCount")
    private int msgCount;

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the number held in wds only when itp is ITP_AUDIO, and 0 for every other kind. For
	 * example wds "12" yields 12; a null, blank or non-integer wds such as "1.5" makes
	 * Integer.valueOf throw, the exception is caught and printed, and 0 is returned.
	 */
	public int getAudioDuration() {
		int duration = 0;
		if (ITP_AUDIO == itp) {
			try {
				duration = Integer.valueOf(getWds());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return duration;
	}

	public String getChatId() {
		return chatId;
	}

	public String getChatIndex() {
		return chatIndex;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public long getCurcs() {
		return curcs;
	}

	public String getEmail() {
		return email;
	}

	public int getEvaluation() {
		return evaluation;
	}

	public String getGuideMsg() {
		return guideMsg;
	}

	public int getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public String getIp() {
		return ip;
	}

	public int getItp() {
		return itp;
	}

	public Date getLocalCreateTime() {
		return localCreateTime;
	}

	public String getLocalFile() {
		return localFile;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public String getQq() {
		return qq;
	}

	public String getReSend() {
		return reSend;
	}

	public int getSendState() {
		return sendState;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSrc() {
		return src;
	}

	public int getState() {
		return state;
	}

	public String getTm() {
		return tm;
	}

	public long getTopicId() {
		return topicId;
	}

	public String getVisitorId() {
		return visitorId;
	}

	public String getWds() {
		return wds;
	}

	public boolean isFirst() {
		return isFirst;
	}

	/**
	 * True for any nonzero curcs, including -1, so a robot message also returns true; test isRobot
	 * first when the two cases must be told apart.
	 */
	public boolean isFromCustomer() {
		return curcs != 0;
	}

	public boolean isNeedFinish() {
		return needFinish;
	}

	/**
	 * Only curcs exactly -1 counts: 0, any positive value or any other negative value returns
	 * false.
	 */
	public boolean isRobot() {
		return curcs == -1;
	}

	public boolean isUnread() {
		return unread;
	}

	public boolean isVoicePlaying() {
		return voicePlaying;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setChatIndex(String chatIndex) {
		this.chatIndex = chatIndex;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setCurcs(long curcs) {
		this.curcs = curcs;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEvaluation(int evaluation) {
		this.evaluation = evaluation;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public void setGuideMsg(String guideMsg) {
		this.guideMsg = guideMsg;
	}

	/**
	 * ORMLite updates and deletes by id, so changing it on a stored message sends later writes to
	 * the row with the new key.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setItp(int itp) {
		this.itp = itp;
	}

	public void setLocalCreateTime(Date localCreateTime) {
		this.localCreateTime = localCreateTime;
	}

	public void setLocalFile(String localFile) {
		this.localFile = localFile;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedFinish(boolean needFinish) {
		this.needFinish = needFinish;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setReSend(String reSend) {
		this.reSend = reSend;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}

	public void setVoicePlaying(boolean voicePlaying) {
		this.voicePlaying = voicePlaying;
	}

	public void setWds(String wds) {
		this.wds = wds;
	}

	/**
	 * Builds a single-line debug string; String fields appear in single quotes, so a null one
	 * prints as 'null' while a null Date prints as null without quotes.
	 */
	@Override
	public String toString() {
		return "ChatMessage{" +
				"id=" + id +
				", companyCode='" + companyCode + '\'' +
				", sessionId='" + sessionId + '\'' +
				", voicePlaying=" + voicePlaying +
				", itp=" + itp +
				", wds='" + wds + '\'' +
				", src='" + src + '\'' +
				", topicId=" + topicId +
				", isFirst=" + isFirst +
				", visitorId='" + visitorId + '\'' +
				", state=" + state +
				", ip='" + ip + '\'' +
				", address='" + address + '\'' +
				", cityId='" + cityId + '\'' +
				", email='" + email + '\'' +
				", qq='" + qq + '\'' +
				", phone='" + phone + '\'' +
				", name='" + name + '\'' +
				", localCreateTime=" + localCreateTime +
				", localFile='" + localFile + '\'' +
				", unread=" + unread +
				", sendState=" + sendState +
				", chatId='" + chatId + '\'' +
				", tm='" + tm + '\'' +
				", curcs=" + curcs +
				", index=" + index +
				'}';
	}
}
