/*
 * Handles callbacks from the Tencent push SDK. Registration, tag-setting and unregistration
 * results are only logged, and tag deletion also shows a toast. Clicked, shown and pass-through
 * messages each carry a custom-content string, which is parsed as JSON and passed to
 * CustomMessage. Clicks go to dealWithCustomAction, while shown notifications and pass-through
 * messages go to dealMessage together with the message content. Malformed JSON is printed and then
 * dropped, so the message is never dispatched.
 */
package com.meltenex.yljy.receiver;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.meltenex.yljy.push.CustomMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessageReceiver extends XGPushBaseReceiver {
    private static final String LogTag = "CustomMessageReceiver";

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String text) {
        // The toast shows the text the SDK reports for the deleted tag, whatever errorCode is.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        Log.i(LogTag, "onDeleteTagResult: " + context);
    }

    // 通知被点击
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        Log.i(LogTag, "onNotifactionClickedResult: " + context);
        // A null context or message returns early, so neither the JSON parsing nor the
        // CustomMessage dispatch runs.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        String customContent = message.getCustomContent();
        Log.i(LogTag, "onNotifactionClickedResult: " + customContent);
        // Action type 0 is treated as a click in the notification bar and 2 as the notification
        // being cleared. Any other type leaves text empty, so an empty warning is logged at the
        // end.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            if (customContent != null && customContent.length() != 0) {
                // Null or empty custom content skips dispatch, but the click is still logged.
                // Invalid JSON is printed here and never reaches dealWithCustomAction.
                try {
                    JSONObject objMsg = new JSONObject(customContent);
                    CustomMessage.dealWithCustomAction(context, objMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            text = "通知被打:" + message;

        } else if (message.getActionType() == 2L) {
            // 通知被清除啦。。。。
            // APP自己处理通知被清除后的相关动作
            text = "通知被清:" + message;
        }
        Log.w(LogTag, text);
    }

    // 通知被展示
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
        // Gson serializes the whole result object for the log before the null check runs.
        Log.i(LogTag, "onNotifactionClickedResult: "+new Gson().toJson(message));
        if (context == null || message == null) {
            return;
        }
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject objMsg = new JSONObject(customContent);
                // Shown notifications take the same dealMessage path as pass-through messages,
                // with the visible notification content as the third argument.
                CustomMessage.dealMessage(context, objMsg, message.getContent());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    // 设备注册结果
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        Log.i(LogTag, "onRegisterResult: " + context + "--" + errorCode + "--" + message.toString());

    }

    // 设备设置标签，可不关注
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Log.i(LogTag, "onSetTagResult: " + context);
    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Unlike the notification callbacks, this method has no null check on the message. The log
        // text is built before any parsing.
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject objMsg = new JSONObject(customContent);
                // Same parse-and-dispatch as for shown notifications. A JSONException only prints
                // its stack trace, and the debug log still follows.
                CustomMessage.dealMessage(context, objMsg, message.getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.d(LogTag, text);

    }

    // 反注册
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.i(LogTag, "onUnregisterResult: " + context);
    }

}
