/*
 * Holds one shared Netty TCP connection for the chat SDK, carrying UTF-8 strings in frames with a
 * 4-byte length prefix. connect builds a fresh event loop group and bootstrap and blocks until the
 * attempt ends; reconnect reuses the stored bootstrap and address, so it needs a prior connect.
 * Each new channel gets framing, string codecs, ClientHandler for inbound JSON, and an idle timer
 * that drives HeartbeatHandler. Inbound text is parsed and handed to ChatService, and when a
 * channel unregisters its own event loop group is shut down. channel, group and reconnectFuture
 * are package-visible so SocketManager can close them.
 */
package com.dortevo.sdk.socket;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.audio.JsonUtils;
import com.dortevo.sdk.audio.LogUtils;
import com.dortevo.sdk.chatview.manager.ChatManager;
import com.dortevo.sdk.compts.ChatService;
import com.dortevo.sdk.model.socket.ChatServerMsg;
import com.dortevo.sdk.model.socket.SendHeartbeatReq;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SocketClient {
	private static SocketClient instance;
	/**
	 * Replaced by each connect or reconnect. Null until the first connect.
	 */
	Channel channel;

	EventLoopGroup group;
	private SocketAddress address;
	private Bootstrap bootstrap;

    ScheduledFuture reconnectFuture;
	
	private SocketClient(){}

	/**
	 * 获取SocketClient对象(单例模式)
	 */
	public static SocketClient getInstance() {
		// Locks on the class on every call, so concurrent first calls still create only one
		// instance.
		synchronized (SocketClient.class) {
			if (instance == null) {
				instance = new SocketClient();
			}
		}
		return instance;
	}

	/**
	 * 连接服务器(阻塞方式)
	 */
	public final boolean connect(String host, int port) {
		boolean ret = false;
		try {
			// Each call replaces group, bootstrap and address, and reconnect later relies on all
			// three.
			group = new NioEventLoopGroup();
			bootstrap = new Bootstrap();
			bootstrap.group(group)
					.channel(NioSocketChannel.class)
					.option(ChannelOption.SO_KEEPALIVE, false)
					.handler(new PipelineInitializer());
			address = new InetSocketAddress(host, port);
			// sync blocks the caller until the attempt ends and rethrows any failure, which the
			// catch turns into a false return.
			channel = bootstrap.connect(address).sync().channel();
			ret = channel.isActive();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 判断是否连接服务器是否成功
	 */
	public final boolean isConnected() {
		boolean ret = false;
		try {
			// Before the first connect the channel is null, giving false.
			if (channel != null) {
				ret = channel.isActive();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 断线重连
	 */
	final boolean reconnect() {
		boolean connected= false;
		if (bootstrap != null) {
        	try {
                // Uses the address and pipeline initializer from the last connect.
                // awaitUninterruptibly waits without rethrowing a failure, so a refused attempt
                // yields an inactive channel and false rather than an exception.
                ChannelFuture future = bootstrap.connect(address);
                future.awaitUninterruptibly();
                // channel is overwritten even when the attempt fails, so isConnected then reports
                // false.
                channel = future.channel();
                
                if (channel != null) {
                	if (channel.isActive()) {
                		LogUtils.logDebug("SocketHelper", "断线重连["+bootstrap+"]成功");
                        connected= true;
                    }
    			}
			} catch (Throwable e) {
				LogUtils.logError("SocketHelper", "重连服务器登录失败,5秒再连接一次:"+e.getMessage());
			}
		}
        return connected;
    }


    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            reconnect();
        }
    };
	
	/**
	 * PipelineInitializer
	 * @description 初始化管道
	 */
	public final class PipelineInitializer extends ChannelInitializer {
        
        @Override
        protected void initChannel(Channel ch) throws Exception {
            ChannelPipeline pipeline = ((SocketChannel) ch).pipeline();
            // The length field is 4 bytes at offset 0 with no adjustment, and those 4 bytes are
            // stripped. A header holding 5 followed by 5 bytes passes just those 5 payload bytes
            // on.
            pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
            // Outbound counterpart: prepends the 4-byte length of each encoded string.
            pipeline.addLast("frameEncoder", new LengthFieldPrepender(4));
            pipeline.addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
            pipeline.addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
            // IdleStateHandler sits after ClientHandler and fires idle events onward, so those
            // events reach HeartbeatHandler but never ClientHandler.
            pipeline.addLast("handler", new ClientHandler());
            // Fires after 30 s with no reads, 30 s with no writes, or 35 s with neither.
            pipeline.addLast(new IdleStateHandler(30L, 30L, 35L, TimeUnit.SECONDS));
            pipeline.addLast(new HeartbeatHandler());
        }
    }

    /**
     * HeartbeatHandler
     * @description 服务器监测:检测readerIdle和writerIdle
     */
    public final class HeartbeatHandler extends ChannelInboundHandlerAdapter {
        /**
         * Uptime in milliseconds of the last heartbeat write. It starts at 0, so the first idle
         * event sends once uptime passes 5 s.
         */
        private long lastHeartbeatTime;

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof IdleStateEvent) {
                IdleStateEvent event = (IdleStateEvent) evt;
                // Used only in the log line below.
                String type = "";
                if (event.state() == IdleState.READER_IDLE) {
                    type = "read idle";
                } else if (event.state() == IdleState.WRITER_IDLE) {
                    type = "write idle";
                } else if (event.state() == IdleState.ALL_IDLE) {
                    type = "all idle";
                }
                
                /* 距上次心跳超过5秒才发送一次心跳 */
                if ((SystemClock.uptimeMillis() - lastHeartbeatTime) > 5000) {
                	SendHeartbeatReq sendHeartbeatReq = new SendHeartbeatReq(ChatPrefs.getCompanyCode(),ChatPrefs.getOrCreateSessionId());
                	String content = sendHeartbeatReq.buildString();
                	// Written from this handler's context, so it passes back through the string
                	// encoder and length prepender before leaving.
                	ctx.writeAndFlush(content);
                	// Set once the write is queued, not when it succeeds.
                	lastHeartbeatTime = SystemClock.uptimeMillis();
                	LogUtils.logDebug("SocketHelper", "[发送心跳]"+"content="+content+",类型："+type);
                }
            } else {
                // Events that are not idle events continue down the pipeline untouched.
                super.userEventTriggered(ctx, evt);
            }
        }
    }
    
    /**
     * Last stop for inbound data and lifecycle events. It dispatches parsed server messages and
     * tears down the channel's group on unregister.
     */
    public final class ClientHandler extends SimpleChannelInboundHandler {
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
        	uiHandler.sendEmptyMessage(2405);
            super.channelActive(ctx);
            LogUtils.logDebug("SocketHelper", "channelActive()");
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            LogUtils.logDebug("SocketHelper", "channelInactive()");
            super.channelInactive(ctx);
            uiHandler.sendEmptyMessage(2406);//通知连接已断开
        }

        @Override
        public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        	// The StringDecoder earlier in the pipeline makes every message a String here.
        	String content = (String) msg;
        	LogUtils.logDebug("SocketHelper", "channelRead0(),content:"+content);
            if(!TextUtils.isEmpty(content)) {
                /* 解析JSON */
                JSONObject jsonbody = JsonUtils.parseJsonObject(content);
                // Only content that parses to a non-null object is dispatched. Other text is
                // logged and dropped.
                if (jsonbody != null) {
                    ChatServerMsg chatServerMsg = ChatServerMsg.getFactory(jsonbody,content);
                    // Dispatches with the context held by ChatManager, not with anything from the
                    // channel.
                    ChatService.receiveServerMessage(ChatManager.getInstance().getContext(), chatServerMsg);
                }
            }
        }

        @Override
        public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
            super.channelReadComplete(ctx);
            LogUtils.logDebug("SocketHelper", "channelReadComplete()");
        }

        @Override
        public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
            super.channelRegistered(ctx);
            LogUtils.logDebug("SocketHelper", "channelRegistered()");
        }

        @Override
        public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
            LogUtils.logDebug("SocketHelper", "channelUnregistered()");

            /* 服务器断线就要关闭连接 */
            // Shuts down this channel's own group: by now connect may have put a new one in group.
            if (group != null) {
                ctx.close();
                ctx.channel().eventLoop().parent().shutdownGracefully();
            }
            
            uiHandler.sendEmptyMessage(2406);//通知连接已断开
            super.channelUnregistered(ctx);
        }

        @Override
        public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
            super.channelWritabilityChanged(ctx);
            LogUtils.logDebug("SocketHelper", "channelWritabilityChanged()");
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        	LogUtils.logDebug("SocketHelper", "exceptionCaught()");
            // Closing the channel leads to channelInactive and channelUnregistered above. The
            // cause is then passed down the pipeline and posted to EventBus subscribers.
            ctx.close();
            super.exceptionCaught(ctx, cause);
            EventBus.getDefault().post(cause);
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            super.userEventTriggered(ctx, evt);
            LogUtils.logDebug("SocketHelper", "userEventTriggered()");
        }
    }
}
