package com.belritor.lyt.chat;

import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * retrofit的callback接口,具体使用时可以通过此接口得到返回的信息
 */
public abstract class APICallBack<T> implements Callback<T> {


    /**
     * A transport failure is reported with code 0, no headers and the Throwable.
     */
    @Override
    public void onFailure(Call<T> call, Throwable e) {
        e.printStackTrace();
        doFailureCallback(0, null, null, e);
    }

    /**
     * Non-2xx responses go to doFailureCallback with the HTTP code, headers and no message or
     * Throwable.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            doSuccessCallback(response.headers(), response.body());
        } else {
            doFailureCallback(response.code(), response.headers(), null, null);
        }
    }

    /**
     * Success Response code
     *
     * @param headers header info
     * @param response body information
     */
    public abstract void doSuccessCallback(Headers headers, T response);


    /**
     * Failure Response code
     *
     * @param code      Failure error code
     * @param headers   Failure response header
     * @param msg       Failure Message
     * @param throwable Failure Throwable
     */
    public abstract void doFailureCallback(int code, Headers headers, String msg, Throwable throwable);
}
