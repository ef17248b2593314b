/*
 * A class rather than an interface, so a subscriber overrides only the events it needs. Parsed
 * messages arrive as LYTMessage or as lists of raw LYTZMessage, and each failure event pairs the
 * message with an LYTZError.
 */
package com.belritor.lyt.chat.listener;

import com.belritor.lyt.chat.bean.LYTMessage;
import com.belritor.lyt.chat.bean.LYTReceiptMessage;
import com.belritor.lyt.chat.bean.LYTZMessage;

import java.util.List;

/**
 * Message events of the chat manager; each does nothing unless overridden.
 */
public class LYTZChatManagerListener {

    public void onMessageAttachmentsStatusChanged(LYTZMessage lytzMessage, LYTZError lytZError) {
    }

    public void onMessageStatusChanged(LYTZMessage lytzMessage, LYTZError lytZError) {
    }

    public void onReceiveMessages(List<LYTMessage> lytMessageList) {
    }

    /**
     * Overloaded with the list form below. Java picks the method by argument type, so a subclass
     * that overrides only one of the two gets nothing from calls made to the other.
     */
    public void onReceiveCmdMessages(LYTMessage lytMessage) {
    }

    public void onReceiveCmdMessages(List<LYTZMessage> lytZMessage) {
    }

    public void onReceiveHasReadAcks(List<LYTZMessage> lytZMessage) {
    }

    public void onReceiveHasDeliveredAcks(List<LYTZMessage> lytZMessage) {
    }

    public void onReceiveError(LYTZMessage lytzMessage, LYTZError lytZError) {
    }

    public void onSendSuccessMesage(LYTMessage lytMessage) {
    }

    public void onSendErrorMesage(LYTMessage lytMessage) {
    }

    public void onReceiptMessages(LYTReceiptMessage receiptMessage) {
    }

    public void onUpdateConversationList(List<LYTZMessage> lytZMessage) {
    }
}
