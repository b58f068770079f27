/*
 * Shows modal dialogs built from the app_changtu_dialog layout, with either two buttons or one,
 * and reports the choice through a ClickOk callback. Both variants make the dialog non-cancelable.
 * Both install a back-key listener on the fragment returned by AbDialogUtil.showDialog, so the
 * back key is handled only by that listener.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.fragment.AbSampleDialogFragment;
import com.meltenex.yljy.base.util.AbDialogUtil;

public class CommonDialg {


    /**
     * 显示提示对话框,两个选择按钮
     */
    public static void showDialogTowBtn(final Context context, String text,
                                        String leftText, String rightText, final ClickOk clickOk) {

        View view = View.inflate(context, R.layout.app_changtu_dialog, null);
        TextView msgTextView1 = (TextView) view.findViewById(R.id.msgTextView1);

        // Every "tel:" in the text is removed before display, e.g. "Call tel:12345" shows "Call
        // 12345".
        String content = text.replace("tel:", "");
        msgTextView1.setText(content);
        TextView exitBtn = (TextView) view.findViewById(R.id.exitBtn);
        exitBtn.setText(leftText);
        TextView backgroundBtn = (TextView) view.findViewById(R.id.backBtn);
        backgroundBtn.setText(rightText);
        // Left button: dismisses first, then calls cancleClick.
        exitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(context);
                clickOk.cancleClick();
            }
        });
        // Right button: calls okClick before dismissing, so the callback runs while the dialog is
        // still showing.
        backgroundBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickOk.okClick();
                AbDialogUtil.removeDialog(context);
            }
        });
        AbSampleDialogFragment abSampleDialogFragment = AbDialogUtil.showDialog(view);
        // Back behaves like the left button: dismiss, then cancleClick.
        abSampleDialogFragment.setmOnKeyBackListener(new AbSampleDialogFragment.OnKeyBackListener() {
            @Override
            public void onBackKeyClick() {
                AbDialogUtil.removeDialog(context);
                clickOk.cancleClick();
            }
        });
        // Non-cancelable, so neither back nor an outside touch dismisses it by itself.
        abSampleDialogFragment.setCancelable(false);
    }

    /**
     * 显示提示对话框,一个选择按钮
     */
    public static void showDiaOneButton(final Context context, String text,
                                        String button, final ClickOk clickOk) {

        View view = View.inflate(context, R.layout.app_changtu_dialog, null);
        TextView exitBtn = (TextView) view.findViewById(R.id.exitBtn);
        TextView backgroundBtn = (TextView) view.findViewById(R.id.backBtn);
        TextView oneButton = (TextView) view.findViewById(R.id.oneButton);
        TextView msgTextView1 = (TextView) view.findViewById(R.id.msgTextView1);
        msgTextView1.setText(text);
        oneButton.setText(button);
        // The single-button variant hides both side buttons and shows oneButton. Its text is shown
        // as given, without removing "tel:".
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
        AbSampleDialogFragment abSampleDialogFragment = AbDialogUtil.showDialog(view);
        // Back does nothing here, so oneButton is the only way out; this variant never calls
        // cancleClick.
        abSampleDialogFragment.setmOnKeyBackListener(new AbSampleDialogFragment.OnKeyBackListener() {
            @Override
            public void onBackKeyClick() {
            }
        });
        abSampleDialogFragment.setCancelable(false);
    }

    /**
     * okClick fires for the confirming button. cancleClick fires for the left button or back in
     * the two-button dialog.
     */
    public static interface ClickOk {
        public void okClick();

        public void cancleClick();
    }
}
