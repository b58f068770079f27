/*
 * Builds a four-picker time chooser (mode, day, hour, minute) and reports the choice through a
 * SelectListener when a button is pressed. init fills the label lists, inflates the layout and
 * wires the pickers. Each picker change calls setData, which rebuilds the hour and minute lists
 * from the clock so earlier times today cannot be picked. Pickers are reached by position in
 * viewList, so their add order is shared state that every handler relies on. On confirm, onClick
 * turns the selections into a display label and a date string from dateToString.
 */
package com.meltenex.yljy.startNew.cityfreight.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltenex.yljy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import com.meltenex.yljy.widget.NumberPickerView;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;

public class ChooseTimeView implements View.OnClickListener {
    public static String FORMAT_LONG = "yyyy:MM:dd HH:mm:ss";
    private SelectListener listener;
    private int defaultSelection = 1;

    /**
     * labels1 feeds the mode picker and labels2 the day picker; time is replaced on every getTime
     * call and holds the last minute list built.
     */
    List<String> labels1, labels2, time;
    private View view;
    private TextView btn_cancle, btn_ok;
    private Context context;

    String TAG = "ChooseTimeView";

    public ChooseTimeView(Context context) {
        this.context = context;
    }

    /**
     * Must run before the returned view is shown or clicked: ininData has to fill the label lists
     * before initView builds the pickers from them, or the pickers would read null lists.
     */
    public View init(SelectListener listener) {
        this.listener = listener;
        ininData();
        initView();
        return view;
    }

    private void ininData() {
        labels1 = new ArrayList<>();
        labels1.add("现在");
        labels1.add("预约");
        labels2 = new ArrayList<>();
        labels2.add("今天");
        labels2.add("明天");
    }

    /**
     * Positions are fixed by add order in initCycLerVie: 0 mode, 1 day, 2 hour, 3 minute; setData,
     * the change handlers and onClick all address pickers by these indices.
     */
    List<NumberPickerView> viewList = new ArrayList<>();

