/*
 * Reports an asynchronous result: onSuccess with the value of type T, or onError with an int code
 * and a message.
 */
package com.belritor.lyt.chat.listener;

public interface LYTValueCallBack<T> {
    void onSuccess(T t);

    void onError(int errCode, String msg);
}
