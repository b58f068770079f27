/*
 * An EditText for card numbers that inserts a space after each group of four typed characters, and
 * returns the text with the spaces removed through getValueText.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框，添加空格
 */

public class BankEditText extends EditText implements TextWatcher {
    boolean isChanged = false;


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
     * 获取去掉空格后的内容信息
     */
    public String getValueText() {
        // Example: "1234 5678" becomes "12345678".
        String text = getText().toString();
        if (text != null && !"".equals(text)) {
            text = text.replaceAll(" ", "");
        }

        return text;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isChanged = false;
        if (before == 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(getText().toString());
            if (start == 4 || start == 9 || start == 14 || start == 19) {
                buffer.insert(start, ' ');
                isChanged = true;
            }
            if (isChanged) {
                setText(buffer.toString());
                setSelection(buffer.toString().length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        isChanged = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
