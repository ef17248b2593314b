package com.belritor.lyt;

/**
 * 成功、失败回调
 *
 */
public interface LYTUserCallBack {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onError();
}
