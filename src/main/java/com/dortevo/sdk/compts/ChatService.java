/*
 * Runs a visitor's chat session as an Android Service. Static helpers such as startSession,
 * sendMessage, download and endSession each wrap a request in an Intent with an action, and
 * onStartCommand hands every Intent to one background HandlerThread whose callback branches on
 * that action. Outgoing messages get a JSON envelope (files are uploaded first), are stored
 * through ChatMessageStore and go out as chat-room text through LYTClient. SDK messages that
 * arrive through the listeners set up by registerListeners are reshaped into ChatServerMsg objects
 * and fed back through receiveServerMessage, where they are saved and published on EventBus.
 * clearSession detaches those static listeners and wipes prefs, the message table, Glide's disk
 * cache and the audio directory.
 */
package com.dortevo.sdk.compts;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belritor.lyt.chat.LYTChatRoomListener;
import com.belritor.lyt.chat.LYTMessageListener;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.LYTZCMDMessageBody;
import com.belritor.lyt.chat.bean.LYTZMessageBody;
import com.belritor.lyt.chat.bean.LYTZTextMessageBody;
import com.belritor.lyt.chat.bean.room.LYTChatMember;
import com.belritor.lyt.chat.bean.room.LYTUChatMember;
import com.belritor.lyt.chat.manager.LYTClient;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.dortevo.sdk.MessageHolder;
import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.audio.ImageCompressor;
import com.dortevo.sdk.audio.IoUtils;
import com.dortevo.sdk.audio.JsonUtils;
import com.dortevo.sdk.audio.LogUtils;
import com.dortevo.sdk.audio.Md5Util;
import com.dortevo.sdk.audio.NetworkMonitor;
import com.dortevo.sdk.audio.ToastUtils;
import com.dortevo.sdk.bean.QueueBean;
import com.dortevo.sdk.bean.WdsBean;
import com.dortevo.sdk.db.ChatMessageStore;
import com.dortevo.sdk.db.DatabaseManager;
import com.dortevo.sdk.chatview.manager.ChatManager;
import com.dortevo.sdk.http.BaseCallback;
import com.dortevo.sdk.http.RequestApi;
import com.dortevo.sdk.model.ChatMessage;
import com.dortevo.sdk.model.SendChatResult;
import com.dortevo.sdk.model.UploadResult;
import com.dortevo.sdk.model.event.DownResultEvent;
import com.dortevo.sdk.model.event.HideLoadingEvent;
import com.dortevo.sdk.model.event.SendResultEvent;
import com.dortevo.sdk.model.socket.ChatServerMsg;
import com.dortevo.sdk.model.socket.OnlineSessionItem;
import com.dortevo.sdk.model.socket.PushAcceptInfoRsp;
import com.dortevo.sdk.model.socket.PushChatRsp;
import com.dortevo.sdk.model.socket.PushVisitorInfoReq;
import com.dortevo.sdk.model.socket.PushVisitorInfoRsp;
import com.dortevo.sdk.socket.SocketManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天服务
 */

public class ChatService extends Service {
    private static final String TAG = ChatService.class.getSimpleName();

    /**
     * Intent actions and extra keys that the static launchers set and handleMessage reads; each
     * action selects exactly one branch of the chat-thread callback.
     */
    private static final String ACTION_START_SESSION = "action_start_session";
    private static final String ACTION_SEND_MSG      = "action_send_msg";
    private static final String ACTION_RECEIVED_MSG  = "action_received_msg";
    private static final String ACTION_DOWNLOAD      = "action_download";
    private static final String ACTION_END_SESSION   = "action_end_session";
    private static final String ACTION_REGIST_LISTENER   = "action_regist_listener";
    private static final String KEY_CHAT_MSG         = "KEY_CHAT_MSG";
    private static final String KEY_SERVER_MSG       = "KEY_SERVER_MSG";
    private static final String KEY_FILE_URL         = "KEY_FILE_URL";
    private static final String KEY_IS_IMAGE         = "KEY_IS_IMAGE";

    /**
     * Public because they describe the broadcast sent after an audio download: the action, the
     * local path (null on failure) and a success flag, alongside the KEY_FILE_URL extra.
     */
    public  static final String ACTION_DOWNLOAD_COMPLETED = "action_download_completed";
    public  static final String KEY_LOCAL_FILE       = "KEY_LOCAL_FILE";
    public  static final String KEY_DOWNLOAD_STATUS  = "KEY_DOWNLOAD_STATUS";

    /**
     * Static, so they outlive a single service instance; registerListeners sets them, clearSession
     * removes them from LYTClient and nulls them, and isListening reports whether either is still
     * set.
     */
    static LYTMessageListener messageListener;
    static LYTChatRoomListener chatRoomListener;

