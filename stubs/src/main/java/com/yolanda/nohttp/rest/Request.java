// Stand-in for NoHttp (com.yolanda.nohttp): a request: url, method, headers, parameters (String or
// File values) and the redirect handler. GET puts the parameters in the query; POST sends them
// url-encoded, or as multipart/form-data when a File is among them. The subclass parses the body.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.IBasicRequest;
import com.yolanda.nohttp.RedirectHandler;
import com.yolanda.nohttp.RequestMethod;

import java.io.File;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class Request<T> implements IBasicRequest {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private RedirectHandler redirectHandler;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public RequestMethod getRequestMethod() {
        return method;
    }

    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    public void add(String key, String value) {
        params.add(new AbstractMap.SimpleEntry<String, Object>(key, value));
    }

    public void add(String key, File file) {
        params.add(new AbstractMap.SimpleEntry<String, Object>(key, file));
    }

    public void setRedirectHandler(RedirectHandler redirectHandler) {
        this.redirectHandler = redirectHandler;
    }

    public RedirectHandler getRedirectHandler() {
        return redirectHandler;
    }

    /** Turns the answer's body into the result handed to the listener. */
    protected abstract T parseResponse(Headers responseHeaders, byte[] responseBody);

    okhttp3.Request toOkHttp() {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getValue() != null) {
                b.header(h.getKey(), h.getValue());
            }
        }
        if (method == RequestMethod.GET) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> p : params) {
                if (!(p.getValue() instanceof File)) {
                    u.addQueryParameter(p.getKey(), p.getValue() == null ? "" : (String) p.getValue());
                }
            }
            return b.url(u.build()).get().build();
        }
        return b.url(url).post(body()).build();
    }

    private RequestBody body() {
        boolean hasFile = false;
        for (Map.Entry<String, Object> p : params) {
            hasFile |= p.getValue() instanceof File;
        }
        if (hasFile) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> p : params) {
                if (p.getValue() instanceof File) {
                    File f = (File) p.getValue();
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    m.addFormDataPart(p.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), f));
                } else {
                    m.addFormDataPart(p.getKey(), p.getValue() == null ? "" : (String) p.getValue());
                }
            }
            return m.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> p : params) {
            form.add(p.getKey(), p.getValue() == null ? "" : (String) p.getValue());
        }
        return form.build();
    }

    @Override
    public String toString() {
        return method + " " + url + " " + params;
    }
}
