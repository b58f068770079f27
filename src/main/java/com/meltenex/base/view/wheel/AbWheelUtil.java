package com.meltenex.base.view.wheel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltenex.yljy.base.activity.AbActivity;
import com.meltenex.yljy.base.util.AbDialogUtil;

import java.util.Calendar;

/**
 * Fills date and time wheels and writes the picked value into a TextView when OK is tapped
 * ("yyyy-MM-dd" for a date, "HH:mm" for a time); OK and cancel close the dialog.
 */
public class AbWheelUtil {

    /**
     * Year wheel from startYear over endYearOffset years, month 1-12, day 1-31 (a day past the
     * month's end is taken as its last day).
     */
    public static void initWheelDatePicker(AbActivity activity, final TextView mText, final AbWheelView mWheelViewY,
                                           final AbWheelView mWheelViewM, final AbWheelView mWheelViewD, Button okBtn,
                                           Button cancelBtn, int defaultYear, int defaultMonth, int defaultDay,
                                           final int startYear, int endYearOffset, boolean initStart) {
        mWheelViewY.setAdapter(new AbObjectWheelAdapter<String>(numbers(startYear, startYear + endYearOffset), 4));
        mWheelViewY.setLabel("年");
        mWheelViewY.setCurrentItem(defaultYear - startYear);
        mWheelViewM.setAdapter(new AbObjectWheelAdapter<String>(numbers(1, 12), 2));
        mWheelViewM.setLabel("月");
        mWheelViewM.setCurrentItem(defaultMonth - 1);
        mWheelViewD.setAdapter(new AbObjectWheelAdapter<String>(numbers(1, 31), 2));
        mWheelViewD.setLabel("日");
        mWheelViewD.setCurrentItem(defaultDay - 1);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
                int year = startYear + mWheelViewY.getCurrentItem();
                int month = mWheelViewM.getCurrentItem() + 1;
                Calendar c = Calendar.getInstance();
                c.set(year, month - 1, 1);
                int day = Math.min(mWheelViewD.getCurrentItem() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                mText.setText(String.format("%04d-%02d-%02d", year, month, day));
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
            }
        });
    }

    /**
     * Hour wheel 0-23 and minute wheel 0-59, starting at the time in mText when it holds one.
     */
    public static void initWheelTimePicker2(AbActivity activity, final TextView mText, final AbWheelView mWheelViewHH,
                                            final AbWheelView mWheelViewMM, Button okBtn, Button cancelBtn,
                                            int defaultHour, int defaultMinute, boolean initStart) {
        String text = mText.getText().toString();
        if (text.matches("\\d{1,2}:\\d{1,2}")) {
            defaultHour = Integer.parseInt(text.split(":")[0]);
            defaultMinute = Integer.parseInt(text.split(":")[1]);
        }
        mWheelViewHH.setAdapter(new AbObjectWheelAdapter<String>(numbers(0, 23), 2));
        mWheelViewHH.setLabel("时");
        mWheelViewHH.setCurrentItem(defaultHour);
        mWheelViewMM.setAdapter(new AbObjectWheelAdapter<String>(numbers(0, 59), 2));
        mWheelViewMM.setLabel("分");
        mWheelViewMM.setCurrentItem(defaultMinute);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
                mText.setText(String.format("%02d:%02d", mWheelViewHH.getCurrentItem(), mWheelViewMM.getCurrentItem()));
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
            }
        });
    }

    private static String[] numbers(int from, int to) {
        String[] items = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            items[i - from] = i < 10 ? "0" + i : String.valueOf(i);
        }
        return items;
    }
}
