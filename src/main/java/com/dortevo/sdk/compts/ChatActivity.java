/*
 * Runs the visitor's support chat screen. A status bar above the list shows the queue position or
 * the current robot or agent, using values stored in ChatPrefs. ChatInputFragment hands typed
 * text, voice and picked images to inputCallback, which builds each message through
 * MessageFactory. Server pushes, history, send and download results, queue changes and permission
 * requests all arrive as EventBus events, and their handlers update ChatListAdapter. When the
 * network connects, a chat room is created through LYTClient if none is stored, and ChatService is
 * started. The subscriber is registered in onCreate and unregistered in onDestroy. Closing the
 * screen runs through a rating dialog or a confirm dialog, chosen by the evaluate flag in
 * ChatPrefs.
 */
package com.dortevo.sdk.compts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belritor.lyt.chat.bean.room.LYTChatMember;
import com.belritor.lyt.chat.listener.LYTValueCallBack;
import com.belritor.lyt.chat.manager.LYTClient;
import com.dortevo.sdk.MessageHolder;
import com.dortevo.sdk.R;
import com.dortevo.sdk.adapter.ChatListAdapter;
import com.dortevo.sdk.audio.AudioController;
import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.audio.LogUtils;
import com.dortevo.sdk.audio.MessageFactory;
import com.dortevo.sdk.audio.NetworkMonitor;
import com.dortevo.sdk.audio.ToastUtils;
import com.dortevo.sdk.base.BaseActivity;
import com.dortevo.sdk.bean.HotQuestionBean;
import com.dortevo.sdk.bean.PermissionBean;
import com.dortevo.sdk.bean.QueueBean;
import com.dortevo.sdk.bean.Questions;
import com.dortevo.sdk.chatview.layout.KeyboardDetectorRelativeLayout;
import com.dortevo.sdk.chatview.widgets.ChatInputFragment;
import com.dortevo.sdk.dialog.EvaluateDialog;
import com.dortevo.sdk.http.BaseCallback;
import com.dortevo.sdk.http.RequestApi;
import com.dortevo.sdk.model.ChatMessage;
import com.dortevo.sdk.model.Members;
import com.dortevo.sdk.model.WelcomeInfo;
import com.dortevo.sdk.model.event.BaseEvent;
import com.dortevo.sdk.model.event.DownResultEvent;
import com.dortevo.sdk.model.event.HideLoadingEvent;
import com.dortevo.sdk.model.event.SendResultEvent;
import com.dortevo.sdk.model.socket.ChatServerMsg;
import com.dortevo.sdk.model.socket.OnlineSessionItem;
import com.dortevo.sdk.model.socket.PushAcceptInfoRsp;
import com.dortevo.sdk.model.socket.PushChatRsp;
import com.dortevo.sdk.model.socket.PushVisitorInfoRsp;
import com.dortevo.sdk.model.socket.PushWaitingInfoRsp;
import com.dortevo.sdk.permission.PermissionHelper;
import com.dortevo.sdk.db.ChatMessageStore;
import com.dortevo.sdk.views.ConfirmOrCancleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the permission result callback so that grant results reach PermissionHelper together
 * with permissionCallback.
 */
