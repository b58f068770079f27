package com.meltenex.yljy.widget;

import android.view.View;

/**
 * A click listener that lets through one click per MIN_CLICK_DELAY_TIME (a second); seconds does
 * not affect onClick.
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
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoFastDoubleClick(v);
        }
    }
}
