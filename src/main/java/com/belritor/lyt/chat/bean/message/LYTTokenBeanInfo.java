package com.belritor.lyt.chat.bean.message;

/**
 * Reply of the token request.
 */
public class LYTTokenBeanInfo {

    /**
     * Null when the reply has no token field.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
