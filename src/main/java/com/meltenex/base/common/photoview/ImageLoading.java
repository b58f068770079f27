/*
 * Process-wide image helper reached through a lazily created singleton. Each public downLoadImage
 * overload funnels into the private seven-argument method. That method shows the default resource
 * for an empty URL, and otherwise hands the URL, after AppUtils.appendImgUrl, to Universal Image
 * Loader, reporting the outcome through an optional ImageLoadCallBack. savePicture uses Glide to
 * fetch a URL as bytes, then savaFileToSD writes them into a fixed folder on external storage and
 * toasts the result.
 */
package com.meltenex.base.common.photoview;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.meltenex.base.common.MyApplication;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ImageLoading {
    public static final String TAG = "picasso";
    /**
     * Maximum size passed by every overload that takes no maxSize argument.
     */
    private final int DEFAULT_MAXSIZE = 400;
    private final String TAG_IS_ROUNDEDCORNER = "is-rounded-corner";
    private final String TAG_DEFAULT = "default";
    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static ImageLoading imageLoading;

    /**
     * Synchronized on the class, so concurrent first calls still share one instance.
     */
    public static synchronized ImageLoading getInstance() {
        if (imageLoading == null) {
            imageLoading = new ImageLoading();
        }
        return imageLoading;
    }

    public ImageLoading() {

    }

    /**
     * 获取拼装后的地址
     */
    public static String getImageSize(int width, int height) {

        // Returns the empty string whatever the sizes, so appending it to a URL leaves the URL
        // unchanged.
        return "";
    }

    /**
     * 下载图片
     *
     * @param imageView
     * @param imgUrl        图片地址
     * @param defaultResId  默认图片
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId) {
        // Every overload ends in the private seven-argument method, which uses only the view and
        // the URL, default image and callback. Size, corner and round are accepted but do not
        // affect the result.
        downLoadImage(imageView, imgUrl + getImageSize(DEFAULT_MAXSIZE, DEFAULT_MAXSIZE),
                defaultResId, DEFAULT_MAXSIZE, -1, false, null);
    }

    /**
     * 下载图片
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId  默认图片
     * @param maxSize
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, int maxSize) {
        downLoadImage(imageView, imgUrl, defaultResId, maxSize, -1, false, null);
    }

    /**
     * 下载图片圆角
     *
     * @param imageView
     * @param imgUrl        图片地址
     * @param defaultResId  默认图片
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, float roundedCornerSize) {
        // Passes -1 for the corner size whenever the caller gives none, as the other overloads do.
        downLoadImage(imageView, imgUrl, defaultResId, DEFAULT_MAXSIZE, roundedCornerSize, false, null);
    }

    /**
     * 下载图片圆角
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId  默认图片
     * @param maxSize
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, int maxSize, float roundedCornerSize) {
        downLoadImage(imageView, imgUrl, defaultResId, maxSize, roundedCornerSize, false, null);
    }

    /**
     * 下载图片圆形
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId  默认图片
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, boolean isRound) {
        downLoadImage(imageView, imgUrl, defaultResId, DEFAULT_MAXSIZE, -1, isRound, null);
    }

    /**
     * 下载图片圆形
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId  默认图片
     * @param maxSize
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, int maxSize, boolean isRound) {
        downLoadImage(imageView, imgUrl, defaultResId, maxSize, -1, isRound, null);
    }

    /**
     * 下载图片
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId
     * @param imageLoadCallBack 回调
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, ImageLoadCallBack imageLoadCallBack) {
        // The callback receives false for an empty URL or a failed load, and true only when a
        // bitmap arrives.
        downLoadImage(imageView, imgUrl, defaultResId, DEFAULT_MAXSIZE, -1, false, imageLoadCallBack);
    }

    /**
     * 下载图片
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId
     * @param maxSize
     * @param imageLoadCallBack 回调
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, int maxSize, ImageLoadCallBack imageLoadCallBack) {
        downLoadImage(imageView, imgUrl, defaultResId, maxSize, -1, false, imageLoadCallBack);
    }

    /**
     * 下载图片圆角
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId
     * @param imageLoadCallBack 回调
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, float roundedCornerSize, ImageLoadCallBack imageLoadCallBack) {
        downLoadImage(imageView, imgUrl, defaultResId, DEFAULT_MAXSIZE, roundedCornerSize, false, imageLoadCallBack);
    }

    /**
     * 下载图片圆角
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId
     * @param maxSize
     * @param imageLoadCallBack 回调
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, int maxSize, float roundedCornerSize, ImageLoadCallBack imageLoadCallBack) {
        downLoadImage(imageView, imgUrl, defaultResId, maxSize, roundedCornerSize, false, imageLoadCallBack);
    }

    /**
     * 下载图片圆形
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId
     * @param imageLoadCallBack 回调
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, boolean isRound, ImageLoadCallBack imageLoadCallBack) {
        downLoadImage(imageView, imgUrl, defaultResId, DEFAULT_MAXSIZE, -1, isRound, imageLoadCallBack);
    }

    /**
     * 下载图片圆形
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId
     * @param maxSize
     * @param imageLoadCallBack 回调
     */
    public void downLoadImage(ImageView imageView, String imgUrl, int defaultResId, int maxSize, boolean isRound, ImageLoadCallBack imageLoadCallBack) {
        downLoadImage(imageView, imgUrl, defaultResId, maxSize, -1, isRound, imageLoadCallBack);
    }

    /***
     * 下载模糊图片
     * @param imageView
     * @param imgUrl
     * @param defaultResId
     * @param maxSize
     * @param radius
     */
    public void downLoadBlurImage(ImageView imageView, String imgUrl, int defaultResId, int maxSize, int radius) {
    }


    /**
     * 下载图片
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId
     * @param maxSize
     */
    private void downLoadImage(final ImageView imageView, String imgUrl, final int defaultResId, int maxSize,
                               float roundedCornerSize, boolean isRound, final ImageLoadCallBack imageLoadCallBack) {
        // An empty URL never reaches the loader: the default image is set and the callback fires
        // with false synchronously.
        if (AbStrUtil.isEmpty(imgUrl)) {
            imageView.setImageResource(defaultResId);
            if (imageLoadCallBack != null) {
                imageLoadCallBack.callBack(false);
            }
            return;
        }
        // Loading is asynchronous, so the listener methods below run after this call has returned.
        ImageLoader.getInstance().displayImage(AppUtils.appendImgUrl(imgUrl), imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the default resource replaces whatever the view showed, and the
                // callback reports false.
                imageView.setImageResource(defaultResId);
                if (imageLoadCallBack != null) {
                    imageLoadCallBack.callBack(false);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A completed load sets no fallback image; the callback reports success only when
                // the bitmap is non-null.
                if (imageLoadCallBack != null) {
                    imageLoadCallBack.callBack(loadedImage != null);
                }
            }
        });
    }

    /**
     * 下载指定大小的图
     *
     * @param imageView
     * @param imgUrl
     * @param defaultResId
     * @param imageLoadCallBack 回调
     */
    private void downLoadImageMaxSize(final ImageView imageView, String imgUrl, int defaultResId, int maxSize, final ImageLoadCallBack imageLoadCallBack) {
        // clearCache has an empty body, so this call changes nothing before the load.
        clearCache();

        if (AbStrUtil.isEmpty(imgUrl)) {
            imageView.setImageResource(defaultResId);
        } else {
            // Uses the application context, so the request follows the application lifecycle
            // rather than any activity's.
            Glide.with(MyApplication.ctx)
                    .load(imgUrl)
                    .placeholder(defaultResId)
                    .error(defaultResId)
                    .into(imageView);
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
    }

    /**
     * Told once per request whether an image was shown.
     */
    public interface ImageLoadCallBack {
        public void callBack(boolean success);
    }

    // 保存图片到本地
    public void savePicture(final String fileName, String url) {
        // Logs under ImageDetailAct's name, not under this class's TAG.
        Log.i(ImageDetailAct.class.getSimpleName(), "savePicture: "+fileName);
        Log.i(ImageDetailAct.class.getSimpleName(), "savePicture: "+url);
        // The image is decoded as a Bitmap and then re-encoded to a byte array before it reaches
        // the target.
        Glide.with(MyApplication.ctx)
                .load(url)
                .asBitmap()   //强制Glide返回一个Bitmap对象
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                        Log.i(ImageDetailAct.class.getSimpleName(), "onResourceReady: " );

                        // Write errors are printed and swallowed, so the user sees no toast for
                        // them.
                        try {
                            savaFileToSD(fileName, bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Throws on any IO error; savePicture catches it.
     */
    public void savaFileToSD(String filename, byte[] bytes) throws Exception {
        Log.i(ImageDetailAct.class.getSimpleName(), "savaFileToSD: ");
        // 如果手机已插入sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The fixed "budejie" folder under the external storage root, taken as a canonical
            // path.
            String filePath = Environment.getExternalStorageDirectory().getCanonicalPath()+"/budejie";
            File dir = new File(filePath);
            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // stream throws instead.
            if(!dir.exists()){
                dir.mkdirs();
            }
            // An existing file with the same name is overwritten, because FileOutputStream
            // truncates by default.
            String savePath = filePath + "/" + filename;
            FileOutputStream output = new FileOutputStream(savePath);
            output.write(bytes);
            output.close();
            Log.i(ImageDetailAct.class.getSimpleName(), "savaFileToSD: ");
            // The toast names the folder only, not the full file path.
            Toast.makeText(MyApplication.ctx, "图片已成功保存到"+filePath, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(MyApplication.ctx, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }

    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
    }
}
