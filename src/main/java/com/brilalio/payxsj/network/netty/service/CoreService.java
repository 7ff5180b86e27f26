/*
 * Keeps one Netty TCP client connection open while the service lives and connects the server to
 * the app's RxBus. onCreate builds a one-thread event loop and a bootstrap, subscribes to the
 * outgoing tag, then starts the first connect. Each new connection sends a login line first and
 * drops the server's reply to it. Later lines go to the receive tag, and order messages also open
 * a lock-screen activity. Failed connects and closed channels both lead to reconnect, which stops
 * once onDestroy sets isStop. The live channel is shared through a volatile field between the
 * event-loop thread and whatever thread posts outgoing messages.
 */
package com.brilalio.payxsj.network.netty.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.brilalio.payxsj.application.MTApplication;
import com.brilalio.payxsj.network.API;
import com.brilalio.payxsj.network.Method;
import com.brilalio.payxsj.ui.NewOrder4LockedActivity;
import com.brilalio.payxsj.utils.RxBus;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.DefaultThreadFactory;

import rx.Observable;
import rx.Subscriber;

/**
 * @Description 推送长连接服务: 每行一条 JSON (UTF-8), 收到的消息发到 RxBus "com.brilalio.payxsj.action.receive",
 * "com.brilalio.payxsj.action" 上的消息写到服务器; 断线 5 秒后重连
 */
public class CoreService extends Service {

    private static final String ACTION = "com.brilalio.payxsj.action"; // 发往服务器
    private static final String ACTION_RECEIVE = "com.brilalio.payxsj.action.receive"; // 服务器推送

    private static final int RECONNECT_DELAY = 5; // 秒

    private EventLoopGroup group;
    private Bootstrap bootstrap;
    /**
     * Set in channelActive on the event-loop thread and read by send on the posting thread; null
     * while no connection is live.
     */
    private volatile Channel channel;
    /**
     * Set only in onDestroy; connect and reconnect check it so no new attempt starts after the
     * service is destroyed.
     */
    private volatile boolean isStop;
    private Observable<String> actionObs;
    private Subscriber<String> actionSubscriber;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MTApplication.isServiceRunning = true;
        // A single daemon thread runs all socket I/O and also the scheduled reconnects.
        group = new NioEventLoopGroup(1, new DefaultThreadFactory("CoreService", true));
        bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Lines longer than 65536 bytes fail decoding, which reaches
                        // exceptionCaught, closes the channel and reconnects. StringEncoder adds
                        // no line ending, so every write appends "\n" itself.
                        ch.pipeline().addLast(new LineBasedFrameDecoder(64 * 1024),
                                new StringDecoder(CharsetUtil.UTF_8),
                                new StringEncoder(CharsetUtil.UTF_8),
                                new ClientHandler());
                    }
                });
        // 界面发出的消息 (心跳回复等) 写到服务器
        actionSubscriber = new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                send(s);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        // register returns a new subject per call; onDestroy must unregister this same object or
        // it stays in the bus.
        actionObs = RxBus.get().register(ACTION, String.class);
        actionObs.subscribe(actionSubscriber);
        connect();
    }

    @Override
    public void onDestroy() {
        // isStop is set before the channel is closed so that the resulting channelInactive reaches
        // reconnect and returns without scheduling another attempt.
        isStop = true;
        MTApplication.isServiceRunning = false;
        RxBus.get().unregister(ACTION, actionObs);
        actionSubscriber.unsubscribe();
        if (channel != null)
            channel.close();
        group.shutdownGracefully();
        super.onDestroy();
    }

    private void connect() {
        if (isStop)
            return;
        // Connecting is asynchronous: success is handled by ClientHandler.channelActive, and only
        // failure is handled here.
        bootstrap.connect(API.SOCKET_SERVER, API.SOCKET_PORT).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (!future.isSuccess())
                    reconnect();
            }
        });
    }

    private void reconnect() {
        // Also refuses to schedule on a loop that is already shutting down.
        if (isStop || group.isShuttingDown())
            return;
        group.schedule(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, RECONNECT_DELAY, TimeUnit.SECONDS);
    }

    private void send(String msg) {
        // Local copy, because the event-loop thread may set the field to null between the check
        // and the write.
        Channel ch = channel;
        // With no active channel the message is dropped; nothing is queued for the next
        // connection.
        if (ch != null && ch.isActive())
            ch.writeAndFlush(msg + "\n");
    }

    /**
     * 司机登录: {"method":"DRIVER_LOGIN","code":0,"msg":"","con":{"id":userId,"role":1,"token":uuid}}
     */
    private String loginMessage() {
        Map<String, Object> login = new HashMap<>();
        login.put("method", Method.DRIVER_LOGIN);
        login.put("code", 0);
        login.put("msg", "");
        Map<String, Object> con = new HashMap<>();
        con.put("id", SharedPreferencesUtils.getString("userId"));
        con.put("role", 1);
        con.put("token", Utils.getUUID(this));
        login.put("con", new JSONObject(con));
        return new JSONObject(login).toString();
    }

    /**
     * A null method, from a line that failed to parse, gives false.
     */
    private static boolean isOrder(String method) {
        return TextUtils.equals(method, Method.t1001) || TextUtils.equals(method, Method.t1101)
                || TextUtils.equals(method, Method.t1201) || TextUtils.equals(method, Method.t1301);
    }

    /**
     * initChannel creates a new handler for each channel, so isLoginPending belongs to one
     * connection only.
     */
    private class ClientHandler extends SimpleChannelInboundHandler<String> {

        // 本连接自己的登录是否还在等服务器回复; 之后再收到的 DRIVER_LOGIN 才是在其他设备登录
        private boolean isLoginPending;

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            channel = ctx.channel();
            // The flag is set before the login is written, so the reply cannot arrive while the
            // flag is still false.
            isLoginPending = true;
            ctx.writeAndFlush(loginMessage() + "\n");
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String msg) {
            String method = null;
            try {
                // optString gives "" when the key is absent. Non-JSON lines leave method null but
                // are still posted to the bus below.
                method = new JSONObject(msg).optString("method");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply to this connection's own login is consumed here and never reaches RxBus
            // subscribers.
            if (isLoginPending && TextUtils.equals(method, Method.DRIVER_LOGIN)) {
                isLoginPending = false;
                return;
            }
            // Posted on the event-loop thread, so subscribers run there unless they switch
            // threads.
            RxBus.get().post(ACTION_RECEIVE, msg);
            if (isOrder(method)) {
                // When the screen is not locked, only the bus message is produced.
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                if (keyguardManager.isKeyguardLocked()) {
                    Intent intent = new Intent(CoreService.this, NewOrder4LockedActivity.class);
                    // NEW_TASK is required to start an activity from a service context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            // The field is left alone if it already refers to another channel.
            if (channel == ctx.channel())
                channel = null;
            reconnect();
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // Closing fires channelInactive, which schedules the reconnect.
            ctx.close();
        }
    }
}
