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
    /** Whether the row may be checked at all (a pay way that can't be used can't). */
    private boolean checkAble = true;

    public AbSingleCheckableLinearLayout(Context context) {
        super(context);
    }

    public AbSingleCheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checkAble && checked;
        refreshDrawableState();
    }

    public void setCheckAble(boolean checkAble) {
        this.checkAble = checkAble;
        if (!checkAble) {
            setChecked(false);
        }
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
