/*
 * Shows a full-width drop-down popup over a MyActivity window and ties it to that window's shared
 * LayoutParams. When the object is built, and again each time the popup is dismissed, a short
 * ValueAnimator writes its value into the window's alpha. The constructor needs a MyActivity
 * context, and its show step runs before showAsDropDown is called.
 */
package com.meltenex.yljy.startNew.longfreight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meltenex.yljy.base.common.MyActivity;

public class LongPopView extends PopupWindow {
    private WindowManager.LayoutParams lp;
    private Window window;

    public LongPopView(Context context, View footView) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the popup
        // focusable.
        super(footView, -1, -2, true);
        window = ((MyActivity) context).getWindow();
        lp = window.getAttributes();
        setContentView(footView);
        this.changeLight2Show();
        setFocusable(true);
        setOutsideTouchable(true);
        // With setOutsideTouchable, a transparent non-null background lets a touch outside the
        // popup dismiss it.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        setBackgroundDrawable(cd);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    public void changeLight2Show() {
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 1f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame copies the animated float into the cached attributes and writes them
                // back. The dim-behind flag is added here, and the close path does not clear it.
                lp.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    public void changeLight2close() {
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 1f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }
}
