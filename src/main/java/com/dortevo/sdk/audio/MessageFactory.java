/*
 * Builds outgoing ChatMessages from ChatPrefs session state, marks each one pending and passes it
 * to ChatService.sendMessage before returning it. The first message after the first-send flag is
 * set carries the visitor's profile fields and clears the flag, so later messages carry only the
 * topic id from the shared UserExtraInfo.
 */
package com.dortevo.sdk.audio;

import android.content.Context;

import com.dortevo.sdk.compts.ChatService;
import com.dortevo.sdk.model.ChatMessage;
import com.dortevo.sdk.model.UserExtraInfo;

import java.util.Date;

public final class MessageFactory {
    /**
     * Evaluation messages use type 5 with the score sent as text, state 1 and a count of 1.
     */
    public static ChatMessage createEvaluateMessage(Context context, int score, String src) {
        return buildMessage(context, ChatMessage.ITP_EVALUATE, String.valueOf(score), null, src, 1, 1);
    }

    public static ChatMessage buildMessage(Context context, int itp, String wds, String localFile, String src, int state, int msgCount) {
        // Read once before the flag is cleared below, so this message still sees true and carries
        // the profile fields.
        boolean isFirst = ChatPrefs.isFirstSendMsg();
        ChatMessage message = new ChatMessage();
        message.setCompanyCode(ChatPrefs.getCompanyCode());
        // The session id is the stored room id, which is null if no session has been created or
        // set.
        message.setSessionId(ChatPrefs.getRoomId());
        message.setVisitorId(ChatPrefs.getVisitorId());
        message.setFirst(isFirst);
        message.setItp(itp);
        message.setWds(wds);
        message.setLocalFile(localFile);
        message.setSrc(src);
        message.setMsgCount(msgCount);
        message.setState(state);
        message.setLocalCreateTime(new Date());
        message.setSendState(ChatMessage.STATE_SEND_PENDING);

        // The flag is cleared as soon as the message is built, whether or not the send later
        // succeeds.
        if (isFirst) {
            ChatPrefs.clearFirstSendFlag();
        }

        UserExtraInfo extraInfo = ChatPrefs.getUserExtraInfo();
        if (extraInfo != null) {
            message.setTopicId(extraInfo.getTopicId());

            if (isFirst) {
                message.setName(extraInfo.getName());
                message.setCityId(extraInfo.getCityId());
                message.setIp(extraInfo.getIp());
                message.setAddress(extraInfo.getAddress());
                message.setQq(extraInfo.getQq());
                message.setPhone(extraInfo.getPhone());
                message.setEmail(extraInfo.getEmail());
            }
        }

        ChatService.sendMessage(context, message);
        return message;
    }

    public static ChatMessage createTextMessage(Context context, String text) {
        // Text messages use state 0 and carry no src or local file.
        return buildMessage(context, ChatMessage.ITP_TEXT, text, null, null, 0, 1);
    }
}
