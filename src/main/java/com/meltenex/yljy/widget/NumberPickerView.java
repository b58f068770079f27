package com.meltenex.yljy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of text values: refreshByNewDisplayedValues sets the values, getContentByCurrValue reads
 * the one chosen. isShowYuan: the values are amounts in yuan.
 */
public class NumberPickerView extends NumberPicker {

    public boolean isShowYuan = false;

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshByNewDisplayedValues(String[] display) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(display.length - 1);
        setDisplayedValues(display);
        setValue(0);
    }

    /** Told of each change of the chosen value, with this picker. */
    public interface OnValueChangeListener extends NumberPicker.OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);

        @Override
        default void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            onValueChange((NumberPickerView) picker, oldVal, newVal);
        }
    }

    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        return values == null ? String.valueOf(getValue()) : values[getValue() - getMinValue()];
    }
}
