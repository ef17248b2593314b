/*
 * Base of the server replies: subclasses inherit errorCode and result, and isSuccess is true only
 * when result equals 1.
 */
package com.dortevo.sdk.model;

import java.io.Serializable;

/*
{"result":1,"errorCode":"000000"}
 */
@SuppressWarnings("unused, WeakerAccess")
public class ResponseItem implements Serializable {

    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILURE = 0;

    protected String errorCode;
    /**
     * Defaults to 0, so a reply that never sets result counts as failed; any value besides 1, such
     * as 2, also fails.
     */
    protected int result;

    public String getErrorCode() {
        return errorCode;
    }
    public int getResult() {
        return result;
    }
    public boolean isSuccess() {
        return RESULT_SUCCESS == result;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public void setResult(int result) {
        this.result = result;
    }
}
