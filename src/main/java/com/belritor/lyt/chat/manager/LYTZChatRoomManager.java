/*
 * Wraps the chat-room HTTP requests and turns chat-room push messages into listener events. Each
 * request method either serializes a bean with LYTUtils.getBody or passes plain parameters. It
 * sends them through the DataStore held by LYTClient, hands the reply string to LYTHttpManager,
 * and reports the outcome to the caller's LYTValueCallBack. Push messages come from the
 * LYTMQTTManager given to the constructor, through the lyzChatRoomInterface field, and go to the
 * one listener set by addListener. That listener must be set before any push arrives or any room
 * is created, because mListener is used without a null check. createSessionId builds a two-person
 * session ID from a pair of user IDs put into a fixed order.
 */
package com.belritor.lyt.chat.manager;

import android.util.Log;

import com.belritor.lyt.chat.APICallBack;
import com.belritor.lyt.chat.bean.LYTJoinChatRoom;
import com.belritor.lyt.chat.bean.message.LYTResultInfo;
import com.belritor.lyt.chat.bean.message.LYTResultRoomInfo;
import com.belritor.lyt.chat.bean.room.LYTAChatRoom;
import com.belritor.lyt.chat.bean.room.LYTCChatRoom;
import com.belritor.lyt.chat.bean.room.LYTChatMember;
import com.belritor.lyt.chat.bean.room.LYTChatRoom;
import com.belritor.lyt.chat.bean.room.LYTIndividRoom;
import com.belritor.lyt.chat.bean.room.LYTLChatRoom;
import com.belritor.lyt.chat.bean.room.LYTRoomType;
import com.belritor.lyt.chat.bean.room.LYTUChatMember;
import com.belritor.lyt.chat.bean.room.LYTUChatRoom;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okhttp3.Headers;
import okhttp3.RequestBody;
import com.belritor.lyt.chat.listener.LYTValueCallBack;
import com.belritor.lyt.chat.listener.LYTZChatRoomManagerListener;
import com.belritor.lyt.chat.listener.LYTZError;
import com.belritor.lyt.chat.listener.LYZChatRoomInterface;
import com.belritor.lyt.chat.repo.DataStore;
import com.belritor.lyt.chat.util.LYTGsonUtil;
import com.belritor.lyt.chat.util.LYTUtils;
import com.belritor.lyt.chat.util.Md5Utils;

import java.util.List;
import java.util.Map;

/**
 * LYTZChatRoomManager:
 * <pre>
 *     聊天室调用工具类
 * </pre>
 */

public class LYTZChatRoomManager {

    private static final String TAG = "LYTZChatRoomManager";

    /**
     * The one receiver for push events and for the new-room notice sent by creatRoom. It is null
     * until addListener runs, and every use dereferences it directly.
     */
    private LYTZChatRoomManagerListener mListener;

    /**
     * Registers the push handler with the MQTT manager. Field initializers run before a
     * constructor body, so lyzChatRoomInterface is already built when it is passed here.
     */
    public LYTZChatRoomManager(LYTMQTTManager mqttManager) {

        mqttManager.setLYZChatRoomInterface(lyzChatRoomInterface);

    }

