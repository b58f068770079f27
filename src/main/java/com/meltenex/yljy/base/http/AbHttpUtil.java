package com.meltenex.yljy.base.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.util.AbStrUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Posts forms to the backend: URLContent.getUrl(path), a url-encoded form, or multipart when a
 * File is put. Sends the DEVICEID and AUTHORIZATION headers stored in the "app_share" preferences
 * (as AppLocalDataHttp does) and the app's User-Agent (Constant.userAgent). Redirects are not
 * followed, so a 302 reply reaches the listener with its body. Listener callbacks run on the main
 * thread.
 */
public class AbHttpUtil {

    private static final String TAG = "AbHttpUtil";
    /** Status given to onFailure when there is no answer (no connection, timeout). */
    public static final int CONNECT_FAILURE_CODE = 600;

    private static AbHttpUtil instance;
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The application context whose preferences hold the headers (the latest one given). */
    private Context mContext;
    private final OkHttpClient client;

    private AbHttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
    }

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        instance.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public void post2(String url, AbStringHttpResponseListener listener) {
        post2(url, new AbRequestParams(), listener);
    }

    public void post2(final String url, final AbRequestParams params, final AbStringHttpResponseListener listener) {
        final AbStringHttpResponseListener l = listener != null ? listener : new AbStringHttpResponseListener();
        final String fullUrl = URLContent.getUrl(url);
        l.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int status;
                String content;
                Throwable error = null;
                try {
                    Request request = new Request.Builder().url(fullUrl).headers(headers())
                            .post(body(params == null ? new AbRequestParams() : params, l)).build();
                    Response response = client.newCall(request).execute();
                    status = response.code();
                    content = response.body() == null ? "" : response.body().string();
                    response.close();
                    if (status >= 400) {
                        error = new IOException("HTTP " + status);
                    }
                } catch (Exception e) {
                    Log.w(TAG, fullUrl + ": " + e);
                    status = CONNECT_FAILURE_CODE;
                    content = e.getMessage() == null ? e.toString() : e.getMessage();
                    error = e;
                }
                final int s = status;
                final String c = content;
                final Throwable err = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (err == null) {
                                l.onSuccess(s, c);
                            } else {
                                l.onFailure(s, c, err);
                            }
                        } finally {
                            l.onFinish();
                        }
                    }
                });
            }
        });
    }

    private okhttp3.Headers headers() {
        okhttp3.Headers.Builder b = new okhttp3.Headers.Builder();
        SharedPreferences sp = mContext.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
        String deviceid = sp.getString("deviceid", "");
        if (!AbStrUtil.isEmpty(deviceid)) {
            b.add("DEVICEID", deviceid);
        }
        String authorize = sp.getString("authorize", "");
        if (!AbStrUtil.isEmpty(authorize)) {
            b.add(Constant.AUTHORIZATION, authorize);
        }
        b.add("User-Agent", Constant.userAgent);
        return b.build();
    }

    private RequestBody body(AbRequestParams params, final AbStringHttpResponseListener l) {
        if (params.getFileParams().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
            multi.addFormDataPart(e.getKey(), e.getValue());
        }
        long total = 0;
        for (File f : params.getFileParams().values()) {
            total += f.length();
        }
        final long totalSize = total;
        final long[] written = {0};
        for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
            final File file = e.getValue();
            RequestBody fileBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/octet-stream");
                }

                @Override
                public long contentLength() {
                    return file.length();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    Source source = Okio.source(file);
                    try {
                        okio.Buffer buf = new okio.Buffer();
                        long n;
                        while ((n = source.read(buf, 8192)) != -1) {
                            sink.write(buf, n);
                            written[0] += n;
                            final int w = (int) written[0];
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    l.onProgress(w, (int) totalSize);
                                }
                            });
                        }
                    } finally {
                        source.close();
                    }
                }
            };
            multi.addFormDataPart(e.getKey(), file.getName(), fileBody);
        }
        return multi.build();
    }
}
