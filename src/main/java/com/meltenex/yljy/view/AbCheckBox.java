/*
 * A CheckBox that, on SDK 16 and below, widens its left compound padding by its own height so the
 * text starts past the button. The constructors that take attributes also read a styled attribute.
 */
package com.meltenex.yljy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.meltenex.base.util.AbSysUtil;
import com.meltenex.yljy.R;

/**
 *
 *如果你须要与文本垂直居中对齐加上android:paddingLeft属性就OK了。
 */
public class AbCheckBox extends CheckBox {  

   
    public AbCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);  
        setCustomAttr(context, attrs);
    }  
   
    public AbCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);  
        setCustomAttr(context, attrs);
    }  
  
    /**
     * Built without attributes, so setCustomAttr is not called.
     */
    public AbCheckBox(Context context) {
        super(context);
    }  
   
    private void setCustomAttr(Context context, AttributeSet attrs){
    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomAttribute);
    	a.getInt(0, 0);
	}
    
    
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
    }  
     
  
    public int getCompoundPaddingLeft() {  
        int left = super.getCompoundPaddingLeft();  
         
        // Example: on SDK 16 with a base padding of 10 px and a height of 48 px, this returns 58.
        // Before layout the height is 0, so nothing is added.
        if(AbSysUtil.getAndroidSDKVersion()<=16){
        	left = left+this.getHeight();  
        }
      
        return left;
    }  
   
    
 
    
}
