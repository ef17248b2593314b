/*
 * Builds and caches the Retrofit services used to reach the chat server at ChatPrefs.serverUrl.
 * createService returns a proxy per interface from serviceCache. When the configured URL no longer
 * matches the shared Retrofit's base URL, it calls buildRetrofit for a new OkHttpClient and
 * Retrofit and replaces the cached proxy. Every request passes through RequestInterceptor, which
 * prepends the app key to POST bodies sent to that server, and then through an HTTP logger that
 * logs bodies only in a debuggable app. init should run before the first build so that the disk
 * cache and body logging are set up.
 */
package com.dortevo.sdk.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.audio.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Retrofit;

@SuppressWarnings({"WeakerAccess"})
public class ApiClient
{
    // One proxy per service interface; an entry is overwritten, not removed, when the server URL
    // changes.
    private static final ConcurrentHashMap<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();
    private static OkHttpClient httpClient;
    private static RequestInterceptor requestInterceptor;
    private static Retrofit retrofit;
    // Set by init; while it is null no disk cache is configured and isDebugBuild returns false.
    private static Context appContext;

    // A proxy is rebuilt when its Retrofit was made for another URL, so a change of
    // ChatPrefs.serverUrl takes effect on the next call. The null check comes first, so retrofit
    // is only read once a proxy exists, which means buildRetrofit has already run. Two threads
    // racing here may each create a proxy; the later put wins.
    public static final <T> T createService(Class<T> serviceClass)
    {
        T service = (T) serviceCache.get(serviceClass);
        if (service == null || !ChatPrefs.serverUrl.equals(retrofit.baseUrl().toString()))
        {
            service = buildRetrofit().create(serviceClass);
            serviceCache.put(serviceClass, service);
        }
        return service;
    }

