/*
 * Backend stand-in: the programs' server can't be had, so this small HTTP server (the JDK's
 * com.sun.net.httpserver) keeps users, sessions, sheets and the rest in memory (State) and answers the
 * api/... and webapi/... calls from that state. It binds 127.0.0.1 on the given port (0: any free port).
 * Each part of the programs registers its paths in a handler file of its own (StartHandlers, ...).
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {

    /** Answers one call; returns a Map/List (sent as JSON), a String (sent as is) or a Reply. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public final State state = new State();
    private final Map<String, java.util.List<Handler>> routes = new ConcurrentHashMap<>();
    private final HttpServer server;
    /** The WebSocket push (URLContent.WS_URL = push.wsUrl()), started and stopped with the server. */
    public PushSocket push;
    private static final Gson GSON = new Gson();

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        StartHandlers.register(this);
        // before the parts that also answer api/editprofile/: the wallet takes only the pay password and WeChat fields
        WalletHandlers.register(this);
        CoreHandlers.register(this);
        LlyScreensHandlers.register(this);
        LlyHandlers.register(this);
        OrdersHandlers.register(this);
        LogisticsHandlers.register(this);
        PersonalHandlers.register(this);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        backend.push = new PushSocket(0);
        return backend;
    }

    public void stop() {
        server.stop(0);
        if (push != null) {
            push.stop();
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base the programs put before "api/...": http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Registers a path such as "api/getprofile/"; a trailing slash in the request is optional. */
    public void on(String path, Handler handler) {
        // both programs talk to this one backend: where two parts answer one path, the first that
        // knows the record answers, and a handler returns null to hand the call on to the next one
        routes.computeIfAbsent(trim(path), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(handler);
    }

    private static String trim(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(this, exchange, readAll(exchange.getRequestBody()));
            Object out = null;
            for (Handler handler : routes.getOrDefault(trim(exchange.getRequestURI().getPath()),
                    java.util.Collections.emptyList())) {
                if ((out = handler.handle(call)) != null) {
                    break;
                }
            }
            Map<String, Object> file = out != null ? null : state.find("files", "path", exchange.getRequestURI().getPath());
            if (file != null) {
                // an upload's bytes, at the path that its upload was answered with
                reply = new Reply(200, "");
                reply.contentType = "image/jpeg";
                reply.bytes = (byte[]) file.get("data");
            } else if (out == null) {
                reply = new Reply(404, "{\"result\":false,\"msg\":\"no such path\"}");
            } else {
                reply = out instanceof Reply ? (Reply) out
                        : new Reply(200, out instanceof String ? (String) out : GSON.toJson(out));
            }
        } catch (Exception e) {
            reply = new Reply(500, "{\"result\":false,\"msg\":\"" + e + "\"}");
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** The common reply shape of the api: {"result":true/false,"msg":..} plus the given fields. */
    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", true);
        map.put("msg", "");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", false);
        map.put("msg", msg);
        return map;
    }

    public static Map<String, Object> needLogin() {
        Map<String, Object> map = fail("请先登录");
        map.put("need_login", true);
        return map;
    }
}
