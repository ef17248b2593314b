/*
 * Stand-in for the app's own server, which is not in the project: a refusal, carrying the text the
 * server gives for it. Not the real server.
 */
package com.norvevik.lyygame.data.net.server;

public class ServerException extends RuntimeException {

    public ServerException(String message) {
        super(message);
    }
}
