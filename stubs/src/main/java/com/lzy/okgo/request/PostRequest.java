// Stand-in for OkGo 3 (com.lzy.okgo): a POST whose body is JSON (upJson), sent through OkHttp on a
// worker thread, tried again retryCount times when no answer comes. A 2xx answer goes through the
// callback's convertResponse to onSuccess; any other answer or failure to onError; then onFinish.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final String url;
    private String json = "";
    private int retryCount = 3;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> upJson(org.json.JSONObject jsonObject) {
        this.json = jsonObject == null ? "" : jsonObject.toString();
        return this;
    }

    public PostRequest<T> retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = send(callback);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                        callback.onFinish();
                    }
                });
            }
        }, "OkGo-post");
        worker.setDaemon(true);
        worker.start();
    }

    private Response<T> send(Callback<T> callback) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url)
                .post(RequestBody.create(JSON, json)).build();
        IOException last = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try (okhttp3.Response r = CLIENT.newCall(request).execute()) {
                if (!r.isSuccessful()) {
                    return new Response<>(r.code(), null, new IOException("HTTP " + r.code() + " " + r.message()));
                }
                try {
                    return new Response<>(r.code(), callback.convertResponse(r), null);
                } catch (Throwable t) {
                    return new Response<>(r.code(), null, t);
                }
            } catch (IOException e) {
                last = e;
            }
        }
        return new Response<>(-1, null, last);
    }
}
