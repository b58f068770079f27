/*
 * Receives the XG push SDK callbacks and hands any custom JSON payload to CustomMessage. For
 * pass-through text messages and for notifications as they are shown, the parsed object goes to
 * dealMessage together with the message body; for notification clicks it goes to
 * dealWithCustomAction. Payloads that are null, empty or not valid JSON are skipped after printing
 * the stack trace, and the remaining callbacks only log, toast or do nothing.
 */
package com.meltenex.yljy.thirdparty.receiver;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.meltenex.yljy.thirdparty.push.CustomMessage;
import com.meltenex.yljy.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessageReceiver extends XGPushBaseReceiver {

    private static final String LogTag = "CustomMessageReceiver";

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String s) {
        // The tag string from the SDK is shown as a short toast, and errorCode is not checked, so
        // the toast also appears when deleting the tag failed.
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        // 获取自定义key-value

        if (context == null || message == null) {
            return;
        }
        String text = "";
        String customContent = message.getCustomContent();
        // Only the clicked type runs the custom action. A deleted notification just produces a log
        // line, and any other action type logs an empty string.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            if (customContent != null && customContent.length() != 0) {
                try {
                    // If parsing throws JSONException, dealWithCustomAction is skipped but the
                    // click is still logged below.
                    JSONObject objMsg = new JSONObject(customContent);
                    CustomMessage.dealWithCustomAction(context, objMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            text = "通知被打:" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除啦。。。。
            text = "通知被清:" + message;
        }

        Log.w(LogTag, text);
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        String customContent = notifiShowedRlt.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject objMsg = new JSONObject(customContent);
                // getContent() is passed as the message text alongside the parsed payload, the
                // same call onTextMessage makes.
                CustomMessage.dealMessage(context, objMsg, notifiShowedRlt.getContent());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        Logger.i("CustomMessageReceiver", "onRegisterResult: " + context + "--" + errorCode + "--" + message.toString());
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取自定义key-value
        String text = "收到消息:" + message.toString();
        String customContent = message.getCustomContent();
        // The log line below is written whether or not the payload parses.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject objMsg = new JSONObject(customContent);
                CustomMessage.dealMessage(context, objMsg, message.getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

}
