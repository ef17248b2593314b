/*
 * Contract for outgoing socket requests that render themselves into the string to send.
 */
package com.dortevo.sdk.model.socket;

public interface ProtocolPackReq {
    /**
     * 生成请求串
     */
    String buildString();
}
