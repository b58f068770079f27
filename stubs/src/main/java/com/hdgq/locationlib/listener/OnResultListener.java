// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the answer to
// init/start/stop: success, or an error code and message.
package com.hdgq.locationlib.listener;

public interface OnResultListener {

    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