public class ChatActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = ChatActivity.class.getSimpleName();

    private TextView rightText;
    private ImageView toCustomerView;
    private LinearLayout notificationLayout;
    private TextView notificationText;
    private ListView messageListView;
    /**
     * Agent name from the last "客服接待" event. It starts null, so the first named human agent counts
     * as a change and clears the evaluate flag.
     */
    private String lastCsName = null;

    /**
     * Registered in onCreate and set to null after an end-session push. onDestroy checks for null
     * before it unregisters.
     */
    private NetworkMonitor waitingMonitor = new NetworkMonitor();

    ChatInputFragment inputFragment;
    ChatListAdapter messageAdapter;
    /**
     * Greeting and hot-question messages built on the client. They are kept here because an
     * OnlineSessionItem clears the adapter and then adds this list back first.
     */
    List<ChatMessage> localMessages = new ArrayList<>();
    private ImageView notificationIcon;

    /**
     * Result of EvaluateDialog. evaluateSession is passed on inverted as endSession's "over"
     * argument. When it is false, the service is stopped and the screen finishes.
     */
    private EvaluateDialog.EvaluateListener dialogCallback = new EvaluateDialog.EvaluateListener() {
        @Override
        public void onLeftClick(boolean evaluateSession, boolean dissatisfied) {
            // The satisfied/unsatisfied form always reports status 6 on the left button.
            if(dissatisfied) {
                MessageFactory.createEvaluateMessage(ChatActivity.this, 6, null);
                endSession(6, !evaluateSession, dissatisfied);
            }
            if(!evaluateSession) {
                ChatService.endSession(ChatActivity.this);
                finish();
            }
        }

        @Override
        public void onRightClick(boolean evaluateSession, boolean dissatisfied, int score) {
            // The satisfied/unsatisfied form always reports status 7 and ignores the score.
            if(dissatisfied) {
                score = 7;
            }
            MessageFactory.createEvaluateMessage(ChatActivity.this, score, null);

            endSession(score, !evaluateSession, dissatisfied);
        }
    };

    private List<Members> memberList = new ArrayList<Members>();
    /**
     * Holds only the visitor, added in onCreate. It is the member list passed to creatRoom.
     */
    private List<LYTChatMember> roomMembers = new ArrayList<LYTChatMember>();

    /**
     * Receives input from ChatInputFragment. Each handler builds a message through MessageFactory
     * and then only asks for a scroll. A null message, meaning nothing was built, makes that call
     * do nothing.
     */
    private final ChatInputFragment.InputCallback inputCallback = new ChatInputFragment.InputCallback() {
        @Override
        public void onTakePhoto(Intent data) {
            LogUtils.logDebug("InputChat", "TakePhotoMessage:" + data.toString());
        }

        @Override
        public void onPickPhoto(Intent data) {
            LogUtils.logDebug("InputChat", "PickPhotoMessage:" + data.toString());

            // outputList holds the chosen paths. size is the whole batch count, and it is passed
            // with every image. Empty paths are skipped, and a path that is not an existing file
            // leaves message null.
            ArrayList<String> paths = data.getStringArrayListExtra("outputList");
            int size = paths.size();
            if (data != null) {
                for (String path : paths) {
                    if (!TextUtils.isEmpty(path)) {
                        ChatMessage message = null;
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            message = MessageFactory.buildMessage(ChatActivity.this, ChatMessage.ITP_IMAGE, null, file.getAbsolutePath(), null, 0, size);
                        }
                        scrollToLatestIfNeeded(message, true);
                    }
                }
            }
        }

        @Override
        public void onPickLocation(Intent data) {
            LogUtils.logDebug("InputChat", "PickLocMessage:" + data.toString());
        }

        @Override
        public void onSendVoice(String path, int duration, String wds) {
            LogUtils.logDebug("InputChat", "SendVoiceMessage:path:" + path + " duration:" + duration + " description:" + wds);
            ChatMessage message = null;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    // The duration is passed as the text argument of the audio message, and the
                    // batch count is 1.
                    message = MessageFactory.buildMessage(ChatActivity.this, ChatMessage.ITP_AUDIO, String.valueOf(duration), file.getAbsolutePath(), null, 0, 1);
                }
                scrollToLatestIfNeeded(message, false);
            }
        }

        @Override
        public void onSendText(String content) {
            LogUtils.logDebug("InputChat", "sendMessage:" + content);
            ChatMessage message = null;
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (content.trim().length() > 0) {
                // Text is sent as JSON: C is the colour, style holds font F and size S, and wds is
                // an array with one entry per line.
                JSONObject jsonObject = new JSONObject();
                JSONObject style = new JSONObject();
                style.put("F", "微软雅黑");
                style.put("S", "13");
                JSONArray wdsArray = new JSONArray();
                jsonObject.put("C", "0x000000");
                jsonObject.put("style", style);
                jsonObject.put("wds", wdsArray);

                //转义特殊字符，防止标签引起的错误
                content = content.replaceAll("&", "&amp;");
                content = content.replaceAll(" ", "&#160;");
                content = content.replaceAll("<", "&lt;");
                content = content.replaceAll(">", "&gt;");

                //处理换行
                String[] lines = content.split("\n");
                // split drops trailing empty strings, so "a\n" gives only ["a"]. An empty line
                // inside the text becomes a "\n" entry. Example: "a\n\nb" gives ["a", "\n", "b"].
                if (lines != null && lines.length > 0) {
                    for (String line : lines) {
                        if (line.length() == 0) {
                            wdsArray.add("\n");
                        } else {
                            wdsArray.add(line);
                        }
                    }
                } else {
                    wdsArray.add(content);
                }

                String payload = jsonObject.toString();
                LogUtils.logDebug(TAG, "text: "+ payload);
                message = MessageFactory.createTextMessage(ChatActivity.this, payload);
                scrollToLatestIfNeeded(message, true);
            }
        }
    };
    /**
     * PermissionHelper calls this with a request code. Code 0 is the recording request made by the
     * PermissionBean handler, and it resumes recording. Other codes do nothing here.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onResult(int requestCode) {
            switch (requestCode) {
                case 0:
                    //开启录音
                    inputFragment.startRecording();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Colours the whole string red. It is used for queue counts and agent names inside the status
     * text, so wds is expected to be non-null.
     */
    private static SpannableStringBuilder buildHighlightText(String wds) {
        SpannableStringBuilder highlighted = new SpannableStringBuilder(wds);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        highlighted.setSpan(redSpan, 0, wds.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return highlighted;
    }

    @Override
    protected void init() {
        // Adds this screen to the activity tracking kept by the base class.
        super.addActivity(this);
    }

    /**
     * Adds the message, then scrolls when smooth is set or when the list's last visible position
     * equals getCount() - 2. Example: with 10 rows counted and row 8 as the last visible one, the
     * view follows the new row. With row 5 visible, the user's reading position is kept.
     */
    private void appendMessage(ChatMessage message, boolean smooth) {
        if (message != null) {
            if (messageAdapter != null) {
                messageAdapter.addItem(message);
            }
            if (smooth || messageListView.getLastVisiblePosition() == messageListView.getCount() - 2) {
                scrollToBottom();
            }
        }
    }

    /**
     * Sends the rating or end status to the server. status is the dialog option or 6/7. over: end
     * the service and finish in onFinish, which runs whether or not the request succeeded.
     * dissatisfied: when false, a successful reply marks the session "EVALUATED", so the next
     * close shows the confirm dialog instead.
     */
    public void endSession(final int status, final boolean over, final boolean dissatisfied) {
        showLoading();
        RequestApi.evaluateSession(status).enqueue(new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (!dissatisfied) {
                    ChatPrefs.setEvaluateFlag("EVALUATED");
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
                if (over) {
                    ChatService.endSession(ChatActivity.this);
                    finish();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Uses the same scroll rule as appendMessage but never adds the message. The input callbacks
     * and the MessageHolder handler rely on this.
     */
    public void scrollToLatestIfNeeded(ChatMessage message, boolean smooth) {
        if (message != null) {
            if (smooth || messageListView.getLastVisiblePosition() == messageListView.getCount() - 2) {
                scrollToBottom();
            }
        }
    }

    /**
     * The 120 ms delay lets the list lay out rows added just before. When the list is empty, last
     * is -1 and no row is selected.
     */
    final void scrollToBottom() {
        messageListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int last = messageListView.getCount() - 1;
                if (last >= 0) {
                    messageListView.setSelection(last);
                }
            }
        }, 120);
    }

    @Override
    protected void initData() {
        // Binds the message list and the image that leaves for InfoSubmitActivity. Later code in
        // this class uses both views without a null check.
        messageListView = (ListView) findViewById(R.id.lv_msg);
        toCustomerView = (ImageView) findViewById(R.id.iv_to_customer);

    }

    @Override
    protected void initListeners() {
        // Opens InfoSubmitActivity with KEY_FROM_TRAFFER_SERVICE set to true, then closes this
        // chat screen.
        toCustomerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putBoolean("KEY_FROM_TRAFFER_SERVICE", true);
                openActivity(InfoSubmitActivity.class, extras);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化标题
        initBaseContent(R.layout.chat_sdk_activity_chat, ChatPrefs.resolveCompanyName(getString(R.string.chat_sdk_name)));
        // 初始化数据
        notificationLayout = (LinearLayout) findViewById(R.id.ll_notific);
        notificationIcon = (ImageView) findViewById(R.id.iv_notific);
        notificationText = (TextView) findViewById(R.id.tv_notific);
        rightText = (TextView) findViewById(R.id.tv_right);

        // csName picks the fallback text when no queue position applies.
        String csName = ChatPrefs.getCurrentCsName();
        // -1000 means no queue position is stored and -1 that the visitor no longer queues. 0 means
        // next in line, and larger values are the number of users ahead.
        int queue = ChatPrefs.getQueuePosition();
        // A stored queue position takes priority over the agent name. Example: queue 3 shows a red
        // "3" between the two fixed phrases.
        if (-1000 != queue && -1 != queue) {
            if (queue == 0) {
                notificationText.setText("会话等待受理");
            } else {
                notificationText.setText("您前面还有");
                notificationText.append(buildHighlightText(String.valueOf(queue)));
                notificationText.append("位用户等待咨询");
            }
        } else {
            if (TextUtils.isEmpty(csName)) {
                notificationIcon.setVisibility(View.VISIBLE);
                notificationText.setText("会话等待受理");
            } else {
                // A current agent id of -1 selects the robot wording. Any other id selects the
                // human-agent wording.
                if (-1 == ChatPrefs.getCurrentCsId()) {
                    notificationText.setText("您正在和机器人");
                    notificationText.append(buildHighlightText(ChatPrefs.getCurrentCsName()));
                    notificationText.append("对话");
                } else {
                    notificationText.setText("您正在和客服");
                    notificationText.append(buildHighlightText(ChatPrefs.getCurrentCsName()));
                    notificationText.append("对话");
                }
            }

        }
        // The bar is shown in every branch here. Only a "会话结束" string event hides it again.
        notificationLayout.setVisibility(View.VISIBLE);

        LogUtils.logDebug("ddd","---onCreate");

        // 输入框
        inputFragment = new ChatInputFragment();
        // The fragment's transfer control is enabled only when a robot is configured and the
        // visitor is not yet with customer service. updateToCustomerVisibility and the evaluate
        // dialog apply the same test.
        if (ChatPrefs.hasRobot() && !ChatPrefs.isCustomerService()) {
            inputFragment.toCustomerEnabled = true;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.input_container, inputFragment, "input_chat").commit();
        inputFragment.setInputCallback(inputCallback);

        // Keyboard changes drive the input area. On hide, any action the fragment deferred until
        // the keyboard closed runs once and is cleared. On show, the panel adapts to the keyboard
        // height and the list scrolls to its end.
        KeyboardDetectorRelativeLayout chatRoot = (KeyboardDetectorRelativeLayout) findViewById(R.id.chat_root);
        chatRoot.setOnSoftKeyboardListener(new KeyboardDetectorRelativeLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                inputFragment.keyboardShown = false;
                // 键盘收起后执行等待中的操作
                if (inputFragment.pendingAction != null) {
                    inputFragment.pendingAction.run();
                    inputFragment.pendingAction = null;
                }
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                inputFragment.adjustForKeyboard(keyboardHeight);
                scrollToBottom();
            }
        });
        // Touching the list collapses open input panels. Returning false still lets the list
        // handle the touch for scrolling.
        messageListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputFragment.collapsePanels();
                }

                return false;
            }
        });
        messageAdapter = new ChatListAdapter(this);
        messageListView.setAdapter(messageAdapter);
        // Only logs when scrolling stops with one of the first three rows visible. Nothing is
        // loaded here.
        messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (2 >= view.getFirstVisiblePosition()) {
                        LogUtils.logDebug("ListView", "<----滚动到顶部----->");
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        //注册EventBus
        EventBus.getDefault().register(this);

        // Any leftover flag is reset to empty, so the first close on this screen opens the rating
        // dialog.
        if (ChatPrefs.getEvaluateFlag() != null) {
            ChatPrefs.setEvaluateFlag("");
        }

        // Close handler for the title bar's right view. After a successful rating the flag is
        // "EVALUATED", and only a confirm dialog appears; confirming ends the service, clears the
        // flag and finishes. Otherwise EvaluateDialog opens with dialogCallback, and the same
        // robot test as the input fragment is passed as its third argument.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                boolean evaluated = false;
                String flag = ChatPrefs.getEvaluateFlag();
                if (flag != null && "EVALUATED".equals(flag)) {
                    evaluated = true;
                }

                if (evaluated) {
                    final ConfirmOrCancleDialog dialog = new ConfirmOrCancleDialog(ChatActivity.this);
                    dialog.isStartAinmation(true);
                    dialog.setOnItemClickListener(new ConfirmOrCancleDialog.OnItemClickListener() {

                                @Override
                                public void onConfirm(ConfirmOrCancleDialog dialogs) {
                                    //结束会话
                                    ChatService.endSession(ChatActivity.this);
                                    ChatPrefs.clearEvaluateFlag();
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onCancle(ConfirmOrCancleDialog dialogs) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    EvaluateDialog dialog = new EvaluateDialog(v.getContext(), false, ChatPrefs.hasRobot() && !ChatPrefs.isCustomerService());
                    dialog.listener = dialogCallback;
                    dialog.show();
                }
            }
        };

        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(listener);
        // The visitor is the only member of each list. roomMembers is handed to creatRoom below.
        Members members = new Members();
        members.setUserId(ChatPrefs.getVisitorId());
        memberList.add(members);
        LYTChatMember visitor = new LYTChatMember();
        visitor.setUserId(ChatPrefs.getVisitorId());
        roomMembers.add(visitor);
        // 开启网络监听
        waitingMonitor.listener = new NetworkMonitor.ConnectionListener() {

            // Runs on each connect. With no stored room id, a room is created with the company
            // code, roomMembers and a JSON extra of clientType, jsId and curcs. With a stored
            // room, the service restarts and listeners are registered only when ChatService is not
            // already listening. The loading view is dismissed here only on a creation error;
            // otherwise a HideLoadingEvent dismisses it.
            @Override
            public void onConnected() {
              showLoading();
                if (ChatPrefs.getRoomId() == null) {
                    // 发起聊天
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("clientType", "4");
                    params.put("jsId", ChatPrefs.getVisitorId());
                    params.put("curcs", "0");
                    String extraInfo = JSON.toJSONString(params);
                    LYTClient.getInstance().getChatRoomManager().creatRoom("聊天", ChatPrefs.getCompanyCode(), "1", roomMembers, "0", "0", extraInfo, new LYTValueCallBack() {
                        @Override
                        public void onError(int errCode, String msg) {
                            dismissLoading();
                            ToastUtils.showToast(ChatActivity.this, getString(R.string.request_failure));
                        }

                        @Override
                        public void onSuccess(Object result) {
                            // The result is the new room id. It is subscribed over MQTT and stored
                            // before ChatService starts and registers its listeners.
                            String roomId =  ((String) result);
                            LYTClient.getInstance().getMqttManager().subscribeRoom(roomId);
                            ChatPrefs.setRoomId(roomId);
                            ChatService.startSession(ChatActivity.this);
                            ChatService.registerListeners(ChatActivity.this);
                        }
                    });
                } else {
                    ChatService.startSession(ChatActivity.this);
                    if (!ChatService.isListening()) {
                        ChatService.registerListeners(ChatActivity.this);
                    }
                }
            }

            @Override
            public void onDisconnected() {
            }
        };
        // Registering starts the connection callbacks above, which in turn start the session.
        waitingMonitor.register(this);

        // Greetings come first, and hot questions are requested only after a successful greeting
        // reply, so the question message follows them. Each greeting becomes a local text message
        // with curcs -1, the current topic id and the local time. It is kept in localMessages and
        // shown with a scroll.
        RequestApi.findSalutatories().enqueue(new BaseCallback() {
            @Override
            public void onSuccess(Object data) {

                WelcomeInfo welcomeInfo = (WelcomeInfo) data;
                // With no reply body or an unsuccessful one, nothing is shown and hot questions
                // are not requested.
                if (null == welcomeInfo || !welcomeInfo.isSuccess()) {
                    return;
                }
                List<WelcomeInfo.Salutatory> dataList = welcomeInfo.getSalutatories();
                if (null != dataList) {
                    for (WelcomeInfo.Salutatory salutatory : dataList) {
                        ChatMessage message = new ChatMessage();
                        message.setCurcs(-1L);
                        message.setItp(ChatMessage.ITP_TEXT);
                        message.setWds(salutatory.getContent());
                        message.setTopicId(ChatPrefs.getUserExtraInfo().getTopicId());
                        message.setLocalCreateTime(new Date());
                        localMessages.add(message);
                        if (messageAdapter != null) {
                            appendMessage(message, true);
                        }

                    }
                }
                RequestApi.findHotQuestions().enqueue(new BaseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        HotQuestionBean hotQuestion = (HotQuestionBean) data;
                        if (null == hotQuestion || !hotQuestion.isSuccess()) {
                            return;
                        }
                        List<String> dataList = new ArrayList<>();
                        List<Questions> questions = hotQuestion.getQuestions();
                        // All question texts go into the related array of one selectable message
                        // with empty content. Example: two questions give content "" and related
                        // ["q1", "q2"]. No message is built when the list is null or empty.
                        List wds = new ArrayList();
                        if (null != questions && !questions.isEmpty()) {
                            for (Questions question : questions) {
                                wds.add(question.getQuestion());
                            }
                            JSONArray contentArray = (JSONArray) JSONObject.toJSON(wds);
                            ChatMessage message = new ChatMessage();
                            message.setCurcs(-1L);
                            message.setItp(ChatMessage.ITP_KNOWLEDGE_SELECTABLE);
                            message.setTopicId(ChatPrefs.getUserExtraInfo().getTopicId());
                            message.setLocalCreateTime(new Date());
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("content", "");
                            jsonObject.put("related", contentArray);
                            message.setWds(jsonObject.toString());
                            // The guide text travels separately from wds on the message itself.
                            message.setGuideMsg(hotQuestion.getGuideMsg());
                            localMessages.add(message);
                            if (messageAdapter != null) {
                               appendMessage(message, true);
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtils.logDebug("ddd","---onDestroy");
        EventBus.getDefault().unregister(this);
        if (null != waitingMonitor) {
            waitingMonitor.unregister(this);
        }
        synchronized (activities) {
            activities.removeAll(activities);
        }
    }

    /**
     * Locally built messages arrive here and are added with a forced scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageHolder message) {
        if (message != null) {
            scrollToLatestIfNeeded(message.message, true);
            appendMessage(message.message, true);
        }
    }

    /**
     * The event text picks the action. "打开相机" opens ImageSelectorActivity when permissions[4] is
     * granted, and otherwise requests code 4. "开启录音" starts recording when permissions[0] is
     * granted, and otherwise requests code 0, which permissionCallback later resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PermissionBean pb){
        LogUtils.logDebug(TAG, "onEventMainThread: msg:" + pb);
        String request = pb.getPermission();
        if ("打开相机".equals(request)) {
            int permission = ActivityCompat.checkSelfPermission(this, PermissionHelper.permissions[4]);
            if (PackageManager.PERMISSION_GRANTED == permission) {
                // Started through the fragment so that the result with request code 2 is delivered
                // to ChatInputFragment. It allows up to 9 images, with camera, preview and crop
                // enabled.
                Intent intent = new Intent(inputFragment.getActivity(), ImageSelectorActivity.class);
                intent.putExtra("MaxSelectNum", 9);
                intent.putExtra("SelectMode", 1);
                intent.putExtra("ShowCamera", true);
                intent.putExtra("EnablePreview", true);
                intent.putExtra("EnableCrop", true);
                inputFragment.startActivityForResult(intent, 2);
            } else {
                PermissionHelper.requestPermission(this, 4, permissionCallback);
            }
        } else if ("开启录音".equals(request)) {
            int permission = ActivityCompat.checkSelfPermission(this, PermissionHelper.permissions[0]);
            if (PackageManager.PERMISSION_GRANTED == permission) {
                inputFragment.startRecording();
            } else {
                PermissionHelper.requestPermission(this, 0, permissionCallback);

            }
        }
    }

    /**
     * Updates the status text from a live queue value. -1 means not queuing: a null stored name
     * gives the waiting text, and otherwise the agent id picks robot or agent wording. Any other
     * value means queuing: 0 gives the waiting text, and a larger value shows that count in red.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QueueBean queueBean) {
        if (queueBean != null) {
            if (-1 == queueBean.getQueue()) {
                if(ChatPrefs.getCurrentCsName() == null) {
                    // 未连接
                    notificationIcon.setVisibility(View.VISIBLE);
                    notificationText.setText("会话等待受理");
                } else {
                    if(-1 == ChatPrefs.getCurrentCsId()) {
                        notificationText.setText("您正在和机器人");
                        notificationText.append(buildHighlightText(ChatPrefs.getCurrentCsName()));
                        notificationText.append(" 对话");
                    } else {
                        notificationText.setText("您正在和客服");
                        notificationText.append(buildHighlightText(ChatPrefs.getCurrentCsName()));
                        notificationText.append("对话");
                    }
                }
            } else {
                // 排队中
                notificationIcon.setVisibility(View.VISIBLE);
                if(queueBean.getQueue() == 0) {
                    notificationText.setText("会话等待受理");
                } else {
                    notificationText.setText("您前面还有");
                    notificationText.append(buildHighlightText(queueBean.getQueue() + ""));
                    notificationText.append("位用户等待咨询");
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent msg) {
        LogUtils.logDebug(TAG, "onEventMainThread: msg:" + msg);
        if (msg instanceof SendResultEvent) {
            SendResultEvent sendEvent = (SendResultEvent) msg;
            messageAdapter.updateMessage(sendEvent.getMessage());
        } else if (msg instanceof DownResultEvent) {
            DownResultEvent downEvent = (DownResultEvent) msg;
            String fileUrl = downEvent.getFileUrl();
            String localFile = downEvent.getLocalFile();
            ChatMessage message = messageAdapter.pendingMessages.get(fileUrl);
            if (message != null) {
                message.setLocalFile(localFile);
                messageAdapter.notifyDataSetChanged();
            }
        } else if (msg instanceof HideLoadingEvent) {
            dismissLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatServerMsg msg) {
        LogUtils.logDebug(TAG, "onEventMainThread: msg:" + msg);
        if (msg instanceof PushVisitorInfoRsp) {
            return;
        }

        if (msg instanceof PushWaitingInfoRsp) {
            PushWaitingInfoRsp.WaitingInfo waitingInfo = ((PushWaitingInfoRsp) msg).getContent();
            // No info, or a waiting count of 0 or less, adds nothing. Example: a count of 3 adds
            // one notice built around the number 3.
            if (waitingInfo == null || waitingInfo.getWaitingCount() <= 0) {
                return;
            }
            ChatMessage message = new ChatMessage();
            message.setItp(ChatMessage.ITP_NOTICE);
            message.setWds("前面有" + waitingInfo.getWaitingCount() + "个人在等待");
            message.setTopicId(ChatPrefs.getUserExtraInfo().getTopicId());
            message.setLocalCreateTime(new Date());
            appendMessage(message, true);
            return;
        }

        if (msg instanceof PushAcceptInfoRsp) {
            ChatMessage acceptInfo = ((PushAcceptInfoRsp) msg).getContent();
            if (acceptInfo != null) {
                // State 4 means waiting for acceptance. No waiting notice is added when the list
                // already holds one, or a service notice (itp 6 containing "服务").
                if(acceptInfo.getState() == 4) {
                    boolean needAdded = true;
                    // Scans every row for an existing notice that either contains "服务" or equals
                    // "等待受理中".
                    List<ChatMessage> items = messageAdapter.getItems();
                    for (int i = 0, cnt = items.size(); i < cnt; i++) {
                        // 如果已经有一条排队通知消息，不再添加
                        if (items.get(i).getItp() == ChatMessage.ITP_NOTICE) {
                            if(null != items.get(i).getWds() && (items.get(i).getWds().contains("服务") || items.get(i).getWds().equals("等待受理中"))) {
                                needAdded = false;
                                break;
                            }

                        }
                    }
                    if (needAdded) {
                        acceptInfo.setItp(ChatMessage.ITP_NOTICE);
                        acceptInfo.setWds("等待受理中");
                        acceptInfo.setTopicId(ChatPrefs.getUserExtraInfo().getTopicId());
                        acceptInfo.setLocalCreateTime(new Date());
                        // Only this created notice is saved to ChatMessageStore here, so
                        // loadMessages brings it back when history is rebuilt. It is added without
                        // forcing a scroll.
                        ChatMessageStore.saveMessage(this, acceptInfo);
                        appendMessage(acceptInfo, false);
                    }
                }
                LogUtils.logDebug("dd","------" + acceptInfo.getWds());
            }
            return;
        }

        if (msg instanceof PushChatRsp) {
            ChatMessage chatMessage =  ((PushChatRsp) msg).getContent();
            if (chatMessage != null) {
                // A notice containing "服务" is added only if it has a chatId that no notice in the
                // list already holds. Such a notice with no chatId is dropped. Every other push is
                // appended.
                if(chatMessage.getItp() == ChatMessage.ITP_NOTICE && null != chatMessage.getWds() && chatMessage.getWds().contains("服务")) {
                    List<String> noticeChatIds = new ArrayList<>();
                    List<ChatMessage> items = messageAdapter.getItems();
                    for (int i = 0, cnt = items.size(); i < cnt; i++) {
                        String chatId =  items.get(i).getChatId();
                        int itp = items.get(i).getItp();
                        // 收集已有通知消息的chatId，避免重复添加
                        if(null != chatId && ChatMessage.ITP_NOTICE == itp) {
                            noticeChatIds.add(chatId);
                        }
                    }
                    if(null != chatMessage.getChatId() && !noticeChatIds.contains(chatMessage.getChatId())) {
                        appendMessage(chatMessage, false);
                    }
                } else {
                    appendMessage(chatMessage, false);
                }
                int itp = chatMessage.getItp();
                // Audio without a local file is registered as pending so that the download handler
                // can find it later.
                if (itp == ChatMessage.ITP_AUDIO && TextUtils.isEmpty(chatMessage.getLocalFile())) {

                    messageAdapter.putPending(chatMessage);
                }
                updateToCustomerVisibility();
            }
            // An end-session push resets the input, hides the right text and the transfer image,
            // adds a local notice and stops network monitoring. Nulling the monitor makes
            // onDestroy skip it.
            if(chatMessage != null && ChatMessage.ITP_END_SESSION == chatMessage.getItp()) {
                inputFragment.reset();
                rightText.setVisibility(View.GONE);
                toCustomerView.setVisibility(View.GONE);

                toCustomerView.setVisibility(View.GONE);
                // This notice carries no topic id or time and is not saved, so a history rebuild
                // drops it.
                ChatMessage message = new ChatMessage();
                message.setCurcs(-1L);
                //控制时间样式
                message.setItp(ChatMessage.ITP_NOTICE);
                // 消息队列中添加消息
                message.setWds("重新发起会话");
                if (null != messageAdapter) {
                    messageAdapter.addItem(message);
                }
                waitingMonitor.unregister(this);
                waitingMonitor = null;

            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnlineSessionItem session) {
        LogUtils.logDebug(TAG, "onEventMainThread: msg:" + session);
        if (messageAdapter != null) {
            List<ChatMessage> chats = session.getChats();
            List<ChatMessage> historyMessages = new ArrayList<>();

            if (null != chats) {
                for (ChatMessage chat : chats) {
                    // Only images and audio reach the steps below. Each is registered as pending,
                    // and those with a src URL are downloaded through ChatService; the
                    // DownResultEvent handler then fills in the local file.
                    if (ChatMessage.ITP_IMAGE != chat.getItp() && ChatMessage.ITP_AUDIO != chat.getItp())
                        continue;
                    messageAdapter.putPending(chat);
                    String url = chat.getSrc();
                    boolean isImage = (chat.getItp() == ChatMessage.ITP_IMAGE);
                    if (!TextUtils.isEmpty(url)) {
                        messageAdapter.putPending(chat);
                        ChatService.download(ChatActivity.this, url, isImage);
                    }
                }
                if (!chats.isEmpty()) {
                    updateToCustomerVisibility();
                }
            }
            // Stored rows are loaded before the clear so they can be merged after the history.
            List<ChatMessage> items = ChatMessageStore.loadMessages(this);

            messageAdapter.clear();
            if (localMessages != null) {
                messageAdapter.addItems(localMessages, false);
            }

            List<String> historyIds = new ArrayList<>();
            // When chats is null, the loop runs over the still-empty historyMessages and adds
            // nothing. Each history item needs a chatId because it is split without a null check.
            for (ChatMessage chat : chats == null ? historyMessages : chats) {
                String chatId = chat.getChatId();
                // The server chatId is "<prefix>_<id>", and only the part after the last "_" is
                // kept; for example, "abc_123" becomes "123". chatIndex is set to "1" for every
                // history item.
                String[] strings = chatId.split("_");
                String id = strings[strings.length - 1];
                historyIds.add(id);
                // The visitor's own lines are known by their message id.
                if (chat.getMsgId() != null) historyIds.add(chat.getMsgId());
               // The round trip through JSON yields a separate ChatMessage carrying the new chatId
               // and chatIndex.
               JSONObject jsonObject = (JSONObject) JSONObject.toJSON(chat);
                jsonObject.put("chatId", id);
                jsonObject.put("chatIndex", "1");
                ChatMessage chatMessage = JSON.parseObject(jsonObject.toString(), ChatMessage.class);
                historyMessages.add(chatMessage);
            }

            messageAdapter.addItems(historyMessages, true);
            // Stored rows that the history already holds (same id, or same message id) are not
            // added again.
            for (ChatMessage item : items) {
                String chatId = item.getChatId();
                // Example: a stored row with chatId "x_123" is skipped when the history produced
                // "123". A stored row without a chatId is matched by its msgId instead.
                if (chatId == null ? !historyIds.contains(item.getMsgId()) : !historyIds.contains(chatId.substring(chatId.lastIndexOf('_') + 1))) {
                    messageAdapter.addItem(item);
                }
            }

            // Called after every rebuild so that the newest message is in view.
            scrollToBottom();
        }
    }

    /**
     * Uses the same robot-without-customer-service test as onCreate. It runs after each pushed
     * chat message and after a non-empty history.
     */
    private void updateToCustomerVisibility() {
        if (ChatPrefs.hasRobot() && !ChatPrefs.isCustomerService()) {
            toCustomerView.setVisibility(View.VISIBLE);
        } else {
            toCustomerView.setVisibility(View.GONE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        System.out.println("客服人员   " + ChatPrefs.getCurrentCsName());
        if ("客服接待".equals(msg)) {
            notificationIcon.setVisibility(View.VISIBLE);
            if(-1 == ChatPrefs.getCurrentCsId()) {
                notificationText.setText("您正在和机器人");
                notificationText.append(buildHighlightText(ChatPrefs.getCurrentCsName()));
                notificationText.append("对话");
            } else {
                if(!TextUtils.equals(ChatPrefs.getCurrentCsName(), lastCsName)) {
                    System.out.println("客服人员 33333  ");
                    ChatPrefs.setEvaluateFlag("");
                    lastCsName = ChatPrefs.getCurrentCsName();
                }
                notificationText.setText("您正在和客服");
                notificationText.append(buildHighlightText(ChatPrefs.getCurrentCsName()));
                notificationText.append("对话");
            }

        } else if ("会话结束".equals(msg)) {
            notificationLayout.setVisibility(View.GONE);
            ChatPrefs.setCurrentCsName("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (inputFragment.isPanelShowing()) {
                inputFragment.collapsePanels();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtils.logDebug("ddd","---onPause");
        AudioController audio = AudioController.getInstance();
        audio.stopPlayback();
        audio.stopRecording();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("权限测试    " + requestCode);
        if (requestCode == 4) {
            PermissionHelper.requestPermission(this, 7, permissionCallback);
        }
        PermissionHelper.onPermissionResult(this, requestCode, permissions, grantResults, permissionCallback);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.logDebug("ddd","---onRestart    ");
    }

    @Override
    public void onResume() {
        LogUtils.logDebug("ddd","---onResume");
        super.onResume();
        scrollToBottom();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.logDebug("ddd","---onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.logDebug("ddd","---onStop");
    }

}
