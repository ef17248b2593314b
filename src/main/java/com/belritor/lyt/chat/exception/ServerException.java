package com.belritor.lyt.chat.exception;

/**
 * A request the SDK refuses, with its code.
 */
public class ServerException extends RuntimeException {

    public ServerException(int code, String message) {
        // For example, code 401 and "token" give the message "401: token".
        super(code + ": " + message);
    }

    /**
     * Always throws and never returns normally.
     */
    public static void produce(int code, String message) {
        throw new ServerException(code, message);
    }
}
