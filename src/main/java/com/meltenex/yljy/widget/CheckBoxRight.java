/*
 * A CheckBox subclass that forwards only the constructor used by XML inflation and adds no
 * behaviour of its own.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxRight extends CheckBox {
    public CheckBoxRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
