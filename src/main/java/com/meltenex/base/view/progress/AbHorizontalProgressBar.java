package com.meltenex.base.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar (max and progress as set by the caller).
 */
public class AbHorizontalProgressBar extends ProgressBar {

    public AbHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AbHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
