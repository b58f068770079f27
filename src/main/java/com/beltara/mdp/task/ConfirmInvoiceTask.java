/*
 * Confirms an invoice for an enterprise on a worker thread and reports the outcome on the UI
 * thread. The proxy's return value decides the callback: null counts as success, a response whose
 * hasError is true counts as failure, and any other response triggers no callback.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.proxy.InvoiceProxy;
import com.beltara.mdp.request.ConfirmInvoiceRequest;
import com.beltara.mdp.response.CommonResponse;
import com.beltara.mdp.util.LogUtil;

public class ConfirmInvoiceTask extends AsyncTask<ConfirmInvoiceRequest, Void, CommonResponse> {

    private Context context;
    private OnResultListener listener;
    private String enterpriseCode;

    /**
     * Parameter order is context, enterprise code, listener; the listener may be null.
     */
    public ConfirmInvoiceTask(Context context, String enterpriseCode, OnResultListener listener) {
        this.context = context;
        this.listener = listener;
        this.enterpriseCode = enterpriseCode;
    }

    @Override
    protected CommonResponse doInBackground(ConfirmInvoiceRequest... confirmInvoiceRequests) {
        LogUtil.i("ALCT", "ConfirmInvoiceTask --- doInBackground");
        new InvoiceProxy();
        // Only the first request is sent; execute needs at least one argument.
        return InvoiceProxy.confirmInvoice(context, enterpriseCode, confirmInvoiceRequests[0]);
    }

    @Override
    protected void onPostExecute(CommonResponse response) {
        LogUtil.i("ALCT", "ConfirmInvoiceTask --- onPostExecute");
        if (response == null) {
            LogUtil.i("ALCT", "ConfirmInvoiceTask --- succeed");
            if (listener != null)
                listener.onSuccess();
        } else if (response.hasError()) {
            LogUtil.e("ALCT", "ConfirmInvoiceTask --- failed, error message is " + response.getErrorMessage());
            if (listener != null)
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
        }
    }
}