    /**
     * Decodes chat-room pushes. Each handler reads the event code as an int from the first
     * element, then walks every element as a JSON array. The payload is taken from index 2 of the
     * last inner array that has one, and the room ID from index 0 of the last element.
     */
    LYZChatRoomInterface lyzChatRoomInterface = new LYZChatRoomInterface() {
        // Left empty: adding a room topic needs no action from this manager.
        @Override
        public void onAddChatRoomTopic() {
        }

        @Override
        public void onChatRoomMessage(JsonArray jsonElements) {
            String payload = null;
            int type = jsonElements.get(0).getAsInt();
            JsonArray jsonArray = null;
            Log.e(TAG, "聊天室消息:::" + jsonElements.toString());
            // The inner loop only acts at j == 2, so an inner array with fewer than three items
            // leaves payload as it was. Later arrays overwrite earlier ones.
            for (JsonElement jsonElement : jsonElements) {
                jsonArray = jsonElement.getAsJsonArray();
                for (int j = 0; j < jsonArray.size(); j++) {
                    if (j == 2) {
                        payload = jsonArray.get(j).getAsString();
                    }
                }
            }
            // Only codes 2202 and 2205 reach the listener. Any other code in this handler is
            // logged above and then dropped without parsing the payload.
            if (type == 2202) {   // 聊天室销毁
                LYTAChatRoom chatRoom = LYTGsonUtil.parseJsonWithGson(payload, LYTAChatRoom.class);
                // The room ID comes from the message envelope, not the payload, and setRoomId
                // replaces whatever room ID the parsed payload held.
                chatRoom.setRoomId(jsonArray.get(0).getAsString());
                mListener.onDestroyChatRoom(chatRoom);
            } else if (type == 2205) { // 离开聊天室
                LYTLChatRoom chatRoom = LYTGsonUtil.parseJsonWithGson(payload, LYTLChatRoom.class);
                chatRoom.setRoomId(jsonArray.get(0).getAsString());
                mListener.onLeaveFromChatRoom(chatRoom);
            }
        }

        // Unlike onChatRoomMessage, this parses the payload and sets the room ID before checking
        // the code. A code other than 2203 or 2204 therefore still parses but notifies nobody.
        @Override
        public void onChatRoomMemberMessage(JsonArray jsonElements) {
            String payload = null;
            int type = jsonElements.get(0).getAsInt();
            JsonArray jsonArray = null;
            for (JsonElement jsonElement : jsonElements) {
                jsonArray = jsonElement.getAsJsonArray();
                for (int j = 0; j < jsonArray.size(); j++) {
                    if (j == 2) {
                        payload = jsonArray.get(j).getAsString();
                    }
                }
            }
            LYTAChatRoom chatRoom = LYTGsonUtil.parseJsonWithGson(payload, LYTAChatRoom.class);
            chatRoom.setRoomId(jsonArray.get(0).getAsString());
            if (type == 2203) {   // 增加成员
                mListener.onAddMemberFromChatRoom(chatRoom);
            } else if (type == 2204) { // 删除人员
                mListener.onDeleteMemberFromChatRoom(chatRoom);
            }
        }

        // Left empty: model messages for rooms are not acted on here.
        @Override
        public void onChatRoomModelMessage(JsonArray jsonElements) {
        }

        // Both handled codes parse the payload as LYTUChatMember. onUpdateChatRoom therefore
        // receives a member-shaped object carrying the envelope's room ID, not a room bean.
        @Override
        public void onChatRoomInfo(JsonArray jsonElements) {
            int type = jsonElements.get(0).getAsInt();
            JsonArray jsonArray = null;
            String payload = null;
            for (JsonElement jsonElement : jsonElements) {
                jsonArray = jsonElement.getAsJsonArray();
                for (int j = 0; j < jsonArray.size(); j++) {
                    if (j == 2) {
                        payload = jsonArray.get(j).getAsString();
                    }
                }
            }
            LYTUChatMember memberInfo = LYTGsonUtil.parseJsonWithGson(payload, LYTUChatMember.class);
            memberInfo.setRoomId(jsonArray.get(0).getAsString());
            if (type == 2206) {   // 修改成员信息
                mListener.onUpdateMemberFromChatRoom(memberInfo);
            } else if (type == 2207) {  // 修改聊天室信息
                mListener.onUpdateChatRoom(memberInfo);
            }
        }
    };

    /**
     * Replaces rather than adds: only the last listener given receives events.
     */
    public void addListener(LYTZChatRoomManagerListener listener) {
        this.mListener = listener;
    }

