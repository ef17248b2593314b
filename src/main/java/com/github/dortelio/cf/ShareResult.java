package com.github.dortelio.cf;

/**
 * The result of a completed share.
 */
public class ShareResult extends Result {

    /**
     * This has the same code, message and tag as Result. The subtype lets callers tell a share's
     * outcome apart.
     */
    public ShareResult(int code, String message, Object tag) {
        super(code, message, tag);
    }
}
