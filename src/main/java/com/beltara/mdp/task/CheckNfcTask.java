/*
 * Checks on a worker thread whether an NFC request matches a shipment for the given enterprise,
 * then reports on the UI thread through the listener. doInBackground turns a BaseException from
 * the proxy into a response that carries its error code, so onPostExecute handles errors and
 * results on one path. onPostExecute calls exactly one callback: failure for a null response, a
 * non-empty error code or a mismatch, and success otherwise.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.exception.BaseException;
import com.beltara.mdp.proxy.OperateShipmentProxy;
import com.beltara.mdp.request.CheckNfcRequest;
import com.beltara.mdp.response.NfcCheckResponse;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;

public class CheckNfcTask extends AsyncTask<CheckNfcRequest, Void, NfcCheckResponse> {

    private Context context;
    private OnResultListener listener;
    private String enterpriseCode;

    public CheckNfcTask(Context context, OnResultListener listener, String enterpriseCode) {
        this.context = context;
        this.listener = listener;
        this.enterpriseCode = enterpriseCode;
    }

    @Override
    protected NfcCheckResponse doInBackground(CheckNfcRequest... checkNfcRequests) {

        LogUtil.i("ALCT", "CheckNfcTask --- CheckNfcTask...doInBackground");
        try {
            // Only the first request is used; execute must get at least one, or the indexing
            // throws.
            return new OperateShipmentProxy().checkNfc(context, checkNfcRequests[0], enterpriseCode);
        } catch (BaseException e) {
            NfcCheckResponse checkNfc = new NfcCheckResponse();
            checkNfc.setErrorCode(e.getErrorCode());
            checkNfc.setErrorMessage(e.getErrorCode());
            return checkNfc;
        }
    }

    @Override
    protected void onPostExecute(NfcCheckResponse response) {
        LogUtil.i("ALCT", "CheckNfcTask --- CheckNfcTask...onPostExecute");
        // The catch branch always builds a response, so null here means the proxy itself returned
        // null.
        if (response == null) {
            LogUtil.e("ALCT", "CheckNfcTask --- Check nfc task failed.");
            listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
        } else {
            LogUtil.i("ALCT", "CheckNfcTask --- CheckNfcTask result is " + response.isMatch());
            // The error code is checked before the match flag, so an error response is never
            // reported as a mismatch.
            if (!StringUtil.isEmpty(response.getErrorCode())) {
                LogUtil.e("ALCT", "CheckNfcTask --- The error message is " + response.getErrorMessage());
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            } else if (!response.isMatch()) {
                LogUtil.e("ALCT", "CheckNfcTask --- nfc is not match.");
                listener.onFailure("OB010502", "NFC与运单不匹配");
            } else {
                LogUtil.i("ALCT", "CheckNfcTask --- CheckNfcTask succeed..");
                listener.onSuccess();
            }
        }
    }
}
