package com.dortevo.sdk.model.event;

import com.dortevo.sdk.model.ChatMessage;

/**
 * Reports a message whose send state changed.
 */
public class SendResultEvent extends BaseEvent {
    /**
     * This is the message object itself, not a copy, so listeners read its current sendState.
     */
    private ChatMessage message;

    public SendResultEvent(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
