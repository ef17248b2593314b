/*
 * Typed form of a pushAcceptInfo server message; its content field parses as one ChatMessage.
 */
package com.dortevo.sdk.model.socket;

import com.dortevo.sdk.model.ChatMessage;

public class PushAcceptInfoRsp extends ChatServerMsg {
    private ChatMessage content;

    public ChatMessage getContent() {
        return content;
    }

    public void setContent(ChatMessage content) {
        this.content = content;
    }
}
