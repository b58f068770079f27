package com.beltara.mdp.util;

import com.beltara.mdp.exception.UnauthorizedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP calls with JSON bodies; gives back the reply body. A 401 reply throws
 * UnauthorizedException, any other error status an IOException.
 */
public class HttpUtil {

    private static final int TIMEOUT = 30000;

    public static String get(String url, Map<String, String> headers) throws IOException {
        return request("GET", url, headers, null);
    }

    public static String post(String url, Map<String, String> headers, String body) throws IOException {
        return request("POST", url, headers, body);
    }

    public static String put(String url, Map<String, String> headers, String body) throws IOException {
        return request("PUT", url, headers, body);
    }

    public static String delete(String url, Map<String, String> headers, String body) throws IOException {
        return request("DELETE", url, headers, body);
    }

    private static String request(String method, String url, Map<String, String> headers, String body)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new UnauthorizedException();
            }
            if (status >= 400) {
                throw new IOException("HTTP " + status + ": " + read(connection.getErrorStream()));
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
