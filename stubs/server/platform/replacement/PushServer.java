// Stands in for the platform's push server (the driver app's socket link, API.SOCKET_SERVER:SOCKET_PORT):
// one UTF-8 JSON object per line both ways; drivers log in with DRIVER_LOGIN, answer PING with OK,
// and receive order offers and passenger cancel/pay pushes through push().
package platform.replacement;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.AttributeKey;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PushServer {

    static final String LOGIN_OK = "{\"method\":\"DRIVER_LOGIN\",\"code\":0,\"msg\":\"登录成功\"}";
    static final String LOGIN_ELSEWHERE = "{\"method\":\"DRIVER_LOGIN\",\"code\":0,\"msg\":\"您的账号已在其他设备登录\"}";
    static final String PING = "{\"method\":\"PING\",\"code\":0}";

    private static final AttributeKey<String> DRIVER = AttributeKey.valueOf("driverId");

    private final int requestedPort;
    private final Gson gson = new Gson();
    // the current link of each logged-in driver
    private final Map<String, Channel> links = new ConcurrentHashMap<>();
    // time of the last OK (heartbeat reply) per driver
    private final Map<String, Long> heartbeats = new ConcurrentHashMap<>();
    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;
    private Channel serverChannel;

    public PushServer(int port) {
        this.requestedPort = port;
    }

    public void start() {
        bossGroup = new NioEventLoopGroup(1, new DefaultThreadFactory("push-boss", true));
        workerGroup = new NioEventLoopGroup(0, new DefaultThreadFactory("push-worker", true));
        final Handler handler = new Handler();
        serverChannel = new ServerBootstrap()
                .group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LineBasedFrameDecoder(64 * 1024),
                                new StringDecoder(CharsetUtil.UTF_8),
                                new StringEncoder(CharsetUtil.UTF_8),
                                handler);
                    }
                })
                .bind(new InetSocketAddress(requestedPort)).syncUninterruptibly().channel();
    }

    public void stop() {
        if (serverChannel != null)
            serverChannel.close().syncUninterruptibly();
        for (Channel link : links.values())
            link.close();
        links.clear();
        heartbeats.clear();
        if (workerGroup != null)
            workerGroup.shutdownGracefully(0, 2, TimeUnit.SECONDS).syncUninterruptibly();
        if (bossGroup != null)
            bossGroup.shutdownGracefully(0, 2, TimeUnit.SECONDS).syncUninterruptibly();
        serverChannel = null;
    }

    public int port() {
        return serverChannel == null ? requestedPort : ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public boolean isOnline(String driverId) {
        Channel link = links.get(driverId);
        return link != null && link.isActive();
    }

    /** Writes one line to the driver's current link; nothing happens when the driver has none. */
    public void push(String driverId, String json) {
        Channel link = links.get(driverId);
        if (link != null)
            link.writeAndFlush(json + "\n");
    }

    public void pingAll() {
        for (Channel link : links.values())
            link.writeAndFlush(PING + "\n");
    }

    /** Time (System.currentTimeMillis) of the driver's last OK reply, 0 if none. */
    public long lastHeartbeat(String driverId) {
        Long time = heartbeats.get(driverId);
        return time == null ? 0 : time;
    }

    @ChannelHandler.Sharable
    private class Handler extends SimpleChannelInboundHandler<String> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String line) {
            if (line.trim().isEmpty())
                return;
            JsonObject msg = gson.fromJson(line, JsonObject.class);
            String method = msg.has("method") ? msg.get("method").getAsString() : "";
            if ("DRIVER_LOGIN".equals(method)) {
                String driverId = conId(msg);
                if (driverId == null)
                    return;
                Channel link = ctx.channel();
                link.attr(DRIVER).set(driverId);
                Channel older = links.put(driverId, link);
                link.writeAndFlush(LOGIN_OK + "\n");
                if (older != null && older != link)
                    older.writeAndFlush(LOGIN_ELSEWHERE + "\n");
            } else if ("OK".equals(method)) {
                String driverId = ctx.channel().attr(DRIVER).get();
                if (driverId != null)
                    heartbeats.put(driverId, System.currentTimeMillis());
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            String driverId = ctx.channel().attr(DRIVER).get();
            if (driverId != null)
                links.remove(driverId, ctx.channel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }

        private String conId(JsonObject msg) {
            JsonElement con = msg.get("con");
            if (con == null || !con.isJsonObject())
                return null;
            JsonElement id = con.getAsJsonObject().get("id");
            return id == null || id.isJsonNull() ? null : id.getAsString();
        }
    }
}
