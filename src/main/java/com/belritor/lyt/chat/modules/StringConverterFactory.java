package com.belritor.lyt.chat.modules;

import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Reads and writes plain String bodies.
 */
final class StringConverterFactory {

    /**
     * Retrofit's scalars converter reads and writes String and primitive bodies, which is what
     * APIService's Call<String> methods need.
     */
    static ScalarsConverterFactory create() {
        return ScalarsConverterFactory.create();
    }
}
