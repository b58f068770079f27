/*
 * A Glide-based image loader used as a lazily created singleton. The public downLoadImage
 * overloads fill in defaults (max size 400, corner size -1.0f, isRound false, no callback), and
 * each one ends in the single private downLoadImage, which loads the URL as a bitmap into the
 * ImageView. That call uses resId as both the placeholder and the error image. savePicture fetches
 * an image's bytes through Glide and passes them to savaFileToSD, which writes them to external
 * storage and reports the result with a toast.
 */
package com.meltenex.yljy.base.common.photoview;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.base.util.AbStrUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 加载图片工具（glide），加载所有图片都需要用到
 */

public class ImageLoading {
    public static final String TAG = "picasso";
    private static ImageLoading imageLoading;
    private final int DEFAULT_MAXSIZE = 400; // 最大图片尺寸
    private final String TAG_IS_ROUNDEDCORNER = "is-rounded-corner";
    private final String TAG_DEFAULT = "default";

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized ImageLoading getInstance() {
        if (imageLoading == null)
            imageLoading = new ImageLoading();
        return imageLoading;
    }

    /**
     * 获取图片大小限制字符串
     */
    public static String getImageSize(int width, int height) {
        return "";
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId) {
        // For example, a call with only a view, URL and drawable becomes maxSize 400, corner
        // -1.0f, isRound false and a null callback.
        downLoadImage(mImageView, url + getImageSize(DEFAULT_MAXSIZE, DEFAULT_MAXSIZE), resId, DEFAULT_MAXSIZE, -1.0f, false, null);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, int maxSize) {
        downLoadImage(mImageView, url, resId, maxSize, -1.0f, false, null);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, float roundedCornerSize) {
        downLoadImage(mImageView, url, resId, DEFAULT_MAXSIZE, roundedCornerSize, false, null);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, int maxSize, float roundedCornerSize) {
        downLoadImage(mImageView, url, resId, maxSize, roundedCornerSize, false, null);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, boolean isRound) {
        downLoadImage(mImageView, url, resId, DEFAULT_MAXSIZE, -1.0f, isRound, null);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, int maxSize, boolean isRound) {
        downLoadImage(mImageView, url, resId, maxSize, -1.0f, isRound, null);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, ImageLoadCallBack onLoadCallBack) {
        downLoadImage(mImageView, url, resId, DEFAULT_MAXSIZE, -1.0f, false, onLoadCallBack);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, int maxSize, ImageLoadCallBack onLoadCallBack) {
        downLoadImage(mImageView, url, resId, maxSize, -1.0f, false, onLoadCallBack);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, float roundedCornerSize, ImageLoadCallBack onLoadCallBack) {
        downLoadImage(mImageView, url, resId, DEFAULT_MAXSIZE, roundedCornerSize, false, onLoadCallBack);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, int maxSize, float roundedCornerSize, ImageLoadCallBack onLoadCallBack) {
        downLoadImage(mImageView, url, resId, maxSize, roundedCornerSize, false, onLoadCallBack);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, boolean isRound, ImageLoadCallBack onLoadCallBack) {
        downLoadImage(mImageView, url, resId, DEFAULT_MAXSIZE, -1.0f, isRound, onLoadCallBack);
    }

    public void downLoadImage(ImageView mImageView, String url, @DrawableRes int resId, int maxSize, boolean isRound, ImageLoadCallBack onLoadCallBack) {
        downLoadImage(mImageView, url, resId, maxSize, -1.0f, isRound, onLoadCallBack);
    }

    public void downLoadBlurImage(ImageView mImageView, String url, @DrawableRes int resId, int downSampling, int blurRadius) {
    }

    private void downLoadImage(ImageView mImageView, String url, int resId, int options, final float roundedCornerSize, final boolean isRound, final ImageLoadCallBack call) {
        // Using the application context ties the request to the application rather than to an
        // activity's lifecycle, and asBitmap decodes an animated image as a single still frame.
        Glide.with(MyApplication.ctx)
                .load(url)
                .asBitmap()
                .placeholder(resId)
                .error(resId)
                .into(mImageView);
    }

    private void downLoadImageMaxSize(ImageView mImageView, String url, int resId, int options, ImageLoadCallBack imageLoadCallBack) {
        clearCache();
        if (AbStrUtil.isEmpty(url)) {
            mImageView.setImageResource(resId);
        } else {
            Glide.with(MyApplication.ctx).load(url).placeholder(resId).error(resId).into(mImageView);
        }
    }

    private void clearCache() {
    }

    public void savePicture(final String fileName,String url) {
        // The load is asynchronous: this method returns at once, and the file is written later in
        // onResourceReady, which Glide calls on the main thread, so the toasts in savaFileToSD can
        // be shown.
        Glide.with(MyApplication.ctx)
                .load(url)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                        // A failed write is only printed; the caller gets no signal.
                        try {
                            savaFileToSD(fileName, bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //保存到SD卡
    public void savaFileToSD(String filename, byte[] bytes) throws Exception{
        Log.i(ImageDetailAct.class.getSimpleName(), "savaFileToSD: ");
        // The file is written only when the external storage state is MEDIA_MOUNTED; any other
        // state shows a toast instead.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // The target folder is the external storage root plus "/budejie", created together
            // with any missing parent folders.
            String filePath  = Environment.getExternalStorageDirectory().getCanonicalPath()+"/budejie";
            File dir = new File(filePath);
            if(!dir.exists()){
                dir.mkdirs();

            }
            // A file with the same name is overwritten, because FileOutputStream opens it in
            // truncate mode.
            String path = filePath+"/"+filename;

            // If the write throws, the exception propagates to savePicture's catch block before
            // close and the success toast run.
            FileOutputStream out = new FileOutputStream(path);
            out.write(bytes);
            out.close();
            Log.i(ImageDetailAct.class.getSimpleName(), "savaFileToSD: ");
            // The toast names the folder, not the file.
            Toast.makeText(MyApplication.ctx, "图片已成功保存到" + filePath, Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(MyApplication.ctx, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }

    public interface ImageLoadCallBack {
        void callBack(boolean isSuccess);
    }

    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
    }
}
