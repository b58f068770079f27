/*
 * Second step after DownloadImageTask: downloads the bitmap at the response's image URL on a
 * worker thread, converts it to a string on the UI thread, and reports that string or a generic
 * failure to an optional listener.
 */
package com.beltara.mdp.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.response.ImageDownloadResponse;
import com.beltara.mdp.util.ImageUtil;
import com.beltara.mdp.util.LogUtil;

public class GetBitmapTask extends AsyncTask<Integer, Void, Bitmap> {

    private ImageDownloadResponse imageUrlResponse;
    private OnDownloadResultListener listener;

    public GetBitmapTask() {
    }

    public GetBitmapTask(ImageDownloadResponse imageUrlResponse, OnDownloadResultListener listener) {
        this.imageUrlResponse = imageUrlResponse;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Integer... integers) {
        LogUtil.i("ALCT", "GetBitmapTask...doInBackground");
        return ImageUtil.downloadBitmap(imageUrlResponse.getImageUrl());
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        LogUtil.i("ALCT", "GetBitmapTask...onPostExecute");
        // The conversion runs on the UI thread, and a null string is reported as failure.
        String imageString = ImageUtil.bitmapToString(bitmap);
        if (imageString == null) {
            if (listener != null)
                listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
        } else {
            if (listener != null)
                listener.onSuccess(imageString);
        }
    }
}
