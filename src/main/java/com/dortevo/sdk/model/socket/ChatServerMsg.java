/*
 * Turns a server socket message into a typed object. getFactory reads methodName from an already
 * parsed JSONObject, finds the matching subclass in a static table, and has JsonUtils.parseBean
 * build that class from the raw JSON text, falling back to the base class. Outgoing requests reuse
 * the same methodName field and constants when they serialize themselves.
 */
package com.dortevo.sdk.model.socket;

import com.alibaba.fastjson.JSONObject;
import com.dortevo.sdk.audio.JsonUtils;
import com.dortevo.sdk.model.ChatMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChatServerMsg extends ChatMessage implements Serializable {
    public static final String METHOD_PUSH_VISITOR_INFO = "pushVisitorInfo";
    public static final String METHOD_SEND_HEARTBEAT = "sendHeartbeat";
    public static final String METHOD_PUSH_ACCEPT_INFO = "pushAcceptInfo";
    public static final String METHOD_PUSH_CHAT = "pushChat";
    public static final String METHOD_PUSH_WAITING_INFO = "pushWaitingInfo";

    /**
     * Takes both forms of one message: jsonObject only for reading methodName, json for the parse
     * itself. A null jsonObject gives null.
     */
    public static ChatServerMsg getFactory(JSONObject jsonObject, String json) {
        if (jsonObject != null) {
            String methodName = jsonObject.getString("methodName");
            ChatServerMsg msg = null;
            for (Map.Entry<String, Class<?>> entry : mRspClassMap.entrySet()) {
                String key = entry.getKey();
                if (key.equals(methodName)) {
                    try {
                        // A failed subclass parse is printed and swallowed, leaving msg null so
                        // the base-class fallback below runs.
                        msg = (ChatServerMsg) JsonUtils.parseBean(json, entry.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            if (msg == null) {
                msg = JsonUtils.parseBean(json, ChatServerMsg.class);
            }
            return msg;
        }
        return null;
    }

    /**
     * Filled once by the static block; sendHeartbeat has no entry here, so such messages parse as
     * the base class.
     */
    private static HashMap<String, Class<?>> mRspClassMap = new HashMap<>();

    static {
        // 其他必要的请求实现类
        mRspClassMap.put(METHOD_PUSH_WAITING_INFO, PushWaitingInfoRsp.class);
        mRspClassMap.put(METHOD_PUSH_VISITOR_INFO, PushVisitorInfoRsp.class);
        mRspClassMap.put(METHOD_PUSH_CHAT, PushChatRsp.class);
        mRspClassMap.put(METHOD_PUSH_ACCEPT_INFO, PushAcceptInfoRsp.class);
    }

    private String methodName;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public String toString() {
        return "ChatServerMsg{" +
                "methodName='" + methodName + '\'' +
                '}';
    }
}
