/*
 * Sends and receives chat messages: it saves them in per-conversation tables and passes events
 * from the lower-level LYTZChatManager on to the app's LYTMessageListener objects. Database and
 * network work runs as tasks on mLYTClient.execute, and listener callbacks are posted to mHandler,
 * so they run on the thread that built this object. An outgoing message goes into lytMessageMap
 * under its message id and is taken out again by the receipt or by the error callback, and only
 * one of them finds it there. Every table name is appkey + userId + conversation id.
 */
package com.belritor.lyt.chat.manager;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belritor.lyt.chat.LYTConversationListener;
import com.belritor.lyt.chat.LYTMessageListener;
import com.belritor.lyt.chat.bean.LYTChatConfigPrivate;
import com.belritor.lyt.chat.bean.LYTImageMessageBody;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.LYTOfflineMsg;
import com.belritor.lyt.chat.bean.LYTReceiptMessage;
import com.belritor.lyt.chat.bean.LYTZCMDMessageBody;
import com.belritor.lyt.chat.bean.LYTZImageMessageBody;
import com.belritor.lyt.chat.bean.LYTZMessage;
import com.belritor.lyt.chat.bean.message.LYTResultInfo;
import com.belritor.lyt.chat.db.LYTConversationDao;
import com.belritor.lyt.chat.db.LYTMessageDao;
import com.belritor.lyt.chat.exception.ServerException;
import com.belritor.lyt.chat.listener.LYTValueCallBack;
import com.belritor.lyt.chat.listener.LYTZChatManagerListener;
import com.belritor.lyt.chat.listener.LYTZError;
import com.belritor.lyt.chat.util.ImageUtils;
import com.belritor.lyt.chat.util.LYTUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 消息处理类
 */
public class LYTChatManager {
    private LYTClient mLYTClient;
    private LYTZChatManager mLYTZChatManager;
    private LYTMessageDao mLYTMessageDao;
    private LYTConversationDao mLYTConversationDao;
    Map<String, LYTConversation.MessageCache> caches = new Hashtable<>();
    /**
     * Messages still waiting for a result, keyed by msgId as a string. sendMessage and
     * sendCmdMessage add entries, and onReceiptMessages or onSendErrorMesage remove them. All
     * access happens inside synchronized blocks on this map.
     */
    Map<String, LYTMessage> lytMessageMap = new Hashtable<>();

    /**
     * Each iteration over this list is wrapped in synchronized(messageListeners), because the
     * iterator of a synchronized list is not locked by the list itself.
     */
    List<LYTMessageListener> messageListeners = Collections.synchronizedList(new ArrayList<LYTMessageListener>());
    private List<LYTConversationListener> conversationListeners = Collections.synchronizedList(new ArrayList<LYTConversationListener>());

    /**
     * The constructor body runs after all field initializers, so chatManagerListenerImpl is
     * already set when it is registered here. From then on the lower layer's callbacks reach this
     * object.
     */
    public LYTChatManager(LYTClient client, LYTZChatManager zChatManager) {
        mLYTClient = client;
        mLYTZChatManager = zChatManager;
        mLYTMessageDao = new LYTMessageDao();
        mLYTConversationDao = new LYTConversationDao();
        mLYTZChatManager.addListener(chatManagerListenerImpl);
    }

