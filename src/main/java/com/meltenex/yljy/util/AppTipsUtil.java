/*
 * Makes a view show a modal tip when clicked. setTipEvent stores the message, and on each click
 * showAlertTips inflates a fresh dialog layout, fills it and shows it through AbDialogUtil.
 */
package com.meltenex.yljy.util;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.yljy.R;

public class AppTipsUtil {
    public static void setTipEvent(View eventView, Context mContext, String msg) {
        final Context context = mContext;
        final String msgText = msg;
        eventView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertTips(context, msgText);
            }

        });
    }

    private static void showAlertTips(Context mContext, String msg) {
        final Context context = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_cofirm_dialog, null, false);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        // The message is parsed as HTML, so tags in it format the text and literal angle brackets
        // must be escaped.
        textV.setText(Html.fromHtml(msg));
        textV.setGravity(Gravity.CENTER_HORIZONTAL);
        Button cancleBtn = (Button) view.findViewById(R.id.exitBtn);
        cancleBtn.setText("我知道了");
        cancleBtn.setVisibility(View.VISIBLE);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the button calls AbDialogUtil.removeDialog with the same context that
                // showed the tip.
                AbDialogUtil.removeDialog(context);
            }
        });
        AbDialogUtil.showDialog(view);
    }
}
