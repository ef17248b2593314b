/*
 * Forwards chat-room operations to LYTZChatRoomManager and keeps local room state, conversation
 * state and MQTT subscriptions in step with the server's room events. Each request method reads
 * the appkey, token and appCp from the chat config, builds a header map with LYTUtils, and passes
 * the caller's callback through. The public overloads fill a request bean, usually with the
 * current user as operator, and then call the package-private version. The constructor registers
 * lytzChatRoomManagerListener on the Z manager; pushed events come back through it, and it updates
 * the room DAO and subscriptions and notifies registered LYTChatRoomListeners. Most of this work
 * runs on mLYTClient's executor, and localConversation posts its result back through mHandler.
 */
package com.belritor.lyt.chat.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belritor.lyt.chat.LYTChatRoomListener;
import com.belritor.lyt.chat.bean.LYTChatConfigPrivate;
import com.belritor.lyt.chat.bean.LYTConversationList;
import com.belritor.lyt.chat.bean.LYTJoinChatRoom;
import com.belritor.lyt.chat.bean.LYTOfflineMsg;
import com.belritor.lyt.chat.bean.message.LYTResultInfo;
import com.belritor.lyt.chat.bean.room.LYTAChatRoom;
import com.belritor.lyt.chat.bean.room.LYTCChatRoom;
import com.belritor.lyt.chat.bean.room.LYTChatMember;
import com.belritor.lyt.chat.bean.room.LYTChatRoom;
import com.belritor.lyt.chat.bean.room.LYTIndividRoom;
import com.belritor.lyt.chat.bean.room.LYTLChatRoom;
import com.belritor.lyt.chat.bean.room.LYTRoomType;
import com.belritor.lyt.chat.bean.room.LYTUChatMember;
import com.belritor.lyt.chat.bean.room.LYTUChatRoom;
import com.belritor.lyt.chat.bean.room.LYTZChatRoom;
import com.belritor.lyt.chat.db.LYTChatRoomDao;
import com.belritor.lyt.chat.db.LYTConversationDao;
import com.belritor.lyt.chat.listener.LYTValueCallBack;
import com.belritor.lyt.chat.listener.LYTZChatRoomManagerListener;
import com.belritor.lyt.chat.util.LYTUtils;
import com.belritor.lyt.chat.util.NonNull;
import com.belritor.lyt.chat.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LYTChatRoomManager {
    /**
     * Empty string used as the default for optional string fields such as desc, remark and
     * attr1..attr3, and as the "no id" value when room ids are filtered in onAddChatRoomTopic.
     */
    private static final String NORMAL = "";
    private static final String TAG = LYTChatRoomManager.class.getSimpleName();
    /**
     * Last receive type passed to setReceiveType; the initial 1 equals
     * ReceiveType.NORMAL.ordinal().
     */
    private int mType = 1;
    /**
     * Listeners may be added and removed from any thread, so the list is synchronized and each
     * dispatch iterates it under its lock. Duplicates and nulls are kept out by addChatRoomListener.
     */
    List<LYTChatRoomListener> mLYTChatRoomListener;
    private LYTClient mLYTClient;
    private LYTZChatRoomManager mLYTZChatRoomManager;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that built this manager;
     * localConversation delivers its results on that thread.
     */
    private Handler mHandler;
    /**
     * Room store keyed by the current user id; pushed events write to it and delete from it.
     */
    private LYTChatRoomDao mChatRoomDao;
    /**
     * Conversation store, written by getUserIndividRooms and read by localConversation.
     */
    private LYTConversationDao mLYTConversationDao;

    /**
     * Package-private, so the client builds this manager; field initializers, including
     * lytzChatRoomManagerListener further down, run before this body, so the listener registered
     * here is never null.
     */
    LYTChatRoomManager(LYTClient lytClient, LYTZChatRoomManager chatRoomManager) {
        mLYTChatRoomListener = Collections.synchronizedList(new ArrayList());

        // android.os.Handler's no-arg constructor needs a Looper on the current thread, so this
        // manager must be built on a thread that has one, such as the main thread.
        mHandler = new Handler();
        mChatRoomDao = new LYTChatRoomDao();
        mLYTConversationDao = new LYTConversationDao();
        mLYTClient = lytClient;
        mLYTZChatRoomManager = chatRoomManager;
        mLYTZChatRoomManager.addListener(lytzChatRoomManagerListener);
    }

    /**
     * Reads the config from the injected client on every call, so the values always match the
     * current login.
     */
    private LYTChatConfigPrivate getChatConfigPrivate() {
        return mLYTClient.getChatConfigPrivate();
    }

    /**
     * Current user's id, used as operator id on outgoing beans and compared with operator ids on
     * incoming events.
     */
    private String getUserId() {
        return mLYTClient.getChatConfigPrivate().getUserId();
    }


    /**
     * 添加聊天室监听
     */
    public void addChatRoomListener(LYTChatRoomListener listener) {
        // Null listeners are ignored so that dispatch loops never call a null entry.
        if (listener == null) {
            return;
        }
        if (!mLYTChatRoomListener.contains(listener)) {
            mLYTChatRoomListener.add(listener);
        }
    }

    /**
     * 添加好友加入聊天室
     */
    void addMembersToRoom(LYTAChatRoom lytaChatRoom, LYTValueCallBack<String> callBack) {
        // Package-private form: takes a filled bean, builds a POST header map from the token and
        // hands everything to the Z manager, whose callback goes straight to the caller.
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getPostMap(token);
        mLYTZChatRoomManager.addMembersToRoom(head, appCp, appkey, lytaChatRoom, callBack);
    }

    /**
     * 添加好友加入聊天室
     *
     * @param roomId        房间Id
     * @param roomName      房间名
     * @param lytChatMember 房间成员
     */
    public void addMembersToRoom(String roomId, String roomName, final List<LYTChatMember> lytChatMember, LYTValueCallBack<String> callBack) {
        // The current user is set as operator; roomId and members come from the caller as they
        // are.
        LYTAChatRoom lytaChatRoom = new LYTAChatRoom();
        lytaChatRoom.setRoomId(roomId);
        lytaChatRoom.setRoomName(roomName);
        lytaChatRoom.setOperateId(getUserId());
        lytaChatRoom.setMembers(lytChatMember);
        addMembersToRoom(lytaChatRoom, callBack);
    }

    /**
     * 创建聊天室
     */
    void creatRoom(final LYTCChatRoom lytcChatRoom, final LYTValueCallBack<String> lytValueCallBack) {
        // Throws synchronously for a null or empty name, so the callback is never called in that
        // case.
        if (lytcChatRoom.getRoomName() == null || lytcChatRoom.getRoomName().equals("")) {
            throw new IllegalArgumentException("roomName is null or empty!");
        }
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        // These size checks run before the creator is appended below, so they count only the
        // members the caller passed; getMembers() must be non-null here.
        if (lytcChatRoom.getMembers().size() <= 0) {
            Log.d("creatRoom", "创建聊天室至少需要一个人");
        } else if (lytcChatRoom.getMembers().size() > 200){
            Log.d("creatRoom", "创建聊天室人数过多");
        }
        // The creator is added as a member that carries only a user id; the member list must
        // accept additions.
        LYTChatMember lytChatMember = new LYTChatMember();
        lytChatMember.setUserId(lytChatConfigPrivate.getUserId());
        lytcChatRoom.getMembers().add(lytChatMember);
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getPostMap(token);
        mLYTZChatRoomManager.creatRoom(head, appCp, appkey, lytcChatRoom, lytValueCallBack);
    }

    /**
     * 创建聊天室
     *
     * @param roomName      聊天室名称
     * @param desc          聊天室描述
     * @param remark        聊天室备注
     * @param lytChatMember 聊天室成员
     */
    public void creatRoom(String roomName, String desc, String remark, List<LYTChatMember> lytChatMember, int robotFlag, String robotType, final LYTValueCallBack<String> valueCallBack) {
        // Fills the three attr fields with the empty-string default and delegates to the
        // ten-argument overload.
        creatRoom(roomName, desc, remark, lytChatMember, robotFlag, robotType, NORMAL, NORMAL, NORMAL, valueCallBack);
    }

    /**
     * 创建聊天室
     *
     * @param roomName      聊天室名称
     * @param desc          聊天室描述
     * @param remark        聊天室备注
     * @param lytChatMember 聊天室成员
     */
    public void creatRoom(String roomName, String desc, String remark, List<LYTChatMember> lytChatMember, int robotFlag, String robotType, String attr1, String attr2, String attr3,final LYTValueCallBack<String> valueCallBack) {
        // Every field is copied onto a LYTCChatRoom with the current user as operator, then
        // validated and sent by the bean overload.
        LYTCChatRoom lytcChatRoom = new LYTCChatRoom();
        lytcChatRoom.setOperateId(getUserId());
        lytcChatRoom.setRoomName(roomName);
        lytcChatRoom.setDesc(desc);
        lytcChatRoom.setRemark(remark);
        lytcChatRoom.setRobotFlag(robotFlag);
        lytcChatRoom.setRobotType(robotType);
        lytcChatRoom.setAttr1(attr1);
        lytcChatRoom.setAttr2(attr2);
        lytcChatRoom.setAttr3(attr3);
        lytcChatRoom.setMembers(lytChatMember);
        creatRoom(lytcChatRoom, valueCallBack);
    }
    /**
     * 创建聊天室
     *
     * @param roomName      聊天室名称
     * @param desc          聊天室描述
     * @param remark        聊天室备注
     * @param lytChatMember 聊天室成员
     */
    public void creatRoom(String roomName, String desc, String remark, List<LYTChatMember> lytChatMember, final LYTValueCallBack<String> valueCallBack) {
        // No robot: robotFlag 0 and an empty robotType, then the same chain as the seven-argument
        // overload.
        creatRoom(roomName, desc, remark, lytChatMember, 0, "", valueCallBack);
    }
    /**
     * 创建聊天室
     *
     * @param roomName      聊天室名称
     * @param desc          聊天室描述
     * @param remark        聊天室备注
     * @param lytChatMember 聊天室成员
     */
    public void creatRoom(String roomName, String desc, String remark, List<LYTChatMember> lytChatMember, String attr1, String attr2, String attr3,final LYTValueCallBack<String> valueCallBack) {
        // No robot, with caller-supplied attributes; goes straight to the ten-argument overload.
        creatRoom(roomName, desc, remark, lytChatMember, 0, "", attr1, attr2, attr3, valueCallBack);
    }
    /**
     * 删除聊天室成员
     */
    void deleteMembersToRoom(LYTAChatRoom lytaChatRoom, LYTValueCallBack<String> valueCallBack) {
        // Uses a POST header map like the other write operations; the bean's operator id is filled
        // by the public overload.
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getPostMap(token);
        mLYTZChatRoomManager.deleteMembersToRoom(head, appCp, appkey, lytaChatRoom, valueCallBack);
    }

    /**
     * 删除聊天室成员
     */
    public void deleteMembersToRoom(String roomId, String roomName, final List<LYTChatMember> members, LYTValueCallBack<String> valueCallBack) {
        // Both checks throw IllegalArgumentException on the caller's thread before any bean is
        // built, so bad input never reaches the callback.
        if (TextUtils.isEmpty(roomId)) {
            throw new IllegalArgumentException("roomId is null or empty!");
        }
        if (members == null || members.size() == 0) {
            throw new IllegalArgumentException("members is null or empty!");
        }
        LYTAChatRoom lytaChatRoom = new LYTAChatRoom();
        lytaChatRoom.setRoomId(roomId);
        lytaChatRoom.setRoomName(roomName);
        lytaChatRoom.setOperateId(getUserId());
        lytaChatRoom.setMembers(members);
        deleteMembersToRoom(lytaChatRoom, valueCallBack);
    }

    /**
     * 删除聊天室
     */
    public void deleteToRoom(@NonNull final String roomId, final LYTValueCallBack<String> valueCallBack) {
        // An empty id throws here; a valid one is sent with the current user id as a separate
        // argument, using a GET header map.
        if (TextUtils.isEmpty(roomId)) {
            throw new IllegalArgumentException("roomId is null or empty!");
        }
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String userId = lytChatConfigPrivate.getUserId();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getGetMap(token);
        mLYTZChatRoomManager.deleteToRoom(head, appCp, appkey, roomId, userId, valueCallBack);
    }

    /**
     * 获取聊天室成员
     */
    public void getMembersFromChatRoom(@NonNull String roomId, LYTValueCallBack<List<LYTChatMember>> valueCallBack) {
        // Only roomId is checked here; the member list arrives already typed as
        // List<LYTChatMember> through the caller's callback.
        Preconditions.checkNotNull(roomId);
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getGetMap(token);
        mLYTZChatRoomManager.getAllMembersInfoToRoom(head, appCp, appkey, roomId, valueCallBack);
    }

    /**
     * 获取用户所在的聊天室
     */
    public void getRooms(final LYTValueCallBack<List<LYTChatRoom>> callBack) {
        // Reads the user's rooms with a POST header map, unlike the other read calls, which use
        // getGetMap.
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String userId = lytChatConfigPrivate.getUserId();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getPostMap(token);
        // The inner callback wraps the caller's so that each returned room can be subscribed after
        // the caller is told.
        mLYTZChatRoomManager.findUserToRooms(head, appCp, appkey, userId, new LYTValueCallBack<List<LYTChatRoom>>() {
            @Override
            public void onError(int errCode, String msg) {
                callBack.onError(errCode, msg);
            }

            @Override
            public void onSuccess(final List<LYTChatRoom> object) {
                // The caller is notified before the subscriptions are queued, so its callback runs
                // before any room is subscribed.
                callBack.onSuccess(object);
                // Subscribing runs on the client's executor and goes through the listener's
                // onChatRoomInfoSuccess(String), which calls subscribeRoom; an empty list
                // subscribes nothing.
                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (LYTChatRoom room : object) {
                            lytzChatRoomManagerListener.onChatRoomInfoSuccess(room.getRoomId());
                        }

                    }
                });
            }
        });
    }

    /**
     * 获取群成员的详细信息
     */
    public void getSimpleMemberFromRoom(@NonNull String roomId, @NonNull String userId, LYTValueCallBack<String> valueCallBack) {
        // Both ids are checked before the request is built; the callback receives the member
        // details as a String.
        Preconditions.checkNotNull(roomId);
        Preconditions.checkNotNull(userId);
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        Map<String, String> head = LYTUtils.getGetMap(token);
        mLYTZChatRoomManager.getMemberInfoToRoom(head, lytChatConfigPrivate.getAppCp(), appkey, roomId, userId, valueCallBack);
    }

    /**
     * 获取群信息
     */
    public void getSimpleRoomInfo(@NonNull String roomId, int type, LYTValueCallBack<String> valueCallBack) {
        // No argument check here; roomId and type go to the Z manager unchanged with a GET header
        // map.
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getGetMap(token);
        mLYTZChatRoomManager.getSimpleRoomInfo(head, appCp, appkey, roomId, type, valueCallBack);
    }

    /**
     * 获取会话列表
     */
    void getUserIndividRooms() {
        LYTChatConfigPrivate configPrivate = getChatConfigPrivate();
        final String appkey = configPrivate.getAppkey();
        String token = configPrivate.getTokey();
        String appCp = configPrivate.getAppCp();
        final String userId = configPrivate.getUserId();
        Map<String, String> head = LYTUtils.getGetMap(token);
        mLYTZChatRoomManager.getUserIndividRooms(head, appCp, appkey, userId, new LYTValueCallBack<List<LYTIndividRoom>>() {
            @Override
            public void onError(int errCode, String msg) {
                Log.d(TAG, "获取聊天室失败");
            }

            @Override
            public void onSuccess(final List<LYTIndividRoom> object) {
                // The database and subscription work runs on the client's executor, off the thread
                // that delivered the network result.
                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<LYTIndividRoom> list = new ArrayList<>();
                        list.clear();
                        // The full server list is stored first, rejected rooms included; only the
                        // subscription step and the offline-message query filter by receive type.
                        mLYTConversationDao.updateConversation(userId, object);
                        for (LYTIndividRoom individRoom : object) {
                            // Compared by ordinal, so REJECTION means the value 3. For example, a
                            // room with receiveType 3 is unsubscribed and left out of the list,
                            // while one with receiveType 1 or 2 is subscribed and kept.
                            if (individRoom.getReceiveType() == LYTChatRoomManager.ReceiveType.REJECTION.ordinal()) {
                                mLYTClient.getMqttManager().unSubscribeRoomAndGroup(individRoom.getRoomId());
                            } else {
                                mLYTClient.getMqttManager().subscribeRoom(individRoom.getRoomId());
                                list.add(individRoom);
                            }
                        }
                        // Table id is the appkey and user id joined together, e.g. appkey "k1" and
                        // user "u7" give "k1u7"; localConversation builds the same name, so both
                        // read one table.
                        String tableID = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId();
                        // Builds the per-room index for offline messages from the stored
                        // conversations, limited to the rooms kept above.
                        List<LYTOfflineMsg.ListBean> conversation = mLYTConversationDao.getConversationIndex(tableID, list);
                        // The catch stops a failing offline-message request from escaping the
                        // executor task; the callbacks themselves do nothing with the result.
                        try {
                            mLYTClient.getChatManager().getLeaveMessage(conversation, new LYTValueCallBack<LYTResultInfo>() {
                                @Override
                                public void onError(int errCode, String msg) {

                                }

                                @Override
                                public void onSuccess(LYTResultInfo object) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取会话列表
     */
    public void getUserIndividRooms(final LYTValueCallBack<List<LYTIndividRoom>> callBack) {
        // Public form: stores the list and returns it to the caller, without changing
        // subscriptions or fetching offline messages.
        LYTChatConfigPrivate configPrivate = getChatConfigPrivate();
        final String appkey = configPrivate.getAppkey();
        String token = configPrivate.getTokey();
        String appCp = configPrivate.getAppCp();
        final String userId = configPrivate.getUserId();
        Map<String, String> head = LYTUtils.getGetMap(token);
        mLYTZChatRoomManager.getUserIndividRooms(head, appCp, appkey, userId, new LYTValueCallBack<List<LYTIndividRoom>>() {
            @Override
            public void onError(int errCode, String msg) {
                callBack.onError(errCode, msg);
            }

            @Override
            public void onSuccess(final List<LYTIndividRoom> object) {
                // The DAO write is queued on the executor while callBack.onSuccess runs at once on
                // the current thread, so the local store may not hold the new list yet when the
                // caller's callback runs.
                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        mLYTConversationDao.updateConversation(userId, object);
                    }
                });
                callBack.onSuccess(object);
            }
        });
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        // Read from the current config each time, so it follows the logged-in user.
        return mLYTClient.getChatConfigPrivate()
                .getUserName();
    }

    /**
     * 加入聊天群审核接口
     */
    void joinHandleChatRoom(LYTJoinChatRoom lytJoinChatRoom, LYTValueCallBack<String> valueCallBack) {
        // Review result for a join request: the bean is posted with a POST header map.
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getPostMap(token);
        mLYTZChatRoomManager.joinHandleChatRoom(head, appCp, appkey, lytJoinChatRoom, valueCallBack);
    }

    /**
     * 加入聊天群审核接口
     *
     * @param targetId   目标ID
     * @param targetName 目标名称
     * @param handleId   审核人ID
     * @param state      审核状态
     * @param remark     备注
     */
    public void joinHandleChatRoom(String targetId, String targetName, String handleId, int state, String remark, LYTValueCallBack<String> valueCallBack) {
        // The current user's id and name are sent as the reviewing user, with the caller's state
        // and remark; handleId is passed through unchanged.
        LYTJoinChatRoom lytJoinChatRoom = new LYTJoinChatRoom();
        lytJoinChatRoom.setUserId(getUserId());
        lytJoinChatRoom.setHandleId(handleId);
        lytJoinChatRoom.setTargetId(targetId);
        lytJoinChatRoom.setTargetName(targetName);
        lytJoinChatRoom.setState(state);
        lytJoinChatRoom.setUserName(getChatConfigPrivate().getUserName());
        lytJoinChatRoom.setRemark(remark);
        joinHandleChatRoom(lytJoinChatRoom, valueCallBack);
    }

    /**
     * 加入聊天室
     */
    void joinMember(LYTJoinChatRoom lytJoinChatRoom, LYTValueCallBack<String> valueCallBack) {
        // Sends the join request through the Z manager's joinChatRoom.
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getPostMap(token);
        mLYTZChatRoomManager.joinChatRoom(head, appCp, appkey, lytJoinChatRoom, valueCallBack);
    }

    /**
     * 加入聊天室
     *
     * @param targetId   目标ID
     * @param targetName 目标名称
     * @param handleId   审核人ID
     * @param remark     备注
     */
    public void joinMember(final String targetId, String targetName, final String handleId, String remark, final LYTValueCallBack<String> valueCallBack) {
        // Same bean type as the review call, but no state is set; the requester is the current
        // user, identified by id and name.
        LYTJoinChatRoom lytJoinChatRoom = new LYTJoinChatRoom();
        lytJoinChatRoom.setUserId(getUserId());
        lytJoinChatRoom.setTargetId(targetId);
        lytJoinChatRoom.setTargetName(targetName);
        lytJoinChatRoom.setUserName(getUserName());
        lytJoinChatRoom.setHandleId(handleId);
        lytJoinChatRoom.setRemark(remark);
        joinMember(lytJoinChatRoom, valueCallBack);
    }

    /**
     * 离开聊天室
     */
    void leaveRoom(LYTLChatRoom lytlChatRoom, LYTValueCallBack<String> valueCallBack) {
        // Leave request: the bean carries the room and the leaving user.
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getPostMap(token);
        mLYTZChatRoomManager.leaveRoom(head, appCp, appkey, lytlChatRoom, valueCallBack);
    }

    /**
     * 离开聊天室
     *
     * @param roomId   房间Id
     * @param userName 用户名
     */
    public void leaveRoom(String roomId, String userName, LYTValueCallBack<String> valueCallBack) {
        // An empty room id throws before the bean is built; the leaving user is always the current
        // user, while the name comes from the caller.
        if (TextUtils.isEmpty(roomId)) {
            throw new IllegalArgumentException("roomId is null or empty!");
        }
        LYTLChatRoom lytlChatRoom = new LYTLChatRoom();
        lytlChatRoom.setRoomId(roomId);
        lytlChatRoom.setUserId(getUserId());
        lytlChatRoom.setUserName(userName);
        leaveRoom(lytlChatRoom, valueCallBack);
    }

    /**
     * 获取会话内容
     */
    public void localConversation(final LYTValueCallBack<List<LYTConversationList>> callBack) {
        // The query runs on the executor and the result is posted through mHandler, so the
        // callback runs on the thread that built this manager.
        mLYTClient.execute(new Runnable() {
            @Override
            public void run() {
                // Same table-name rule as getUserIndividRooms: appkey followed by user id.
                String tableName = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId();
                final List<LYTConversationList> lytConversationLists = mLYTConversationDao.queryConversationList(getUserId(), tableName);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result is turned into a new empty list, so the callback
                        // gets a non-null list and onError is never called from here.
                        if (lytConversationLists != null && lytConversationLists.size() > 0) {
                            callBack.onSuccess(lytConversationLists);
                        } else {
                            callBack.onSuccess(new ArrayList<LYTConversationList>());
                        }
                    }
                });
            }
        });
    }

    /**
     * 移除聊天室监听
     */
    public void removeChatRoomListener(LYTChatRoomListener listener) {
        // Null is ignored; removing a listener that was never added does nothing.
        if (listener == null) {
            return;
        }
        mLYTChatRoomListener.remove(listener);
    }

    /**
     * 收信方式
     */
    public void setReceiveType(String roomId, int type, LYTValueCallBack<String> valueCallBack) {
        // Sets how messages of one room are delivered for the current user, as a ReceiveType
        // ordinal.
        LYTChatConfigPrivate lytChatConfigPrivate = getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        String userId = lytChatConfigPrivate.getUserId();
        Map<String, String> head = LYTUtils.getPostMap(token);
        // The type is stored before the request is sent, so mType changes even when the server
        // call fails.
        mType = type;
        LYTRoomType lytRoomType = new LYTRoomType();
        lytRoomType.setUserId(userId);
        // The raw int is sent unchanged; 3 (REJECTION) makes the next internal getUserIndividRooms
        // unsubscribe that room.
        lytRoomType.setReceiveType(mType);
        lytRoomType.setRoomId(roomId);
        mLYTZChatRoomManager.setReceiveType(head, appCp, appkey, lytRoomType, valueCallBack);
    }

    /**
     * 编辑房间成员
     */
    public void updateMemberToRoom(LYTUChatMember lytuChatMember, LYTValueCallBack<String> valueCallBack) {
        // Sends a filled member bean as is; the overloads below set the operator to the current
        // user.
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getPostMap(token);
        mLYTZChatRoomManager.updateMemberToRoom(head, appCp, appkey, lytuChatMember, valueCallBack);
    }

    /**
     * 编辑房间成员
     *
     * @param userId   成员ID
     * @param userName 成员名称
     * @param roomId   房间ID
     */
    public void updateMemberToRoom(String userId, String userName, String roomId, LYTValueCallBack<String> valueCallBack) {
        // Empty desc and remark, then the same chain as the five-argument overload.
        updateMemberToRoom(userId, userName, roomId, NORMAL, NORMAL, valueCallBack);
    }

    /**
     * 编辑房间成员
     *
     * @param userId   成员ID
     * @param userName 成员名称
     * @param roomId   房间ID
     * @param desc     描述
     * @param remark   备注
     */
    public void updateMemberToRoom(String userId, String userName, String roomId, String desc, String remark, LYTValueCallBack<String> valueCallBack) {
        // Fills attr1..attr3 with the empty-string default.
        updateMemberToRoom(userId, userName, roomId, desc, remark, NORMAL, NORMAL, NORMAL, valueCallBack);
    }

    /**
     * 编辑房间成员
     *
     * @param userId   成员ID
     * @param userName 成员名称
     * @param roomId   房间ID
     * @param desc     描述
     * @param remark   备注
     */
    public void updateMemberToRoom(String userId, String userName, String roomId, String desc, String remark, String attr1, String attr2, String attr3, LYTValueCallBack<String> valueCallBack) {
        // userId is the member being edited, and operateId is the current user doing the edit;
        // they differ when one user edits another.
        LYTUChatMember lytuChatMember = new LYTUChatMember();
        lytuChatMember.setUserId(userId);
        lytuChatMember.setRoomId(roomId);
        lytuChatMember.setUserName(userName);
        lytuChatMember.setOperateId(getUserId());
        lytuChatMember.setDesc(desc);
        lytuChatMember.setRemark(remark);
        lytuChatMember.setAttr1(attr1);
        lytuChatMember.setAttr2(attr2);
        lytuChatMember.setAttr3(attr3);
        updateMemberToRoom(lytuChatMember, valueCallBack);
    }

    /**
     * 编辑房间
     */
    void updateRoom(LYTUChatRoom lytuChatRoom, LYTValueCallBack<LYTUChatRoom> valueCallBack) {
        // Package-private: sends the room-edit bean, and the callback receives a LYTUChatRoom
        // rather than a String.
        LYTChatConfigPrivate lytChatConfigPrivate = LYTClient.getInstance()
                .getChatConfigPrivate();
        String appkey = lytChatConfigPrivate.getAppkey();
        String token = lytChatConfigPrivate.getTokey();
        String appCp = lytChatConfigPrivate.getAppCp();
        Map<String, String> head = LYTUtils.getPostMap(token);
        mLYTZChatRoomManager.updateRoom(head, appCp, appkey, lytuChatRoom, valueCallBack);
    }

    /**
     * Values are compared by ordinal elsewhere: flag is 0, NORMAL 1, RECEIVE 2, REJECTION 3.
     * Inserting or reordering constants changes the numbers that getUserIndividRooms and the
     * server exchange.
     */
    public enum ReceiveType {
        flag,
        /**
         * 正常
         */
        NORMAL,
        /**
         * 接收消息
         */
        RECEIVE,
        /**
         * 拒绝信息
         */
        REJECTION;
    }
    /**
     * Receives the Z manager's results and pushed room events; it is registered once, in the
     * constructor.
     */
    LYTZChatRoomManagerListener lytzChatRoomManagerListener = new LYTZChatRoomManagerListener() {
        @Override
        public void onChatRoomInfoSuccess(final LYTZChatRoom lytzChatRoom) {
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    mChatRoomDao.saveChatRoom(getChatConfigPrivate().getUserId(), lytzChatRoom);
                }
            });
        }

        @Override
        public void onChatRoomInfoSuccess(String roomId) {
            mLYTClient.getMqttManager().subscribeRoom(roomId);
        }

        @Override
        public void ondeleteToRoomSuccess(final String roomId) {
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    mChatRoomDao.deleteChatRoom(getChatConfigPrivate().getUserId(), roomId);
                    mLYTClient.getMqttManager().unSubscribeRoomAndGroup(roomId);
                }
            });
        }

        @Override
        public void onAddMemberFromChatRoom(final LYTAChatRoom lytaChatRoom) {
            // Events the current user caused are not sent back to listeners; getOperateId() must
            // be non-null for this comparison.
            if (!lytaChatRoom.getOperateId()
                    .equals(getUserId())) {
                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners get the room id and name, the operator and the members that
                        // were added.
                        synchronized (mLYTChatRoomListener) {
                            for (Iterator<LYTChatRoomListener> iterator = mLYTChatRoomListener.iterator(); iterator.hasNext(); ) {
                                LYTChatRoomListener listener = iterator.next();
                                listener.onMemberJoinedChatRoom(lytaChatRoom.getRoomId(),
                                        lytaChatRoom.getRoomName(), lytaChatRoom.getOperateId(),
                                        lytaChatRoom.getMembers());
                            }
                        }
                    }
                });

            }
        }

        @Override
        public void onAddChatRoomTopic(final ArrayList<LYTChatRoom> lytChatRooms) {
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    for (LYTChatRoom individRoom : lytChatRooms) {
                        // Rooms with a null or empty id are skipped, so subscribeRoom never
                        // receives one.
                        if (!(individRoom.getRoomId() == null || individRoom.getRoomId()
                                .equals(NORMAL))) {
                            mLYTClient.getMqttManager()
                                    .subscribeRoom(individRoom.getRoomId());
                        }
                    }
                }
            });
        }

        @Override
        public void onLeaveFromChatRoom(final LYTLChatRoom lytlChatRoom) {
            // When the leaving user is the current user, the only action is to unsubscribe the
            // room; listeners are not told.
            if (lytlChatRoom.getUserId()
                    .equals(getUserId())) {
                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        mLYTClient.getMqttManager()
                                .unSubscribeRoomAndGroup(lytlChatRoom.getRoomId());
                    }
                });
            } else {
                // When another user leaves, listeners get the room id, its name and the leaving
                // user's id.
                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mLYTChatRoomListener) {
                            for (Iterator<LYTChatRoomListener> iterator = mLYTChatRoomListener.iterator(); iterator.hasNext(); ) {
                                LYTChatRoomListener listener = iterator.next();
                                listener.onLeaveChatRoom(lytlChatRoom.getRoomId(),
                                        lytlChatRoom.getRoomName(), lytlChatRoom.getUserId());
                            }
                        }
                    }
                });

            }
        }

        @Override
        public void onDeleteMemberFromChatRoom(final LYTAChatRoom lytaChatRoom) {
            // As with additions, a removal the current user made is not sent to listeners; the
            // listeners get the operator and the removed members.
            if (!lytaChatRoom.getOperateId()
                    .equals(getUserId())) {
                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mLYTChatRoomListener) {
                            for (Iterator<LYTChatRoomListener> iterator = mLYTChatRoomListener.iterator(); iterator.hasNext(); ) {
                                LYTChatRoomListener listener = iterator.next();
                                listener.onMemberKickedChatRoom(lytaChatRoom.getRoomId(),
                                        lytaChatRoom.getRoomName(), lytaChatRoom.getOperateId(),
                                        lytaChatRoom.getMembers());
                            }
                        }

                    }
                });

            }
        }

        @Override
        public void onDestroyChatRoom(final LYTAChatRoom lytaChatRoom) {
            // Unsubscribing and deleting the local room happen on the executor for every destroy
            // event, whoever caused it.
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    mLYTClient.getMqttManager()
                            .unSubscribeRoomAndGroup(lytaChatRoom.getRoomId());
                    mChatRoomDao.deleteChatRoom(getChatConfigPrivate().getUserId(),
                            lytaChatRoom.getRoomId());
                }
            });
            // equals is called on the config's user id, so a null operator id still notifies the
            // listeners. Unlike the other events, the listeners here are called on the thread that
            // delivered the event, not on the executor.
            if (!mLYTClient.getChatConfigPrivate()
                    .getUserId()
                    .equals(lytaChatRoom.getOperateId())) {
                synchronized (mLYTChatRoomListener) {
                    for (Iterator<LYTChatRoomListener> iterator = mLYTChatRoomListener.iterator(); iterator.hasNext(); ) {
                        LYTChatRoomListener listener = iterator.next();
                        listener.onChatRoomDestroyed(lytaChatRoom.getRoomId(),
                                lytaChatRoom.getRoomName(), lytaChatRoom.getOperateId());
                    }
                }
            }

        }

        @Override
        public void onUpdateMemberFromChatRoom(final LYTUChatMember lytuChatMember) {
            // Member edits made by the current user are filtered out; the other edits reach
            // listeners as the whole LYTUChatMember.
            if (!lytuChatMember.getOperateId()
                    .equals(getUserId())) {
                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mLYTChatRoomListener) {
                            for (Iterator<LYTChatRoomListener> iterator = mLYTChatRoomListener.iterator(); iterator.hasNext(); ) {
                                LYTChatRoomListener listener = iterator.next();
                                listener.onUpdateMember(lytuChatMember);
                            }
                        }

                    }
                });
            }
        }

        @Override
        public void onUpdateChatRoom(final LYTUChatMember lytuChatMember) {
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (mLYTChatRoomListener) {
                        for (Iterator<LYTChatRoomListener> iterator = mLYTChatRoomListener.iterator(); iterator.hasNext(); ) {
                            LYTChatRoomListener listener = iterator.next();
                            listener.onUpdateRoom(lytuChatMember);
                        }
                    }
                }
            });
        }

        @Override
        public void onModelFromChatRoom(boolean isW) {

        }
    };
}
