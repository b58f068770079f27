/*
 * Asks OperateImageProxy for the names of stored images on a worker thread and delivers the list
 * to an optional listener on the UI thread. A null response reports a fixed code with a generic
 * retry message, a response with hasError forwards its own code and message, and otherwise the
 * names go to onSuccess. In each branch the callback runs before the log line.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.proxy.OperateImageProxy;
import com.beltara.mdp.response.ImageNamesResponse;
import com.beltara.mdp.util.LogUtil;

public class GetImageNamesTask extends AsyncTask<String, Integer, ImageNamesResponse> {

    private static final String currentClassName = "GetImageNamesTask ---  ";
    private Context mContext;
    private OnDownloadResultListener listener;

    /**
     * Private, so every task is built with a context and a listener.
     */
    private GetImageNamesTask() {
    }

    public GetImageNamesTask(Context context, OnDownloadResultListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected ImageNamesResponse doInBackground(String... strings) {
        LogUtil.i("ALCT", currentClassName + "GetImageNamesTask...doInBackground");
        // Needs three strings, passed to the proxy in order; fewer makes the indexing throw.
        return new OperateImageProxy().getImageNames(mContext, strings[0], strings[1], strings[2]);
    }

    @Override
    protected void onPostExecute(ImageNamesResponse response) {
        LogUtil.i("ALCT", currentClassName + "GetImageNamesTask...onPostExecute");
        if (response == null) {
            if (listener != null)
                listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
            LogUtil.e("ALCT", currentClassName + "GetImageNamesTask... failed");
        } else if (response.hasError()) {
            if (listener != null)
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            LogUtil.e("ALCT", currentClassName + "GetImageNamesTask... failed");
        } else {
            if (listener != null)
                listener.onSuccess(response.getImageNames());
            LogUtil.i("ALCT", currentClassName + "GetImageNamesTask.. succeed");
        }
    }
}
