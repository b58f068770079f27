package com.meltenex.yljy.base.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * View helpers: dp/px, list heights inside scroll views, soft keyboard, decimal inputs.
 */
public class AbViewUtil {

    /** With no context (PayAuthFrm.newInstance, before the fragment has an activity) the system's density. */
    public static float dip2px(Context context, float dipValue) {
        return dipValue * (context == null ? android.content.res.Resources.getSystem() : context.getResources())
                .getDisplayMetrics().density;
    }

    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Sets a list's or grid's height to the sum of its rows, so it shows all rows inside a scroll view.
     *
     * @param numColumns columns per row (1 for a ListView)
     * @param lineSpace  space between rows, in px
     */
    public static void setAbsListViewHeight(AbsListView absListView, int numColumns, int lineSpace) {
        ListAdapter adapter = absListView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int columns = numColumns < 1 ? 1 : numColumns;
        int rows = (count + columns - 1) / columns;
        int width = absListView.getWidth() > 0 ? absListView.getWidth() : absListView.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width / columns, View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int r = 0; r < rows; r++) {
            View item = adapter.getView(r * columns, null, absListView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        total += lineSpace * Math.max(rows - 1, 0);
        if (!(absListView instanceof GridView)) {
            android.widget.ListView lv = (android.widget.ListView) absListView;
            total += lv.getDividerHeight() * Math.max(count - 1, 0);
        }
        ViewGroup.LayoutParams params = absListView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, total);
        }
        params.height = total + absListView.getPaddingTop() + absListView.getPaddingBottom();
        absListView.setLayoutParams(params);
    }

    /** Lets at most the given number of digits stand after the decimal point. */
    public static void setEditTextDot(final EditText editText, final int dot) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int i = str.indexOf('.');
                if (i >= 0 && str.length() - i - 1 > dot) {
                    s.delete(i + dot + 1, s.length());
                }
                if (str.startsWith(".")) {
                    s.insert(0, "0");
                }
            }
        });
    }

    /**
     * Shows or hides the soft keyboard for the view.
     *
     * @param show true shows the keyboard, false hides it
     */
    public static void showInputMode(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideInputMode(View view) {
        showInputMode(view, false);
    }

    /** Enables or disables the view and all views inside it. */
    public static void setEnabledAll(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledAll(group.getChildAt(i), enabled);
            }
        }
    }
}
