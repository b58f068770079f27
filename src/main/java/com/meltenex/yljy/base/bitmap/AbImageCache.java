package com.meltenex.yljy.base.bitmap;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * In-memory bitmap cache keyed by path or URL.
 */
public class AbImageCache {

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    public static Bitmap getBitmapFromCache(String key) {
        return key == null ? null : cache.get(key);
    }

    public static void addBitmapToCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public static void removeBitmapFromCache(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }
}
