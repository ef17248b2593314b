/*
 * Holds the reply to sending a chat: ResponseItem's result and errorCode plus a ChatDto with the
 * server's view of the message. ChatDto shares eight fields with ChatMessage by name and type:
 * chatId, curcs, index, itp, src, state, tm and wds. A caller can therefore copy them across one
 * setter at a time. Its other fields, cmpcd, curcsCode, flag, nodeId, seId and st, have no
 * same-named field in ChatMessage.
 */
package com.dortevo.sdk.model;

public class SendChatResult extends ResponseItem {
    /**
     * Null until set, so check isSuccess and null before reading it.
     */
    private ChatDto chatDto;

    public ChatDto getChatDto() {
        return this.chatDto;
    }
    public void setChatDto(ChatDto chatDto) {
        this.chatDto = chatDto;
    }


    /**
     * No constructor, so every String starts null and every number 0; once curcs is copied into
     * ChatMessage, -1 is the value isRobot checks for.
     */
    public static final class ChatDto {
        private String chatId;
        private String cmpcd;
        private long curcs;
        private String curcsCode;
        private int flag;
        /**
         * index is an int here and in ChatMessage, while ChatMessage's chatIndex is a String, so
         * the two are not interchangeable.
         */
        private int index;
        private int itp;
        private String nodeId;
        private String seId;
        private String src;
        /**
         * st and state are two independent ints; setting one leaves the other unchanged.
         */
        private int st;
        private int state;
        private String tm;
        private String wds;

        public final String getChatId() {
            return this.chatId;
        }

        public final String getCmpcd() {
            return this.cmpcd;
        }

        public final long getCurcs() {
            return this.curcs;
        }

        public final String getCurcsCode() {
            return this.curcsCode;
        }

        public final int getFlag() {
            return this.flag;
        }

        public final int getIndex() {
            return this.index;
        }

        public final int getItp() {
            return this.itp;
        }

        public final String getNodeId() {
            return this.nodeId;
        }

        public final String getSeId() {
            return this.seId;
        }

        public final String getSrc() {
            return this.src;
        }

        public final int getSt() {
            return this.st;
        }

        public final int getState() {
            return this.state;
        }

        public final String getTm() {
            return this.tm;
        }

        public final String getWds() {
            return this.wds;
        }

        public final void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public final void setCmpcd(String cmpcd) {
            this.cmpcd = cmpcd;
        }

        public final void setCurcs(long curcs) {
            this.curcs = curcs;
        }

        public final void setCurcsCode(String curcsCode) {
            this.curcsCode = curcsCode;
        }

        public final void setFlag(int flag) {
            this.flag = flag;
        }

        public final void setIndex(int index) {
            this.index = index;
        }

        public final void setItp(int itp) {
            this.itp = itp;
        }

        public final void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public final void setSeId(String seId) {
            this.seId = seId;
        }

        public final void setSrc(String src) {
            this.src = src;
        }

        public final void setSt(int st) {
            this.st = st;
        }

        public final void setState(int state) {
            this.state = state;
        }

        public final void setTm(String tm) {
            this.tm = tm;
        }

        public final void setWds(String wds) {
            this.wds = wds;
        }
    }
}
