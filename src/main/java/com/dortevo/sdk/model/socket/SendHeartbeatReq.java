/*
 * Outgoing keep-alive request. The constructor builds a fresh ContentInfo from the company code
 * and session id and sets methodName to sendHeartbeat, and buildString serializes the whole object
 * through JsonUtils.
 */
package com.dortevo.sdk.model.socket;

import com.dortevo.sdk.audio.JsonUtils;

/**
 * 发送心跳请求
 */
public class SendHeartbeatReq extends ChatServerMsg implements ProtocolPackReq {
    private ContentInfo content;

    /**
     * Argument order is company code first, then session id, the reverse of the order in which
     * ContentInfo declares its fields.
     */
    public SendHeartbeatReq(String companyCode, String sessionId) {
        content = new ContentInfo();
        content.setSessionId(sessionId);
        content.setCompanyCode(companyCode);
        setMethodName(METHOD_SEND_HEARTBEAT);
    }

    @Override
    public String buildString() {
        return JsonUtils.toJsonString(this);
    }

    public ContentInfo getContent() {
        return content;
    }

    public void setContent(ContentInfo content) {
        this.content = content;
    }

    public static final class ContentInfo {
        private String sessionId;
        private String companyCode;

        public final String getCompanyCode() {
            return companyCode;
        }

        public final String getSessionId() {
            return sessionId;
        }

        public final void setCompanyCode(String value) {
            companyCode = value;
        }

        public final void setSessionId(String value) {
            sessionId = value;
        }
    }
}
