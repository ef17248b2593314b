/*
 * Handles traffic for the current user. The constructor gives an LYTZUserInterface to the MQTT
 * manager; user-topic and single-chat messages arriving there are decoded and passed to the one
 * LYTUserManagerListener set by addListener. The other methods are REST calls through the
 * DataStore taken from the LYTClient singleton. Each enqueues a request, parses the reply with
 * LYTHttpManager, and sends result 1 to the success callback and anything else to onError.
 * changeAppRunStatus2 is the blocking variant of the app run-status update. Callers supply the
 * header map, cp and app key for every request.
 */
package com.belritor.lyt.chat.manager;

import android.util.Log;

import com.belritor.lyt.chat.APICallBack;
import com.belritor.lyt.chat.bean.LYTJoinChatRoom;
import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.LYTZBase;
import com.belritor.lyt.chat.bean.message.LYTResultInfo;
import com.belritor.lyt.chat.bean.room.LYTBaseStrange;
import com.belritor.lyt.chat.bean.room.LYTStrange;
import com.belritor.lyt.chat.bean.room.LYTZChatRoom;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import okhttp3.Headers;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.belritor.lyt.chat.listener.LYTUserManagerListener;
import com.belritor.lyt.chat.listener.LYTValueCallBack;
import com.belritor.lyt.chat.listener.LYTZError;
import com.belritor.lyt.chat.listener.LYTZUserInterface;
import com.belritor.lyt.chat.repo.DataStore;
import com.belritor.lyt.chat.util.LYTGsonUtil;
import com.belritor.lyt.chat.util.LYTUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class LYTZUserManager extends LYTZBase {

    /**
     * Null until addListener; every MQTT handler checks it and drops events while it is unset.
     */
    private LYTUserManagerListener mListener;

    /**
     * Looked up on each call rather than stored, so it follows the singleton's current data store.
     */
    private DataStore getDataStore() {
        return LYTClient.getInstance().getDataStore();
    }

    public LYTZUserManager(LYTMQTTManager lytmqttManager) {
        // The MQTT manager holds this interface from construction on, so messages can arrive
        // before addListener; until then they are dropped.
        lytmqttManager.setLYTZUserInterface(lytzUserInterface);
    }

    LYTZUserInterface lytzUserInterface = new LYTZUserInterface() {

        @Override
        public void onUserTopicMessage(JsonArray jsonArray) {
            //判断消息类型

            int prefix = jsonArray.get(0).getAsInt();
            //处理消息的声明
            JsonArray data = null;
            String body = null;

            // Each element of jsonArray is read as an array; only index 2 of each is kept as body, and
            // data ends as the last element. With several elements, body and data.get(0) both come
            // from the last one, while prefix comes from jsonArray.get(0).
            for (JsonElement jsonElement : jsonArray) {
                data = jsonElement.getAsJsonArray();
                for (int i = 0; i < data.size(); i++) {
                    if (i == 2) {
                        body = data.get(i).getAsString();
                    }
                }
            }

            // If no element had an entry at index 2, or no listener is registered, the message is
            // dropped without notice.
            if (body != null && mListener != null) {
                if (prefix == 2201) {//2201 房间邀请通知

                    // The body string is parsed as JSON into a chat room object.
                    LYTZChatRoom mLYTZChatRoom = LYTGsonUtil.parseJsonWithGson(body, LYTZChatRoom.class);
                    mListener.onInvitedFromChatRoom(mLYTZChatRoom);

                } else if (prefix == 2501) {//2501 系统主动加入通知

                } else if (prefix == 2401) {//2401 申请加入聊天室结果通知
                    LYTJoinChatRoom lytJoinChat = LYTGsonUtil.parseJsonWithGson(body, LYTJoinChatRoom.class);
                    // The target id is not part of the body; it comes from index 0 of the last
                    // array read by the loop.
                    lytJoinChat.setTargetId(data.get(0).getAsString());
                    mListener.onJoinFromChatRoom(lytJoinChat);
                } else if (prefix == 2402) {//2402 聊天室主审核通知
                    LYTJoinChatRoom lytJoinChatRoom = LYTGsonUtil.parseJsonWithGson(body, LYTJoinChatRoom.class);
                    // A state of 1 means agreed and any other value means refused; both paths pass
                    // the same target id and parsed object.
                    if(lytJoinChatRoom.getState() == 1){
                        mListener.onChatRoomAgreed(data.get(0).getAsString(), lytJoinChatRoom);
                    } else {
                        mListener.onChatRoomRefused(data.get(0).getAsString(), lytJoinChatRoom);
                    }
                }
            }
        }

        @Override
        public void onSingleChatMessage(JsonArray jsonArray) {
            //双人相聊消息
            List<LYTMessage> lytMessages = getLYTMessage(jsonArray);
            if (mListener != null) {
                mListener.onSingleChatMessage(lytMessages);
            }
        }

        @Override
        public void onUserChatMessage(JsonArray jsonArray) {

        }

        @Override
        public void onUserNotifactionMessage(JsonArray jsonArray) {

        }
    };

    public void addListener(LYTUserManagerListener listener) {
        // Replaces any earlier listener; only one is kept.
        this.mListener = listener;
    }

    /**
     * 更新应用后台前台状态
     */
    void changeAppRunStatus(Map<String, String> map, String cp, String appKey, RequestBody body) {
        // Asynchronous, with no result for the caller: success is only logged and transport
        // failures are ignored.
        getDataStore().changeAppRunStatus(map, cp, appKey, body).enqueue(new APICallBack<String>() {
            @Override
            public void doSuccessCallback(Headers headers, String body) {
                Log.d("LYTZUserManager", "body" + body.toString());
                //解析resultInfo
                LYTHttpManager.handleResult(body, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo lytResultInfo) {
                        // Only result 1 counts as success; every other value is logged as a
                        // failure.
                        if (lytResultInfo.getResult() == 1) {
                            Log.d("LYTZUserManager", "更新状态成功");
                        } else {
                            Log.d("LYTZUserManager", "更新状态失败");
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {

                        Log.d("LYTZUserManager", "更新状态失败");
                        Log.d("LYTZUserManager", "更新状态失败" + error.getErrorMsg() + error.getErrorCode());
                    }
                });
            }

            @Override
            public void doFailureCallback(int code, Headers headers, String errorMsg, Throwable e) {

            }
        });

    }

    /**
     * 更新应用后台前台状态
     */
    void changeAppRunStatus2(Map<String, String> map, String cp, String appKey, RequestBody body) {
        try {
            // IO errors are printed and swallowed, so the caller never learns of failure.
            String responseBody = getDataStore().changeAppRunStatus(map, cp, appKey, body).execute().body();
            Log.d("LYTZUserManager", "更新后台状态" + responseBody);
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * The request body is built from lytStrange. On success the callback gets lytStrange's target
     * id, not data from the response.
     */
    public void setStrange(Map<String, String> map, String appcp, String appkey, LYTStrange lytStrange, final LYTValueCallBack<String> callBack) {
        RequestBody body = LYTUtils.getBody(lytStrange);
        getDataStore().strange(map, appcp, appkey, body).enqueue(new APICallBack<String>() {
            @Override
            public void doSuccessCallback(Headers headers, String body) {
                LYTHttpManager.handleResult(body, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo lytResultInfo) {
                        if (lytResultInfo.getResult() == 1) {
                            callBack.onSuccess(lytStrange.getTargetId());
                        } else {
                            // On a non-1 result, the error code and message come from
                            // LYTHttpManager.getLYTZError(), not from this response.
                            callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(),LYTHttpManager.getLYTZError().getErrorMsg());
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(),error.getErrorMsg());
                    }

                });
            }

            @Override
            public void doFailureCallback(int code, Headers headers, String errorMsg, Throwable e) {
                // Transport failures also report LYTHttpManager.getLYTZError(); the code and
                // errorMsg passed in here are not forwarded.
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(),LYTHttpManager.getLYTZError().getErrorMsg());
            }
        });
    }

    public void getStrange(Map<String, String> map, String cp, String appKey ,LYTStrange lytStrange,final LYTValueCallBack<List<LYTBaseStrange>> callBack) {
        LYTUtils.getBody(lytStrange);
        // Only lytStrange's user id goes into the request. A plain Retrofit Callback is used, so
        // the HTTP status check is done by hand below.
        getDataStore().getStrange(map, cp, appKey,lytStrange.getUserId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx response has no body to parse.
                if (!response.isSuccessful()) {
                    // onFailure ignores its throwable, so passing null sends non-2xx replies down
                    // the same error path as network failures.
                    onFailure(call, null);
                    return;
                }
                // The body is parsed as a list; a parse or server error goes to onResponseError
                // with its own code and message.
                LYTHttpManager.handleResultList2(response.body(), new LYTHttpManager.OnResponseListener<List<LYTBaseStrange>>() {
                    @Override
                    public void onResponseSuccess(List<LYTBaseStrange> lytBaseStranges) {
                        callBack.onSuccess(lytBaseStranges);
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(),error.getErrorMsg());
                    }

                });
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(),LYTHttpManager.getLYTZError().getErrorMsg());
            }
        });
    }

    public void delStrange(Map<String, String> map, String cp, String appKey ,LYTStrange lytStrange,final LYTValueCallBack<String> callBack) {
        RequestBody body = LYTUtils.getBody(lytStrange);
        // Despite the method name, the request goes to the data store's delBlacklist call. On
        // success the callback gets lytStrange's target id.
        getDataStore().delBlacklist(map, cp, appKey, body).enqueue(new APICallBack<String>() {
            @Override
            public void doSuccessCallback(Headers headers, String body) {
                LYTHttpManager.handleResult(body, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo lytResultInfo) {
                        if (lytResultInfo.getResult() == 1) {
                            callBack.onSuccess(lytStrange.getTargetId());
                        } else {
                            callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(),LYTHttpManager.getLYTZError().getErrorMsg());
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(),error.getErrorMsg());
                    }

                });
            }

            @Override
            public void doFailureCallback(int code, Headers headers, String errorMsg, Throwable e) {
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(),LYTHttpManager.getLYTZError().getErrorMsg());
            }
        });
    }

    void setUserReceiveType(Map<String, String> map, String cp, String appKey, RequestBody body, final LYTValueCallBack<Integer> callBack) {
        getDataStore().setUserReceiveType(map, cp, appKey, body).enqueue(new APICallBack<String>() {
            @Override
            public void doSuccessCallback(Headers headers, String body) {
                LYTHttpManager.handleResult(body, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo lytResultInfo) {
                        if (lytResultInfo.getResult() == 1) {
                            // Success always delivers the constant 1, not a value read from the
                            // server reply.
                            callBack.onSuccess(1);
                        } else {
                            callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(),LYTHttpManager.getLYTZError().getErrorMsg());
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(),error.getErrorMsg());
                    }

                });
            }

            @Override
            public void doFailureCallback(int code, Headers headers, String errorMsg, Throwable e) {
                // As in the other requests, failures use the shared LYTHttpManager error and not
                // the arguments passed here.
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(),LYTHttpManager.getLYTZError().getErrorMsg());
            }
        });



    }
}
