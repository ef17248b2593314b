/*
 * Runs socket work on one background HandlerThread: callers post Messages to the public handler,
 * and messageCallback runs them in order on that thread, keeping the blocking connect off the
 * caller's thread. Message 1 carries a ProtocolPackReq to send, connecting first when needed.
 * Message 2 closes the active channel and shuts down the client's event loop group. The manager is
 * built eagerly as a singleton and uses the SocketClient singleton.
 */
package com.dortevo.sdk.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.audio.LogUtils;
import com.dortevo.sdk.model.socket.ProtocolPackReq;

/**
 * @Description: Socket连接管理
 */
public class SocketManager {
    private static final String TAG = SocketManager.class.getSimpleName();
    /**
     * Built when the class loads, which starts the background thread at that point.
     */
    private static SocketManager INSTANCE = new SocketManager();

    private SocketClient client;
    private HandlerThread handlerThread;
    private String serverHost = ChatPrefs.serverHost;
    private int serverPort = ChatPrefs.serverPort;

    public Handler handler;
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:// 发送消息
                    // instanceof is false for null, so a message with no obj is ignored.
                    if (msg.obj instanceof ProtocolPackReq) {
                        try {
                            if (!client.isConnected()) {
                                // Blocks this handler thread until the attempt ends. connect
                                // swallows failures, so connected stays false and the request is
                                // dropped without retry.
                                client.connect(ChatPrefs.serverHost, ChatPrefs.serverPort);
                            }
                            boolean connected = client.isConnected();
                            if (connected) {
                                ProtocolPackReq req = (ProtocolPackReq) msg.obj;
                                if (req != null) {
                                    String content = req.buildString();
                                    try {
                                        if (!client.isConnected()) {
                                            client.reconnect();
                                        }
                                        LogUtils.logDebug("SocketHelper",
                                                "sendMsg(),channel connect:" + client.channel.isActive() + ", channel="
                                                + client.channel + ",req=" + content);
                                        if (content != null && client.channel != null) {
                                            // writeAndFlush returns at once, and its outcome is
                                            // not checked here.
                                            client.channel.writeAndFlush(content);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:// 断开连接
                    // Acts only on an active channel. When the connection has already dropped,
                    // this message does nothing.
                    if (client.isConnected()) {
                        if (client.channel != null) {
                            client.channel.close();
                        }
                        if (client.group != null) {
                            client.group.shutdownGracefully();
                        }
                        if (client.reconnectFuture != null) {
                            client.reconnectFuture.cancel(true);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, so Handler.handleMessage is not also
            // called.
            return true;
        }
    };

    private SocketManager() {
        client = SocketClient.getInstance();
        handlerThread = new HandlerThread("connect thread", Process.THREAD_PRIORITY_BACKGROUND);
        // start must come before getLooper, which returns null for a thread not yet started.
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper(), messageCallback);
    }

    public static SocketManager getInstance() {
        return INSTANCE;
    }
}
