/*
 * Builds a full-screen, focusable PopupWindow around a given view or an inflated layout, and keeps
 * it so its background can be changed later. creatPopupWindow(Context, int) inflates the layout
 * and passes it to creatPopupWindow(Context, View). That method sets the background, turns
 * touch-modal off by reflection, and hides the soft keyboard for the content view on dismiss. Each
 * call replaces the stored popup, context and content view.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.meltenex.yljy.R;

import java.lang.reflect.Method;

/**
 * 弹出框工具类
 * 
 */
public class LsgPopuWindowView {

    private Drawable backgroundDrawable;
    private View mContentView; // 添加的View
    private Context context;
    private PopupWindow popupWindow;

    /**
     * 生成悬浮窗
     * 
     * @param mContext
     * @param contentView
     *            需要添加的布局
     * @return
     */
    public PopupWindow creatPopupWindow(Context mContext, View contentView) {
        this.context = mContext;
        mContentView = contentView;

        // Fills the parent in both directions; the last argument makes the popup focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // A drawable set through setBackgroundDrawable before creation takes precedence; otherwise
        // the translucent shape resource is used.
        if (backgroundDrawable == null) {
            popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_translucence));// 设置半透明
        } else {
            popupWindow.setBackgroundDrawable(backgroundDrawable);
        }

        // Called with false, so outside touches are not held by the popup.
        setPopupWindowTouchModal(popupWindow, false);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Uses the context stored at creation. The keyboard is first force-shown on the
                // content view and then hidden using that view's window token.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.showSoftInput(mContentView, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(mContentView.getWindowToken(),

                        0);
            }
        });

        return popupWindow;
    }

    /**
     * 添加布局
     * 
     * @param mContext
     * @param contentViewID
     *            布局的id
     * @return
     */
    public PopupWindow creatPopupWindow(Context mContext, int contentViewID) {
        mContentView = LayoutInflater.from(mContext).inflate(contentViewID, null);

        return creatPopupWindow(mContext, mContentView);
    }

    private void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (popupWindow != null) {
            // 将PopupWindow 设置为非touch modal
            // 由于PopupWindow 被设置为非touch modal
            // 默认事件是传递下去的,并不会被当前的Activity消费
            try {
                // setTouchModal is looked up by reflection. If it cannot be found or invoked, the
                // stack trace is printed and the popup keeps its default touch-modal setting.
                Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
                method.setAccessible(true);
                method.invoke(popupWindow, touchModal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /**
     * 设置悬浮窗的背景
     * 
     * @param backgroundDrawable
     */
    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        // Applies at once if a popup already exists; otherwise the drawable is used by the next
        // creatPopupWindow call.
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(backgroundDrawable);
        }

    }
}
