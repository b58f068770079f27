/*
 * A plain CheckBox subclass with only the XML-inflation constructor, so it cannot be built from a
 * Context alone.
 */
package com.meltenex.yljy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Text在左侧CheckBox在右侧
 */
public class CheckBoxRight extends CheckBox {

    public CheckBoxRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