    // Builds the shared Retrofit instance, again when ChatPrefs.serverUrl has changed, under a lock
    // on Retrofit.class.
    private static Retrofit buildRetrofit()
    {
        synchronized (Retrofit.class)
        {
            // Checked again inside the lock so that threads waiting on it reuse the instance the
            // first thread built instead of building another.
            if (retrofit == null || !ChatPrefs.serverUrl.equals(retrofit.baseUrl().toString()))
            {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // The level is fixed when the client is built, so calling init after the first
                // build does not turn on body logging for this client.
                loggingInterceptor.setLevel(isDebugBuild() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

                // Each build makes a fresh interceptor, so an overrideBaseUrl held by the previous
                // one is not carried over.
                requestInterceptor = new RequestInterceptor();

                // Connect 15 s, read 30 s, write 10 s; redirects are followed, including between
                // http and https.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .addInterceptor(requestInterceptor);

                // Added after requestInterceptor, so the logger sees the request with the app key
                // already prepended to the body.
                builder.addInterceptor(loggingInterceptor);

                // The 20 MiB (20 × 1024 × 1024 = 20,971,520 bytes) response cache sits under
                // HttpCache in the app's cache directory and exists only if init ran before this
                // build.
                if (appContext != null)
                {
                    File file = new File(appContext.getCacheDir()
                        .getAbsolutePath(), "HttpCache");
                    Cache cache = new Cache(file, 20L * 1024 * 1024);
                    builder.cache(cache);
                }

                httpClient = builder.build();

                // Converter order matters: TextConverterFactory answers only for String and
                // returns null otherwise, so Retrofit falls through to JsonConverterFactory, which
                // accepts every type and so must come last. Retrofit rejects a base URL whose path
                // does not end in '/'.
                retrofit = new Retrofit.Builder().baseUrl(ChatPrefs.serverUrl)
                    .addConverterFactory(TextConverterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create())
                    .client(httpClient)
                    .build();
            }
        }
        return retrofit;
    }

    // Bodies carry the visitor's details and the app key, so they are logged only in a debuggable
    // (debug) build of the app given to init.
    static boolean isDebugBuild()
    {
        // False until init supplies a context, so nothing is body-logged before then.
        return appContext != null && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // Only stores the context, in a static field for the life of the process. It takes effect at
    // the next buildRetrofit, which runs only when no Retrofit exists yet or the server URL has
    // changed.
    public static void init(Context context)
    {
        appContext = context;
    }

    public static final class RequestInterceptor implements Interceptor
    {
        /**
         * Volatile so that a value written by another thread is seen by the next request; when
         * non-null, the serverUrl part of matching URLs is swapped for it.
         */
        private volatile String overrideBaseUrl;

        /**
         * Writes appParam and then the body into an in-memory sink and reads the text back from
         * the sink's buffer. When appParam is non-null, that text becomes a new body with the same
         * content type. For the form body companyCode=C&appId=K and appParam &appKey=K& the result
         * is &appKey=K&companyCode=C&appId=K. If serializing throws, the original body is
         * returned.
         */
        private static RequestBody appendParams(RequestBody requestBody, String appParam)
        {
            BufferedSink sink = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
            RequestBody newRequestBody = requestBody;
            try
            {
                if (appParam != null)
                {
                    sink.writeString(appParam, Charset.defaultCharset());
                }

                requestBody.writeTo(sink);
                String bodyText = sink.buffer()
                    .readUtf8();

                if (appParam != null)
                {
                    newRequestBody = RequestBody.create(requestBody.contentType(), bodyText);
                }
                if (isDebugBuild())
                {
                    LogUtils.logError("", "params:" + bodyText);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    sink.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return newRequestBody;
        }

        /**
         * Only requests whose URL starts with ChatPrefs.serverUrl are altered; downloads from
         * other hosts pass through as they are. File uploads are the one POST left without the
         * prepended key, because they send appKey as a multipart part of their own.
         */
        @Override public final Response intercept(Chain chain)
            throws IOException
        {
            Request request = chain.request();
            Request newRequest;
            // Read into a local once, so the rewrite below uses a single value even if another
            // thread changes the field meanwhile.
            String baseUrl = overrideBaseUrl;
            {
                String url = request.url()
                    .toString();
                String method = request.method();
                if (url != null && url.startsWith(ChatPrefs.serverUrl))
                {
                    try
                    {
                        RequestBody newRequestBody;
                        RequestBody requestBody = request.body();
                        if (method != null && method.equalsIgnoreCase("POST") && !url.contains("fileUpload.upload.do"))
                        {
                            String appParam = "&appKey=" + ChatPrefs.getAppKey() + "&";
                            newRequestBody = appendParams(requestBody, appParam);
                        }
                        else
                        {
                            newRequestBody = requestBody;
                        }
                        HttpUrl newHttpUrl = request.url();
                        if (baseUrl != null)
                        {
                            String newBaseUrl;

                            // A missing trailing '/' is added so that paths still join: with
                            // serverUrl S/ and override B, S/core/x.do becomes B/core/x.do rather
                            // than Bcore/x.do.
                            if (baseUrl.length() > 0 && baseUrl.charAt(baseUrl.length() - 1) != '/')
                            {
                                newBaseUrl = baseUrl + "/";
                            }
                            else
                            {
                                newBaseUrl = baseUrl;
                            }

                            // String.replace swaps every occurrence of serverUrl, not only the
                            // prefix.
                            newHttpUrl = HttpUrl.parse(request.url()
                                .url()
                                .toString()
                                .replace(ChatPrefs.serverUrl, newBaseUrl));
                        }
                        // The method is passed again so that the rebuilt body replaces the old
                        // one.
                        newRequest = request.newBuilder()
                            .url(newHttpUrl)
                            .method(method, newRequestBody)
                            .build();
                    }
                    catch (Exception e)
                    {
                        // Any failure in the rewrite sends the request unchanged, without the app
                        // key.
                        e.printStackTrace();
                        newRequest = request;
                    }
                }
                else
                {
                    newRequest = request;
                }
            }

            // Not gated by isDebugBuild, so the final URL is passed to LogUtils for every request.
            LogUtils.logDebug("", "req:" + newRequest.url());
            return chain.proceed(newRequest);
        }
    }
}
