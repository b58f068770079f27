/*
 * A CheckBox whose left compound padding grows by the view's own height on Android SDK 16 and
 * below, which pushes the text further right there. The two constructors that receive an
 * AttributeSet also run setCustomAttr against the CustomAttribute styleable.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbSysUtil;

/**
 * 功能说明：自定义checkbox
 */
public class AbCheckBox extends CheckBox  {
	
	public AbCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomAttr(context,attrs);
	}
	
	public AbCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomAttr(context,attrs);
	}

	/**
	 * This constructor has no AttributeSet, so setCustomAttr is not called.
	 */
	public AbCheckBox(Context context) {
		super(context);
	}
	
	private void setCustomAttr(Context context,AttributeSet attrs){
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomAttribute);
		a.getInt(0,0);
	}
	/**
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
    }
	
    /**
     * 获取左边drawable的位置
     */
	@Override
    public int getCompoundPaddingLeft() {
        int left = super.getCompoundPaddingLeft();
        // Example: on SDK 16 with an inherited padding of 10 and a height of 48, left becomes 58;
        // on SDK 17 and up the inherited value is returned unchanged.
        if(AbSysUtil.getAndroidSDKVersion()<=16){
        	left = left+this.getHeight() ;
        }
        return left;
    }
}
