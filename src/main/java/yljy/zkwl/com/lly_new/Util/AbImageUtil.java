package yljy.zkwl.com.lly_new.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures: decoding files cut, scaled or whole, showing a path or URL in an ImageView, and saving
 * a bitmap as a JPEG file for upload.
 */
public class AbImageUtil {

    /** The folder the upload files are written to. */
    private static File dir() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null || !dir.canWrite()) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        File d = new File(dir, "lly");
        d.mkdirs();
        return d;
    }

    private static File save(String name, Bitmap bitmap) {
        File f = new File(dir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /** Saves the compressed bitmap of the picture at path under the name; returns the file. */
    public static File saveMyBitmap123(String path, String bitName, Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return save(bitName, bitmap);
    }

    /** Saves the picture at path under the name; returns the file. */
    public static File saveMyBitmap(String bitName, String path) {
        return save(bitName, BitmapFactory.decodeFile(path));
    }

    public static File saveMyBitmap1(String bitName, Bitmap bitmap) {
        return save(bitName, bitmap);
    }

    /** Shows a local path or a server image (completed with the host) in the view. */
    public static void showImg(String path, ImageView view) {
        if (path == null) {
            return;
        }
        if (path.startsWith("http") || !new File(path).exists()) {
            Picasso.with(view.getContext()).load(yljy.zkwl.com.lly_new.URL.appendImgUrl(path))
                    .config(Bitmap.Config.RGB_565).into(view);
        } else {
            Picasso.with(view.getContext()).load(new File(path)).config(Bitmap.Config.RGB_565).into(view);
        }
    }

    public static Bitmap originalImg(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** Decodes the file scaled to fit width x height. */
    public static Bitmap scaleImg(File file, int width, int height) {
        Bitmap src = originalImg(file);
        if (src == null) {
            return null;
        }
        float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
        return Bitmap.createScaledBitmap(src, Math.max(1, (int) (src.getWidth() * scale)),
                Math.max(1, (int) (src.getHeight() * scale)), true);
    }

    /** Decodes the file scaled to cover width x height and cut to that size in the middle. */
    public static Bitmap cutImg(File file, int width, int height) {
        Bitmap src = originalImg(file);
        if (src == null) {
            return null;
        }
        float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(src, Math.max(width, (int) (src.getWidth() * scale)),
                Math.max(height, (int) (src.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2,
                width, height);
    }
}
