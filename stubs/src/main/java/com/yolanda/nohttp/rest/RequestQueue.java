// Stand-in for NoHttp (com.yolanda.nohttp): runs queued requests on its worker threads through OkHttp
// and answers each listener on the main thread: onStart, then onSucceed (any HTTP answer) or onFailed
// (no answer), then onFinish. Redirects are followed unless the request's RedirectHandler refuses them;
// a refused redirect is delivered as the 3xx answer with its Location header. cancelAll drops the
// requests added so far: those not yet sent are not sent, and none of them answers its listener.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.IBasicRequest;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.RedirectHandler;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RequestQueue {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
            .followRedirects(false).followSslRedirects(false).build();
    private static final OkHttpClient FOLLOWING = CLIENT.newBuilder()
            .followRedirects(true).followSslRedirects(true).build();

    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Object> canceled = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    private final Set<Object> pending = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "NoHttp-queue");
                t.setDaemon(true);
                return t;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Object ticket = new Object();
        pending.add(ticket);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (canceled.remove(ticket)) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!canceled.contains(ticket)) {
                            listener.onStart(what);
                        }
                    }
                });
                final Response<T> response = execute(request);
                post(new Runnable() {
                    @Override
                    public void run() {
                        pending.remove(ticket);
                        if (canceled.remove(ticket)) {
                            return;
                        }
                        if (response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    public void cancelAll() {
        synchronized (pending) {
            canceled.addAll(pending);
            pending.clear();
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }

    @SuppressWarnings("unchecked")
    private static <T> Response<T> execute(Request<T> request) {
        Logger.d(request.toString());
        try {
            RedirectHandler redirect = request.getRedirectHandler();
            okhttp3.Request ok = request.toOkHttp();
            okhttp3.Response r = (redirect == null ? FOLLOWING : CLIENT).newCall(ok).execute();
            if (redirect != null && r.isRedirect() && r.header("Location") != null) {
                Headers headers = new Headers(r.headers());
                if (!redirect.isDisallowedRedirect(headers)) {
                    IBasicRequest next = redirect.onRedirect(headers);
                    r.close();
                    if (next instanceof Request) {
                        return (Response<T>) execute((Request<Object>) next);
                    }
                    r = FOLLOWING.newCall(ok.newBuilder().url(ok.url().resolve(headers.getLocation())).get().build()).execute();
                }
            }
            try {
                Headers headers = new Headers(r.headers());
                byte[] body = r.body() == null ? new byte[0] : r.body().bytes();
                T result = request.parseResponse(headers, body);
                Logger.d(r.code() + " " + request.url() + " " + result);
                return new Response<>(request, r.code(), headers, result, null);
            } finally {
                r.close();
            }
        } catch (Exception e) {
            Logger.d(request.url() + " failed: " + e);
            return new Response<>(request, -1, new Headers(okhttp3.Headers.of()), null, e);
        }
    }
}
