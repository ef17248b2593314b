/*
 * Retrofit converter factory for plain String values. For a String request it builds a text/plain
 * UTF-8 body, and for a String response it returns the body text. For any other type both methods
 * return null, which tells Retrofit to ask the next registered factory.
 */
package com.dortevo.sdk.http;

import com.dortevo.sdk.audio.LogUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class TextConverterFactory extends Converter.Factory
{
    private static final MediaType textMediaType = MediaType.parse("text/plain; charset=UTF-8");

    public static TextConverterFactory create()
    {
        return new TextConverterFactory();
    }

    @Override public final Converter<?, RequestBody> requestBodyConverter(Type type,
        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit)
    {
        return String.class.equals(type) ? new Converter<String, RequestBody>()
        {
            @Override public final RequestBody convert(String value) throws IOException
            {
                // Logs request content under the "Response" tag, in a debug build only.
                if (ApiClient.isDebugBuild())
                {
                    LogUtils.logDebug("Response", "body:" + value);
                }

                return RequestBody.create(textMediaType, value);
            }
        } : null;
    }

    @Override public final Converter<ResponseBody, ?> responseBodyConverter(Type type,
        Annotation[] annotations, Retrofit retrofit)
    {
        return String.class.equals(type) ? new Converter<ResponseBody, String>()
        {
            @Override public final String convert(ResponseBody value) throws IOException
            {
                // ResponseBody.string reads the whole body into memory and closes it, decoding
                // with the charset from the content type or else UTF-8.
                return value.string();
            }
        } : null;
    }
}
