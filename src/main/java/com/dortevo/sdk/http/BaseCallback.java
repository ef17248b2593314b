/*
 * Adapts Retrofit's callback to three hooks. onSuccess gets the body of a 2xx response, onError
 * runs for any other status code or a network or conversion failure, and onFinish runs once after
 * either of them; it is empty unless overridden.
 */
package com.dortevo.sdk.http;

import com.dortevo.sdk.audio.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T>
{
    public abstract void onSuccess(T body);
    public abstract void onError();
    public void onFinish()
    {

    }

    @Override
    public void onResponse(Call<T> call, Response<T> response)
    {
        if (response.isSuccessful())
        {
            onSuccess(response.body());
            System.out.println("asoidjgoigoi     " + response.body());
        }
        else
        {
            LogUtils.logError("", "doFailureCallback--statuscode:" + response.code() + ",e=" + null);
            onError();
        }
        onFinish();
    }

    @Override public void onFailure(Call<T> call, Throwable t)
    {
        t.printStackTrace();
        onError();
        onFinish();
    }
}