    /**
     * These codes only need to be distinct values of Message.what for mHandler.
     */
    private static final int STATE_MESSAGE = 38469;// 消息状态修改
    private static final int RECEIPT_MESSAGE = 38470;// 接收回复消息
    private static final int RECEIVE_MESSAGE = 38471;// 接收消息
    private static final int CUSTOM_MESSAGE = 38472;// 接收自定义消息

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs LYTChatManager.
     * That thread must have a Looper, and every listener dispatch below runs on it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The list lock is held for the whole dispatch, so a listener added or removed from
            // another thread waits until the dispatch is done.
            synchronized (messageListeners) {
                Iterator<LYTMessageListener> iterator = messageListeners.iterator();
                switch (msg.what) {
                    // Listeners get the state the message holds at dispatch time, and they are
                    // skipped entirely if msg.obj is null.
                    case STATE_MESSAGE:
                        LYTMessage lytMessage = (LYTMessage) msg.obj;
                        while (iterator.hasNext()) {
                            LYTMessageListener listener = iterator.next();
                            if (lytMessage != null) {
                                listener.onMessageChanged(lytMessage, lytMessage.getState());
                            }
                        }
                        break;
                    // onReceiveMessages posts this code for each incoming message after saving it
                    // and sending its receipt.
                    case RECEIPT_MESSAGE:
                        LYTMessage receiptMessage = (LYTMessage) msg.obj;
                        while (iterator.hasNext()) {
                            LYTMessageListener listener = iterator.next();
                            listener.onMessageReceived(receiptMessage);
                        }
                        break;
                    case RECEIVE_MESSAGE:
                        LYTMessage receivedMessage = (LYTMessage) msg.obj;
                        while (iterator.hasNext()) {
                            LYTMessageListener listener = iterator.next();
                            listener.onMessageReceived(receivedMessage);
                        }
                        break;
                    // The body is cast to LYTZCMDMessageBody without a check, so only command
                    // messages may be posted with this code.
                    case CUSTOM_MESSAGE:
                        LYTMessage customMessage = (LYTMessage) msg.obj;
                        LYTZCMDMessageBody messageBody = (LYTZCMDMessageBody) customMessage.getLytObject().getLytzMessageBody();

                        while (iterator.hasNext()) {
                            LYTMessageListener listener = iterator.next();
                            listener.onCmdMessageReceived(messageBody.getAction(), customMessage);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public void sendReadMessage(){

    }
    /**
     * 发送消息
     */
    public void sendMessage(final LYTMessage lytMessage) {
        // The type is read on the caller's thread; everything else runs later on the executor. The
        // order is: pick the conversation, persist, mark the message as sending, register it as
        // pending, notify listeners, then hand it to the lower layer.
        final LYTZMessage lytObject = lytMessage.getLytObject();
        String type = lytObject.getLytzMessageBody().getMessageType(); // 根据消息类型进行分发
        mLYTClient.execute(new Runnable() {
            @Override
            public void run() {
                // Any chat type other than one-to-one uses the recipient id itself as the
                // conversation id. One-to-one chats get a session id from createSessionId, which
                // also creates that session's table.
                if (lytObject.getChatType() != LYTMessage.ChatType.Chat.ordinal()) {
                    lytObject.setConversationId(lytObject.getTo());
                } else {
                    lytObject.setConversationId(createSessionId(lytObject.getTo()));
                }
                // For example, appkey "a1", userId "u7" and conversation "c9" give the table
                // "a1u7c9".
                String sqlTable = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + lytObject.getConversationId();
                // State 3 is the value onSendErrorMesage sets. A message sent again after failing
                // is not saved or counted in the conversation again; it is only marked with
                // setServe(true), which later steers the receipt handling.
                if (lytMessage.getState() != 3) {
                    lytObject.setFromId(getChatConfigPrivate().getUserId());
                    lytObject.setAppkey(getChatConfigPrivate().getAppkey());
                    mLYTMessageDao.createTable(sqlTable);
                    mLYTMessageDao.saveLYTMessage(sqlTable, lytMessage);
                    // This inserts or updates the conversation row, so each conversation keeps one
                    // entry that reflects the latest message.
                    boolean isCon = mLYTConversationDao.isConversation(getChatConfigPrivate().getUserId(), lytObject.getConversationId());
                    if (isCon) {
                        mLYTConversationDao.updateConversation(getChatConfigPrivate().getUserId(), lytMessage);
                    } else {
                        mLYTConversationDao.saveConversation(getChatConfigPrivate().getUserId(), lytMessage);
                    }
                }else {
                    lytMessage.setServe(true);
                }
                // The entry is stored before the lower layer sends anything, so even a very fast
                // receipt finds it.
                String key = lytMessage.getMsgId() + "";
                lytMessage.setSate(1);
                synchronized (lytMessageMap) {
                    lytMessageMap.put(key, lytMessage); // 所有刚发送的消息都存入map，收到回复时从中移除
                }

                // The state now (1): a failing send may have set 3 by the time this post runs.
                final int state = lytMessage.getState();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (messageListeners) {
                            for (LYTMessageListener listener : messageListeners) {
                                if (lytMessage != null) {
                                    listener.onMessageChanged(lytMessage, state);
                                }
                            }
                        }
                    }
                });

                // Text goes straight out. An image needs its file checked, possibly scaled and
                // uploaded first.
                if (LYTMessage.Type.TXT.getName().equals(type)) {
                    mLYTZChatManager.sendMessage(lytMessage);
                } else if (LYTMessage.Type.IMAGE.getName().equals(type)) {
                    // 对图片进行处理
                    LYTImageMessageBody imageMessageBody = new LYTImageMessageBody((LYTZImageMessageBody) lytObject.getLytzMessageBody());
                    String fileLocalUrl = imageMessageBody.getLocalUrl(); // 存储原始图片路径名称
                    File imageFile = new File(fileLocalUrl);
                    if(imageFile.exists() && imageFile.canRead()) {
                        String sendImagePath;
                        if (!imageMessageBody.isSendOriginalImage()) {// 压缩图片
                            // When the scaled path equals the original, no smaller copy exists and
                            // the original file is sent as it is.
                            String scaledImagePath = ImageUtils.getScaledImage(LYTChatManager.this.mLYTClient.getContext(), fileLocalUrl);
                            if (!scaledImagePath.equals(fileLocalUrl)) {
                                File imageScaledFile = new File(scaledImagePath);
                                long fileSize = new File(fileLocalUrl).length(); //原始图片路径文件大小
                                long scaledFileSize = imageScaledFile.length(); //压缩图片路径文件大小
                                // This guard also keeps the ratio below from dividing by zero. The
                                // message then fails through the normal error path and nothing is
                                // sent.
                                if (fileSize == 0) { // original image size is 0
                                    chatManagerListenerImpl.onSendErrorMesage(lytMessage);
                                    return;
                                }
                                //压缩率
                                int ratio = (int) (scaledFileSize * 100 / fileSize);
                                // The ratio is multiplied by 100 before the integer division, on
                                // longs. For example, 300000 scaled bytes against 1200000 original
                                // bytes gives 25, which is logged as 25%.
                                Log.d("LYTCHATMANEGER","original image size:" + fileSize + " scaled image size:" + scaledFileSize + " ratio:" + ratio + "%");
                                imageMessageBody.setLocalUrl(scaledImagePath);
                                sendImagePath = scaledImagePath;
                            }else{
                                sendImagePath = fileLocalUrl;
                            }
                        }else{
                            sendImagePath = fileLocalUrl;
                        }
                        // 在发送前设置宽高
                        BitmapFactory.Options options = ImageUtils.getBitmapOptions(sendImagePath);
                        // The dimensions are read from the file that will actually be sent, so a
                        // scaled image reports its scaled size.
                        imageMessageBody.setSize(options.outWidth, options.outHeight);
                        File file = new File(sendImagePath);
                        imageMessageBody.setFileName(file.getName());
                        // The upload call comes before sendMessage, and both run in this order on
                        // the same executor task.
                        mLYTZChatManager.onUploadImage(imageMessageBody,imageMessageBody.getLocalUrl(),imageMessageBody.getFileName());
                        mLYTZChatManager.sendMessage(lytMessage);
                    }else { // File not exists or can not be read
                        // A missing or unreadable file sets state 3, tells listeners about the
                        // failure and drops the pending entry, the same as any other send failure.
                        chatManagerListenerImpl.onSendErrorMesage(lytMessage);
                    }
                } else {
                    // Only text and image bodies go on the wire (getJsonString): any other type fails.
                    chatManagerListenerImpl.onSendErrorMesage(lytMessage);
                }
            }
        });
    }

