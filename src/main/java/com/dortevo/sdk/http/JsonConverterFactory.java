/*
 * Retrofit converter factory that maps request and response types to JSON with fastjson. Request
 * objects are serialized to UTF-8 JSON bytes and sent as application/json. Response bodies are
 * read whole as UTF-8 text, logged in a debuggable app and parsed into the type the service method
 * declares. Because it accepts any type, it is registered after TextConverterFactory, which claims
 * String.
 */
package com.dortevo.sdk.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.dortevo.sdk.audio.LogUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory
{
    public static JsonConverterFactory create()
    {
        return new JsonConverterFactory();
    }

    @Override public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations, Retrofit retrofit)
    {
        return new JsonRequestBodyConverter<>();
    }

    @Override public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
        Retrofit retrofit)
    {
        return new JsonResponseBodyConverter<>(type);
    }

    public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final Type type;

        public JsonResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override public final T convert(ResponseBody value) throws IOException {
            BufferedSource bufferedSource = Okio.buffer(value.source());
            String json = bufferedSource.readUtf8();
            // The source is closed before parsing, so a malformed payload fails in
            // JSON.parseObject after the connection's body is already released.
            bufferedSource.close();

            if (ApiClient.isDebugBuild()) {
                LogUtils.logDebug("Response", "body:" + json);
            }

            // An empty Feature array adds no parser options beyond fastjson's defaults.
            return JSON.parseObject(json, type, new Feature[0]);
        }
    }


    public static final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType mediaType =
                MediaType.parse("application/json; charset=UTF-8");

        @Override public final RequestBody convert(T value) throws IOException
        {
            return RequestBody.create(mediaType, JSON.toJSONBytes(value));
        }
    }
}
