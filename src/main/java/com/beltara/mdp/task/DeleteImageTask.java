/*
 * Runs an image deletion through OperateImageProxy on a worker thread and passes the result to an
 * optional listener on the UI thread. A null result means success, a result with hasError is
 * failure, and any other result triggers no callback; the image type also appears in the log
 * lines.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.proxy.OperateImageProxy;
import com.beltara.mdp.response.CommonResponse;
import com.beltara.mdp.util.LogUtil;

/**
 * Deletes an image of the type given at construction; the four string parameters identify the
 * image (shipment code, enterprise code, image name, extension).
 */
public class DeleteImageTask extends AsyncTask<String, Void, CommonResponse> {

    private Context context;
    private OnResultListener listener;
    private String imageType;

    /**
     * The image type is fixed per task instance and goes to the proxy as its last argument.
     */
    public DeleteImageTask(Context context, String imageType, OnResultListener listener) {
        this.context = context;
        this.imageType = imageType;
        this.listener = listener;
    }

    @Override
    protected CommonResponse doInBackground(String ... strings) {
        LogUtil.i("ALCT", "DeleteImageTask --- DeleteImageTask...doInBackground");
        // Execute needs at least four strings in the order the class comment gives; fewer makes
        // the indexing throw, and extra ones are ignored.
        return new OperateImageProxy().deleteImage(context, strings[0], strings[1], strings[2], strings[3], imageType);
    }

    @Override
    protected void onPostExecute(CommonResponse response) {
        LogUtil.i("ALCT", "DeleteImageTask --- DeleteImageTask...onPostExecute");
        if (response == null) {
            LogUtil.i("ALCT", "DeleteImageTask --- DeleteImageTask...delete " + imageType + " image succeed");
            if (listener != null)
                listener.onSuccess();
        } else if (response.hasError()) {
            if (listener != null)
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            LogUtil.e("ALCT", "DeleteImageTask --- DeleteImageTask...delete " + imageType + " image failed");
        }

    }
}
