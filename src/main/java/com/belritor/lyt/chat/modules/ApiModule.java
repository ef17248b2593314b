package com.belritor.lyt.chat.modules;

import com.belritor.lyt.chat.http.lytokhttp3.Interceptor;
import com.belritor.lyt.chat.http.lytokhttp3.OkHttpClient;
import com.belritor.lyt.chat.http.lytokhttp3.Request;
import com.belritor.lyt.chat.http.lytokhttp3.Response;
import com.belritor.lyt.chat.http.lytretrofit.Retrofit;
import com.belritor.lyt.chat.repo.DataStoreRepository;
import com.belritor.lyt.chat.service.APIService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiModule {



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

    public static ApiModule getInstance() {
        if (instance == null) {
            instance = new ApiModule();
        }
        return instance;
    }

    private APIService provideLoginService(Retrofit retrofit) {
        return retrofit.create(APIService.class);
    }

    private OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HTTP_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(new HostSelectionInterceptor());
        return builder.build();

    }

    private Retrofit provideRetrofit(OkHttpClient okHttpClient){

        return new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static final class HostSelectionInterceptor implements Interceptor {
        @Override
        public final Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            return chain.proceed(request);
        }
    }


    public DataStoreRepository provideDataStoreRepository() {
        return new DataStoreRepository(provideLoginService(provideRetrofit(provideOkHttpClient())));
    }

    public void setAPI(String url){
        API_BASE_URL = url;
    }
}
