// Stand-in for Tiny (com.zxy.tiny): compresses pictures. source(path) starts a compression of the
// image file; BitmapCompressOptions bounds its size (see core.BitmapCompressEngine).
package com.zxy.tiny;

import android.graphics.Bitmap;

import com.zxy.tiny.core.CompressEngine;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public CompressEngine source(String path) {
        return new CompressEngine(path);
    }

    public static class BitmapCompressOptions {
        /** The longest side of the result, in pixels; 0 keeps the picture's own size. */
        public int width;
        public int height;
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }
}
