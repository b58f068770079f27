/*
 * Builds and shows a modal dialog from the app_changtu_dialog layout, either with two buttons or
 * with one, and reports the affirmative choice through the ClickOk callback. Both methods inflate
 * the same view, fill in the texts and wire button listeners that close the dialog via
 * AbDialogUtil.removeDialog(context). Each then shows the view with AbDialogUtil.showDialog and
 * marks the returned dialog as not cancelable.
 */
package com.meltenex.yljy.startNew.myutils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.base.fragment.AbSampleDialogFragment;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.R;

/**
 * 带一个确定放下和确定或取消按钮
 */

public class TelDialogTIps {

    //     "确定", "取消"
    public static void showDialogTowBtn(final Context context, String text, String qr, String qx, final ClickOk clickOk) {
        // Two-button form: text must not be null because replace is called on it below, and
        // clickOk must not be null if the second button can be pressed.
        View view = View.inflate(context, R.layout.app_changtu_dialog, null);
        TextView msgTextView1 = (TextView) view.findViewById(R.id.msgTextView1);
        // Removes every "tel:" from the message, so "tel:123" is shown as "123".
        msgTextView1.setText(text.replace("tel:", ""));
        TextView exitBtn = (TextView) view.findViewById(R.id.exitBtn);
        // The button labelled with qr only closes the dialog; the callback is attached to the
        // button labelled with qx below.
        exitBtn.setText(qr);
        TextView backgroundBtn = (TextView) view.findViewById(R.id.backBtn);
        backgroundBtn.setText(qx);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(context);
            }
        });
        backgroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOk.okClick();
                AbDialogUtil.removeDialog(context);
            }
        });
        AbSampleDialogFragment dialog = AbDialogUtil.showDialog(view);
        // A back press closes the dialog without calling clickOk, the same as the qr button.
        dialog.setmOnKeyBackListener(new AbSampleDialogFragment.OnKeyBackListener() {
            @Override
            public void onBackKeyClick() {
                AbDialogUtil.removeDialog(context);
            }
        });
        dialog.setCancelable(false);
    }


    public static void showDiaOneButton(final Context context, String text, String button, final ClickOk clickOk) {
        View view = View.inflate(context, R.layout.app_changtu_dialog, null);
        TextView exitBtn = (TextView) view.findViewById(R.id.exitBtn);
        TextView backgroundBtn = (TextView) view.findViewById(R.id.backBtn);
        TextView oneButton = (TextView) view.findViewById(R.id.oneButton);
        TextView msgTextView1 = (TextView) view.findViewById(R.id.msgTextView1);
        msgTextView1.setText(text);
        oneButton.setText(button);
        // Single-button form: the layout's two default buttons are hidden, and oneButton runs
        // clickOk and then closes the dialog.
        oneButton.setVisibility(View.VISIBLE);
        exitBtn.setVisibility(View.GONE);
        backgroundBtn.setVisibility(View.GONE);
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOk.okClick();
                AbDialogUtil.removeDialog(context);
            }
        });
        AbSampleDialogFragment dialog = AbDialogUtil.showDialog(view);
        // The back-key handler is empty, so unlike the two-button form a back press calls neither
        // removeDialog nor clickOk.
        dialog.setmOnKeyBackListener(new AbSampleDialogFragment.OnKeyBackListener() {
            @Override
            public void onBackKeyClick() {
            }
        });

        dialog.setCancelable(false);
    }


    public interface ClickOk {
        void okClick();
    }

}
