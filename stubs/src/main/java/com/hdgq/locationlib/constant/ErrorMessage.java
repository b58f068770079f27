// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the message for
// each of the SDK's error codes.
package com.hdgq.locationlib.constant;

import android.content.Context;

public class ErrorMessage {

    public static String getErrorMessage(Context context, String code) {
        switch (code) {
            case "100001":
                return "appId不能为空";
            case "100002":
                return "appSecurity不能为空";
            case "100003":
                return "enterpriseSenderCode不能为空";
            case "100005":
                return "environment不能为空";
            case "100006":
                return "运单信息不能为空";
            case "100007":
                return "发车地市编码不能为空";
            case "100008":
                return "卸货地市编码不能为空";
            case "999999":
                return "网络请求失败";
            default:
                return "未知错误";
        }
    }
}
