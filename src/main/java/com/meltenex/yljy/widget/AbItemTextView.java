/*
 * A TextView that measures normally, then keeps the measured width and replaces the height. The
 * new height is the laid-out line count times the font height (descent minus ascent), plus the
 * compound top and bottom padding. onMeasure relies on getMaxLineHeight, which reads the Layout
 * built during super.onMeasure.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

 /**
 * 功能说明：自定义textview
 */
public class AbItemTextView extends TextView {
	

	public AbItemTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AbItemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbItemTextView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Layout layout = getLayout();
		// The layout can be null before the text is first laid out; in that case the height from
		// super.onMeasure is kept.
		if (layout != null) {
			// Example: 3 lines with a font height of 20.5px give ceil(61.5) = 62, and with a top
			// and bottom padding of 4 each the height is 70.
			int height = (int) Math.ceil(getMaxLineHeight()) +
					getCompoundPaddingTop() + getCompoundPaddingBottom();
			int width = getMeasuredWidth();
			setMeasuredDimension(width, height);
		}
	}

	private double getMaxLineHeight(){
		int mMaxWidth = getMeasuredWidth();
		TextPaint tp = getPaint();
		float w = tp.measureText(getText().toString())
				+ getPaddingLeft() + getPaddingRight();
		// Line count comes from the layout built for the measured width, which accounts for line
		// breaks and word wrapping.
		int line = getLayout().getLineCount();
		return (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) * line;
	}
}
