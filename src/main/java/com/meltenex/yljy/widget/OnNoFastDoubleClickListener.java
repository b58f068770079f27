package com.meltenex.yljy.widget;

import android.view.View;

/**
 * Every click is passed straight to onNoFastDoubleClick; seconds, MIN_CLICK_DELAY_TIME and
 * lastClickTime do not affect onClick.
 */
public abstract class OnNoFastDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private int seconds = 0;

    public OnNoFastDoubleClickListener(int seconds) {
        this.seconds = seconds;
    }

    public OnNoFastDoubleClickListener(int seconds, String fastClickMsg) {
        this.seconds = seconds;
    }

    public abstract void onNoFastDoubleClick(View v);

    @Override
    public void onClick(View v) {
        onNoFastDoubleClick(v);
    }
}
