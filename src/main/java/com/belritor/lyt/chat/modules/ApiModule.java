/*
 * Builds a Retrofit client for the chat HTTP API and hands the resulting service to a
 * DataStoreRepository. provideDataStoreRepository chains the private factories in order: an OkHttp
 * client with fixed timeouts and a network interceptor, then a Retrofit instance bound to
 * API_BASE_URL, then the service proxy. Each call builds a fresh chain and reads the base URL at
 * that moment, so setAPI only affects repositories created afterwards.
 */
package com.belritor.lyt.chat.modules;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import com.belritor.lyt.chat.repo.DataStoreRepository;
import com.belritor.lyt.chat.service.APIService;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiModule {



    /**
     * Timeouts are in milliseconds, as passed with TimeUnit.MILLISECONDS below: 10 * 1000 = 10000
     * ms, ten seconds each.
     */
    public static final long HTTP_WRITE_TIMEOUT = 10 * 1000;
    public static final long HTTP_CONNECT_TIMEOUT = 10 * 1000;
    public static final long HTTP_READ_TIMEOUT = 10 * 1000;


    private static ApiModule instance = null;

    /**
     * lyt REST API接口地址。
     */
    public static String API_BASE_URL_REST = "http://www.chat-api.example/getway/";

    /**
     * lyt API接口地址。
     */
    public static String API_BASE_URL = "http://test.chat-api.example:9027/api/";

    /**
     * lyt API接口地址。
     */
    public static String API_BASE_URL_HK = "http://gateway-hk.chat-api.example/api/";

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static ApiModule getInstance() {
        if (instance == null) {
            instance = new ApiModule();
        }
        return instance;
    }

    private APIService provideAPIService(Retrofit retrofit) {
        return retrofit.create(APIService.class);
    }

    private OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new HostSelectionInterceptor());
        return builder.build();

    }

    /**
     * Converter order matters: Retrofit asks factories in the order they were added, so the string
     * converter gets first chance at each type and Gson handles what it declines.
     */
    private Retrofit provideRetrofit(OkHttpClient okHttpClient){

        return new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Registered as a network interceptor, so it sees each request after a connection is chosen;
     * it forwards the request as received.
     */
    public static final class HostSelectionInterceptor implements Interceptor {
        @Override
        public final Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            return chain.proceed(request);
        }
    }


    public DataStoreRepository provideDataStoreRepository() {
        return new DataStoreRepository(provideAPIService(provideRetrofit(provideOkHttpClient())));
    }

    /**
     * Writes the static field, so the change is visible to every instance, but only Retrofit
     * objects built later by provideRetrofit use it.
     */
    public void setAPI(String url){
        API_BASE_URL = url;
    }
}
