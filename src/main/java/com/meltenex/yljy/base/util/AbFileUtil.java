package com.meltenex.yljy.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltenex.yljy.base.bitmap.AbImageCache;
import com.meltenex.yljy.base.common.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmaps from files and from URLs cached on disk.
 */
public class AbFileUtil {

    /** Type: the bitmap as it is. */
    public static final int ORIGINALIMG = 0;
    /** Type: scaled down to fit within the given width and height. */
    public static final int SCALEIMG = 1;
    /** Type: as it is (a cut is not done here). */
    public static final int CUTIMG = 2;

    /**
     * Decodes a bitmap file.
     *
     * @param type SCALEIMG scales it down to fit within width x height; other types keep its size
     */
    public static Bitmap getBitmapFromSD(File file, int type, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        String key = file.getAbsolutePath();
        String cacheKey = type == SCALEIMG ? key + "#" + width + "x" + height : key;
        Bitmap cached = AbImageCache.getBitmapFromCache(cacheKey);
        if (cached != null) {
            return cached;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        if (type == SCALEIMG && width > 0 && height > 0) {
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(key, o);
            int sample = 1;
            while (o.outWidth / (sample * 2) >= width || o.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(key, o);
        if (bitmap != null) {
            AbImageCache.addBitmapToCache(cacheKey, bitmap);
        }
        return bitmap;
    }

    /**
     * The bitmap at a URL: downloaded once into the app's cache directory, then decoded from there.
     * Call it off the main thread.
     */
    public static Bitmap getBitmapFromSDCache(String url, int type, int width, int height) {
        try {
            File dir = new File(getImageDownFullDir());
            dir.mkdirs();
            File file = new File(dir, Integer.toHexString(url.hashCode()) + ".img");
            if (!file.exists()) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                File tmp = new File(dir, file.getName() + ".part");
                FileOutputStream out = new FileOutputStream(tmp);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.close();
                in.close();
                tmp.renameTo(file);
            }
            return getBitmapFromSD(file, type, width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The directory downloaded images are kept in. */
    public static String getImageDownFullDir() {
        return new File(MyApplication.ctx.getCacheDir(), "images").getAbsolutePath();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
