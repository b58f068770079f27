/*
 * Fetches an image's URL through OperateImageProxy on a worker thread, then, on the UI thread,
 * starts a GetBitmapTask that loads the bitmap and reports to the same listener. Failures end the
 * chain early: a null response or a null URL reports a fixed code with a generic retry message,
 * and a response with hasError forwards its own code and message. Only when a URL is present does
 * the listener hear back from GetBitmapTask instead.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.proxy.OperateImageProxy;
import com.beltara.mdp.response.ImageDownloadResponse;
import com.beltara.mdp.util.LogUtil;

public class DownloadImageTask extends AsyncTask<String, Integer, ImageDownloadResponse> {

    private static final String currentClassName = "DownloadImageTask --- ";
    private Context mContext;
    private OnDownloadResultListener listener;

    /**
     * Private, so every task is built with a context and a listener.
     */
    private DownloadImageTask() {
    }

    public DownloadImageTask(Context context, OnDownloadResultListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected ImageDownloadResponse doInBackground(String... strings) {
        LogUtil.i("ALCT", currentClassName + "DownloadImageTask...doInBackground");
        // Needs five strings, passed to the proxy in order; fewer makes the indexing throw.
        return new OperateImageProxy().downloadImage(mContext, strings[0], strings[1], strings[2], strings[3], strings[4]);
    }

    @Override
    protected void onPostExecute(ImageDownloadResponse response) {
        LogUtil.i("ALCT", currentClassName + "DownloadImageTask...onPostExecute");
        if (response == null) {
            LogUtil.e("ALCT", currentClassName + "DownloadImageTask... failed");
            if (listener != null)
                listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
        } else if (response.hasError()) {
            LogUtil.e("ALCT", currentClassName + "DownloadImageTask... failed");
            if (listener != null)
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
        } else {
            // A successful response with a null URL is reported to the listener as a failure.
            if (response.getImageUrl() != null) {
                LogUtil.i("ALCT", currentClassName + "DownloadImageTask.. get image URL succeed");
                new GetBitmapTask(response, listener).execute();
            } else {
                LogUtil.e("ALCT", currentClassName + "DownloadImageTask... failed");
                if (listener != null)
                    listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
            }
        }
    }
}
