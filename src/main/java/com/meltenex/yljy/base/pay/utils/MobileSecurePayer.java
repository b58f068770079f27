package com.meltenex.yljy.base.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the LLPay payment plug-in (its SDK can't be had): it takes the order and answers
 * unpaid, through the handler with the given what, as the plug-in answers:
 * {"ret_code":..,"ret_msg":..}. No payment is ever made.
 */
public class MobileSecurePayer {

    static final String UNPAID = "{\"ret_code\":\"1006\",\"ret_msg\":\"未支付\",\"result_pay\":\"FAILURE\"}";

    /** Pays the order (a JSON text of PayOrder). Returns true: the order was taken. */
    public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTestServer) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, UNPAID);
            handler.sendMessage(msg);
        }
        return true;
    }

    /** Pre-authorises the order: answered unpaid as well. */
    public boolean payPreAuth(String content, Handler handler, int what, Activity activity, boolean isTestServer) {
        return pay(content, handler, what, activity, isTestServer);
    }
}
