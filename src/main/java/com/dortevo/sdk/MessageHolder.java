/*
 * Holds one chat message in a public, mutable field and has no other behavior.
 */
package com.dortevo.sdk;

import com.dortevo.sdk.model.ChatMessage;

/**
 * DATA存储
 */
public final class MessageHolder {

    public ChatMessage message;

}
