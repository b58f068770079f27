// Stand-in for Tiny (com.zxy.tiny): decodes the image file on a worker thread, scaled down so that it
// fits the options' width and height when given, else so that its longer side is at most 1280 pixels
// (as a phone photo would be for upload), and answers the callback on the main thread: (true, bitmap),
// or (false, null) when the file does not decode.
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

public class BitmapCompressEngine {
    private static final int DEFAULT_MAX_SIDE = 1280;
    private final String path;
    private Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();

    BitmapCompressEngine(String path) {
        this.path = path;
    }

    public BitmapCompressEngine withOptions(Tiny.BitmapCompressOptions options) {
        this.options = options;
        return this;
    }

    public void compress(final BitmapCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(bitmap != null, bitmap);
                    }
                });
            }
        }, "Tiny-compress");
        worker.start();
    }

    private Bitmap decode() {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int maxW = options.width > 0 ? options.width : DEFAULT_MAX_SIDE;
        int maxH = options.height > 0 ? options.height : DEFAULT_MAX_SIDE;
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        boolean portrait = h > w;
        int limitLong = Math.max(maxW, maxH);
        int limitShort = options.width > 0 && options.height > 0 ? Math.min(maxW, maxH) : limitLong;
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        float scale = Math.min(1f, Math.min((float) limitLong / longSide, (float) limitShort / shortSide));
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = options.config;
        int sample = 1;
        while (longSide / (sample * 2) >= longSide * scale) {
            sample *= 2;
        }
        o.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, o);
        if (decoded == null) {
            return null;
        }
        int tw = Math.max(1, Math.round((portrait ? shortSide : longSide) * scale));
        int th = Math.max(1, Math.round((portrait ? longSide : shortSide) * scale));
        if (decoded.getWidth() == tw && decoded.getHeight() == th) {
            return decoded;
        }
        return Bitmap.createScaledBitmap(decoded, tw, th, true);
    }
}
