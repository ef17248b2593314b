/*
 * Outgoing request that sends visitor, session and company identifiers to the server. The
 * constructor stores the VisitorInfo and fixes methodName to pushVisitorInfo, and buildString
 * serializes the whole object through JsonUtils, inherited methodName included.
 */
package com.dortevo.sdk.model.socket;

import com.dortevo.sdk.audio.JsonUtils;

/**
 * 发送访客信息
 */
public class PushVisitorInfoReq extends ChatServerMsg implements ProtocolPackReq {
    private VisitorInfo content;

    /**
     * The VisitorInfo reference is kept as given, so setter calls on it after construction change
     * what buildString emits.
     */
    public PushVisitorInfoReq(VisitorInfo content) {
        setContent(content);
        setMethodName(METHOD_PUSH_VISITOR_INFO);
    }

    @Override
    public String buildString() {
        return JsonUtils.toJsonString(this);
    }

    public VisitorInfo getContent() {
        return content;
    }

    public void setContent(VisitorInfo content) {
        this.content = content;
    }

    public static final class VisitorInfo {
        private String visitorId;
        private String sessionId;
        private String companyCode;

        public final String getCompanyCode() {
            return companyCode;
        }

        public final String getSessionId() {
            return sessionId;
        }

        public final String getVisitorId() {
            return visitorId;
        }

        public final void setCompanyCode(String value) {
            companyCode = value;
        }

        public final void setSessionId(String value) {
            sessionId = value;
        }

        public final void setVisitorId(String value) {
            visitorId = value;
        }
    }
}