    void initCycLerVie() {
        NumberPickerView picker1 = initPicker(R.id.choose_time1, labels1.toArray(new String[labels1.size()]));
        viewList.add(picker1);
        NumberPickerView picker2 = initPicker(R.id.choose_time2, labels2.toArray(new String[labels2.size()]));
        viewList.add(picker2);
        NumberPickerView picker3 = null;
        // The hour list starts at the current hour plus one when the day picker shows "今天" after
        // loading, otherwise at 0.
        if (viewList.get(1).getContentByCurrValue().equals("今天")) {
            picker3 = initPicker(R.id.choose_time3, getHour(true));
        } else {
            picker3 = initPicker(R.id.choose_time3, getHour(false));
        }
        viewList.add(picker3);
        // Starts with the full 0–59 list; the setData call at the end of this method may narrow
        // it.
        NumberPickerView picker4 = initPicker(R.id.choose_time4, getTime(0));
        viewList.add(picker4);


        picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                Log.i(TAG, "onValueChange: oldVal" + oldVal + "-newVal-" + newVal);
                String[] content = picker.getDisplayedValues();
                if (content != null) {
                    // Subtracting the minimum value maps the picker value to an index into its
                    // displayed labels, so the lookup still holds if the range does not start at
                    // 0.
                    if (content[newVal - picker.getMinValue()].equals("现在")) {
                        // Choosing "现在" hides the day, hour and minute pickers; their values stay,
                        // but onClick ignores them in this mode.
                        viewList.get(1).setVisibility(View.GONE);
                        viewList.get(2).setVisibility(View.GONE);
                        viewList.get(3).setVisibility(View.GONE);

                    } else {
                        viewList.get(1).setVisibility(View.VISIBLE);
                        viewList.get(2).setVisibility(View.VISIBLE);
                        viewList.get(3).setVisibility(View.VISIBLE);
                        setData();
                    }
                }
            }
        });
        // Any change to day, hour or minute rebuilds the dependent lists, so past times of today
        // drop out.
        viewList.get(1).setOnValueChangedListener((picker, oldVal, newVal) -> setData());

        viewList.get(2).setOnValueChangedListener((picker, oldVal, newVal) -> {
            setData();
        });
        viewList.get(3).setOnValueChangedListener((picker, oldVal, newVal) -> setData());

        // Runs once so the first lists already match the current clock and mode.
        setData();

    }

    /**
     * Recomputes the hour and minute lists from the clock and the current selections. Example at
     * 14:37 with "今天": hours become "15" to "24"; in "预约" mode with "15" selected, minutes become
     * "37" to "59", and any other hour gives "0" to "59". For "明天" the day list is reloaded, hours
     * run "0" to "23" and minutes "0" to "59".
     */
    private void setData() {

        if (viewList.get(1).getContentByCurrValue().equals("今天")) {
            final Calendar c = Calendar.getInstance();
            viewList.get(2).refreshByNewDisplayedValues(getHour(true));
            if (viewList.get(0).getContentByCurrValue().equals("预约")) {
                // Concatenating with "" turns the next hour into a label string so it can be
                // compared with the hour picker's text.
                if ((c.get(Calendar.HOUR_OF_DAY) + 1 + "").equals(viewList.get(2).getContentByCurrValue())) {
                    viewList.get(3).refreshByNewDisplayedValues(getTime(c.get(Calendar.MINUTE)));
                } else {
                    viewList.get(3).refreshByNewDisplayedValues(getTime(0));
                }
            } else {
                viewList.get(3).refreshByNewDisplayedValues(getTime(0));
            }
        } else {
            viewList.get(1).refreshByNewDisplayedValues(labels2.toArray(new String[labels2.size()]));
            viewList.get(2).refreshByNewDisplayedValues(getHour(false));
            viewList.get(3).refreshByNewDisplayedValues(getTime(0));
        }
    }

    /**
     * Returns hour labels from "0" to "23". With flag set, the list starts at the current hour
     * plus one and runs up to "24" inclusive. At 23:xx that gives only "24".
     */
    private String[] getHour(boolean flag) {
        final Calendar c = Calendar.getInstance();
        int hourNum = 0;
        if (flag) {
            hourNum = c.get(Calendar.HOUR_OF_DAY) + 1;
        }
        List<String> hour = new ArrayList<>();
        for (int i = hourNum; i <= (flag ? 24 : 23); i++) {
            hour.add(i + "");
        }
        return hour.toArray(new String[hour.size()]);
    }

    /**
     * Returns minute labels from start to "59": start 0 gives 60 entries, start 59 gives one, and
     * 60 or more gives an empty array.
     */
    private String[] getTime(int start) {
        time = new ArrayList<>();
        for (int i = start; i < 60; i++) {
            time.add(i + "");
        }
        return time.toArray(new String[time.size()]);
    }

    void initView() {
        view = View.inflate(context, R.layout.choose_time_view, null);
        btn_cancle = view.findViewById(R.id.btn_cancle);
        btn_ok = view.findViewById(R.id.btn_ok);
        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        initCycLerVie();
    }

    /**
     * Looks the picker up in the inflated layout, so initView must assign view before any picker
     * is built.
     */
    private NumberPickerView initPicker(int resId, String[] list) {
        NumberPickerView picker;
        picker = view.findViewById(resId);
        picker.refreshByNewDisplayedValues(list);
        return picker;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // Cancel reports type 2 with a single empty string.
                listener.onSelect(2, "");
                break;
            case R.id.btn_ok:
                if (viewList.get(0).getContentByCurrValue().equals("现在")) {
                    // Type 2 here carries the mode label plus the current time, zero-padded as
                    // yyyy-MM-dd HH:mm:ss.
                    listener.onSelect(2, viewList.get(0).getContentByCurrValue(), dateToString());
                } else {
                    // Builds a label of mode, day, hour followed by 点 and minute followed by 分,
                    // such as "预约 明天 9点5分", then reports type 6 with it and the dateToString
                    // value.
                    StringBuffer sb = new StringBuffer();
                    sb.append(viewList.get(0).getContentByCurrValue() + " ");
                    sb.append(viewList.get(1).getContentByCurrValue() + " ");
                    if (viewList.get(2).getContentByCurrValue().length() == 1) {
                        sb.append(viewList.get(2).getContentByCurrValue() + "点");
                    } else {
                        sb.append(viewList.get(2).getContentByCurrValue() + "点");
                    }
                    sb.append(viewList.get(3).getContentByCurrValue() + "分");
                    listener.onSelect(6, sb.toString(), dateToString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds "yyyy-MM-dd H:m:00" from the picker values. The hour and minute are unpadded, for
     * example "2024-03-05 9:5:00". An hour of 24 is written as 0 on the following day.
     */
    private String dateToString() {
        String dataStr;
        if (viewList.get(0).getContentByCurrValue().equals("现在")) {
            dataStr = getCurrentTime();
        } else {
            Date date = new Date();
            // Day arithmetic uses a calendar fixed to GMT+08:00; adding a day rolls over month and
            // year ends.
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+08:00"));
            calendar.setTime(date); //这里时间就是系统抓取的时间。
            if (viewList.get(1).getContentByCurrValue().equals("明天")) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            String time = viewList.get(2).getContentByCurrValue();
            // Only the today hour list built by getHour(true) can contain "24".
            if (time.equals("24")) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                time = "0";
            }
            date = calendar.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(date);
            dataStr = dateString + " " + time + ":" + viewList.get(3).getContentByCurrValue() + ":00";
            Log.i("dataStr", "dateToString: " + dataStr);
        }
        return dataStr;
    }

    /**
     * 获得当前时间
     */
    public static String getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        // Unlike the appointment branch of dateToString, the hour, minute and second here are
        // zero-padded and taken from the device's default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdf.format(cal.getTime());
        Log.i("getCurrentTime", "getCurrentTime: " + currentTime);
        return currentTime;
    }

}
