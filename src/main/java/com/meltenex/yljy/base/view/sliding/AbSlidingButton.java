package com.meltenex.yljy.base.view.sliding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * An on/off switch: a check box that shows the "pressed" art when on and the "unpressed" art
 * when off.
 */
public class AbSlidingButton extends CheckBox {

    private Drawable onDrawable;
    private Drawable offDrawable;

    public AbSlidingButton(Context context) {
        super(context);
    }

    public AbSlidingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The switch's art: its track (bottom), frame, mask, and the knob when off (unpressed) and
     * on (pressed). The knob art is what is shown.
     */
    public void setImageResource(int bottom, int frame, int mask, int unpressed, int pressed) {
        offDrawable = getResources().getDrawable(unpressed);
        onDrawable = getResources().getDrawable(pressed);
        setBackgroundResource(bottom);
        setButtonDrawable(isChecked() ? onDrawable : offDrawable);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (onDrawable != null) {
            setButtonDrawable(checked ? onDrawable : offDrawable);
        }
    }
}
