package com.belritor.lyt.chat.bean;

import java.io.Serializable;

/**
 * The content of a message; stored serialized, and its type code goes first on the wire.
 */
public abstract class LYTZMessageBody implements Serializable {

    /**
     * Null unless a subclass overrides it, as LYTZImageMessageBody does with "1002".
     */
    public String getMessageType() {
        return null;
    }
}
