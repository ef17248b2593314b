/*
 * Stand-in for the feedback part of the app's own server, which is not in the project: it keeps
 * the feedback it receives in memory, in-process. Not the real server.
 */
package com.norvevik.lyygame.data.net.server;

import java.util.ArrayList;
import java.util.List;

public class FeedbackServer {

    private static final FeedbackServer INSTANCE = new FeedbackServer();

    private final List<String[]> mFeedback = new ArrayList<>();

    public static FeedbackServer get() {
        return INSTANCE;
    }

    /** userId is null for a visitor; contact may be empty. */
    public synchronized void addFeedback(String userId, String content, String contact) {
        if (content == null || content.trim().isEmpty()) {
            throw new ServerException("feedback is empty");
        }
        mFeedback.add(new String[]{userId, content, contact});
    }
}
