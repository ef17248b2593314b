package com.belritor.lyt.chat.listener;

/**
 * An error as the server sends it; code 0 means none.
 */
public class LYTZError {

    /**
     * 0 is the int default, so an error built without a code reads as none.
     */
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
