package com.github.dortelio.cf;

/**
 * The outcome of a request: a code, a message and the tag the caller passed in.
 */
public class Result {

    private final int mCode;
    private final String mMessage;
    /**
     * The tag is handed back as given, so the caller can match a result to its request.
     */
    private final Object mTag;

    public Result(int code, String message, Object tag) {
        mCode = code;
        mMessage = message;
        mTag = tag;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Object getTag() {
        return mTag;
    }
}
