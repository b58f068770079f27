package com.meltenex.yljy.base.view.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bottom bar of AbActivity screens: empty and hidden until a screen puts views in it.
 */
public class AbBottomBar extends LinearLayout {

    public AbBottomBar(Activity context) {
        super(context);
        setId(View.generateViewId());
        setOrientation(HORIZONTAL);
        setVisibility(GONE);
    }

    public void setBottomView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(VISIBLE);
    }
}
