/*
 * Draws each character of its text itself, one per equal-width slot across the view, using its own
 * colour, size, boldness, top offset and spacing. onTextChanged records the length that onDraw
 * divides the width by, and the setters only store values that setPaint applies at the next draw.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meltenex.yljy.base.util.AbViewUtil;

/**
 * 带【空格】的文本显示控件
 */
public class SpaceTextView extends TextView {
    private int textLength;
    private int textColor = Color.BLACK;
    /**
     * Size in dp, converted to pixels in setPaint.
     */
    private float textSize = 45;
    private int magrinTop = 52;
    private boolean textBlod = false;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Left inset in dp added to every slot; magrinTop is the baseline's distance from the top,
     * also in dp.
     */
    private int space = 7;// 每个字间隔
    private Context mContext;

    public SpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String showString = getText().toString();
        // Empty text is replaced with five zeros; setText triggers onTextChanged, which sets
        // textLength to 5 and requests another draw.
        if (showString == null || "".equals(showString)) {
            showString = "00000";
            setText(showString);
        }
        setPaint();
        int width = getWidth();
        int height = getHeight();
        float gap = width / textLength / 2;
        for (int i = 0; i < showString.length(); i++) {
            // Slot width uses integer division; e.g. width 500 and five characters give 100 px
            // slots, so the third character starts at 200 plus the dp inset.
            float left = width / textLength * i + AbViewUtil.dip2px(mContext, space);
            canvas.drawText(showString.charAt(i) + "", left, AbViewUtil.dip2px(mContext, magrinTop), textPaint);
        }
    }

    /** 设置画笔 */
    private float setPaint() {
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(AbViewUtil.dip2px(mContext, textSize));
        textPaint.setFakeBoldText(textBlod);
        return textPaint.measureText(getText().toString());
    }

    /**
     * 监听TextView文字变化，记录文字长度并重绘
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        textLength = text.toString().length();
        this.invalidate();

    }

    @Override
    public void setTextColor(int textColor) {
        // Overrides TextView's colour setter, so the value only reaches the custom paint and
        // nothing is redrawn until the next invalidate.
        this.textColor = textColor;
    }

    @Override
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setMagrinTop(int magrinTop) {
        this.magrinTop = magrinTop;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setTextBlod(boolean textBlod) {
        this.textBlod = textBlod;
    }
}
