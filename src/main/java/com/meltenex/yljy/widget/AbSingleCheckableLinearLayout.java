package com.meltenex.yljy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout row that a single-choice list can check: it keeps the checked state.
 */
public class AbSingleCheckableLinearLayout extends LinearLayout implements Checkable {

    private boolean checked;

    public AbSingleCheckableLinearLayout(Context context) {
        super(context);
    }

    public AbSingleCheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
