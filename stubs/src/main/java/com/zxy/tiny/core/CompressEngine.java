// Stand-in for Tiny (com.zxy.tiny): the source of a compression; asBitmap makes the result a Bitmap.
package com.zxy.tiny.core;

public class CompressEngine {
    private final String path;

    public CompressEngine(String path) {
        this.path = path;
    }

    public BitmapCompressEngine asBitmap() {
        return new BitmapCompressEngine(path);
    }
}
