// Stand-in for Tencent XG push (com.tencent.android.tpush): the receiver base the app extends.
// onReceive hands a broadcast on to the matching callback; the broadcast's action names the event
// (ACTION_TEXT_MESSAGE, ACTION_NOTIFICATION_SHOWED, ACTION_NOTIFICATION_CLICKED) and its extras carry
// the content and custom content (XGPushClickedResult.EXTRA_CONTENT / EXTRA_CUSTOM_CONTENT).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_NOTIFICATION_SHOWED = "com.tencent.android.tpush.action.NOTIFICATION_SHOWED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.tencent.android.tpush.action.NOTIFICATION_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String content = intent.getStringExtra(XGPushClickedResult.EXTRA_CONTENT);
        String custom = intent.getStringExtra(XGPushClickedResult.EXTRA_CUSTOM_CONTENT);
        if (ACTION_TEXT_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(content, custom));
        } else if (ACTION_NOTIFICATION_SHOWED.equals(action)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(content, custom));
        } else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(
                    intent.getLongExtra("actionType", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE), content, custom));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
