/*
 * Bridges user and chat-room events from an LYTZUserManager to app-registered LYTUserListeners,
 * and wraps that manager's user-related requests. Incoming events arrive through mListener, which
 * the constructor registers. Database and MQTT work is queued on mLYTClient's executor, while most
 * listener notifications go out on the thread that delivered the event. Every request reads the
 * user id, app key, token and cp from the client's LYTChatConfigPrivate at call time.
 * Stranger-call results are posted through handler to the thread that built this manager, whereas
 * setUserReceiveType calls back on whatever thread delivers the response.
 */
package com.belritor.lyt.chat.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belritor.lyt.LYTUserCallBack;
import com.belritor.lyt.chat.LYTUserListener;
import com.belritor.lyt.chat.bean.LYTChangeAppRunStatus;
import com.belritor.lyt.chat.bean.LYTChatConfigPrivate;
import com.belritor.lyt.chat.bean.LYTConversationList;
import com.belritor.lyt.chat.bean.LYTJoinChatRoom;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.LYTUserReceiveType;
import com.belritor.lyt.chat.bean.LYTZMessage;
import com.belritor.lyt.chat.bean.room.LYTBaseStrange;
import com.belritor.lyt.chat.bean.room.LYTStrange;
import com.belritor.lyt.chat.bean.room.LYTZChatRoom;
import com.belritor.lyt.chat.db.LYTChatRoomDao;
import com.belritor.lyt.chat.db.LYTConversationDao;
import com.belritor.lyt.chat.db.LYTMessageDao;
import okhttp3.RequestBody;
import com.belritor.lyt.chat.listener.LYTUserManagerListener;
import com.belritor.lyt.chat.listener.LYTValueCallBack;
import com.belritor.lyt.chat.util.LYTUtils;
import com.belritor.lyt.chat.util.NonNull;
import com.belritor.lyt.chat.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LYTUserManager {
    private static final String NORMAL = "";
    private static LYTUserManager instance = null;
    private static final String TAG = LYTUserManager.class.getSimpleName();

    private LYTZUserManager mLYTZUserManager;
    private LYTClient mLYTClient;
    private LYTChatRoomDao mChatRoomDao;
    private LYTMessageDao mLYTMessageDao;
    private LYTConversationDao mLYTConversationDao;

    /**
     * Wrapped with Collections.synchronizedList so that single add, remove and contains calls from
     * different threads are serialized; addUserListener keeps the entries unique.
     */
    List<LYTUserListener> mLYTUserListener = Collections.synchronizedList(new ArrayList());


    /**
     * Receives server-side events from LYTZUserManager once the constructor registers it. Each
     * handler decides whether the event came from this user, and splits the work between the
     * client executor and direct listener calls.
     */
    private LYTUserManagerListener mListener = new LYTUserManagerListener() {
        @Override
        public void onSingleChatMessage(final List<LYTMessage> lytMessage) {
            // The whole batch is processed on the client executor, so database writes stay off the
            // delivering thread and listeners receive onConversationListMessage on that executor
            // thread.
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    for (LYTMessage message : lytMessage) {
                        LYTZMessage lytObject = message.getLytObject();
                        // The conversation table is ensured for every message before any lookup,
                        // so the first message on a fresh database still finds a table.
                        mLYTConversationDao.createTable(getChatConfigPrivate().getUserId());
                        // The per-user message table name is the app key followed by the user id;
                        // for example, key k1 and user u9 give k1u9.
                        String talbeName = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId();
                        // A known conversation is updated in place. A new one is saved, and its
                        // message is written with replaceLYTMessage into the per-user table, which
                        // is created just before.
                        if (mLYTConversationDao.isConversation(getChatConfigPrivate().getUserId(), lytObject.getConversationId())) {
                            mLYTConversationDao.updateConversation(getChatConfigPrivate().getUserId(), message);
                        } else {
                            mLYTConversationDao.saveConversation(getChatConfigPrivate().getUserId(), message);
                            mLYTMessageDao.createTable(talbeName);
                            mLYTConversationDao.replaceLYTMessage(talbeName, message);
                        }
                        // The full list is re-queried and sent after every single message, so a
                        // batch of three messages produces three notifications for each listener.
                        List<LYTConversationList> list = mLYTConversationDao.queryConversationList(getChatConfigPrivate().getUserId(),talbeName);
                        for (LYTUserListener listener : mLYTUserListener) {
                            // A null list is only logged, once per listener, and listeners are not
                            // told about it.
                            if(list!=null){
                                listener.onConversationListMessage(list);
                            }else{
                                Log.d(TAG,"会话列表为空");
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onChatRoomAgreed(final String roomId, final LYTJoinChatRoom room) {
            // Events whose requesting user is this user are ignored entirely, so the user's own
            // request triggers neither a subscription nor a callback.
            if (!mLYTClient.getChatConfigPrivate().getUserId().equals(room.getUserId())) {
                // The subscription and local save run later on the executor, while the listeners
                // below are notified at once, so they may be called before the room is subscribed.
                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        mLYTClient.getMqttManager().subscribeRoom(roomId);
                        mChatRoomDao.saveChatRoom(getChatConfigPrivate().getUserId(), roomId);
                    }
                });
                for (LYTUserListener listener : mLYTUserListener) {
                    listener.onChatRoomAgreed(roomId, room.getTargetName(),
                            room.getUserName(), room.getRemark());
                }
            }
        }

        @Override
        public void onChatRoomRefused(String roomId, LYTJoinChatRoom room) {
            // Unlike the agreed case, refusals are forwarded without checking whose request it
            // was.
            for (LYTUserListener listener : mLYTUserListener) {
                listener.onChatRoomRefused(roomId, room.getTargetName(),
                        room.getUserName(), room.getRemark());
            }
        }

        @Override
        public void onDissolutionChatRoom(final LYTZChatRoom lytzChatRoom) {
            // Dissolutions done by this user are skipped. Otherwise listeners hear first, and the
            // local room record is deleted afterwards on the executor.
            if (!mLYTClient.getChatConfigPrivate().getUserId().equals(lytzChatRoom.getOperateId())) {
                for (LYTUserListener listener : mLYTUserListener) {
                    listener.onDissolutionChatRoom(lytzChatRoom.getRoomId());
                }

                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        mChatRoomDao.deleteChatRoom(getChatConfigPrivate().getUserId(), lytzChatRoom.getRoomId());
                    }
                });
            }
        }

        @Override
        public void onInvitedFromChatRoom(final LYTZChatRoom lytzChatRoom) {
            // Local setup runs for every invite, including ones this user made. It creates a
            // message table named app key plus user id plus room id, saves the room, subscribes to
            // the room over MQTT, then calls sendReadMessage on the chat manager.
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    String tableName = getChatConfigPrivate().getAppkey() + getChatConfigPrivate().getUserId() + lytzChatRoom.getRoomId();
                    mLYTMessageDao.createTable(tableName);
                    mChatRoomDao.saveChatRoom(getChatConfigPrivate().getUserId(), lytzChatRoom);
                    mLYTClient.getMqttManager().subscribeRoom(lytzChatRoom.getRoomId());
                    getChatManager().sendReadMessage();
                }
            });

            // Only invites performed by another user reach the app listeners.
            if (!mLYTClient.getChatConfigPrivate().getUserId().equals(lytzChatRoom.getOperateId())) {
                for (LYTUserListener listener : mLYTUserListener) {
                    listener.onInvitedFromChatRoom(lytzChatRoom.getRoomId(),
                            lytzChatRoom.getRoomName());
                }
            }
        }

        @Override
        public void onJoinFromChatRoom(LYTJoinChatRoom room) {
            // Joins by this user are not reported; the room id passed to listeners comes from the
            // event's target id.
            if (!mLYTClient.getChatConfigPrivate().getUserId().equals(room.getUserId())) {
                String roomId = room.getTargetId();
                for (LYTUserListener listener : mLYTUserListener) {
                    listener.onJoinFromChatRoom(roomId, room.getTargetName(),
                            room.getRemark());
                }
            }
        }

        @Override
        public void onRemovedFromChatRoom(final LYTZChatRoom lytzChatRoom) {
            // Removal only drops the room and group MQTT subscriptions on the executor; no
            // listener is told and no local record is deleted here.
            mLYTClient.execute(new Runnable() {
                @Override
                public void run() {
                    mLYTClient.getMqttManager().unSubscribeRoomAndGroup(lytzChatRoom.getRoomId());
                }
            });
        }
    };
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this manager, and that thread must have one; the stranger callbacks are delivered there.
     */
    private Handler handler = new Handler();

    /**
     * Registers mListener with the given LYTZUserManager so its events reach this manager's
     * listeners, and creates DAO instances owned by this manager.
     */
    public LYTUserManager(LYTClient lytClient, LYTZUserManager lytzUserManager) {
        mLYTClient = lytClient;
        mLYTZUserManager = lytzUserManager;
        mLYTZUserManager.addListener(mListener);
        mChatRoomDao = new LYTChatRoomDao();
        mLYTMessageDao = new LYTMessageDao();
        mLYTConversationDao = new LYTConversationDao();
    }

    /**
     * Read from the client on each call rather than cached, so a config replaced after login is
     * picked up.
     */
    private LYTChatConfigPrivate getChatConfigPrivate() {
        return mLYTClient.getChatConfigPrivate();
    }

    private LYTChatManager getChatManager() {
        return mLYTClient.getChatManager();
    }

    /**
     * Null listeners and listeners already present are ignored, so registering twice still yields
     * one callback per event.
     */
    public void addUserListener(LYTUserListener listener) {
        if (listener != null) {
            if (!mLYTUserListener.contains(listener)) {
                mLYTUserListener.add(listener);
            }
        }
    }

    /**
     * Reports the app's run status along with the user id and the app's version code as a string.
     * No callback is taken, so the outcome stays inside LYTZUserManager.
     */
    public void changeAppRunStatus(int status) {
        LYTChangeAppRunStatus lytChangeAppRunStatus = new LYTChangeAppRunStatus();
        lytChangeAppRunStatus.setUserId(getChatConfigPrivate().getUserId());
        lytChangeAppRunStatus.setVersion(LYTUtils.getVersionCode(mLYTClient.getContext()) + "");
        lytChangeAppRunStatus.setIsBackground(status);
        String appKey = getChatConfigPrivate().getAppkey();
        String token = getChatConfigPrivate().getTokey();
        String cp = getChatConfigPrivate().getAppCp();
        Map<String, String> map = LYTUtils.getPostMap(token);
        RequestBody requestBody = LYTUtils.getBody(lytChangeAppRunStatus);
        mLYTZUserManager.changeAppRunStatus(map, cp, appKey, requestBody);
    }

    /**
     * Builds exactly the same request as changeAppRunStatus but sends it through
     * LYTZUserManager.changeAppRunStatus2.
     */
    public void changeAppRunStatus2(int status) {
        LYTChangeAppRunStatus lytChangeAppRunStatus = new LYTChangeAppRunStatus();
        lytChangeAppRunStatus.setUserId(getChatConfigPrivate().getUserId());
        lytChangeAppRunStatus.setVersion(LYTUtils.getVersionCode(mLYTClient.getContext()) + "");
        lytChangeAppRunStatus.setIsBackground(status);
        String appKey = getChatConfigPrivate().getAppkey();
        String token = getChatConfigPrivate().getTokey();
        String cp = getChatConfigPrivate().getAppCp();
        Map<String, String> map = LYTUtils.getPostMap(token);
        RequestBody requestBody = LYTUtils.getBody(lytChangeAppRunStatus);
        mLYTZUserManager.changeAppRunStatus2(map, cp, appKey, requestBody);
    }

    /**
     * An empty or null targetId makes this return without sending a request and without ever
     * calling callBack.
     */
    public void delStrange(String targetId, final LYTValueCallBack<String> callBack) {
        if (!TextUtils.isEmpty(targetId)) {
            LYTStrange lytStrange = new LYTStrange();
            lytStrange.setUserId(getChatConfigPrivate().getUserId());
            lytStrange.setTargetId(targetId);
            String appkey = getChatConfigPrivate().getAppkey();
            String token = getChatConfigPrivate().getTokey();
            String cp = getChatConfigPrivate().getAppCp();
            Map<String, String> map = LYTUtils.getPostMap(token);
            mLYTZUserManager.delStrange(map, cp, appkey, lytStrange, new LYTValueCallBack<String>() {
                @Override
                public void onError(final int error, final String errmsg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(error, errmsg);
                        }
                    });
                }

                @Override
                public void onSuccess(final String message) {
                    // On success, the conversation for the returned session is set back to
                    // ReceiveType.NORMAL (ordinal 1) on the executor. Only after that write is
                    // callBack.onSuccess posted to the handler thread.
                    mLYTClient.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The session id is derived by the chat manager from the server's
                            // success message, not from targetId.
                            String sessionId = mLYTClient.getChatManager().createSessionId(message);
                            mLYTConversationDao.updateConversation(getChatConfigPrivate().getUserId(), sessionId, ReceiveType.NORMAL.ordinal());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(message);
                                }
                            });
                        }
                    });

                }
            });
        }
    }

    /**
     * Fetches this user's stranger list using headers from getGetMap, unlike setStrange and
     * delStrange, which use getPostMap; both outcomes are posted to the handler thread.
     */
    public void getStrange(final LYTValueCallBack<List<LYTBaseStrange>> callBack) {
        LYTStrange lytStrange = new LYTStrange();
        lytStrange.setUserId(getChatConfigPrivate().getUserId());
        String appkey = getChatConfigPrivate().getAppkey();
        String token = getChatConfigPrivate().getTokey();
        String cp = getChatConfigPrivate().getAppCp();
        Map<String, String> map = LYTUtils.getGetMap(token);
        mLYTZUserManager.getStrange(map, cp, appkey, lytStrange, new LYTValueCallBack<List<LYTBaseStrange>>() {
            @Override
            public void onError(final int error, final String errmsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(error, errmsg);
                    }
                });
            }

            @Override
            public void onSuccess(final List<LYTBaseStrange> strangelist) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(strangelist);
                    }
                });
            }
        });
    }

    /**
     * Always returns false at once. The real answer comes later through callBack on the handler
     * thread, after the whole stranger list has been fetched.
     */
    public boolean isStrange(final String targetId, final LYTValueCallBack<Boolean> callBack) {
        LYTStrange lytStrange = new LYTStrange();
        lytStrange.setUserId(getChatConfigPrivate().getUserId());
        String appkey = getChatConfigPrivate().getAppkey();
        String token = getChatConfigPrivate().getTokey();
        String cp = getChatConfigPrivate().getAppCp();
        Map<String, String> map = LYTUtils.getGetMap(token);
        mLYTZUserManager.getStrange(map, cp, appkey, lytStrange, new LYTValueCallBack<List<LYTBaseStrange>>() {
            @Override
            public void onError(final int error, final String errmsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(error, errmsg);
                    }
                });
            }

            @Override
            public void onSuccess(final List<LYTBaseStrange> strangeList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Collects the user ids from the list and tests membership. With entries
                        // for users a and b, targetId b gives true and c gives false; an empty
                        // list gives false.
                        if (strangeList.size() > 0) {
                            List<String> strangUserList = new ArrayList<>();
                            for (LYTBaseStrange strange : strangeList) {
                                strangUserList.add(strange.getUserId());
                            }
                            if (strangUserList.contains(targetId)) {
                                callBack.onSuccess(true);
                            } else {
                                callBack.onSuccess(false);
                            }
                        } else {
                            callBack.onSuccess(false);
                        }
                    }
                });
            }
        });
        return false;
    }

    /**
     * Null is ignored, and removing a listener that was never registered leaves the list
     * unchanged.
     */
    public void removeMessageListener(LYTUserListener listener) {
        if (listener != null) {
            mLYTUserListener.remove(listener);
        }
    }

    /**
     * Works like delStrange: an empty targetId does nothing, and on success the conversation is
     * marked ReceiveType.REJECTION (ordinal 3) before callBack.onSuccess is posted.
     */
    public void setStrange(String targetId, final LYTValueCallBack<String> callBack) {
        if (!TextUtils.isEmpty(targetId)) {
            LYTStrange lytStrange = new LYTStrange();
            lytStrange.setUserId(getChatConfigPrivate().getUserId());
            lytStrange.setTargetId(targetId);
            String appkey = getChatConfigPrivate().getAppkey();
            String token = getChatConfigPrivate().getTokey();
            String cp = getChatConfigPrivate().getAppCp();
            Map<String, String> map = LYTUtils.getPostMap(token);
            mLYTZUserManager.setStrange(map, cp, appkey, lytStrange, new LYTValueCallBack<String>() {
                @Override
                public void onError(final int error, final String errmsg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(error, errmsg);
                        }
                    });
                }

                @Override
                public void onSuccess(final String message) {
                    mLYTClient.execute(new Runnable() {

                        @Override
                        public void run() {
                            String sessionId = mLYTClient.getChatManager().createSessionId(message);
                            mLYTConversationDao.updateConversation(getChatConfigPrivate().getUserId(), sessionId, ReceiveType.REJECTION.ordinal());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(message);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Only types 1, 2 and 3 are accepted. Any other value calls onError(1, ...) synchronously on
     * the caller's thread.
     */
    public void setUserReceiveType(final int type, final LYTValueCallBack<Integer> callBack) {
        LYTUserReceiveType receiveType = new LYTUserReceiveType();
        receiveType.setUserId(getChatConfigPrivate().getUserId());
        if (type == 1 || type == 2 || type == 3) {
            receiveType.setReceiveType(type);
        } else {
            callBack.onError(1, "参数错误");
            return;
        }
        Map<String, String> map = LYTUtils.getPostMap(getChatConfigPrivate().getTokey());
        String cp = getChatConfigPrivate().getAppCp();
        String appkey = getChatConfigPrivate().getAppkey();
        RequestBody requestBody = LYTUtils.getBody(receiveType);
        // Unlike the stranger calls, both callbacks here run directly on whatever thread
        // LYTZUserManager uses, not through handler.
        mLYTZUserManager.setUserReceiveType(map, cp, appkey, requestBody, new LYTValueCallBack<Integer>() {
            @Override
            public void onError(int error, String errmsg) {
                callBack.onError(error, errmsg);
            }

            @Override
            public void onSuccess(Integer result) {
                // callBack runs before the new type is stored, and the store is queued on the
                // executor, so code inside onSuccess may still read the old receive type from the
                // config.
                callBack.onSuccess(result);
                mLYTClient.execute(new Runnable() {
                    @Override
                    public void run() {
                        getChatConfigPrivate().setReceiveType(type);
                    }
                });
            }
        });
    }

    /**
     * Each shorter overload checks userId and name, then delegates to the next wider one with
     * NORMAL in the omitted trailing fields, ending at the seven-string overload.
     */
    public void updateUser(@NonNull String userId, @NonNull String username, LYTUserCallBack back) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(username);
        updateUser(userId, username, NORMAL, back);
    }

    public void updateUser(@NonNull String userId, @NonNull String username, String useravatar, LYTUserCallBack back) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(username);
        updateUser(userId, username, useravatar, NORMAL, back);
    }

    public void updateUser(@NonNull String userId, @NonNull String username, String useravatar, String Signature, LYTUserCallBack back) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(username);
        updateUser(userId, username, useravatar, Signature, NORMAL, back);
    }

    public void updateUser(@NonNull String userId, @NonNull String username, String useravatar, String Signature, String extra1, LYTUserCallBack back) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(username);
        updateUser(userId, username, useravatar, Signature, extra1, NORMAL, NORMAL, back);
    }

    public void updateUser(@NonNull String userId, @NonNull String userName, String userAvatar, String signature, String extra, String extra2, String extra3, LYTUserCallBack back) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(userName);
    }

    /**
     * Constant order matters. ordinal() values are passed to updateConversation, giving flag 0,
     * NORMAL 1, RECEIVE 2 and REJECTION 3, so reordering the constants changes those numbers.
     */
    public enum ReceiveType {
        flag,
        NORMAL,
        RECEIVE,
        REJECTION
    }
}
