package com.meltenex.yljy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small loading dialog: a spinning progress bar with a message under it.
 */
public class CustomProgressDialog extends Dialog {

    private TextView messageView;

    public CustomProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setText("加载中...");
        layout.addView(messageView);
        setContentView(layout);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    public CustomProgressDialog setMessage(String strMessage) {
        messageView.setText(strMessage);
        return this;
    }
}
