/*
 * Loads bitmaps from file paths through a cache of soft references keyed by path. A hit whose
 * bitmap is still alive is returned at once. Otherwise the method returns null, decodes the file
 * on a new thread, caches the result and hands it to ImageCallback on the calling thread through a
 * Handler.
 */
package com.meltenex.yljy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoaderSoft {
    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * The Handler created below binds to the calling thread's Looper, so the caller must run on a
     * thread that has one, such as the UI thread.
     */
    public Bitmap loadBitmapByPath(final String imagePath, final ImageView imageView, final ImageCallback imageCallback) {
        synchronized (imageCache) {
            if (imageCache.containsKey(imagePath)) {
                SoftReference<Bitmap> softReference = imageCache.get(imagePath);
                // The soft reference may have been cleared under memory pressure; in that case the
                // code falls through and decodes the image again.
                Bitmap bm = softReference.get();
                if (bm != null) {
                    return bm;
                }
            }
        }

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                imageCallback.imageLoaded((Bitmap) message.obj, imageView, imagePath);
            }
        };
        new Thread() {
            @Override
            public void run() {
                Bitmap bm = BitmapFactory.decodeByteArray(ImageOOMUtil.decodeBitmap(imagePath), 0, ImageOOMUtil.decodeBitmap(imagePath).length);
                synchronized (imageCache) {
                    imageCache.put(imagePath, new SoftReference<Bitmap>(bm));
                }
                Message message = handler.obtainMessage(0, bm);
                handler.sendMessage(message);
            }

        }.start();
        // Null means the bitmap arrives later through imageCallback.
        return null;
    }

    public interface ImageCallback {
        public void imageLoaded(Bitmap imageBitmap, ImageView imageView, String imagePath);
    }
}
