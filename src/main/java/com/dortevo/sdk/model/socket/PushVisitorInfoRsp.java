/*
 * Typed form of a pushVisitorInfo server reply, with content parsed as a generic ResponseItem.
 */
package com.dortevo.sdk.model.socket;

import com.dortevo.sdk.model.ResponseItem;

public class PushVisitorInfoRsp extends ChatServerMsg {
    private ResponseItem content;

    public ResponseItem getContent() {
        return content;
    }

    public void setContent(ResponseItem content) {
        this.content = content;
    }
}
