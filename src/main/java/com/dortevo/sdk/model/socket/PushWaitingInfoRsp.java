/*
 * Typed form of a pushWaitingInfo server message whose content is a WaitingInfo holding a session
 * id, a company code and a waiting count.
 */
package com.dortevo.sdk.model.socket;

import java.io.Serializable;

public class PushWaitingInfoRsp extends ChatServerMsg {
    private WaitingInfo content;

    public WaitingInfo getContent() {
        return content;
    }

    public void setContent(WaitingInfo content) {
        this.content = content;
    }

    /**
     * waitingCount is a primitive int, so it reads 0 rather than null whenever nothing has set it.
     */
    public static class WaitingInfo implements Serializable {
        private String sessionId;
        private String companyCode;
        private int waitingCount;

        public String getCompanyCode() {
            return companyCode;
        }

        public String getSessionId() {
            return sessionId;
        }

        public int getWaitingCount() {
            return waitingCount;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setWaitingCount(int waitingCount) {
            this.waitingCount = waitingCount;
        }
    }
}