    private static Context appContext;

    /**
     * One monitor shared by every instance; onCreate replaces its listener and registers it, and
     * onDestroy unregisters it.
     */
    private static NetworkMonitor networkMonitor = new NetworkMonitor();

    /**
     * Not read or written by any method in this class.
     */
    private static List<LYTMessageListener>listeners=new ArrayList<>();

    /**
     * 开始会话
     */
    public static void startSession(Context context) {
        // Each launcher starts the service with an action; if the service is already running, the
        // Intent just arrives as another onStartCommand call and is queued on the chat thread.
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_START_SESSION);
        context.startService(intent);
    }

    /**
     * 发送消息
     */
    public static void sendMessage(Context context, ChatMessage message) {
        // The context is kept in a static field before the Intent is built; no other method here
        // reads it.
        appContext = context;
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_SEND_MSG);
        intent.putExtra(KEY_CHAT_MSG, message);
        context.startService(intent);
    }

    /**
     * 接收消息
     */
    public static void receiveServerMessage(Context context, ChatServerMsg message) {
        // Used both by outside callers and by the message listener below, so every server message
        // is handled in the ACTION_RECEIVED_MSG branch on the chat thread.
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_RECEIVED_MSG);
        intent.putExtra(KEY_SERVER_MSG, message);
        context.startService(intent);
    }

    /**
     * 发送下载请求
     */
    public static void download(Context context, String fileUrl, boolean isImage) {
        // isImage decides the branch taken later: images are only preloaded by Glide, other files
        // are saved as audio files.
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(KEY_FILE_URL, fileUrl);
        intent.putExtra(KEY_IS_IMAGE, isImage);
        context.startService(intent);
    }

    /**
     * All queued Intents run one after another on this thread, so the branches in messageCallback
     * never overlap each other, though network callbacks they start may run elsewhere.
     */
    private HandlerThread chatThread;
    private Handler chatHandler;

    /**
     * Built while the service is being constructed, so it is bound to the main looper; used to run
     * Glide preloads and to call download() from the main thread.
     */
    private Handler mainHandler = new Handler();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound; every request arrives through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialised before the thread starts, since later branches read ChatManager's context to
        // route received messages.
        ChatManager.getInstance().init(this.getApplication());

        //启动接受消息异步线程
        chatThread = new HandlerThread("chat thread", android.os.Process.THREAD_PRIORITY_FOREGROUND);
        chatThread.start();
        // messageCallback is an instance field initialiser, so it is already assigned when
        // onCreate runs; passing it here makes it the sole consumer of this looper.
        chatHandler = new Handler(chatThread.getLooper(), messageCallback);


        //注册networkMonitor
        networkMonitor.listener = new NetworkMonitor.ConnectionListener() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected() {

                }
        };
        networkMonitor.register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("服务被关闭   onDestroy");
        // quit() stops the looper without running what is still queued, so pending Intents and the
        // delayed accept notice below are dropped when the service dies.
        chatThread.quit();
        networkMonitor.unregister(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every Intent is wrapped as message what 1, the only case the callback handles; the work
        // happens off the main thread.
        Message msg = chatHandler.obtainMessage(1);
        msg.obj = intent;
        msg.sendToTarget();
        // The flags argument is replaced by 1 before delegating; the return value is whatever the
        // base Service gives back.
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public boolean stopService(Intent name) {
        // Only logs; the stop itself is left to the base class.
        System.out.println("服务被关闭   stopService");

        return super.stopService(name);
    }

    /**
     * Dispatches one queued Intent per message by comparing its action to the ACTION_ constants;
     * unknown actions and other what values fall through, and it always reports the message as
     * handled.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message handlerMsg) {
            switch (handlerMsg.what) {
                case 1: {
                    if (handlerMsg.obj instanceof Intent) {
                        Intent intent = (Intent) handlerMsg.obj;
                        // A null Intent (possible when the system restarts the service) yields a
                        // null action, which matches no branch.
                        String action = intent != null ? intent.getAction() : null;
                        LogUtils.logDebug(TAG, "processIntentRequest() intent=" + intent);

                        //开始会话
                        if (ACTION_START_SESSION.equals(action)) {
                            // The socket session starts with the visitor's info; the server answers
                            // it and then pushes waiting, accept and chat notices.
                            PushVisitorInfoReq.VisitorInfo visitorInfo = new PushVisitorInfoReq.VisitorInfo();
                            visitorInfo.setCompanyCode(ChatPrefs.getCompanyCode());
                            visitorInfo.setSessionId(ChatPrefs.getRoomId());
                            visitorInfo.setVisitorId(ChatPrefs.getVisitorId());
                            // The visitor info goes to SocketManager's handler as message what 1,
                            // in parallel with the HTTP lookup of an existing online session.
                            SocketManager.getInstance().handler.obtainMessage(1, new PushVisitorInfoReq(visitorInfo)).sendToTarget();
                            // A successful lookup is posted for the UI; on failure the session is
                            // cleared only when no room id is stored, so a known room survives a
                            // failed check. onFinish always hides the loading indicator.
                            RequestApi.findOnlineSession()
                                    .enqueue(new BaseCallback() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            OnlineSessionItem item = (OnlineSessionItem) data;
                                            if (item != null && item.isSuccess()) {
                                                EventBus.getDefault().post(item);
                                            } else {
                                                if (TextUtils.isEmpty(ChatPrefs.getRoomId())) {
                                                    clearSession();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            EventBus.getDefault().post(new HideLoadingEvent());
                                        }
                                    });
                        }

                        else if (ACTION_END_SESSION.equals(action)) {
                            // The server call's result is ignored: clearSession runs in onFinish
                            // whether the request succeeded or failed.
                            RequestApi.endSession()
                                    .enqueue(new BaseCallback() {
                                        @Override
                                        public void onSuccess(Object data) {
                                        }

                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onFinish() {
                                            //结束会话时，清除会话数据，移除消息监听。
                                            clearSession();
                                        }
                                    });
                        }

                        else if (ACTION_REGIST_LISTENER.equals(action)) {

                            // Subscribes to the company topic, the letter v followed by the
                            // company code, before attaching the message and room listeners.
                            LYTClient.getInstance().getMqttManager().subscribeCustomTopic("v" + ChatPrefs.getCompanyCode());
                            messageListener = new LYTMessageListener() {
                                @Override
                                public void onMessageReceived(LYTMessage lytMessage) {
                                    // Every received message is kept here, whatever its body type,
                                    // before the text check below.
                                    receivedMessages.add(lytMessage);
                                    // Only text bodies carry a chat message.
                                    LYTZMessageBody received = lytMessage.getLytObject().getLytzMessageBody();
                                    if (!(received instanceof LYTZTextMessageBody)) {
                                        return;
                                    }
                                    String content = ((LYTZTextMessageBody) received).getText();

                                    // The SDK chat index becomes the chatId of the rebuilt message
                                    // and, for an evaluation prompt, is stored so a later
                                    // evaluation can send it as src.
                                    long indx = lytMessage.getChatIndex();
                                    if (content != null) {
                                        SendChatResult.ChatDto dto = JSON.parseObject(content, SendChatResult.ChatDto.class);
                                        if (dto != null) {
                                            // A curcs of -1 takes this branch, which rebuilds the
                                            // message without looking at itp; any other value also
                                            // checks itp for session end and evaluation.
                                            if (-1 == dto.getCurcs()) {
                                                JSONObject jsonObject = JsonUtils.parseJsonObject(content);
                                                jsonObject.put("chatId",indx);
                                                // The clone is taken after chatId is added, so for
                                                // content {"itp":1,"wds":"hi"} and index 5 the
                                                // result is
                                                // {"itp":1,"wds":"hi","chatId":5,"content":{"itp":1,"wds":"hi","chatId":5},"methodName":METHOD_PUSH_CHAT}.
                                                jsonObject.put("content",jsonObject.clone());
                                                jsonObject.put("methodName",ChatServerMsg.METHOD_PUSH_CHAT);
                                                if (jsonObject!=null) {
                                                    ChatServerMsg message = ChatServerMsg.getFactory(jsonObject, jsonObject.toString());
                                                    // The message is not processed inside the listener;
                                                    // it is sent back through the service so saving,
                                                    // publishing and auto-download happen on the chat
                                                    // thread.
                                                    ChatService.receiveServerMessage(ChatManager.getInstance().getContext(), message);
                                                }
                                            }
                                            else {
                                                JSONObject object = JsonUtils.parseJsonObject(content);
                                                int itp = object.getIntValue("itp");
                                                //收到7就是会话结束
                                                if (ChatMessage.ITP_END_SESSION==itp){
                                                    // Posts a plain string event; the session itself is
                                                    // cleared later, when the rebuilt PushChatRsp with
                                                    // the same itp is handled in the received-message
                                                    // branch.
                                                    EventBus.getDefault().post("会话结束");
                                                }
                                                if (itp == ChatMessage.ITP_EVALUATE) {
                                                    // Stored as a string so the ACTION_SEND_MSG branch
                                                    // can put it into the evaluation envelope's src
                                                    // field.
                                                    ChatPrefs.setChatIndex(String.valueOf(indx));
                                                }
                                                // Same reshaping as the curcs -1 branch: chatId
                                                // first, then a clone of the fields as content, then
                                                // the method name.
                                                object.put("chatId",indx);
                                                object.put("content",object.clone());
                                                object.put("methodName",ChatServerMsg.METHOD_PUSH_CHAT);
                                                if (object!=null) {
                                                    ChatServerMsg message = ChatServerMsg.getFactory(object,object.toString());
                                                    ChatService.receiveServerMessage(ChatManager.getInstance().getContext(), message);
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onCmdMessageReceived(List<LYTMessage> list) {
                                }

                                @Override
                                public void onCmdMessageReceived(String from, LYTMessage lytMessage) {
                                    LYTZMessageBody body = lytMessage.getLytObject().getLytzMessageBody();
                                    // The command body is JSON whose wds field holds an array of
                                    // room ids in queue order.
                                    String command = ((LYTZCMDMessageBody) body).getContent();
                                    JSONObject jsonObject = JsonUtils.parseJsonObject(command);
                                    String roomList = jsonObject.getString("wds");
                                    JSONArray roomIds = JsonUtils.parseArray(roomList);
                                    // The visitor's place is the index of the stored room id in
                                    // that array, zero for the first; indexOf gives -1 when the
                                    // room is absent, and that value is stored and posted too.
                                    int index = roomIds.indexOf(ChatPrefs.getRoomId());
                                    ChatPrefs.setQueuePosition(index);
                                    EventBus.getDefault().post(new QueueBean(index));
                                }

                                @Override
                                public void onMessageReadAckReceived(List<LYTMessage> list) {

                                }

                                @Override
                                public void onMessageDeliveryAckReceived(List<LYTMessage> list) {

                                }

                                @Override
                                public void onMessageChanged(LYTMessage lytMessage, int i) {
                                    // Reports send progress for messages sent through
                                    // dispatchMessage; only text bodies are mapped back to a
                                    // ChatMessage for the store and UI.
                                    String msgId = lytMessage.getMsgId();
                                    LYTZMessageBody body = lytMessage.getLytObject().getLytzMessageBody();
                                    if (body instanceof LYTZTextMessageBody) {
                                        String content = ((LYTZTextMessageBody) body).getText();
                                        ChatMessage message = new ChatMessage();
                                        //内容
                                        message.setWds(content);
                                        // reSendFlag and reSendMsgId come from the most recent
                                        // dispatchMessage call; when that message had any non-null
                                        // reSend value, the update is keyed by the remembered id
                                        // instead of this SDK message's id.
                                        if (reSendFlag != null) message.setMsgId(reSendMsgId);
                                        else message.setMsgId(msgId);

                                        //发送状态 1-正在发送，2-发送成功，3-发送失败
                                        if (i == 1) {
                                        }
                                        //发送成功
                                        else if (i == 2) {
                                            // State 1 (sending) changes nothing; 2 and 3 update
                                            // the stored row by msgId and post a SendResultEvent
                                            // so the UI can refresh that bubble.
                                            message.setSendState(ChatMessage.STATE_SEND_SUCCESS);//发送状态
                                            ChatMessageStore.updateSendStateByMsgId(ChatService.this, message.getMsgId(), message.getSendState());

                                            EventBus.getDefault().post(new SendResultEvent(message));
                                        }
                                        //发送失败
                                        else if (i == 3) {
                                            message.setSendState(ChatMessage.STATE_SEND_FAILURE);
                                            ChatMessageStore.updateSendStateByMsgId(ChatService.this, message.getMsgId(), message.getSendState());
                                            EventBus.getDefault().post(new SendResultEvent(message));
                                        }
                                    }
                                }
                            };
                            LYTClient.getInstance().getChatManager().addMessageListener(messageListener);

                            //注册监听聊天室成员
                            chatRoomListener = new LYTChatRoomListener() {
                                @Override
                                public void onChatRoomDestroyed(String roomId, String roomName, String reason) {

                                }

                                @Override
                                public void onMemberJoinedChatRoom(String roomId, String roomName, String reason, List<LYTChatMember> members) {
                                    // Each member overwrites the stored agent id, so with several
                                    // members the prefs end up holding the last one's id and the
                                    // last non-null name.
                                    for (LYTChatMember member : members) {
                                        String csName = member.getUserName();
                                        long csId = member.getUserId();
                                        //更新客服ID
                                        ChatPrefs.setCurrentCsId(csId);

                                        // 更新UI
                                        if (csName!= null) {
                                            //更新客服名
                                            ChatPrefs.setCurrentCsName(csName);
                                            // The name pref and the "客服接待" event need a member
                                            // name; the id pref is updated either way.
                                            EventBus.getDefault().post("客服接待");
                                        }
                                    }
                                }

                                @Override
                                public void onLeaveChatRoom(String roomId, String roomName, String reason) {

                                }

                                @Override
                                public void onUpdateRoom(LYTUChatMember chatMember) {

                                }

                                @Override
                                public void onUpdateMember(LYTUChatMember chatMember) {

                                }

                                @Override
                                public void onMemberKickedChatRoom(String roomId, String roomName, String reason, List<LYTChatMember> members) {

                                }
                            };
                            // Both listeners stay attached until clearSession removes them;
                            // isListening tells callers whether that has happened.
                            LYTClient.getInstance().getChatRoomManager().addChatRoomListener(chatRoomListener);

                        }


                        //下载
                        else if (ACTION_DOWNLOAD.equals(action)) {
                            final String fileUrl = intent.getStringExtra(KEY_FILE_URL);
                            boolean isImage = intent.getBooleanExtra(KEY_IS_IMAGE, false);
                            // Images are not written by this branch: Glide's preload fills its own
                            // cache, and it runs on the main thread through mainHandler.
                            if (isImage) {
                                //转到主线程
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(ChatService.this).load(fileUrl).preload();
                                    }
                                });
                            } else if (!downloadingUrls.containsKey(fileUrl)) {
                                downloadingUrls.put(fileUrl, true);
                                final File audioFile = ChatPrefs.getAudioFile(ChatService.this, fileUrl);
                                LogUtils.logDebug(TAG, "downloadAudioFile()" + "--"+ "fileUrl="+fileUrl);
                                // No request is made when the local file already exists or no file
                                // can be mapped for the URL.
                                if (null != audioFile && !audioFile.exists()) {
                                    RequestApi.download(fileUrl)
                                            .enqueue(new BaseCallback() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    ResponseBody body = (ResponseBody) data;
                                                    if (body != null) {
                                                        InputStream is = null;
                                                        FileOutputStream fos = null;
                                                        try {
                                                            is = body.source().inputStream();
                                                            // The body is written to a temp file first and
                                                            // renamed only after the copy finishes, so the final
                                                            // path never holds a partial download.
                                                            File tempFile = ChatPrefs.getTempAudioFile(ChatService.this, fileUrl);
                                                            fos = new FileOutputStream(tempFile);
                                                            IoUtils.copyStream(is, fos);
                                                            if (audioFile.exists()) audioFile.delete();
                                                            tempFile.renameTo(audioFile);

                                                            //保存状态
                                                            ChatMessageStore.updateLocalFile(ChatService.this, fileUrl, audioFile.getAbsolutePath());

                                                            //通知更新UI
                                                            Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETED);
                                                            intent.putExtra(KEY_DOWNLOAD_STATUS, true);
                                                            intent.putExtra(KEY_FILE_URL, fileUrl);
                                                            intent.putExtra(KEY_LOCAL_FILE, audioFile.getAbsolutePath());
                                                            // Success is announced twice: a system broadcast
                                                            // carrying the URL and local path, and an EventBus
                                                            // DownResultEvent with the same data.
                                                            sendBroadcast(intent);

                                                            EventBus.getDefault().post(new DownResultEvent(fileUrl, audioFile.getAbsolutePath()));
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        } finally {
                                                            IoUtils.closeQuietly(fos);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError() {
                                                    Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETED);
                                                    intent.putExtra(KEY_DOWNLOAD_STATUS, false);
                                                    intent.putExtra(KEY_FILE_URL, fileUrl);
                                                    // The cast picks the String overload of putExtra, so
                                                    // receivers read a null local path to mean failure.
                                                    intent.putExtra(KEY_LOCAL_FILE, (String) null);
                                                    sendBroadcast(intent);

                                                    EventBus.getDefault().post(new DownResultEvent(fileUrl, null));
                                                }

                                                @Override
                                                public void onFinish() {
                                                    downloadingUrls.remove(fileUrl);
                                                }
                                            });
                                }
                            }
                        }


                        //发送消息
                        else if (ACTION_SEND_MSG.equals(action)) {
                            // The ChatMessage travels as a Serializable extra; a missing extra
                            // skips the whole branch.
                            final ChatMessage message = (ChatMessage) intent.getSerializableExtra(KEY_CHAT_MSG);
                            if (message != null) {
                                int itp = message.getItp();
                                //添加共通字段
                                if (ChatMessage.ITP_TEXT == itp || ChatMessage.ITP_EVALUATE == itp) {
                                    JSONObject envelope = new JSONObject();
                                    envelope.put("cmpcd", ChatPrefs.getCompanyCode());
                                    envelope.put("seId",ChatPrefs.getRoomId());
                                    envelope.put("curcs", 0);
                                    envelope.put("curcsCode", "");
                                    envelope.put("itp", itp);
                                    if (ChatMessage.ITP_EVALUATE == itp) {
                                        String src = ChatPrefs.getChatIndex();
                                        // When no chat index has been stored, the evaluation is
                                        // still sent with src set to an empty string.
                                        if (src == null) {
                                            envelope.put("src", "");
                                        } else {
                                            envelope.put("src", src);
                                        }
                                        envelope.put("wds", message.getWds());
                                    } else {
                                        envelope.put("wds", message.getWds());
                                    }

                                    String text = envelope.toJSONString();
                                    message.setWds(text);
                                }

                                //发送文件
                                if (ChatMessage.ITP_IMAGE == itp || ChatMessage.ITP_AUDIO == itp || ChatMessage.ITP_FILE == itp) {
                                    if (message != null) {
                                        String lpath = message.getLocalFile();
                                        if (!TextUtils.isEmpty(lpath)) {
                                            File file = new File(lpath);
                                            if (file.exists() && file.isFile()) {

                                            //压缩操作
                                            final File handledFile;
                                            //压缩图片
                                            if (ChatMessage.ITP_IMAGE == itp) {
                                                String sourcePath = file.getAbsolutePath();
                                                // The compressed image goes into the audio dir,
                                                // named by the MD5 of the source path plus ".png".
                                                // The same source therefore always maps to the same
                                                // file. A picture that can't be compressed goes as
                                                // it was picked.
                                                File dest = new File(ChatPrefs.getAudioDir(ChatService.this), Md5Util.md5(sourcePath) + ".png");
                                                String compressed = null;
                                                try {
                                                    compressed = ImageCompressor.getInstance().compressImage(sourcePath, dest.getAbsolutePath());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // If compression returns null or throws, the
                                                // original file is uploaded; otherwise the
                                                // compressed copy is.
                                                handledFile = compressed != null ? dest : file;
                                            } else handledFile = file;

                                                //上传文件
                                                RequestApi.uploadFile(handledFile)
                                                        .enqueue(new BaseCallback() {
                                                            @Override
                                                            public void onSuccess(Object data) {
                                                                UploadResult result = (UploadResult) data;
                                                                if (result != null && result.isSuccess()) {
                                                                    //保存文件URL（src）
                                                                    message.setSrc(result.getFileUrl());

                                                                    //添加共通字段
                                                                    JSONObject envelope = new JSONObject();
                                                                    envelope.put("cmpcd", ChatPrefs.getCompanyCode());
                                                                    envelope.put("seId", ChatPrefs.getRoomId());
                                                                    envelope.put("curcs", 0);
                                                                    envelope.put("curcsCode", "");

                                                                    envelope.put("src", message.getSrc());

                                                                    String content = null;
                                                                    JSONObject fileInfo = new JSONObject();
                                                                    //发送图片的文件地址封装为json
                                                                    if (ChatMessage.ITP_IMAGE == itp) {
                                                                        fileInfo.put("fileName", result.getFileUrl());
                                                                        fileInfo.put("size", handledFile.length());
                                                                        // thumb is 1 when the upload result includes a
                                                                        // thumbnail URL and 0 otherwise.
                                                                        fileInfo.put("thumb", result.getThumbUrl() != null ? 1 : 0);
                                                                        envelope.put("itp", ChatMessage.ITP_IMAGE);
                                                                        envelope.put("wds", fileInfo.toJSONString());
                                                                        content = JsonUtils.toJsonString(envelope);
                                                                    }
                                                                    else if (ChatMessage.ITP_AUDIO == itp) {
                                                                        envelope.put("itp", ChatMessage.ITP_AUDIO);
                                                                        // Audio keeps its existing wds, unlike image and
                                                                        // file messages, whose wds is replaced by a fileName
                                                                        // and size JSON.
                                                                        envelope.put("wds", message.getWds());
                                                                        content = JsonUtils.toJsonString(envelope);
                                                                    }
                                                                    else if (ChatMessage.ITP_FILE == itp) {
                                                                        envelope.put("itp", ChatMessage.ITP_FILE);

                                                                        fileInfo.put("fileName", result.getFileUrl());
                                                                        fileInfo.put("size", handledFile.length());
                                                                        envelope.put("wds", fileInfo.toJSONString());
                                                                            System.out.println("aifoahfha    " +fileInfo.toJSONString());
                                                                        content = JsonUtils.toJsonString(envelope);
                                                                    }
                                                                    //更新内容
                                                                    message.setWds(content);

                                                                    //修改图片
                                                                    ChatMessageStore.updateMessageContent(ChatService.this, message.getId(), message.getWds(), message.getSrc(), handledFile.getAbsolutePath());

                                                                    //发送消息
                                                                    dispatchMessage(message);
                                                                } else {
                                                                    // An unsuccessful upload result marks the row failed
                                                                    // by local id and notifies the UI, without a toast;
                                                                    // onError below does the same and also shows one.
                                                                    message.setSendState(ChatMessage.STATE_SEND_FAILURE);
                                                                    ChatMessageStore.updateSendState(ChatService.this, message.getId(), message.getSendState());
                                                                    EventBus.getDefault().post(new SendResultEvent(message));
                                                                }
                                                            }


                                                            @Override
                                                            public void onError() {
                                                                //提示
                                                                ToastUtils.showToast(ChatService.this, "发送失败，请重试");
                                                                message.setSendState(ChatMessage.STATE_SEND_FAILURE);
                                                                ChatMessageStore.updateSendState(ChatService.this, message.getId(), message.getSendState());
                                                                EventBus.getDefault().post(new SendResultEvent(message));
                                                            }
                                                        });
                                            }
                                        }
                                    }
                                } else {
                                    // Every other itp, text and evaluation included, is sent
                                    // directly with the envelope built above.
                                    dispatchMessage(message);
                                }
                            }
                        }

                        //接受到服务器消息
                        else if (ACTION_RECEIVED_MSG.equals(action)) {
                            ChatServerMsg serverMsg = (ChatServerMsg) intent.getSerializableExtra(KEY_SERVER_MSG);
                            LogUtils.logDebug(TAG, "receive server msg:" + serverMsg);
                            // The visitor-info reply takes no action here and is published by the
                            // catch-all post at the end of the branch.
                            if (serverMsg instanceof PushVisitorInfoRsp) {
                                //交由UI层处理
                            }
                            else if (serverMsg instanceof PushAcceptInfoRsp) {
                                PushAcceptInfoRsp rsp = (PushAcceptInfoRsp) serverMsg;

                                // Runs on the chat thread 1100 ms later; since quit() drops
                                // pending messages, it is lost if the service is destroyed first.
                                chatHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(rsp);
                                    }
                                }, 1100);//延时1100ms发布

                            }

                            //消息接收
                            else if (serverMsg instanceof PushChatRsp) {
                                PushChatRsp rsp = (PushChatRsp) serverMsg;
                                ChatMessage msg = rsp.getContent();
                                //保存消息
                                if (msg != null) {
                                    // Each stored incoming message gets the current topic id and a
                                    // local timestamp; audio is marked unread so the UI can flag
                                    // it.
                                    msg.setTopicId(ChatPrefs.getUserExtraInfo().getTopicId());
                                    msg.setLocalCreateTime(new Date());
                                    if (ChatMessage.ITP_AUDIO == msg.getItp()) {
                                        msg.setUnread(true);
                                    }
                                    // A curcs of 0 is stored as Long.MAX_VALUE instead.
                                    if (0 == msg.getCurcs()) {
                                        msg.setCurcs(Long.MAX_VALUE);
                                    }
                                    // The message is saved before the event is posted, so
                                    // subscribers reacting to the event can already find it in the
                                    // store.
                                    ChatMessageStore.saveMessage(ChatService.this, msg);

                                    //发布消息
                                    EventBus.getDefault().post(rsp);

                                    //自动下载
                                    if (null != msg) {
                                        final String fileUrl = msg.getSrc();
                                        final boolean isImage = msg.getItp() == ChatMessage.ITP_IMAGE;
                                        if (!TextUtils.isEmpty(fileUrl)) {
                                            // Any message with a src gets an automatic download;
                                            // calling download() queues a new Intent, so the fetch
                                            // runs in its own later pass of the chat thread.
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    download(ChatService.this, fileUrl, isImage);
                                                }
                                            });
                                        }
                                    }

                                    //会话结束
                                    if (ChatMessage.ITP_END_SESSION == msg.getItp()) {
                                        // Marks evaluation done and then wipes the session,
                                        // including the message just saved and the listeners.
                                        ChatPrefs.setEvaluateFlag("EVALUATED");//设置已经评价过

                                        clearSession();
                                    }
                                }
                            }

                            //其余消息发布到UI层处理
                            if (null != serverMsg && !(serverMsg instanceof PushChatRsp) && !(serverMsg instanceof PushAcceptInfoRsp)) {
                                EventBus.getDefault().post(serverMsg);
                            }
                        }
                    }
                    break;
                }
            }
            return true;
        }
    };

    private Map<String, String> fileUrlMap = new HashMap<>();
    /**
     * Written by dispatchMessage and read by the message listener's onMessageChanged to choose
     * which msgId a send-state update targets.
     */
    String reSendFlag;
    String reSendMsgId;

    /**
     * Keys are URLs of non-image downloads in flight; the value is not read, only whether the key
     * is present.
     */
    HashMap<String, Boolean> downloadingUrls = new HashMap<>();

    /**
     * 发送消息
     */
    private void dispatchMessage(ChatMessage message) {
        if (null != message) {

            // The SDK message is built from the full envelope before wds is stripped below, so the
            // server still receives the whole JSON.
            LYTMessage lytMessage = LYTMessage.createTxtSendMessage(message.getWds(), ChatPrefs.getRoomId());
            lytMessage.setChatType(LYTMessage.ChatType.ChatRoom.ordinal());

            reSendFlag = null;
            // Set, and the row posted, before sendMessage(), so the send state callbacks find
            // both.
            reSendFlag = message.getReSend();
            //没重新发是插入
            if (!"reSend".equals(reSendFlag)) {
                String msgId = lytMessage.getMsgId();
                MessageHolder holder = new MessageHolder();
                message.setMsgId(msgId);//重要
                holder.message = message;//sdk上层消息体
                //这里去除用不到的json，以便在人工时直接EventBus发送消息到UI层
                WdsBean wdsBean = JSON.parseObject(message.getWds(), WdsBean.class);
                String wds = wdsBean.getWds();
                message.setWds(wds);
                ChatMessageStore.saveMessage(ChatService.this, message);
                EventBus.getDefault().post(holder);
            }
            //重新发送时记录消息ID
            else {
                reSendMsgId = null;
                reSendMsgId = message.getMsgId();
            }
            // Called after reSendFlag, the msgId and the stored row are set, so the state
            // callbacks that follow match against them.
            LYTClient.getInstance().getChatManager().sendMessage(lytMessage);
            }
        }

    /**
     * True while either listener is registered; clearSession() detaches and drops them.
     */
    public static boolean isListening() {
        return null != messageListener ||null != chatRoomListener;
    }

    /**
     * Appended to by the message listener for every message received; nothing in this class reads
     * it.
     */
    List<LYTMessage> receivedMessages = new ArrayList<>();

    /**
     * 清除会话
     */
    final void clearSession() {
        // Clears prefs first, then tells SocketManager through message what 2 if its handler
        // exists, then deletes stored data and caches, and finally detaches both listeners.
        ChatPrefs.setCustomerServiceFlag(false);
        ChatPrefs.clearSession();

        //通知SocketManager
        SocketManager socketManager = SocketManager.getInstance();
        if (socketManager.handler != null) {
            socketManager.handler.sendEmptyMessage(2);
        }

        //清空数据库
        try {
            Dao dao = DatabaseManager.getHelper(ChatService.this).getDao(ChatMessage.class);
            if (null != dao) {
                // Deletes every ChatMessage row, not just this session's; a failure is only
                // printed and the remaining steps still run.
                TableUtils.clearTable(dao.getConnectionSource(), ChatMessage.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //清除glide缓存
        new Thread() {
            public void run() {
                Glide.get(ChatService.this).clearDiskCache();
            }
        }.start();

        //清除缓存文件
        ChatPrefs.clearAudioDir(ChatService.this);

        //移除消息监听
        if (messageListener != null) {
            LYTClient.getInstance().getChatManager().removeMessageListener(messageListener);
            messageListener = null;
        }

        //移除聊天室监听
        if (chatRoomListener != null) {
            LYTClient.getInstance().getChatRoomManager().removeChatRoomListener(chatRoomListener);
            chatRoomListener = null;
        }
    }

    /**
     * 结束会话
     */
    public static void endSession(Context context) {
        // Goes through the service like the other launchers, so the end request and the resulting
        // clearSession are ordered with other queued work.
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_END_SESSION);
        context.startService(intent);
    }

    /**
     * 注册监听
     */
    static void registerListeners(Context context) {
        // Package-private; each call queues an Intent that subscribes the company topic and
        // attaches a new message listener and a new room listener.
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_REGIST_LISTENER);
        context.startService(intent);
    }
}
