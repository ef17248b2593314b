package com.belritor.lyt;

/**
 * On failure the code and message come from the caller.
 */
public interface LYTCallBack {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     *
     * @param code  错误码
     * @param error 错误信息
     */
    void onError(int code, String error);
}
