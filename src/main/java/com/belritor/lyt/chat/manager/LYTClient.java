/*
 * Acts as the single entry point of the chat layer. getInstance hands out one lazily created
 * instance, and one of the three init overloads must run first, because init builds the private
 * config, the conversation table helper, the underlying LYTZChatClient, the worker pool and the
 * wrapped managers. Each public manager wraps the matching manager of LYTZChatClient and is built
 * by its getter on first use. initManagers rebuilds those managers after every init. login checks
 * the key and secret and then hands off to _login, which signs in on the worker pool and posts
 * results through a main-looper Handler.
 */
package com.belritor.lyt.chat.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.belritor.lyt.LYTCallBack;
import com.belritor.lyt.chat.bean.LYTChatConfig;
import com.belritor.lyt.chat.bean.LYTChatConfigPrivate;
import com.belritor.lyt.chat.bean.LYTZPushConfig;
import com.belritor.lyt.chat.db.LYTConversationDao;
import com.belritor.lyt.chat.listener.LYTZError;
import com.belritor.lyt.chat.modules.ApiModule;
import com.belritor.lyt.chat.push.PushSdkHelper;
import com.belritor.lyt.chat.repo.DataStore;
import com.belritor.lyt.chat.util.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LYTClient{
    private static final String TAG = LYTClient.class.getSimpleName();
    private static boolean userId=false;
    private Context mContext;

    private LYTUserManager mLYTUserManager;
    private LYTPushManeger mLYTPushManeger;
    private LYTZPushManeger mLYTZPushManeger;
    private LYTZChatClient mLYTZChatClient;

    private LYTChatConfigPrivate mChatConfigPrivate;
    private LYTChatConfig mLYTChatConfig;

    private LYTChatRoomManager mLYTChatRoomManager;
    private LYTConversationDao mLYTConversationDao;

    private LYTChatManager chatManager;

    /**
     * Holds the instance that getInstance returns; it is created on the first call.
     */
    private static LYTClient instance = null;
    private int environment;
    private String mToken;
    /**
     * A client built here is separate from the one getInstance caches, so static reads such as
     * getUserId never see it.
     */
    public LYTClient(){
    }

    /**
     * Reads the id that _login stores on the shared instance's private config; that config stays
     * null until an init overload has run.
     */
    public static String getUserId() {
        return getInstance().getChatConfigPrivate().getUserId();
    }

    /**
     * Delegates to the client that init creates, so this getter depends on init having run.
     */
    public LYTMQTTManager getMqttManager(){
        return mLYTZChatClient.getMqttManager();
    }


    public static LYTClient getInstance() {
        if (instance==null){
            instance=new LYTClient();
        }
        return instance;
    }

    private boolean isInited=false;

    /**
     * Keeps the application context so the long-lived singleton does not hold an Activity. The
     * order matters: LYTChatConfig and LYTZChatClient are given the config only after
     * create(context) has run on it, and initManagers needs the client that is built here.
     */
    public void init(Context context,LYTZPushConfig lytzPushConfig){
        if(!isInited){
            mContext = context.getApplicationContext();
            mChatConfigPrivate = new LYTChatConfigPrivate();
            mLYTConversationDao = new LYTConversationDao();
            mChatConfigPrivate.create(context);
            mLYTChatConfig = new LYTChatConfig(mChatConfigPrivate);
            mLYTZChatClient = LYTZChatClient.create(mContext,mChatConfigPrivate);
            // Cached pool that backs execute, which _login uses; it creates threads on demand.
            executor = Executors.newCachedThreadPool();

            // Registers the listener whose onConnect forwards to the client's MQTT manager.
            mLYTZChatClient.addConnectionListener(connectionListener);
            //创建各个管理者
            initManagers();
            // With a push config, it is stored on the private config and push is started through
            // the push manager that initManagers has just built.
            if(lytzPushConfig!=null){
                mChatConfigPrivate.setLytzPushConfig(lytzPushConfig);
                getLYTPushManeger().initPush(lytzPushConfig);
            }

        }
    }

    /**
     * Uses the caller's config object and the context exactly as given, follows the same build
     * order as the other overloads and sets up no push.
     */
    public void init(Context context,LYTChatConfigPrivate lytChatConfigPrivate){
        if(!isInited){
            this.mContext = context;
            mChatConfigPrivate = lytChatConfigPrivate;
            mLYTConversationDao = new LYTConversationDao();
            mChatConfigPrivate.create(context);
            mLYTChatConfig = new LYTChatConfig(mChatConfigPrivate);
            mLYTZChatClient = LYTZChatClient.create(mContext,lytChatConfigPrivate);
            executor = Executors.newCachedThreadPool();

            mLYTZChatClient.addConnectionListener(connectionListener);
            //创建各个管理者
            initManagers();
        }
    }

    /**
     * Builds a fresh private config from the key, secret and cpCode; login later throws if the key
     * or secret is empty.
     */
    public void init(Context context, String appkey, String appSecret, String cpCode) {
        if(!isInited){
            this.mContext = context;
            mChatConfigPrivate = new LYTChatConfigPrivate();
            mChatConfigPrivate.setAppkey(appkey);
            mChatConfigPrivate.setAppSecret(appSecret);
            mChatConfigPrivate.setCpCode(cpCode);
            mLYTConversationDao = new LYTConversationDao();
            mChatConfigPrivate.create(context);
            mLYTChatConfig = new LYTChatConfig(mChatConfigPrivate);
            mLYTZChatClient = LYTZChatClient.create(mContext,mChatConfigPrivate);
            executor = Executors.newCachedThreadPool();

            mLYTZChatClient.addConnectionListener(connectionListener);
            //创建各个管理者
            initManagers();
        }
    }

    //初始化各种manager
    private void initManagers(){
        // Each init builds a new client, so the managers are built again on it; they keep the
        // listeners and the push config that the caller gave the previous ones.
        LYTChatManager chat = chatManager;
        LYTChatRoomManager rooms = mLYTChatRoomManager;
        LYTUserManager users = mLYTUserManager;
        LYTPushManeger push = mLYTPushManeger;
        // Clearing the fields makes each getter below build a new manager on the new client
        // instead of returning the old one.
        chatManager = null;
        mLYTChatRoomManager = null;
        mLYTUserManager = null;
        mLYTPushManeger = null;
        getChatManager();
        getChatRoomManager();
        getUserManager();
        getLYTPushManeger();
        // A null old push manager means this is the first build, so nothing is carried over. Each
        // earlier call built all four managers together, so when push exists the other three old
        // managers exist too.
        if (push != null) {
            chatManager.messageListeners = chat.messageListeners;
            mLYTChatRoomManager.mLYTChatRoomListener = rooms.mLYTChatRoomListener;
            mLYTUserManager.mLYTUserListener = users.mLYTUserListener;
            mLYTPushManeger.listeners = push.listeners;
            // The push config moves from the old wrapped push manager to the new client's push
            // manager. When that config is set, the old push listener is registered with false and
            // the new one with true.
            LYTZPushManeger pushes = mLYTZChatClient.getLYTZPushManeger();
            pushes.mLYTZPushConfig = push.mLYTZPushManeger.mLYTZPushConfig;
            if (pushes.mLYTZPushConfig != null) {
                PushSdkHelper.get().registerListener(push.mLYTZPushManeger.pushListener, false);
                PushSdkHelper.get().registerListener(pushes.pushListener, true);
            }
        }
    }

    /**
     * onConnect reads mLYTZChatClient at call time, so it reaches whichever client the latest init
     * created.
     */
    public class ConnectionListener
    {
        public void onConnect() {
            mLYTZChatClient.getMqttManager().onMqttConnect();

        }
    }
    private ConnectionListener connectionListener = new ConnectionListener();

    /**
     * Built once per client on first call; it reads mLYTZChatClient, so init must have run.
     */
    public LYTPushManeger getLYTPushManeger(){
        if(mLYTPushManeger==null){
            mLYTPushManeger = new LYTPushManeger(this, mLYTZChatClient.getLYTZPushManeger());
        }
        return mLYTPushManeger;
    }

    /**
     * Goes straight to ApiModule's singleton and does not depend on init.
     */
    public DataStore getDataStore(){
        return ApiModule.getInstance().provideDataStoreRepository();
    }

    /**
     * Strips every hyphen before the id becomes part of a table, e.g. "ab-12-c" gives "ab12c".
     */
    private void onNewLogin(String userIdValue) {
        String id = userIdValue;
        if(id.contains("-"))
        {
            id = id.replace("-","");
        }
        Log.d(TAG, "on new login created");
        // _login calls this before it stores the id and before the remote login, so the table is
        // created whatever the login outcome.
        mLYTConversationDao.createTable(id);
    }

    /**
     * The config check runs on the caller's thread and the rest runs on the worker pool; the
     * callback results of autoLogin are posted to the main looper.
     */
    private void _login(final String userIdValue, final LYTCallBack callback, final boolean isNew) {
        if(getChatConfigPrivate()==null){
            callback.onError(1,"个人信息为空");
            return;
        }
        Log.d(TAG, "LYTchat manager login in process:"+android.os.Process.myPid());
        execute(new Runnable(){
            @Override
            public void run(){
                if(userIdValue == null){
                    callback.onError(101,"Invalid user name");
                    return;
                }
                // autoLogin fills this object. Code 0 is read as success, and any other code is
                // passed with its message to callback.onError.
                final LYTZError error = new LYTZError();
                if(isNew)
                {
                    onNewLogin(userIdValue);
                    // The id is stored before autoLogin, so getUserId already returns it while the
                    // login is pending and also after a failed login.
                    getChatConfigPrivate().setUserId(userIdValue);
                    try {
                        mLYTZChatClient.autoLogin(getChatConfigPrivate(),userIdValue, error);
                        if(error.getErrorCode() == 0){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess();
                                }
                            });
                            // These steps run on the worker thread after the success callback has
                            // been posted. A failure in the room fetch is only printed and does
                            // not change the reported result.
                            mLYTZChatClient.getLYTZPushManeger().updatePush(mContext);
                            try {
                                getChatRoomManager().getUserIndividRooms();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return;
                        }else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG,"getErrorCode:"+error.getErrorCode()+"getErrorMsg::"+error.getErrorMsg());
                                    callback.onError(error.getErrorCode(), error.getErrorMsg());
                                }
                            });
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static enum AppRunStatus {
        FOREGROUND, BACKEND
    }


    /**
     * Stays null until an init overload assigns it; execute depends on that.
     */
    private ExecutorService executor;

    void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * A single background thread, not the Android main thread. Callables submitted through either
     * executeOnMainQueue method run one at a time in the order they were submitted.
     */
    private ExecutorService mainQueue = Executors.newSingleThreadExecutor();

    Future<Integer> executeOnMainQueue(Callable<Integer> aCallable) {
        return mainQueue.submit(aCallable);
    }

    Future<Boolean> executeOnMainQueue2(Callable<Boolean> aCallable) {
        return mainQueue.submit(aCallable);
    }

    public LYTChatConfigPrivate getChatConfigPrivate() {
        return mChatConfigPrivate;
    }

    /**
     * Lazily wraps the client's chat manager. Built once per client; initManagers clears it so
     * that a new init gets a fresh wrapper.
     */
    public LYTChatManager getChatManager(){
        if(chatManager == null){
            chatManager = new LYTChatManager(this, mLYTZChatClient.getChatManager());
        }
        return chatManager;
    }

    /**
     * Lazily wraps the client's chat room manager, following the same per-client rule as
     * getChatManager.
     */
    public LYTChatRoomManager getChatRoomManager(){
        if(mLYTChatRoomManager == null){
            mLYTChatRoomManager = new LYTChatRoomManager(this, mLYTZChatClient.getChatRoomManager());
        }
        return mLYTChatRoomManager;
    }

    /**
     * Lazily wraps the client's user manager, following the same per-client rule as
     * getChatManager.
     */
    public LYTUserManager getUserManager(){
        if(mLYTUserManager == null){
            mLYTUserManager = new LYTUserManager(this, mLYTZChatClient.getUserManager());
        }
        return mLYTUserManager;
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * A missing key or secret, or an empty name, throws on the caller's thread. Anything _login
     * itself throws is only printed, and the outcome arrives through the callback.
     */
    public void login(@NonNull String username, @NonNull LYTCallBack callback) {
        if(TextUtils.isEmpty(getChatConfigPrivate().getAppkey())){
            throw new RuntimeException("please setup your appkey either in AndroidManifest.xml");
        }
        if(TextUtils.isEmpty(getChatConfigPrivate().getAppSecret())){
            throw new RuntimeException("please setup your AppSecret either in AndroidManifest.xml");
        }
        if(username == null || username.equals(""))
            throw new IllegalArgumentException("userId is null or empty!");
        try {
            _login(username, callback, true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Values 1 and 2 both select API_BASE_URL, and 3 selects API_BASE_URL_REST, for the API and
     * the session manager's message URL alike. Value 4 changes only the API base, and any other
     * value changes nothing.
     */
    public void setES(int environment){
        switch (environment){
            case 1:
            case 2:
                ApiModule.getInstance().setAPI(ApiModule.API_BASE_URL);
                LYTSessionManager.getInstance().setAntMessageUrl(ApiModule.API_BASE_URL);
                break;
            case 3:
                ApiModule.getInstance().setAPI(ApiModule.API_BASE_URL_REST);
                LYTSessionManager.getInstance().setAntMessageUrl(ApiModule.API_BASE_URL_REST);
                break;
            case 4:
                ApiModule.getInstance().setAPI(ApiModule.API_BASE_URL_HK);
                break;
        }
    }

}
