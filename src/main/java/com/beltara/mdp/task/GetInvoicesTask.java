/*
 * Fetches invoices for an enterprise on a worker thread and hands the whole response to an
 * optional listener on the UI thread. A null response reports a fixed code with a generic retry
 * message, a response with hasError forwards its own code and message, and otherwise onSuccess
 * receives the response itself.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.proxy.InvoiceProxy;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.beltara.mdp.util.LogUtil;

public class GetInvoicesTask extends AsyncTask<Integer, Integer, GetInvoicesResponse> {

    /**
     * The log tag reads GetInvoiceListTask, so search the logs under that name.
     */
    private static final String currentClassName = "GetInvoiceListTask --- ";
    private Context mContext;
    private OnDownloadResultListener listener;
    private String enterpriseCode;

    public GetInvoicesTask(Context context, OnDownloadResultListener listener, String enterpriseCode) {
        this.mContext = context;
        this.listener = listener;
        this.enterpriseCode = enterpriseCode;
    }

    @Override
    protected GetInvoicesResponse doInBackground(Integer... integers) {
        LogUtil.i("ALCT", currentClassName + "doInBackground");
        new InvoiceProxy();
        // The first two integers go, in order, as the proxy's last two arguments; execute needs at
        // least two, or the indexing throws.
        return InvoiceProxy.getInvoices(mContext, enterpriseCode, integers[0], integers[1]);
    }

    @Override
    protected void onPostExecute(GetInvoicesResponse response) {
        LogUtil.i("ALCT", currentClassName + "onPostExecute");
        if (response == null) {
            LogUtil.e("ALCT", currentClassName + "get invoice list failed");
            if (listener != null)
                listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
        } else if (response.hasError()) {
            LogUtil.e("ALCT", currentClassName + "get invoice list failed");
            if (listener != null)
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
        } else {
            LogUtil.i("ALCT", currentClassName + "get invoice list succeed");
            if (listener != null)
                listener.onSuccess(response);
        }
    }
}
