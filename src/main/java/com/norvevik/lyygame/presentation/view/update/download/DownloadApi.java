/*
 * Declares a Retrofit streaming GET to any given URL, which returns the response body as an RxJava
 * Observable.
 */
package com.norvevik.lyygame.presentation.view.update.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);

}
