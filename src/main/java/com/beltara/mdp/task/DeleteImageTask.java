package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.proxy.OperateImageProxy;
import com.beltara.mdp.response.CommonResponse;
import com.beltara.mdp.util.LogUtil;

/**
 * Deletes the image named at construction; the first four string parameters identify where it
 * lives.
 */
public class DeleteImageTask extends AsyncTask<String, Void, CommonResponse> {

    private Context context;
    private OnResultListener listener;
    private String imageName;

    public DeleteImageTask(Context context, String imageName, OnResultListener listener) {
        this.context = context;
        this.imageName = imageName;
        this.listener = listener;
    }

    @Override
    protected CommonResponse doInBackground(String ... strings) {
        LogUtil.i("ALCT", "DeleteImageTask --- DeleteImageTask...doInBackground");
        return new OperateImageProxy().deleteImage(context, strings[0], strings[1], strings[2], strings[3], imageName);
    }

    @Override
    protected void onPostExecute(CommonResponse response) {
        LogUtil.i("ALCT", "DeleteImageTask --- DeleteImageTask...onPostExecute");
        // As with ConfirmInvoiceTask, null means success and a non-null response without an error
        // is not reported.
        if (response == null) {
            LogUtil.i("ALCT", "DeleteImageTask --- DeleteImageTask...delete " + imageName + " image succeed");
            if (listener != null)
                listener.onSuccess();
        } else if (response.hasError()) {
            if (listener != null)
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            LogUtil.e("ALCT", "DeleteImageTask --- DeleteImageTask...delete " + imageName + " image failed");
        }

    }
}
