// Stand-in for Tencent XG push (com.tencent.android.tpush): registration and the push service state.
// No push server is reached: registerPush records the device as registered and answers with its token;
// onActivityStarted returns a result only when the activity was opened from a clicked notification
// (its intent carries XGPushClickedResult.EXTRA_CUSTOM_CONTENT).
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XGPushManager {

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        XGPushConfig.prefs(context).edit().putBoolean("registered", true).apply();
        if (callback != null) {
            callback.onSuccess(XGPushConfig.getToken(context), 0);
        }
    }

    public static void unregisterPush(Context context) {
        XGPushConfig.prefs(context).edit().putBoolean("registered", false).putBoolean("service", false).apply();
    }

    public static void startPushService(Context context) {
        XGPushConfig.prefs(context).edit().putBoolean("service", true).apply();
    }

    /** 1 while the device is registered (the push service runs), 0 otherwise. */
    public static int getServiceStatus(Context context) {
        return XGPushConfig.prefs(context).getBoolean("registered", false) ? 1 : 0;
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(XGPushClickedResult.EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        XGPushClickedResult result = new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE,
                intent.getStringExtra(XGPushClickedResult.EXTRA_CONTENT),
                intent.getStringExtra(XGPushClickedResult.EXTRA_CUSTOM_CONTENT));
        intent.removeExtra(XGPushClickedResult.EXTRA_CUSTOM_CONTENT);
        return result;
    }
}
