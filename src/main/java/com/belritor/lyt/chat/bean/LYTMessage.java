package com.belritor.lyt.chat.bean;

import java.util.UUID;

/**
 * A chat message as the app sees it; it wraps an LYTZMessage.
 */
public class LYTMessage extends LYTBase<LYTZMessage> {

    /**
     * Android, as the SDK reports itself to the server.
     */
    private static final int OS = 3;

    public enum Type {
        /**
         * These codes must equal the bodies' getMessageType values; LYTZImageMessageBody returns
         * "1002" for IMAGE.
         */
        TXT("1001"), IMAGE("1002");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        /**
         * The type code that goes on the wire.
         */
        public String getName() {
            return name;
        }
    }

    /**
     * The ordinal goes on the wire.
     */
    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    /**
     * The ordinal is the stored state: 1 sending, 2 sent, 3 failed.
     */
    public enum State {
        CREATE, INPROGRESS, SENDSUCCESS, FAIL
    }

    public LYTMessage(LYTZMessage lytZMessage) {
        lytObject = lytZMessage;
    }

    /**
     * Chat type and state stay 0, which is Chat and CREATE by ordinal, until setChatType and
     * setSate change them. Neither text nor to is checked for null.
     */
    public static LYTMessage createTxtSendMessage(String text, String to) {
        LYTZMessage message = new LYTZMessage();
        // A random UUID with its four dashes removed, so 36 characters become 32 hex digits.
        message.setMsgId(UUID.randomUUID().toString().replace("-", ""));
        message.setMsgTime(System.currentTimeMillis());
        message.setOs(OS);
        message.setTo(to);
        message.addBody(new LYTZTextMessageBody(text));
        return new LYTMessage(message);
    }

    public LYTZMessage getLytObject() {
        return lytObject;
    }

    public int getState() {
        return lytObject.getState();
    }

    /**
     * Takes the ordinal of State; nothing checks that it is in range.
     */
    public void setSate(int state) {
        lytObject.setState(state);
    }

    public boolean isServe() {
        return lytObject.isServe();
    }

    public void setServe(boolean serve) {
        lytObject.setServe(serve);
    }

    public String getMsgId() {
        return lytObject.getMsgId();
    }

    public String getTo() {
        return lytObject.getTo();
    }

    public long getMsgTime() {
        return lytObject.getMsgTime();
    }

    public void setMsgTime(long msgTime) {
        lytObject.setMsgTime(msgTime);
    }

    public long getChatIndex() {
        return lytObject.getChatIndex();
    }

    public void setIndex(long chatIndex) {
        lytObject.setChatIndex(chatIndex);
    }

    public void setChatType(int chatType) {
        lytObject.setChatType(chatType);
    }
}
