/*
 * Attaches a click handler to a view that pops up a tip dialog. The dialog shows an HTML-formatted
 * message and a single dismiss button, shown and removed through AbDialogUtil.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbDialogUtil;

public class AppTipsUtil {

    /**
     * 触发提示的事件View
     *
     * @param eventView
     * @param mContext
     * @param msg       提示Msg
     */
    public static void setTipEvent(View eventView, final Context mContext, String msg) {
        final Context context = mContext;
        // Copied into a final local so that the anonymous listener can capture it.
        final String msgCopy = msg;
        eventView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAlertTips(context, msgCopy);
            }
        });
    }

    /**
     * 显示提示对话框
     *
     * @param mContext
     */
    private static void showAlertTips(final Context mContext, String msg) {
        final Context context = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_cofirm_dialog, null, false);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        // The message is parsed as HTML, so markup such as <br> is rendered rather than shown as
        // text.
        textV.setText(Html.fromHtml(msg));
        textV.setGravity(Gravity.CENTER_HORIZONTAL);
        Button cancleBtn = (Button) view.findViewById(R.id.exitBtn);
        cancleBtn.setText("我知道了");
        cancleBtn.setVisibility(View.VISIBLE);
        // This button only removes the dialog; no callback reaches the caller.
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AbDialogUtil.removeDialog(context);
            }
        });
        AbDialogUtil.showDialog(view);
    }
}
