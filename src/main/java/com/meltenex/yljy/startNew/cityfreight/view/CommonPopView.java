/*
 * Shows a full-width bottom popup around a given view and dims the host window while it is open.
 * The constructor sets the content, animation style, focus and outside-touch dismissal, and starts
 * the dim animation. The dismiss listener runs the reverse animation. Both animations write the
 * alpha into one shared LayoutParams object and apply it to the host window on each frame.
 */
package com.meltenex.yljy.startNew.cityfreight.view;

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

    private WindowManager.LayoutParams lp;

    public CommonPopView(Context context, View footView,Window window) {
        // The final true makes the popup focusable; the width matches the parent and the height
        // wraps the content view.
        super(footView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        this.window = window;
        lp = window.getAttributes();
        setContentView(footView);
        // Dimming starts as soon as the popup is constructed, not when it is shown.
        changeLight2Show();
        setAnimationStyle(R.style.popwin_anim_style);  //样式
        setFocusable(true);  //获取焦点
        setOutsideTouchable(true);  //外面点击可取消
        // A fully transparent drawable gives the popup a background with no visible colour.
        ColorDrawable cd = new ColorDrawable(0x00000000);  //空白背景图
        setBackgroundDrawable(cd);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    public void changeLight2Show(){
       // Animates the host window alpha from 1 to 0.35 over 300 ms; the listener is added right
       // after start and gets the updates of later frames.
       ValueAnimator animation = ValueAnimator.ofFloat(1f,0.35f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // lp is the host window's attributes object shared by both animations; each frame
                // writes it back with setAttributes.
                lp.alpha = (Float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    public void changeLight2close(){
        // Starts at 0.85, so on dismiss the alpha jumps from 0.35 to 0.85 and then eases to fully
        // opaque over 300 ms.
        ValueAnimator animation = ValueAnimator.ofFloat(0.85f,1f);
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
