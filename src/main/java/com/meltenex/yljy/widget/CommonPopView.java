/*
 * Dims the host activity's window while this full-width, wrap-content popup is open and brightens
 * it again on dismiss. The constructor keeps the host Window and its attribute object, starts the
 * dimming animation at once, and registers a dismiss listener that runs the brightening one. Both
 * animations write alpha into the same lp object and push it back with setAttributes on every
 * frame.
 */
package com.meltenex.yljy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meltenex.yljy.R;

public class CommonPopView extends PopupWindow {

    private Window window;
    /**
     * Fetched once in the constructor and shared by both animators, which change its alpha on each
     * frame.
     */
    private WindowManager.LayoutParams lp;

    public CommonPopView(Context context, View footView, Window window) {
        super(footView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.window = window;
        lp = window.getAttributes();
        setContentView(footView);
        changeLight2Show();
        setAnimationStyle(R.style.popwin_anim_style);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent drawable, so the popup draws no backdrop of its own behind the
        // content view.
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
        // Over 300 ms the window alpha falls from 1 to 0.35. With the default
        // accelerate-decelerate timing it passes about 0.675 at the halfway point.
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 0.35f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (Float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    public void changeLight2close() {
        // Runs from 0.85 rather than 0.35 up to 1 over 300 ms. The FLAG_DIM_BEHIND added while
        // showing is not cleared here.
        ValueAnimator animation = ValueAnimator.ofFloat(0.85f, 1f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (Float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }
}
