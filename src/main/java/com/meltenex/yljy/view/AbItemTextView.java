package com.meltenex.yljy.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取实际显示内容需要的行数重新设置高度
 */
public class AbItemTextView extends TextView {

    public AbItemTextView(Context context) {
        super(context);
    }

    public AbItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbItemTextView(Context context, AttributeSet attrs, int defaultStyle){
        super(context, attrs, defaultStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        Layout layout = getLayout();
        if(layout!=null){
            // The height is recomputed from an estimated line count, overriding the TextView's own
            // measurement.
            int height=(int) Math.ceil(getMaxLineHeight())+getCompoundPaddingTop()+getCompoundPaddingBottom();
            int width = getMeasuredWidth();
            setMeasuredDimension(width, height);
        }
    }

    private double getMaxLineHeight(){
        int width=getMeasuredWidth();
        TextPaint paint = getPaint();
        float textWidth = paint.measureText(getText().toString())+getPaddingLeft()+getPaddingRight();
        // Estimates the number of lines from the width of a single line of text; for example 250px
        // of text in a 100px view gives 3 lines. A width of 0 makes this line count overflow.
        int line = (int) Math.ceil(textWidth/width);
        return (getPaint().getFontMetrics().descent -getPaint().getFontMetrics().ascent)*line;
    }
}
