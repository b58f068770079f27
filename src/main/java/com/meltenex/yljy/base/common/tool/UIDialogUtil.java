package com.meltenex.yljy.base.common.tool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds and shows plain dialogs around a given view.
 */
public class UIDialogUtil {

    private static UIDialogUtil instance;

    public static synchronized UIDialogUtil getInstance() {
        if (instance == null) {
            instance = new UIDialogUtil();
        }
        return instance;
    }

    /** Shows the view in a dialog in the middle of the screen, 4/5 of the screen wide. */
    public Dialog buildDialog(Context context, View view, boolean cancelable) {
        return build(context, view, cancelable, Gravity.CENTER, context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
    }

    /** Shows the view in a dialog at the bottom of the screen, the whole screen wide. */
    public Dialog buildDialog1(Context context, View view, boolean cancelable) {
        return build(context, view, cancelable, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private Dialog build(Context context, View view, boolean cancelable, int gravity, int width) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }
}
