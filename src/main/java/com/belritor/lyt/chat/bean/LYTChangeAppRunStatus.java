/*
 * A plain holder for a user id, a version string and an int flag for whether the app runs in the
 * background. It checks none of the values and has no logic of its own.
 */
package com.belritor.lyt.chat.bean;

/**
 * The app going to the background or the foreground.
 */
public class LYTChangeAppRunStatus {

    private String userId;
    private String version;
    private int isBackground;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIsBackground(int isBackground) {
        this.isBackground = isBackground;
    }
}
