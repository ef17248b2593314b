package com.belritor.lyt.chat.bean.message;

/**
 * Reply of a write: result 1 is success.
 */
public class LYTResultInfo {

    /**
     * Stays 0 when the reply lacks the field, which does not count as success.
     */
    private int result;

    public int getResult() {
        return result;
    }
}
