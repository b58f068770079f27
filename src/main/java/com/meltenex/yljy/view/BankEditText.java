/*
 * An EditText for card numbers that inserts a space after each group of four typed characters and,
 * on request, returns the text with the spaces removed.
 */
package com.meltenex.yljy.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BankEditText extends EditText implements TextWatcher {

	boolean isChanged=false;


	public BankEditText(Context context) {
		super(context, null);
	}

	public BankEditText(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.editTextStyle);
	}

	public BankEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 *
	 * @return 去掉空格的字符串
	 */
	public String getValueText() {
		String value = getText().toString();
		if (value != null && !"".equals(value)) {
			value=value.replaceAll(" ", "");
		}
		return value;
	}


	/**
	 * This also overrides TextView's own text-change hook, so it runs on every edit. Only pure
	 * insertions (before 0) at offsets 4, 9, 14 or 19 get a space at that offset, and the cursor
	 * then jumps to the end. Example: typing the fifth digit of "12345" yields "1234 5". The
	 * setText call re-enters with before equal to the old length, so the text is not reformatted
	 * again, and deletions are never reformatted.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		isChanged=false;
		if(before==0){
			StringBuffer sb=new StringBuffer();
			sb.append(getText().toString());
			// 每四位数字后插入空格
			if(start==4||start==9||start==14||start==19){
				sb.insert(start, ' ');
				isChanged=true;
			}
			if(isChanged){
				setText(sb.toString());
				setSelection(sb.toString().length());
			}
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
	
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		isChanged=false;
		
	}

}
