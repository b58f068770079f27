/*
 * Part of the backend stand-in (see Backend): one request, with its query, form or multipart fields,
 * uploaded files, JSON body (the fields of a JSON object body are params too) and the session that its
 * AUTHORIZATION header names.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Call {
    public final Backend backend;
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final byte[] body;
    private final HttpExchange exchange;

    Call(Backend backend, HttpExchange exchange, byte[] body) {
        this.backend = backend;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        this.body = body;
        params.putAll(Backend.parseQuery(exchange.getRequestURI().getRawQuery()));
        String type = header("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(Backend.parseQuery(text()));
        } else if (type != null && type.startsWith("application/json") && text().trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : json().getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body (a few calls post JSON instead of a form). */
    public JsonElement json() {
        return JsonParser.parseString(text());
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String orElse) {
        String v = params.get(name);
        return v == null ? orElse : v;
    }

    /** The access token of the AUTHORIZATION header ("<token_type> <access_token>"), or null. */
    public String token() {
        String auth = header("AUTHORIZATION");
        if (auth == null || auth.trim().isEmpty()) {
            return null;
        }
        String[] parts = auth.trim().split("\\s+");
        return parts[parts.length - 1];
    }

    /** The user logged in under this call's token, or null. */
    public State.User user() {
        return backend.state.userOf(token());
    }

    private void parseMultipart(String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String marker = new String(sep, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(marker))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(head, "filename") != null) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
