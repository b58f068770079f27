// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): checks that a
// required init parameter is given; if not, reports the given error code to the listener.
package com.hdgq.locationlib.business;

import android.content.Context;
import android.text.TextUtils;

import com.hdgq.locationlib.constant.ErrorMessage;
import com.hdgq.locationlib.listener.OnResultListener;

public class ParameterVerificationUtils {

    /** true when value is given; otherwise listener.onFailure(errorCode, its message) and false. */
    public static boolean verificationIsEmpty(Context context, String value, String errorCode, OnResultListener listener) {
        if (!TextUtils.isEmpty(value)) {
            return true;
        }
        if (listener != null) {
            listener.onFailure(errorCode, ErrorMessage.getErrorMessage(context, errorCode));
        }
        return false;
    }
}
