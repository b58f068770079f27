/*
 * Builds a full-screen, focusable PopupWindow around a content view, with either a translucent
 * default background or a caller-set drawable, and switches off its touch-modal flag through
 * reflection. On dismiss it hides the soft keyboard using the content view's window token. The
 * helper keeps the last built popup, content view and context in fields: setBackgroundDrawable
 * acts on that popup, and every dismiss listener reads these fields, so several popups built by
 * one helper all use the most recent values.
 */
package com.meltenex.yljy.view;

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

public class LsgPopuWindowView {

    private PopupWindow popupWindow;
    private Context context;
    private View mContentView;
    private Drawable backgroundDrawable;

    public PopupWindow creatPopupWindow(Context mContext,View contentView){
        context = mContext;
        mContentView = contentView;
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setTouchable(true);
        // Logs each touch and returns false, so the popup handles touches as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popup_debug", "onTouch : ");
                return false;
            }
        });
        // A drawable set before this call takes priority; otherwise the shape_translucence
        // resource is used.
        if(backgroundDrawable==null){
            // 自定义背景view
            popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_translucence));
        }else{
            popupWindow.setBackgroundDrawable(backgroundDrawable);
        }
        // setTouchModal is not public API, so it is found by reflection. Any failure is printed,
        // and the popup is still returned as built.
        setPopupWindowTouchModal(popupWindow, false);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mContentView, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(mContentView.getWindowToken(), 0);
            }
        });
        return popupWindow;
    }

    public PopupWindow creatPopupWindow(Context mContext,int contentViewId){
        // Inflated with a null parent, so the root's layout_* attributes in the layout file are
        // dropped and the popup size comes from MATCH_PARENT instead.
        View contentView = LayoutInflater.from(mContext).inflate(contentViewId, null);
        mContentView = contentView;
        return creatPopupWindow(mContext,contentView);
    }


    private void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if(null == popupWindow) {
            return;
        }
        Method method;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", new Class[]{Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        // Also applies to a popup that is already built. Passing null clears its background, and
        // the next creatPopupWindow call falls back to the default.
        if(popupWindow!=null) popupWindow.setBackgroundDrawable(backgroundDrawable);
    }
}
