// Stand-in for NoHttp 1.1 (com.yolanda.nohttp): makes string requests and request queues; the requests
// go out for real through OkHttp (see rest.RequestQueue).
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.cache.DiskCacheStore;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.StringRequest;

public class NoHttp {
    private static Context context;
    private static Config config = new Config();

    public static void initialize(Context context, Config config) {
        NoHttp.context = context.getApplicationContext();
        NoHttp.config = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static class Config {
        private DiskCacheStore cacheStore;

        public Config setCacheStore(DiskCacheStore cacheStore) {
            this.cacheStore = cacheStore;
            return this;
        }

        public DiskCacheStore getCacheStore() {
            return cacheStore;
        }
    }
}
