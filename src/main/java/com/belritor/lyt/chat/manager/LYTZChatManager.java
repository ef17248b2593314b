/*
 * Bridges the app and an MQTT transport for chat. Outgoing messages are turned into a two-part
 * JSON array, a type list followed by a positional field list, and handed to LYTMQTTManager.
 * Inbound MQTT events arrive through a callback object registered in the constructor; they are
 * parsed and passed to every registered listener. A network flag, updated by that same callback,
 * decides whether a send goes out or is reported as failed at once. Configuration and the HTTP
 * DataStore are looked up on the LYTClient singleton at each use. Image upload first asks the
 * server about the file's MD5 and uploads only when no stored copy is returned.
 */
package com.belritor.lyt.chat.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.belritor.lyt.chat.bean.LYTChatConfigPrivate;
import com.belritor.lyt.chat.bean.LYTImageMessageBody;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.LYTOfflineMsg;
import com.belritor.lyt.chat.bean.LYTReceiptMessage;
import com.belritor.lyt.chat.bean.LYTZBase;
import com.belritor.lyt.chat.bean.LYTZCMDMessageBody;
import com.belritor.lyt.chat.bean.LYTZImageMessageBody;
import com.belritor.lyt.chat.bean.LYTZMessage;
import com.belritor.lyt.chat.bean.LYTZTextMessageBody;
import com.belritor.lyt.chat.bean.message.CheckFileMD5DateBean;
import com.belritor.lyt.chat.bean.message.LYTResultInfo;
import com.belritor.lyt.chat.bean.message.Upload;
import com.google.gson.JsonArray;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.belritor.lyt.chat.listener.LYTValueCallBack;
import com.belritor.lyt.chat.listener.LYTZChatManagerInterface;
import com.belritor.lyt.chat.listener.LYTZChatManagerListener;
import com.belritor.lyt.chat.listener.LYTZUserInterface;
import com.belritor.lyt.chat.repo.DataStore;
import com.belritor.lyt.chat.util.LYTCountingRequestBody;
import com.belritor.lyt.chat.util.LYTGsonUtil;
import com.belritor.lyt.chat.util.LYTMd5Utils;
import com.belritor.lyt.chat.util.LYTUtils;
import com.belritor.lyt.chat.util.Md5Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class LYTZChatManager extends LYTZBase {
    private LYTMQTTManager mLYTMQTTManager;
    private Context mContext;
    private LYTZUserInterface mLYTZUserInterface;
    private boolean isDestroy;
    /**
     * Being a HashSet, adding the same listener twice registers it once, and notifications follow
     * no fixed order.
     */
    private Set<LYTZChatManagerListener> mListeners = new HashSet<>();
    private static final String TOPIC_SEPARATOR = "/";

    /**
     * Starts as true, so sends go out until the MQTT manager reports a network state. Only
     * onNetworkState changes it, and sendMessage, sendCMDMessage and sendLYTCMDMessage read it.
     */
    private boolean isNetWork = true;

    /**
     * This is the single callback handed to the MQTT manager. Each event is parsed here and then
     * delivered to all current listeners, so listeners never see raw JsonArray payloads.
     */
    LYTZChatManagerInterface lytzChatManagerInterface = new LYTZChatManagerInterface() {
        @Override
        public void onSendSuccessMesage(LYTMessage mLYTMessage) {
            for (LYTZChatManagerListener listener : mListeners) listener.onSendSuccessMesage(mLYTMessage);
        }

        @Override
        public void onSendErrorMesage(LYTMessage mLYTMessage) {
            for (LYTZChatManagerListener listener : mListeners) listener.onSendErrorMesage(mLYTMessage);
        }

        @Override
        public void onReceiptMessage(JsonArray mReceiptMessage) {
            LYTReceiptMessage receiptMessage = getReceiptMessage(mReceiptMessage);
            for (LYTZChatManagerListener listener : mListeners) listener.onReceiptMessages(receiptMessage);
        }

        @Override
        public void onUserChatMessage(JsonArray mUserChatMessage) {
            List<LYTMessage> lytMessages = getLYTMessage(mUserChatMessage);
            for (LYTZChatManagerListener listener : mListeners) listener.onReceiveMessages(lytMessages);
        }

        @Override
        public void onCMDMessage(JsonArray mCMDMessage) {

        }

        @Override
        public void onCMDMessage(String topic, JsonArray mCMDMessage) {
            // CMD topics may arrive prefixed with "<appkey>/", the same prefix sendCMDMessage
            // adds. With appkey "k1", topic "k1/kick" becomes "kick", so listeners see only the
            // action part.
            if (topic.contains(getChatConfigPrivate().getAppkey())) {
                topic = topic.replace(getChatConfigPrivate().getAppkey() + TOPIC_SEPARATOR, "");
            }

            LYTMessage cmdLYTMessage = getCMDLYTMessage(topic, mCMDMessage);
            // A null parse result is dropped without notifying anyone.
            if (cmdLYTMessage != null)
                for (LYTZChatManagerListener listener : mListeners) listener.onReceiveCmdMessages(cmdLYTMessage);
        }

        @Override
        public void onUnknownMessage(JsonArray mMqttMessage) {

        }

        @Override
        public void onNetworkState(int mCurrentNetWk) {
            // A state value of 1 marks the network unavailable, and any other value marks it
            // available.
            if (mCurrentNetWk == 1) {
                isNetWork = false;
            } else {
                isNetWork = true;
            }
        }
    };

    public LYTZChatManager(LYTMQTTManager mLYTMQTTManager, Context context) {
        this.mLYTMQTTManager = mLYTMQTTManager;
        this.mContext = context;
        // Registration happens here, so events start flowing to listeners as soon as the manager
        // is built, even before any addListener call.
        mLYTMQTTManager.setLYTZChatManagerInterface(lytzChatManagerInterface);
    }

    public void addListener(LYTZChatManagerListener listener) {
        mListeners.add(listener);
    }

    public LYTZConversation conversationWithType(String conversationId, LYTZConversation.LYTZConversationType type) {
        // The conversation type is stored as the enum's ordinal, so reordering the constants of
        // LYTZConversationType changes the number each type maps to.
        return new LYTZConversation(conversationId, type.ordinal());
    }

    /**
     * 创建会话ID
     *
     * @param userId   当前用户的id
     * @param targetId 对方的id
     * @return
     */
    public String createSessionId(String userId, String targetId) {
        // Putting the two ids in a fixed order makes both parties derive the same ID when they
        // compare as different. With "abc" and "ab", the longer "abc" is greater, so either call
        // order hashes "ab"+"abc".
        boolean firstIsGreater = compare(userId, targetId) > 0;
        String sessionId = "";
        if (firstIsGreater) {//如果前者大于后者，把前者放后面
            sessionId = targetId + userId;
        } else {
            sessionId = userId + targetId;
        }
        // The ordered concatenation is hashed, so the session ID is a hex MD5 digest rather than
        // the raw ids.
        return Md5Utils.md5Hex(sessionId);
    }

    /**
     * 比较字符串的大小
     *
     * @param str1 比较字符串1
     * @param str2 比较字符串2
     * @return 返回 int 型
     * 1 ： str1 > str2
     * -1 ：str1 < str2
     */
    public int compare(String str1, String str2) {
        //判断为 数字 或者 字母
        String regex = "[^0-9a-zA-Z]";
        // Only ASCII letters and digits take part in the comparison; all other characters are
        // removed from both strings first.
        str1 = str1.replaceAll(regex, "");
        str2 = str2.replaceAll(regex, "");

        // The cleaned length decides first, so "9" is smaller than "10" even though '9' sorts
        // after '1'. Characters are compared only when the lengths are equal.
        int len1 = str1.length(), len2 = str2.length(), i = 0;
        if (len1 > len2)
            return 1;
        if (len1 < len2)
            return -1;
        char[] c1 = str1.toCharArray();
        char[] c2 = str2.toCharArray();
        int result = 1;
        while (i < c1.length) {
            if (c1[i] > c2[i]) {
                result = 1;
            } else if (c1[i] < c2[i]) {
                result = -1;
            }
            i++;
        }
        return result;
    }

    public void sendMessage(LYTMessage mLYTMessage) {
        String jsonString = getJsonString(mLYTMessage);
        // When offline, the message never reaches MQTT; listeners get onSendErrorMesage right away
        // instead.
        if (isNetWork) {
            mLYTMQTTManager.sendMessage(jsonString, mLYTMessage);
        } else {
            for (LYTZChatManagerListener listener : mListeners) listener.onSendErrorMesage(mLYTMessage);
        }

    }

    public void sendCMDMessage(LYTMessage mLYTMessage) {
        // The cast requires the message body to be an LYTZCMDMessageBody; any other body type
        // throws ClassCastException here.
        LYTZCMDMessageBody body = (LYTZCMDMessageBody) mLYTMessage.getLytObject().getLytzMessageBody();

        String cmdJsonString = getCMDJsonString(mLYTMessage, body);
        if (isNetWork) {
            // Publishes to topic "<appkey>/<action>", the same form that onCMDMessage strips back
            // to the bare action.
            mLYTMQTTManager.sendMessage(getChatConfigPrivate().getAppkey() + TOPIC_SEPARATOR + body.getAction(), cmdJsonString);
        } else {
            for (LYTZChatManagerListener listener : mListeners) listener.onSendErrorMesage(mLYTMessage);
        }
    }

    public void sendLYTCMDMessage(LYTMessage mLYTMessage) {
        LYTZCMDMessageBody body = (LYTZCMDMessageBody) mLYTMessage.getLytObject().getLytzMessageBody();
        String cmdJsonString = getCMDJsonString(mLYTMessage, body);
        if (isNetWork) {
            // Unlike sendCMDMessage, the action alone is used as the topic, with no appkey prefix.
            mLYTMQTTManager.sendMessage(body.getAction(), cmdJsonString);
        } else {
            for (LYTZChatManagerListener listener : mListeners) listener.onSendErrorMesage(mLYTMessage);
        }

    }

    public void sendReadMessage(String messageType, String sessionId, String messageId) {
        String readJsonString = getReadJsonString(messageType, sessionId, messageId);
        // Read and receive acknowledgements skip the network flag and are always handed to the
        // MQTT manager.
        mLYTMQTTManager.sendReadMessage(readJsonString);
    }

    public void sendReceiveMessage(LYTMessage mLYTMessage) {
        String receiveJsonString = getReceiveJsonString(mLYTMessage);
        mLYTMQTTManager.sendReceiveMessage(receiveJsonString);
    }


    /**
     * 已读
     *
     * @param messageType
     * @param sessionId
     * @param messageId
     */
    private String getReadJsonString(String messageType, String sessionId, String messageId) {
        JSONArray sendJson = new JSONArray();

        JSONArray typeArray = new JSONArray();
        JSONArray dataArray = new JSONArray();


        // 第一个：消息内容格式
        sendJson.put(typeArray);
        // 第二个：消息内容
        sendJson.put(dataArray);

        // The caller's messageType is sent as given. The data list is appkey, the fixed chatType
        // "3", the current user, the session ID and the highest read message ID.
        typeArray.put(messageType);

        dataArray.put(getChatConfigPrivate().getAppkey());//appkey
        dataArray.put("3");//chatType
        dataArray.put(getChatConfigPrivate().getUserId());//from
        dataArray.put(sessionId);//会话ID

        dataArray.put(messageId);//已读最大消息id


        return sendJson.toString();
    }


    /**
     * 消息接受
     *
     * @param lytMessage
     */
    private String getReceiveJsonString(LYTMessage lytMessage) {
        JSONArray sendJson = new JSONArray();

        JSONArray typeArray = new JSONArray();
        JSONArray dataArray = new JSONArray();


        // 第一个：消息内容格式
        sendJson.put(typeArray);
        // 第二个：消息内容
        sendJson.put(dataArray);

        LYTZMessage lytObject = lytMessage.getLytObject();

        // The receipt echoes the original message's type, so the peer can match the
        // acknowledgement to the message kind.
        String type = lytObject.getLytzMessageBody().getMessageType();

        typeArray.put(type);

        dataArray.put(lytObject.getOs());//os
        dataArray.put(lytObject.getAppkey());//appkey
        dataArray.put(getChatConfigPrivate().getUserId());//from
        dataArray.put(lytObject.getConversationId());//toId
        // chatIndex is sent as a string; the os field stays numeric.
        dataArray.put(String.valueOf(lytObject.getChatIndex()));//chatIndex


        return sendJson.toString();
    }


    /**
     * 命令消息
     *
     * @param mLYTMessage
     * @param body
     * @return
     */
    private String getCMDJsonString(LYTMessage mLYTMessage, LYTZCMDMessageBody body) {
        //明文数据
        JSONArray sendJson = new JSONArray();

        JSONArray typeArray = new JSONArray();
        JSONArray dataArray = new JSONArray();


        // 第一个：消息内容格式
        sendJson.put(typeArray);
        // 第二个：消息内容
        sendJson.put(dataArray);

        //根据类型LYTMessage
        LYTZMessage lytObject = mLYTMessage.getLytObject();

        // The CMD payload carries only the target ID and the raw content string, far fewer fields
        // than a chat message.
        typeArray.put(lytObject.getLytzMessageBody().getMessageType());

        dataArray.put(lytObject.getTo());//toId
        dataArray.put(body.getContent());//content

        return sendJson.toString();
    }

    /**
     * 获得明文消息
     *
     * @param mLYTMessage
     * @return
     */
    private String getJsonString(LYTMessage mLYTMessage) {
        //明文数据
        JSONArray sendJson = new JSONArray();

        JSONArray typeArray = new JSONArray();
        JSONArray dataArray = new JSONArray();


        // 第一个：消息内容格式
        sendJson.put(typeArray);
        // 第二个：消息内容
        sendJson.put(dataArray);

        //根据类型LYTMessage
        LYTZMessage lytObject = mLYTMessage.getLytObject();

        String type = lytObject.getLytzMessageBody().getMessageType();

        typeArray.put(type);

        // Field order is positional and the receiver reads by index, so inserting or reordering
        // any put here shifts every later field.
        dataArray.put(lytObject.getChatType());//chatType
        dataArray.put(lytObject.getOs());//os
        dataArray.put(lytObject.isDestroy() ? 1 : 0);//isDestroy
        dataArray.put(lytObject.isRead() ? 1 : 0);//isRead
        dataArray.put(lytObject.getMsgId());//messageId
        dataArray.put(lytObject.getAppkey());//appkey
        dataArray.put(lytObject.getFromId());//from
        dataArray.put(lytObject.getTo());//toId
        dataArray.put(lytObject.getConversationId());//联系人
        // This constant fills the slot where inbound records, as parsed in getLYTMessage2, carry
        // chatIndex.
        dataArray.put(0);//固定送0
        dataArray.put(lytObject.getMsgTime());//send_time
        // Content is added only for text and image types. For any other type no content entry is
        // written, and the desc value lands one position earlier.
        if (LYTMessage.Type.TXT.getName().equals(type)) {
            dataArray.put(((LYTZTextMessageBody) mLYTMessage.getLytObject().getLytzMessageBody()).getText());//content
        } else if (LYTMessage.Type.IMAGE.getName().equals(type)) {
            // Image content is the body's toString() output, while getLYTMessage2 parses the
            // inbound image content as JSON into LYTZImageMessageBody.
            dataArray.put(mLYTMessage.getLytObject().getLytzMessageBody().toString());// content
        }

        // A null attr is sent as an empty string, so the desc slot always exists and keeps its
        // position.
        if (lytObject.getAttr() == null)
            dataArray.put("");//desc
        else
            dataArray.put(lytObject.getAttr());//desc

        return sendJson.toString();
    }

    /**
     * 解析MQTT解密后的JSON 转有有效实体类
     *
     * @param mqttOffline
     * @return
     */
    private List<LYTMessage> getLYTMessage2(JsonArray mqttOffline) {
        List<LYTMessage> list = new ArrayList<>();
        for (int i = 0; i < mqttOffline.size(); i++) {
            // Inbound records are flat arrays, with the type string at index 0 and the fields from
            // index 1. Outgoing messages instead nest the type in a separate sub-array.
            JsonArray jsonArray = mqttOffline.get(i).getAsJsonArray();
            for (int j = 0; j < jsonArray.size(); j++) {
                String type = jsonArray.get(0).getAsString();

                LYTZMessage lytObject = new LYTZMessage();

                lytObject.setChatType(jsonArray.get(1).getAsInt());//chatType
                lytObject.setOs(jsonArray.get(2).getAsInt());//os
                lytObject.setDestroy(jsonArray.get(3).getAsInt() == 1);//isDestroy
                lytObject.setRead(jsonArray.get(4).getAsInt() == 1);//isRead
                lytObject.setMsgId(jsonArray.get(5).getAsString());//messageId
                lytObject.setAppkey(jsonArray.get(6).getAsString());//appkey
                lytObject.setFromId(jsonArray.get(7).getAsString());//from
                lytObject.setTo(jsonArray.get(8).getAsString());//toId 聊天对象
                lytObject.setConversationId(jsonArray.get(9).getAsString());//联系人
                // Indexes 10 and 11 carry chatIndex and send time as longs; the parse fails if
                // either is not numeric.
                lytObject.setChatIndex(jsonArray.get(10).getAsLong());
                lytObject.setMsgTime(jsonArray.get(11).getAsLong());

                // A body is attached only for the text and image types. Every other listed code
                // leaves the body unset, so callers must expect a null body for those messages.
                if ("10000".equals(type)) {

                } else if (LYTMessage.Type.TXT.getName().equals(type)) {
                    lytObject.setLytzMessageBody(LYTGsonUtil.parseJsonWithGson(jsonArray.get(12).getAsString(), LYTZTextMessageBody.class));
                } else if (LYTMessage.Type.IMAGE.getName().equals(type)) {
                    lytObject.setLytzMessageBody(LYTGsonUtil.parseJsonWithGson(jsonArray.get(12).getAsString(), LYTZImageMessageBody.class));
                } else if ("1003".equals(type)) {

                } else if ("1004".equals(type)) {

                } else if ("1005".equals(type)) {

                } else if ("1006".equals(type)) {

                } else if ("1007".equals(type)) {

                } else if ("1008".equals(type)) {

                } else if ("1009".equals(type)) {

                } else if ("1999".equals(type)) {

                }
                // Index 13 must exist for every type; a shorter array throws
                // IndexOutOfBoundsException and aborts parsing of the whole batch.
                lytObject.setAttr(jsonArray.get(13).getAsString());
                LYTMessage msg = new LYTMessage(lytObject);
                list.add(msg);
            }
        }
        return list;
    }


    /**
     * 消息回执: [[1000],[sessionId,messageId,chatIndex,sendTime]]
     */
    LYTReceiptMessage getReceiptMessage(JsonArray receipt) {
        // Only the second element, the data list, is read. The leading type list is not checked,
        // so any payload that has a four-field array at index 1 is accepted.
        JsonArray data = receipt.get(1).getAsJsonArray();
        LYTReceiptMessage receiptMessage = new LYTReceiptMessage();
        receiptMessage.setSessionId(data.get(0).getAsString());
        receiptMessage.setMessageId(data.get(1).getAsString());
        receiptMessage.setChatIndex(data.get(2).getAsLong());
        receiptMessage.setSendTime(data.get(3).getAsLong());
        return receiptMessage;
    }

    /**
     * chat_conf配置文件
     *
     * @return
     */
    private LYTChatConfigPrivate getChatConfigPrivate() {
        // Reads the current config from the singleton on every call instead of caching it, so
        // config changes in LYTClient are seen by later sends and topic handling.
        return LYTClient.getInstance().getChatConfigPrivate();
    }

    /**
     * 获得未读信息的入口
     *
     * @param token
     * @param cp
     * @param appKey
     * @param userId
     * @param lytOfflineMsgs
     * @param mLYTValueCallBack
     */
    void getLeaveMessage(String token, String cp, String appKey, String userId, List<LYTOfflineMsg.ListBean> lytOfflineMsgs, final LYTValueCallBack<LYTResultInfo> mLYTValueCallBack) {

        try {
            LYTOfflineMsg lytOfflineMsg = new LYTOfflineMsg();

            // The request is tagged with os 3, the same platform code used as the upload key and
            // the chatType of read receipts.
            lytOfflineMsg.setOs(3);
            lytOfflineMsg.setUserId(userId);
            lytOfflineMsg.setList(lytOfflineMsgs);


            RequestBody body = LYTUtils.getBody(lytOfflineMsg);

            Map<String, String> postMap = LYTUtils.getPostMap(token);

            // Without a configured offline-message base URL the method returns before any request
            // is made.
            if (TextUtils.isEmpty(getChatConfigPrivate().getLytmqttConfig().getAntMessageUrl2()) || getChatConfigPrivate().getLytmqttConfig().getAntMessageUrl2() == null)
                return;

            // The final URL has the form "<base>/core/<cp>/<appKey>/queryOfflineMsg", with the
            // token going into the post map headers built above.
            String mGetLeaveMessageUrl = getChatConfigPrivate().getLytmqttConfig().getAntMessageUrl2() + "/core/" + cp + "/" + appKey + "/queryOfflineMsg";
            if (mGetLeaveMessageUrl == null || TextUtils.isEmpty(mGetLeaveMessageUrl)) {
                return;
            }

            // enqueue runs the request asynchronously, so this method returns before the server
            // answers.
            getDataStore().queryOfflineMsg(mGetLeaveMessageUrl, postMap, body).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public DataStore getDataStore() {
        return LYTClient.getInstance().getDataStore();
    }

    @Override
    public boolean getIsDestroy(int isDestroy) {
        // A value of 1 means true; 0 and every other value mean false, matching the 1/0 encoding
        // used for isDestroy in outgoing messages.
        if (isDestroy == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上传文件并设置服务器地址
     *
     * @param body
     * @param messageId
     * @param file
     * @param requestTime
     */
    private void getUpload(LYTImageMessageBody body, String messageId, File file, long requestTime) {
        try {
            // execute() is a blocking Retrofit call, so this must run off the Android main thread.
            // "3" is the same platform key used for the MD5 check.
            Response<Upload> response = uploadFile(getChatConfigPrivate().getLytmqttConfig().getFileUploadUrl(), "3", file, requestTime, messageId).execute();
            if (response.isSuccessful()) {
                // The remote path is set only on an HTTP success whose result is 1. Otherwise, or
                // on IOException, the body keeps its previous remote path.
                if (response.body().getResult() == 1) {
                    body.setRemotePath(response.body().getData().getDownloadURL());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 图片上传  中转
     * @param imageMessageBody
     * @param localPath
     * @param messageId
     */
    public void onUploadImage(LYTImageMessageBody imageMessageBody, String localPath, String messageId) {
        // Hashing the file first allows the upload to be skipped when the server already stores
        // identical content.
        File file = new File(localPath);
        String fileMd5 = LYTMd5Utils.getFileMD5(file);


        // The same timestamp is sent with both the MD5 check and any later upload, tying the two
        // requests together.
        long requestTime = System.currentTimeMillis();
        try {
            Response<CheckFileMD5DateBean> checkFileMD5DateBeanResponse = getDataStore().checkFileMD5("3", requestTime, fileMd5, messageId).execute();
            if (checkFileMD5DateBeanResponse.isSuccessful()) {
                // Result 1 with non-null data means the server returned a stored copy, whose
                // download URL is reused. A non-successful HTTP response leaves the path untouched
                // and does not try the upload.
                if (checkFileMD5DateBeanResponse.body().getResult() == 1 && checkFileMD5DateBeanResponse.body().getData() != null) {// 服务器已有文件
                    imageMessageBody.setRemotePath(checkFileMD5DateBeanResponse.body().getData().getDownloadURL());//设置服务器地址
                } else {
                    // Runs synchronously on the same thread, so the remote path has been set, or
                    // left as it was, by the time onUploadImage returns.
                    getUpload(imageMessageBody, messageId, file, requestTime);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文件
     *
     * @param url
     * @param key
     * @param file
     * @param requestTime
     * @param messageId   文件名
     * @return
     */
    public Call<Upload> uploadFile(String url, String key, File file, long requestTime, String messageId) {
        return uploadFile(url, key, file, requestTime, messageId, null);
    }

    public Call<Upload> uploadFile(String url, String key, File file, long requestTime, String messageId, LYTCountingRequestBody.Listener listener) {
        HashMap<String, RequestBody> bodyHashMap = new HashMap<>();
        try {
            // All text fields travel as text/plain multipart parts. messageId is sent as the file
            // name field, not the file's real name.
            RequestBody keyR = RequestBody.create(MediaType.parse("text/plain"), key);
            RequestBody requestTimeR = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(requestTime));
            RequestBody fileNameR = RequestBody.create(MediaType.parse("text/plain"), messageId);

            bodyHashMap.put("key", keyR);
            bodyHashMap.put("requestTime", requestTimeR);
            bodyHashMap.put("fileFileName", fileNameR);

            String strLocalUrl = file.getAbsolutePath();
            if (file != null) {
                // With a listener, the file body is wrapped in LYTCountingRequestBody together
                // with its path and the listener; without one, the plain file body is used.
                if (listener != null) {
                    // create RequestBody instance from file
                    RequestBody requestFile = new LYTCountingRequestBody(strLocalUrl, RequestBody.create(MediaType.parse(LYTZChatManager.getMimeType(file)), file), listener);

                    // The part key embeds quote characters, so a header written as name="<key>"
                    // comes out as name "file" plus a filename attribute holding the real file
                    // name.
                    bodyHashMap.put("file\"; filename=\"" + file.getName(), requestFile);
                } else {
                    RequestBody requestFile = RequestBody.create(MediaType.parse(LYTZChatManager.getMimeType(file)), file);
                    bodyHashMap.put("file\"; filename=\"" + file.getName(), requestFile);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The Call is returned unexecuted, so the caller chooses execute() or enqueue(). If
        // building a part throws, the map is still sent with whatever parts were added before the
        // failure.
        return getDataStore().uploadFile(url, bodyHashMap);
    }

    /**
     * 根据File获取MIME类型
     *
     * @param file
     * @return type
     */
    public static String getMimeType(File file) {
        String type = null;
        try {
            if (file == null) {
                return "file/*";
            }
            // The extension comes from the file's URI, so "/sdcard/a.png" yields "png", which the
            // platform map resolves to "image/png".
            String url = file.toURI().toString();
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type == null) {
            type = "file/*";
        }
        return type;
    }


}
