/*
 * A TextView whose measured height is recomputed from its line count and font metrics, keeping the
 * width chosen by the normal measure pass.
 */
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
        // If there is no layout yet, the height from super.onMeasure is kept.
        if(layout!=null){
            // Example: an ascent of -16 and a descent of 4.5 give 20.5 per line, so 3 lines make
            // 61.5, rounded up to 62, plus top and bottom padding. Line spacing extras are not
            // counted.
            int height=(int) Math.ceil(getMaxLineHeight())+getCompoundPaddingTop()+getCompoundPaddingBottom();
            int width = getMeasuredWidth();
            setMeasuredDimension(width, height);
        }
    }

    private double getMaxLineHeight(){
        int width=getMeasuredWidth();
        TextPaint paint = getPaint();
        float textWidth = paint.measureText(getText().toString())+getPaddingLeft()+getPaddingRight();
        // Takes the number of lines from the layout built for the measured width, which accounts
        // for line breaks and word wrapping.
        int line = getLayout().getLineCount();
        // Descent minus ascent is one line's text height, since ascent is negative.
        return (getPaint().getFontMetrics().descent -getPaint().getFontMetrics().ascent)*line;
    }
}
