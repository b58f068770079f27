package com.meltenex.yljy.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that lets through one click per second.
 */
public abstract class NoFastDoubleItemClickListener implements AdapterView.OnItemClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoFastDoubleItemClick(parent, view, position, id);
        }
    }

    public abstract void onNoFastDoubleItemClick(AdapterView<?> parent, View view, int position, long id);
}