    /**
     * Looked up on each request rather than cached, so every call uses whatever DataStore
     * LYTClient holds at that moment.
     */
    private DataStore getDataStore() {
        return LYTClient.getInstance().getDataStore();
    }

    /**
     * 修改群聊、聊天室
     */
    void updateRoom(Map<String, String> headerMap, String cp, String appKey, LYTUChatRoom roomInfo, final LYTValueCallBack<LYTUChatRoom> callBack) {
        // The room bean becomes the request body. The reply is parsed back into LYTUChatRoom and
        // passed to the caller unchanged, with no result-code check.
        RequestBody requestBody = LYTUtils.getBody(roomInfo);
        getDataStore().updateRoom(headerMap, cp, appKey, requestBody).enqueue(new APICallBack<String>() {
            @Override
            public void doSuccessCallback(Headers headers, String result) {
                LYTHttpManager.handleResult(result, LYTUChatRoom.class, new LYTHttpManager.OnResponseListener<LYTUChatRoom>() {
                    @Override
                    public void onResponseSuccess(LYTUChatRoom data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }

            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                // Transport failures ignore the code and msg passed in here and report the error
                // held by LYTHttpManager.getLYTZError() instead. The throwable is only printed to
                // the stack trace.
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }
        });
    }

    /**
     * 创建群聊、聊天室
     */
    void creatRoom(Map<String, String> headerMap, String cp, String appKey, LYTCChatRoom cChatRoom, final LYTValueCallBack<String> callBack) {
        RequestBody requestBody = LYTUtils.getBody(cChatRoom);
        // createRoom takes the serialized LYTCChatRoom. The reply is expected to parse as
        // LYTResultRoomInfo, whose room ID is what the caller receives.
        getDataStore().createRoom(headerMap, cp, appKey, requestBody).enqueue(new APICallBack<String>() {
            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                // Same failure mapping as the other calls; the throwable is neither printed nor
                // forwarded.
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                LYTHttpManager.handleResult(result, LYTResultRoomInfo.class, new LYTHttpManager.OnResponseListener<LYTResultRoomInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultRoomInfo data) {
                        // The creator listens on the new room at once, as an invited member does.
                        mListener.onChatRoomInfoSuccess(data.getRoomId());
                        // mListener is told first, so both the listener and the caller get the
                        // same room ID from the reply.
                        callBack.onSuccess(data.getRoomId());
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }
        });
    }

    /**
     * 添加聊天室成员
     */
    void addMembersToRoom(Map<String, String> headerMap, String cp, String appKey, LYTAChatRoom aChatRoom, final LYTValueCallBack<String> callBack) {
        RequestBody requestBody = LYTUtils.getBody(aChatRoom);
        // The member list travels inside the LYTAChatRoom body; the reply is read as a plain
        // result code.
        getDataStore().addMembersToRoom(headerMap, cp, appKey, requestBody).enqueue(new APICallBack<String>() {
            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                LYTHttpManager.handleResult(result, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo data) {
                        // A parsed reply counts as success only when result equals 1; the caller
                        // then gets the string "1". For example, result 0 gives error 701 with
                        // this call's own message.
                        if (data.getResult() == 1) {
                            callBack.onSuccess(data.getResult() + "");
                        } else {
                            callBack.onError(701, "添加失败");
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }
        });
    }

    /**
     * 离开聊天室
     */
    void leaveRoom(Map<String, String> headerMap, String cp, String appKey, LYTLChatRoom cChatRoom, final LYTValueCallBack<String> callBack) {
        RequestBody requestBody = LYTUtils.getBody(cChatRoom);
        // Same shape as addMembersToRoom, sending the LYTLChatRoom through the DataStore's
        // leavaRoom call.
        getDataStore().leavaRoom(headerMap, cp, appKey, requestBody).enqueue(new APICallBack<String>() {
            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                LYTHttpManager.handleResult(result, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo data) {
                        if (data.getResult() == 1) {
                            // On result 1 the room ID is taken from the request object the caller
                            // passed in, not from the reply.
                            callBack.onSuccess(cChatRoom.getRoomId());
                        } else {
                            callBack.onError(701, "离开失败");
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }
        });
    }

    /**
     * 删除聊天室成员
     */
    void deleteMembersToRoom(Map<String, String> headerMap, String cp, String appKey, LYTAChatRoom aChatRoom, final LYTValueCallBack<String> callBack) {
        RequestBody requestBody = LYTUtils.getBody(aChatRoom);
        // Sends the same LYTAChatRoom body shape as addMembersToRoom, but parses the reply
        // differently.
        getDataStore().deleteMembersToRoom(headerMap, cp, appKey, requestBody).enqueue(new APICallBack<String>() {

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                // The reply is parsed as LYTResultRoomInfo, and its room ID is passed on without
                // any result-code check, unlike addMembersToRoom.
                LYTHttpManager.handleResult(result, LYTResultRoomInfo.class, new LYTHttpManager.OnResponseListener<LYTResultRoomInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultRoomInfo data) {
                        callBack.onSuccess(data.getRoomId());
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }

            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }
        });
    }

    /**
     * Sets how messages from a room are received.
     */
    public void setReceiveType(Map<String, String> headerMap, String cp, String appKey, final LYTRoomType type, final LYTValueCallBack<String> callBack) {
        // The LYTRoomType object itself is the body. Result 1 yields "1"; any other result yields
        // error 701.
        RequestBody requestBody = LYTUtils.getBody(type);
        getDataStore().setReceiveType(headerMap, cp, appKey, requestBody).enqueue(new APICallBack<String>() {
            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                LYTHttpManager.handleResult(result, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo data) {
                        if (data.getResult() == 1) {
                            callBack.onSuccess(data.getResult() + "");
                        } else {
                            callBack.onError(701, "设置失败");
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }
        });
    }

    /**
     * 获取聊天室所有成员信息
     */
    void getAllMembersInfoToRoom(Map<String, String> headerMap, String cp, String appKey, String roomId, final LYTValueCallBack<List<LYTChatMember>> callBack) {
        // roomId goes as a plain request parameter with no body. handleChatRoomResult turns the
        // reply into a list of LYTChatMember rather than a single object.
        getDataStore().getAllMembersInfoToRoom(headerMap, cp, appKey, roomId).enqueue(new APICallBack<String>() {
            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                Log.e(TAG, result);
                LYTHttpManager.handleChatRoomResult(result, LYTChatMember.class, new LYTHttpManager.OnResponseListener<List<LYTChatMember>>() {
                    @Override
                    public void onResponseSuccess(List<LYTChatMember> data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }
        });
    }

    /**
     * 修改某一个成员信息
     */
    void updateMemberToRoom(Map<String, String> headerMap, String cp, String appKey, LYTUChatMember memberInfo, final LYTValueCallBack<String> callBack) {
        RequestBody requestBody = LYTUtils.getBody(memberInfo);
        // Result 1 yields "1"; any other result yields error 701 with this call's own message.
        getDataStore().updateMemberToRoom(headerMap, cp, appKey, requestBody).enqueue(new APICallBack<String>() {

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                LYTHttpManager.handleResult(result, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo data) {
                        if (data.getResult() == 1) {
                            callBack.onSuccess(data.getResult() + "");
                        } else {
                            callBack.onError(701, "修改失败");
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }

            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }
        });
    }

    /**
     * One member of a room, as JSON, taken from the room's member list.
     */
    void getMemberInfoToRoom(Map<String, String> headerMap, String cp, String appKey, String roomId, final String userId, final LYTValueCallBack<String> callBack) {
        // Fetches the whole member list and scans it. Each member is turned into a Gson tree so
        // its serialized userId field can be read, and the first match is returned as that
        // member's JSON string.
        getAllMembersInfoToRoom(headerMap, cp, appKey, roomId, new LYTValueCallBack<List<LYTChatMember>>() {
            @Override
            public void onSuccess(List<LYTChatMember> members) {
                for (LYTChatMember member : members) {
                    JsonObject json = new Gson().toJsonTree(member).getAsJsonObject();
                    if (userId.equals(json.get("userId").getAsString())) {
                        callBack.onSuccess(json.toString());
                        return;
                    }
                }
                // Reached when no member's userId equals the requested one, including an empty
                // list. It reports the shared LYTHttpManager error.
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }

            @Override
            public void onError(int errCode, String msg) {
                // Errors from fetching the list pass through with their own code and message.
                callBack.onError(errCode, msg);
            }
        });
    }

    /**
     * 查找用户聊天室信息
     */
    void findUserToRooms(Map<String, String> headerMap, String cp, String appKey, final String account, final LYTValueCallBack<List<LYTChatRoom>> callBack) {
        // account goes as a plain parameter. The reply becomes a list of LYTChatRoom through
        // handleChatRoomResult.
        getDataStore().findUserToRooms(headerMap, cp, appKey, account).enqueue(new APICallBack<String>() {
            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                Log.e(TAG, result);
                LYTHttpManager.handleChatRoomResult(result, LYTChatRoom.class, new LYTHttpManager.OnResponseListener<List<LYTChatRoom>>() {
                    @Override
                    public void onResponseSuccess(List<LYTChatRoom> data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }
        });
    }

    /**
     * 加入聊天室
     */
    void joinChatRoom(Map<String, String> headerMap, String cp, String appKey, LYTJoinChatRoom joinChatRoom, final LYTValueCallBack<String> callBack) {
        RequestBody requestBody = LYTUtils.getBody(joinChatRoom);
        // The LYTJoinChatRoom bean is the body. Result 1 yields "1"; any other result yields error
        // 701 with an empty message.
        getDataStore().joinChatRoom(headerMap, cp, appKey, requestBody).enqueue(new APICallBack<String>() {

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                LYTHttpManager.handleResult(result, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo data) {
                        if (data.getResult() == 1) {
                            callBack.onSuccess(data.getResult() + "");
                        } else {
                            callBack.onError(701, "");
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }

            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }
        });
    }

    /**
     * Follows the same flow as joinChatRoom but uses the DataStore's joinHandleChatRoom call with
     * the same bean type. Result 1 yields "1", and any other result yields error 701 with an empty
     * message.
     */
    void joinHandleChatRoom(Map<String, String> headerMap, String cp, String appKey, LYTJoinChatRoom handleChatRoom, final LYTValueCallBack<String> callBack) {
        RequestBody requestBody = LYTUtils.getBody(handleChatRoom);
        getDataStore().joinHandleChatRoom(headerMap, cp, appKey, requestBody).enqueue(new APICallBack<String>() {
            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                LYTHttpManager.handleResult(result, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo data) {
                        if (data.getResult() == 1) {
                            callBack.onSuccess(data.getResult() + "");
                        } else {
                            callBack.onError(701, "");
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }
        });
    }


    /**
     * @param roomId 聊天室id
     */
    void deleteToRoom(Map<String, String> headerMap, String cp, String appKey, final String roomId, String userId, final LYTValueCallBack<String> callBack) {
        // roomId and userId go as plain parameters. On result 1 the requested roomId is echoed
        // back. Any other result reports the shared LYTHttpManager error rather than code 701.
        getDataStore().deleteToRoom(headerMap, cp, appKey, roomId, userId).enqueue(new APICallBack<String>() {
            @Override
            public void doSuccessCallback(Headers headers, String result) {
                LYTHttpManager.handleResult(result, LYTResultInfo.class, new LYTHttpManager.OnResponseListener<LYTResultInfo>() {
                    @Override
                    public void onResponseSuccess(LYTResultInfo data) {
                        if (data.getResult() == 1) {
                            callBack.onSuccess(roomId);
                        } else {
                            callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
                        }
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }

            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }
        });
    }

    /**
     * 获取简单的聊天室信息
     */
    void getSimpleRoomInfo(Map<String, String> headerMap, String cp, String appKey, String chatRoomId, int roomType,
                                  final LYTValueCallBack<String> listener) {
        // chatRoomId and roomType are sent as parameters. The caller receives the reply text
        // itself, not a bean.
        getDataStore().getSimpleRoomInfo(headerMap, cp, appKey, chatRoomId, roomType).enqueue(new APICallBack<String>() {
            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
                listener.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }

            @Override
            public void doSuccessCallback(Headers headers, final String result) {
                // The reply is parsed as JsonObject only to decide between success and error. On
                // success the raw result string, not the parsed object, goes to the listener.
                LYTHttpManager.handleResult(result, JsonObject.class, new LYTHttpManager.OnResponseListener<JsonObject>() {
                    @Override
                    public void onResponseSuccess(JsonObject data) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        listener.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }
        });
    }

    /**
     * 获取一个用户单个聊天室
     */
    void getUserIndividRooms(Map<String, String> headerMap, String cp, String appKey, final String account, final LYTValueCallBack<List<LYTIndividRoom>> callBack) {
        // account is sent as a plain parameter. The reply becomes a list of LYTIndividRoom, and
        // transport failures map to the shared error as elsewhere.
        getDataStore().findIndividRooms(headerMap, cp, appKey, account).enqueue(new APICallBack<String>() {
            @Override
            public void doFailureCallback(int code, Headers headers, String msg, Throwable t) {
                callBack.onError(LYTHttpManager.getLYTZError().getErrorCode(), LYTHttpManager.getLYTZError().getErrorMsg());
            }

            @Override
            public void doSuccessCallback(Headers headers, String result) {
                LYTHttpManager.handleChatRoomResult(result, LYTIndividRoom.class, new LYTHttpManager.OnResponseListener<List<LYTIndividRoom>>() {
                    @Override
                    public void onResponseSuccess(List<LYTIndividRoom> data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onResponseError(LYTZError error) {
                        callBack.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }
        });
    }

    // 生成sessionId
    public String createSessionId(String uId1, String uId2) {
        // Orders the two IDs by compare before joining them, so swapping the arguments gives the
        // same ID whenever their stripped forms differ. For example, "abc" and "xy": compare gives
        // 1, so the joined string is "xyabc" in either argument order.
        boolean firstIsGreater = compare(uId1, uId2) > 0;
        String sessionId;
        if (firstIsGreater) {
            sessionId = uId2 + uId1;
        } else {
            sessionId = uId1 + uId2;
        }
        // The session ID is the MD5 hex digest of the joined pair, not the IDs themselves.
        sessionId = Md5Utils.md5Hex(sessionId);
        return sessionId;
    }

    /**
     * Compares two strings after removing every character that is not an ASCII letter or digit. A
     * longer stripped string is always greater, and only equal lengths go on to a character
     * comparison.
     */
    public int compare(String s1, String s2) {
        String reg = "[^0-9a-zA-Z]";
        //首先去掉非字母数字字符
        String ss1 = s1.replaceAll(reg, "");
        String ss2 = s2.replaceAll(reg, "");

        // Length decides before content. For example, "z9" against "a10" gives 2 against 3, so the
        // result is -1 even though 'z' sorts after 'a'.
        if (ss1.length() > ss2.length()) {
            return 1;
        } else if (ss1.length() < ss2.length()) {
            return -1;
        } else {
            char[] s1_char = ss1.toCharArray();
            char[] s2_char = ss2.toCharArray();
            int i = 0;
            int result = 1;

            for (; i < s1_char.length; i++) {
                if (s1_char[i] > s2_char[i]) {
                    result = 1;
                } else if (s1_char[i] < s2_char[i]) {
                    result = -1;
                }
            }
            return result;
        }
    }
}
