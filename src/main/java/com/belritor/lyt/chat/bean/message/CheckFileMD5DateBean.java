/*
 * Pairs an integer result with a CheckFileMD5Bean payload through plain accessors; until set,
 * result is 0 and data is null.
 */
package com.belritor.lyt.chat.bean.message;

public class CheckFileMD5DateBean {

    private int result;
    private CheckFileMD5Bean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public CheckFileMD5Bean getData() {
        return data;
    }

    public void setData(CheckFileMD5Bean data) {
        this.data = data;
    }

}
