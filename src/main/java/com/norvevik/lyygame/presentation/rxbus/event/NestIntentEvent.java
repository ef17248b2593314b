package com.norvevik.lyygame.presentation.rxbus.event;

/**
 * Posted when a nested app can't be started: a code and the message to show.
 */
public class NestIntentEvent {

    /**
     * The code is stored, but only the message can be read from outside.
     */
    private final int code;
    private final String message;

    public NestIntentEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
