/*
 * Stand-in for the app's servers, which can't be had: the MBID login server, the HTTP JSON backend
 * (BFF), the Socket.IO realtime server and a sink for the log servers (Kibana, Slack), all on one loopback port,
 * with in-memory storage.
 * It is not the real service: mail, SMS, FCM and store billing are not reached; login codes are
 * printed to the console, pushes are recorded for the run to deliver, and a purchase is paid only
 * after a test's own setPurchase call.
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.DateFormatter;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    final Store db = new Store();
    private final int port;
    private final SocketIOServer io;
    private final Http http;
    final Realtime rts;

    private StandInServer(int port) {
        this.port = port;
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setAllowCustomRequests(true); // plain HTTP requests go on to the handler below
        c.setMaxHttpContentLength(32 * 1024 * 1024);
        c.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(c);
        rts = new Realtime(this, io);
        http = new Http(this);
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline p) {
                super.addSocketioHandlers(p);
                p.addBefore(WRONG_URL_HANDLER, "standin-http", new HttpHandler());
            }
        });
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static StandInServer start(int port) {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); } catch (Exception e) { throw new IllegalStateException(e); }
        }
        StandInServer s = new StandInServer(port);
        try {
            s.io.startAsync().syncUninterruptibly(); // throws if the port is taken
        } catch (RuntimeException e) {
            s.stop();
            throw e;
        }
        return s;
    }

    public int port() { return port; }

    Http http() { return http; }

    /** The backend's base URL in Retrofit form (ends with "/"). The realtime host is the same address. */
    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }

    /** The login server's host, as the MBID SDK joins it with "/api/...": no trailing slash. */
    public String loginUrl() { return "http://127.0.0.1:" + port; }

    public void stop() { io.stop(); }

    /** The last login code printed for this email (null if none was asked for). */
    public String lastCode(String email) { return db.lastCodes.get(email.trim().toLowerCase()); }

    /** Marks a store purchase token as paid for a product; nothing else makes a purchase valid. */
    public void setPurchase(String purchaseToken, String productId) {
        synchronized (db) { db.purchases.put(purchaseToken, productId); }
    }

    /** Whether the start config turns phone (SMS) verification on: off unless a run turns it on. */
    volatile boolean smsVerifier;

    public void setSmsVerifier(boolean on) { smsVerifier = on; }

    /** Whether the login server's sysinfo answers 503, as it does while that server is down: off unless a run turns it on. */
    volatile boolean sysinfoDown;

    public void setSysinfoDown(boolean down) { sysinfoDown = down; }

    /** Ends the BFF tokens of the user with this email now, as their time would (a test's hook). */
    public void expireBffTokens(String email) {
        synchronized (db) {
            Store.User u = db.userByEmail(email);
            for (Store.Token t : db.bffTokens.values()) if (u != null && t.subject.equals(String.valueOf(u.id))) t.exp = 0;
        }
    }

    /** Records pops that the user with this email got at a time (ms), as rewarded videos give them; the stand-in dates those it makes now (a test's hook). */
    public void givePops(String email, int count, long at) {
        synchronized (db) { db.userByEmail(email).pops.add(Store.o("count", count, "type", "REWARDED_ADS", "score", count, "created_at", at)); }
    }

    /** Makes the user with this email a debug user, whose app records and uploads detailed logs, as the backend's operators do (a test's hook). */
    public void setDebugUser(String email) {
        synchronized (db) { db.debugUsers.add(email.trim().toLowerCase()); }
    }

    /** The JSON bodies posted to the log servers under this path (bff/android_detailed_log, slack, ...), oldest first. */
    public List<String> logs(String path) {
        List<String> l = new ArrayList<>();
        synchronized (db) { for (JsonObject x : db.logs) if (x.get("path").getAsString().equals(path)) l.add(x.get("body").toString()); }
        return l;
    }

    /** Takes (and clears) the pushes recorded for the user with this email, oldest first: FCM data maps. */
    public List<Map<String, String>> takePushes(String email) {
        synchronized (db) {
            Store.User u = db.userByEmail(email);
            if (u == null) return new ArrayList<>();
            List<Map<String, String>> out = new ArrayList<>(u.pushes);
            u.pushes.clear();
            return out;
        }
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[standin] backend (BFF)   " + s.baseUrl());
        System.out.println("[standin] login server   " + s.loginUrl());
        System.out.println("[standin] realtime       " + s.loginUrl() + " (Socket.IO v4, path /socket.io/)");
    }

    /** One HTTP request as the handlers see it. */
    static final class Req {
        final String method, path;
        final Map<String, List<String>> query;
        final io.netty.handler.codec.http.HttpHeaders headers;
        final byte[] body;
        String[] groups = new String[0];
        private JsonObject json;

        Req(String method, String path, Map<String, List<String>> query, io.netty.handler.codec.http.HttpHeaders headers, byte[] body) {
            this.method = method; this.path = path; this.query = query; this.headers = headers; this.body = body;
        }

        String q(String k) { List<String> v = query.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        List<String> qs(String k) { List<String> v = query.get(k); return v == null ? List.of() : v; }
        String header(String k) { return headers.get(k); }
        String g(int i) { return groups[i]; }

        JsonObject json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                json = s.startsWith("{") ? Store.GSON.fromJson(s, JsonObject.class) : new JsonObject();
            }
            return json;
        }
    }

    /** An explicit reply: status, content type and bytes. */
    static final class Res {
        final int status; final String type; final byte[] body;
        Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Res json(int status, Object o) {
            return new Res(status, "application/json; charset=utf-8",
                    o == null ? new byte[0] : Store.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by a handler to answer an error: {code, message} as the app's RequestErrorBody reads it. */
    static final class Fail extends RuntimeException {
        final Res res;
        Fail(int status, Object body) { super(String.valueOf(status)); res = Res.json(status, body); }
        Fail(int status, int code, String message) { this(status, Store.o("code", code, "message", message)); }
    }

    private final class HttpHandler extends SimpleChannelInboundHandler<FullHttpRequest> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) {
            QueryStringDecoder q = new QueryStringDecoder(req.uri());
            Req r = new Req(req.method().name(), q.path(), q.parameters(), req.headers(), ByteBufUtil.getBytes(req.content()));
            Res res;
            try {
                synchronized (db) { res = http.handle(r); }
            } catch (Fail f) {
                res = f.res;
            } catch (RuntimeException e) {
                e.printStackTrace();
                res = Res.json(500, Store.o("code", 50000, "message", String.valueOf(e)));
            }
            FullHttpResponse out = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(res.status), Unpooled.wrappedBuffer(res.body));
            if (res.status != 304) out.headers().set(HttpHeaderNames.CONTENT_TYPE, res.type);
            out.headers().set(HttpHeaderNames.DATE, DateFormatter.format(new java.util.Date()));
            out.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, res.body.length);
            boolean keep = HttpUtil.isKeepAlive(req);
            HttpUtil.setKeepAlive(out, keep);
            if (keep) ctx.writeAndFlush(out); else ctx.writeAndFlush(out).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