    /**
     * 消息变化监听
     */
    private LYTZChatManagerListener chatManagerListenerImpl = new LYTZChatManagerListener() {
        // This and the other overrides that only call super add no handling of their own.
        @Override
        public void onMessageAttachmentsStatusChanged(LYTZMessage lytzMessage, LYTZError lytZError) {
            super.onMessageAttachmentsStatusChanged(lytzMessage, lytZError);
        }

        @Override
        public void onMessageStatusChanged(LYTZMessage lytzMessage, LYTZError lytZError) {
            super.onMessageStatusChanged(lytzMessage, lytZError);
        }

        // Incoming messages are saved and acknowledged on the executor, not on the thread that
        // delivered them.
        @Override
        public void onReceiveMessages(final List<LYTMessage> lytMessageList) {
            // 接收新消息
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    for (LYTMessage lytMessage : lytMessageList) {
                        LYTZMessage lytzMessage = lytMessage.getLytObject();
                        // Messages whose sender is the current user are skipped. A copy of one's
                        // own message is therefore never stored twice or acknowledged.
                        if (!lytzMessage.getFromId().equals(getChatConfigPrivate().getUserId())) {
                            String sqlTabel = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + lytzMessage.getConversationId();
                            mLYTMessageDao.createTable(sqlTabel);
                            mLYTMessageDao.saveLYTMessage(sqlTabel, lytMessage);
                            // 发送消息回执
                            mLYTZChatManager.sendReceiveMessage(lytMessage);
                            Message message = mHandler.obtainMessage();
                            message.what = RECEIPT_MESSAGE;
                            message.obj = lytMessage;
                            mHandler.sendMessage(message);
                        }

                    }
                }
            });

        }

        //接收过自定义消息回调
        @Override
        public void onReceiveCmdMessages(LYTMessage lytMessage) {
            // Command messages are not stored. They go straight to the handler, which calls
            // onCmdMessageReceived with the body's action.
            Message message = mHandler.obtainMessage();
            message.what = CUSTOM_MESSAGE;
            message.obj = lytMessage;
            mHandler.sendMessage(message);
        }

        @Override
        public void onReceiveCmdMessages(List<LYTZMessage> lytZMessage) {
            super.onReceiveCmdMessages(lytZMessage);

        }

        @Override
        public void onReceiveHasReadAcks(List<LYTZMessage> lytZMessage) {
            super.onReceiveHasReadAcks(lytZMessage);


        }

        @Override
        public void onReceiveHasDeliveredAcks(List<LYTZMessage> lytZMessage) {
            super.onReceiveHasDeliveredAcks(lytZMessage);

        }

        @Override
        public void onReceiveError(LYTZMessage lytzMessage, LYTZError lytZError) {
            super.onReceiveError(lytzMessage, lytZError);
        }

        @Override
        public void onSendSuccessMesage(final LYTMessage lytMessage) {
            // Only the stored state changes here. The pending entry stays in the map until the
            // server's receipt arrives.
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    // 更改消息状态
                    LYTZMessage lytzMessage = lytMessage.getLytObject();
                    String sqlTableName = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + lytzMessage.getConversationId();
                    lytMessage.setSate(LYTMessage.State.SENDSUCCESS.ordinal());
                    mLYTMessageDao.updateMessage(sqlTableName, lytzMessage.getMsgId(), lytzMessage.getState());
                    // The listener hears of the success once, from the server's receipt.
                }
            });
        }

        @Override
        public void onSendErrorMesage(final LYTMessage lytMessage) {
            // A failure stays pending nowhere: its state becomes 3 and its map entry is removed. A
            // receipt that arrives later then finds no entry and is ignored.
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    // 更改消息状态
                    LYTZMessage lytzMessage = lytMessage.getLytObject();
                    String sqlTableName = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + lytzMessage.getConversationId();
                    lytMessage.setSate(3);
                    // A message that went through the resend path of sendMessage (state already 3)
                    // has no database update and sends no state event here. Only the pending entry
                    // is cleared.
                    if (!lytMessage.getLytObject().isServe() )
                    {    //如果不是服务端返回的消息，就要更新数据库
                        mLYTMessageDao.updateErrorMessage(sqlTableName,lytzMessage.getMsgId(), lytzMessage.getMsgTime(), lytzMessage.getState());
                        // 消息改变监听【状态】
                        Message message = mHandler.obtainMessage();
                        message.what = STATE_MESSAGE;
                        message.obj = lytMessage;
                        mHandler.sendMessage(message);
                    }

                    String key = lytzMessage.getMsgId() + "";
                    synchronized (lytMessageMap) {
                        if (lytMessageMap.containsKey(key)) { // 发送失败，从队列移除
                            lytMessageMap.remove(key);
                        }
                    }
                }
            });
        }

        @Override
        public void onReceiptMessages(final LYTReceiptMessage receiptMessage) {
            // 收到回复
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    // view显示对应消息状态变化
                    String sqlTableName = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + receiptMessage.getSessionId();
                    String key = receiptMessage.getMessageId();
                    LYTMessage lytMessage = null;
                    // All of this work, including the database calls, runs while holding the
                    // lytMessageMap lock. Any new send that wants to register meanwhile has to
                    // wait.
                    synchronized (lytMessageMap) {
                        if (lytMessageMap.containsKey(key)) { // 发送成功队列移除此消息
                            lytMessage = lytMessageMap.get(key);
                            lytMessageMap.remove(key);
                        }
                        // If the id is not pending (a duplicate receipt, a message that already
                        // failed, or an unknown id), the method returns without touching the
                        // database or notifying anyone.
                        if (lytMessage == null) {
                            return;
                        }
                        // For a resent message, only the in-memory copy takes the server's index
                        // and time before queryLastMessageId runs. Otherwise the stored row is
                        // updated with the index, the send time and the success state.
                        if(lytMessage.isServe()) { //服务端回复的消息
                            lytMessage.setSate(LYTMessage.State.SENDSUCCESS.ordinal());
                            lytMessage.setIndex(receiptMessage.getChatIndex());
                            lytMessage.setMsgTime(receiptMessage.getSendTime()); //收到发送成功回复的时候需要修改消息的发送时间。
                            mLYTMessageDao.queryLastMessageId(sqlTableName, lytMessage);
                        }else {
                            lytMessage.setSate(LYTMessage.State.SENDSUCCESS.ordinal());
                            mLYTMessageDao.updateMessage(sqlTableName, receiptMessage.getMessageId(), receiptMessage.getChatIndex(), receiptMessage.getSendTime(), lytMessage.getState());
                        }
                        // 消息回复监听【成功】
                        Message message = mHandler.obtainMessage();
                        message.what = STATE_MESSAGE;
                        message.obj = lytMessage;
                        mHandler.sendMessage(message);
                    }
                }
            });
        }

        @Override
        public void onUpdateConversationList(List<LYTZMessage> lytZMessage) {
            super.onUpdateConversationList(lytZMessage);
        }
    };
    /*
     * 发送透传消息
     */
    public void sendCmdMessage(final LYTMessage lytMessage) {
        // Command messages are never stored. Their conversation id is always the recipient id, and
        // they are tracked in lytMessageMap like other sends. Unlike sendMessage, the listeners
        // here read getState() when the post runs, not a value captured earlier.
        mLYTClient.execute(new Runnable() {
            @Override
            public void run() {
                lytMessage.getLytObject().setFromId(getChatConfigPrivate().getUserId());
                lytMessage.getLytObject().setConversationId(lytMessage.getTo());
                String key = lytMessage.getMsgId() + "";
                lytMessage.setSate(1);
                synchronized (lytMessageMap) {
                    lytMessageMap.put(key, lytMessage); // 所有刚发送的消息都存入map，收到回复时从中移除
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (messageListeners) {
                            for (LYTMessageListener listener : messageListeners) {
                                if (lytMessage != null) {
                                    listener.onMessageChanged(lytMessage, lytMessage.getState());
                                }
                            }
                        }
                    }
                });

                mLYTZChatManager.sendCMDMessage(lytMessage);
            }
        });
    }

    /**
     * @param session 开启一个本地会话，
     */
    public String createSessionId(String session) {
        // The sender is taken from the LYTClient singleton's config. As a side effect, the table
        // is created whenever the lower layer returns a non-empty id; an empty id is still
        // returned, but no table is made.
        String from = LYTClient.getInstance().getChatConfigPrivate().getUserId();
        String sessionId = mLYTZChatManager.createSessionId(from, session);
        if (!TextUtils.isEmpty(sessionId)) {
            // 创建会话表
            String sqlTab = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + sessionId;
            mLYTMessageDao.createTable(sqlTab);
        }
        return sessionId;
    }

    /**
     * 本地拉取消息
     * 分页获取消息
     */
    public void localChatMessage(final String sessionId, final int start, final int count, final LYTValueCallBack<List<LYTMessage>> lytValueCallBack) {
        if (TextUtils.isEmpty(sessionId)) {
            ServerException.produce(3, sessionId);
        }
        // The table name is built on the caller's thread, so it uses the config that is current at
        // the time of the call.
        final String sqlName = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + sessionId;
        mLYTClient.execute(new Runnable() {
            @Override
            public void run() {
                // 本地数据库查记录
                final List<LYTMessage> values = LYTUtils.messageSort(mLYTMessageDao.localChatMessage(sqlName, start, count));
                // The result is posted to mHandler, so the callback runs on the handler's thread.
                // This method sorts with LYTUtils.messageSort, while localDescChatMessage keeps
                // the DAO's order.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (values != null) {
                            lytValueCallBack.onSuccess(values);
                        } else {
                            // A null result means the query failed, and it becomes error 968. An
                            // empty list still counts as success.
                            lytValueCallBack.onError(968, "\u83b7\u53d6\u672c\u5730\u6570\u636e\u5931\u8d25");
                        }
                    }
                });
            }
        });
    }

    /**
     * 本地拉取消息
     * 分页获取消息
     */
    public void localDescChatMessage(final String sessionId, final int start, final int count, final LYTValueCallBack<List<LYTMessage>> lytValueCallBack) {
        if (TextUtils.isEmpty(sessionId)) {
            ServerException.produce(3, sessionId);
        }
        final String sqlName = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + sessionId;
        mLYTClient.execute(new Runnable() {
            @Override
            public void run() {
                // 本地数据库查记录
                final List<LYTMessage> values = mLYTMessageDao.localChatMessage(sqlName, start, count);
                // The rows are returned in whatever order the DAO gives them, with no sorting.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (values != null) {
                            lytValueCallBack.onSuccess(values);
                        } else {
                            lytValueCallBack.onError(968, "\u83b7\u53d6\u672c\u5730\u6570\u636e\u5931\u8d25");
                        }
                    }
                });
            }
        });
    }


    /**
     * 本地拉去会话列表
     */
    public void localConversationList(String userId, final LYTValueCallBack<List<LYTMessage>> callBack) {
        // The last part of the table name is the given id, so this reads the table of that
        // conversation. The callback runs on the executor thread, not through mHandler.
        final String sqlName = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + userId;
        mLYTClient.execute(new Runnable() {
            @Override
            public void run() {
                List<LYTMessage> values = LYTUtils.messageSort(mLYTMessageDao.queryLYTMessage(sqlName));
                if (values != null) {
                    callBack.onSuccess(values);
                } else {
                    callBack.onError(968, "\u83b7\u53d6\u672c\u5730\u6570\u636e\u5931\u8d25");
                }
            }
        });
    }

    /**
     * 获取会话所有本地数据库消息
     */
    public void localAllChatMessage(String sessionId, final LYTValueCallBack<List<LYTMessage>> lytValueCallBack) {
        // Like localConversationList, this calls the callback directly on the executor thread. The
        // whole table is returned, sorted.
        final String sqlName = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + sessionId;
        mLYTClient.execute(new Runnable() {
            @Override
            public void run() {
                List<LYTMessage> values = LYTUtils.messageSort(mLYTMessageDao.queryLYTMessage(sqlName));
                if (values != null) {
                    lytValueCallBack.onSuccess(values);
                } else {
                    lytValueCallBack.onError(968, "\u83b7\u53d6\u672c\u5730\u6570\u636e\u5931\u8d25");
                }
            }
        });
    }

    /**
     * 删除会话
     */
    public boolean deleteConversation(final String conversationId) {
        // This blocks the caller until the delete task finishes. It returns false for an empty id,
        // a cancelled future, an interruption or an exception thrown by the DAO.
        if (!TextUtils.isEmpty(conversationId)) {
            Future<Boolean> future = mLYTClient.executeOnMainQueue2(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return mLYTConversationDao.deleteConversation(getChatConfigPrivate().getUserId(), conversationId);
                }

            });

            if (!future.isCancelled()) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * This runs as fire-and-forget: the caller gets no result and no completion signal.
     */
    public void markAllMessagesAsRead(final String conversationId) {
        mLYTClient.execute(new Runnable() {

            @Override
            public void run() {
                mLYTConversationDao.markAllMessagesAsRead(getChatConfigPrivate().getUserId(),conversationId);

            }
        });
    }

    /**
     * This blocks until the count is ready. A failure returns 0, which a caller cannot tell apart
     * from a real count of zero.
     */
    public int getAllMessagesCount() {
        Future<Integer> future = mLYTClient.executeOnMainQueue(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return mLYTConversationDao.getAllMessagesCount(getChatConfigPrivate().getUserId());
            }
        });

        if (!future.isCancelled()) {
            try {
                return future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public String getUserName() {
        return mLYTClient.getChatConfigPrivate().getUserName();
    }

    /**
     *  获取配置参数类
     */
    public LYTChatConfigPrivate getChatConfigPrivate() {
        // The config always comes from LYTClient.getInstance(), not from mLYTClient. Every table
        // name in this class depends on it.
        return LYTClient.getInstance().getChatConfigPrivate();
    }

    /**
     * Null listeners and listeners already in the list are ignored, so each listener is called at
     * most once per event.
     */
    public void addMessageListener(LYTMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(LYTMessageListener listener) {
        if (listener != null) {
            messageListeners.remove(listener);
        }
    }

    /**
     * The default is CHAT, so a null or unmatched conversationType also maps to a one-to-one
     * conversation. The method returns null when the lower layer has no such conversation.
     */
    public LYTConversation getConversation(String conversationId, LYTConversation.LYTConversationType conversationType) {
        LYTZConversation.LYTZConversationType type = LYTZConversation.LYTZConversationType.CHAT;
        if (conversationType == LYTConversation.LYTConversationType.Chat) {
            type = LYTZConversation.LYTZConversationType.CHAT;
        } else if (conversationType == LYTConversation.LYTConversationType.ChatRoom) {
            type = LYTZConversation.LYTZConversationType.CHATROOM;
        } else if (conversationType == LYTConversation.LYTConversationType.GroupChat) {
            type = LYTZConversation.LYTZConversationType.GROUPCHAT;
        }
        LYTZConversation lytzConversation = mLYTZChatManager.conversationWithType(conversationId, type);
        if (lytzConversation == null) {
            return null;
        } else {
            Log.d("LYTChatManager", "convID:" + lytzConversation.conversationId());
            return new LYTConversation(lytzConversation);
        }
    }

    /**
     * The token, app code, appkey and user id are all read from the current config at the moment
     * of the call.
     */
    void getLeaveMessage(List<LYTOfflineMsg.ListBean> listBeanList, LYTValueCallBack<LYTResultInfo> lytValueCallBack) {
        mLYTZChatManager.getLeaveMessage(getChatConfigPrivate().getTokey(), getChatConfigPrivate().getAppCp(), getChatConfigPrivate().getAppkey(), getChatConfigPrivate().getUserId(), listBeanList, lytValueCallBack);
    }

    /**
     * Order 0 returns the DAO's unsorted page through localDescChatMessage; any other value gives
     * the sorted page. createSessionId runs on the caller's thread and may create the table.
     */
    public void localChatMessageFromId(String chatid, int start, int count, int order, LYTValueCallBack<List<LYTMessage>> lytValueCallBack){
        String sessionId = createSessionId(chatid);
        if(order == 0){
            localDescChatMessage(sessionId,start, count, lytValueCallBack);
        }else {
            localChatMessage(sessionId,start,count,lytValueCallBack);
        }
    }

    /**
     * This behaves like the four-argument overload with any order other than 0, so the page comes
     * back sorted.
     */
    public void localChatMessageFromId(String chatid, int start, int count, LYTValueCallBack<List<LYTMessage>> lytValueCallBack){
        String sessionId = createSessionId(chatid);
        localChatMessage(sessionId, start, count, lytValueCallBack);
    }

}
