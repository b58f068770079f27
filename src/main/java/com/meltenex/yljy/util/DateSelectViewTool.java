/*
 * Shows wheel pickers in a dialog fragment for a date or a time, linked to a given TextView. Each
 * show method inflates its layout and lets the matching init method find, style and hand over the
 * wheels and buttons to AbWheelUtil. Only then does it show the view through
 * AbDialogUtil.showFragment.
 */
package com.meltenex.yljy.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltenex.yljy.base.activity.AbActivity;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.base.view.wheel.AbWheelUtil;
import com.meltenex.base.view.wheel.AbWheelView;
import com.meltenex.yljy.R;

import java.util.Calendar;
import java.util.Date;

public class DateSelectViewTool {

    public static void showDateView(AbActivity mActivity, LayoutInflater mInflater, TextView dateTextView) {
        View mdateView = mInflater.inflate(R.layout.choose_three, null);
        initWheelDate(mActivity, mdateView, dateTextView);
        AbDialogUtil.showFragment(mdateView);
    }

    public static void showTimeView(AbActivity mActivity, LayoutInflater mInflater, TextView timeTextView) {
        View mTimeView = mInflater.inflate(R.layout.choose_two, null);
        initWheelTime(mActivity, mTimeView, timeTextView);
        AbDialogUtil.showFragment(mTimeView);
    }

    private static void initWheelDate(AbActivity mActivity, View mDateView, TextView mText) {
        // The application context is used only to load the wheel drawables; the activity itself
        // goes to AbWheelUtil.
        Context mContext = mActivity.getApplicationContext();
        Calendar calendar = Calendar.getInstance();
        // The text must be empty or in yyyy-MM-dd form; empty text leaves the calendar at the
        // current moment.
        String dateStr = mText.getText().toString();
        if (!AbStrUtil.isEmpty(dateStr)) {
            Date date = AbDateUtil.getDateByFormat(dateStr, "yyyy-MM-dd");
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so one is added: March reads as 2 and is passed as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        AbWheelView mWheelViewY = (AbWheelView) mDateView.findViewById(R.id.wheelView1);
        AbWheelView mWheelViewM = (AbWheelView) mDateView.findViewById(R.id.wheelView2);
        AbWheelView mWheelViewD = (AbWheelView) mDateView.findViewById(R.id.wheelView3);
        Button okBtn = (Button) mDateView.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) mDateView.findViewById(R.id.cancelBtn);

        mWheelViewY.setCenterSelectDrawable(mContext.getResources().getDrawable(R.drawable.wheel_select));
        mWheelViewM.setCenterSelectDrawable(mContext.getResources().getDrawable(R.drawable.wheel_select));
        mWheelViewD.setCenterSelectDrawable(mContext.getResources().getDrawable(R.drawable.wheel_select));
        // The picker receives the TextView that seeded it and the 1-based month. The seeded year
        // is passed twice, once next to 120 and false.
        AbWheelUtil.initWheelDatePicker(mActivity, mText, mWheelViewY, mWheelViewM, mWheelViewD, okBtn, cancelBtn, year, month, day, year, 120, false);
    }

    /**
     * Unlike the date picker, the time wheels are not seeded from the TextView's text; the picker
     * gets the fixed arguments 1, 1 and true.
     */
    private static void initWheelTime(AbActivity mActivity, View mTimeView, TextView mText) {
        Context mContext = mActivity.getApplicationContext();
        AbWheelView mWheelViewMM = (AbWheelView) mTimeView.findViewById(R.id.wheelView1);
        AbWheelView mWheelViewHH = (AbWheelView) mTimeView.findViewById(R.id.wheelView2);
        Button okBtn = (Button) mTimeView.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) mTimeView.findViewById(R.id.cancelBtn);
        mWheelViewMM.setCenterSelectDrawable(mContext.getResources().getDrawable(R.drawable.wheel_select));
        mWheelViewHH.setCenterSelectDrawable(mContext.getResources().getDrawable(R.drawable.wheel_select));
        AbWheelUtil.initWheelTimePicker2(mActivity, mText, mWheelViewMM, mWheelViewHH, okBtn, cancelBtn
                , 1, 1, true);
    }
}
