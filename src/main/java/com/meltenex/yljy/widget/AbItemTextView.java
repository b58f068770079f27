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
		if (layout != null) {
			// Height becomes the estimated wrapped text height plus the compound top and bottom
			// padding; the width from the normal measure pass is kept.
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
		// Line count is the full single-line text width divided by the measured width, rounded up;
		// for example, 250 px of text in a 100 px view gives 3 lines. A measured width of zero
		// makes this divide by zero.
		int line = (int)Math.ceil(w / mMaxWidth);
		// Each line is counted as descent minus ascent, so line spacing extras are not included.
		return (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) * line;
	}
}
