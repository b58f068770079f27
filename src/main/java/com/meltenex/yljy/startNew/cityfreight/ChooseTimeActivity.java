/*
 * Lets the user pick a time with four NumberPickerView wheels, kept in viewList as: leading wheel,
 * day (今天/明天), hour and minute. A value change on a wheel sends a Handler message, and codes 2, 3
 * and 4 rebuild the hour and minute lists. For today, only hours after the current one are
 * offered, and minutes start at the current minute for the first such hour. Button taps report to
 * a SelectListener taken from MyApplication and then finish the activity. OK also passes a
 * date-time string built by dateToString.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyApplication;
import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.NumberPickerView;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class ChooseTimeActivity extends MyActivity implements View.OnClickListener {
    public static String FORMAT_LONG = "yyyy:MM:dd HH:mm:ss";
    private TextView btn_cancle;
    private TextView btn_ok;

    private View view;
    private Context context;
    private int defaultSelection = 1;

    private SelectListener listener;

    /**
     * labels1 feeds the leading wheel and labels2 the day wheel; time is overwritten by every
     * getTime call.
     */
    List<String> labels1;
    List<String> labels2;
    List<String> time;

    String TAG = "ChooseTimeView";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(this, R.layout.activity_choose_time, null);
        setContentView(view);
        ininData();
        initView();
    }

    /**
     * Must run before initView, because initCycLerVie reads labels1 and labels2.
     */
    private void ininData() {
        labels1 = new ArrayList<>();
        // With only this entry, the leading wheel shows a single empty label.
        labels1.add("");


        labels2 = new ArrayList<>();
        labels2.add("今天");
        labels2.add("明天");
    }

    void initCycLerVie() {
        // The choose_time0 wheel gets the same labels but is not added to viewList, so indices 0
        // to 3 map to choose_time1 through choose_time4.
        initPicker(R.id.choose_time0, labels1.toArray(new String[labels1.size()]));
        final NumberPickerView picker1 = initPicker(R.id.choose_time1, labels1.toArray(new String[labels1.size()]));
        viewList.add(picker1);
        NumberPickerView picker2 = initPicker(R.id.choose_time2, labels2.toArray(new String[labels2.size()]));
        viewList.add(picker2);
        NumberPickerView picker3;
        // The day wheel has just been filled, so its current label decides the hour range: from
        // the next hour for 今天, or 1 to 24 otherwise.
        if (viewList.get(1).getContentByCurrValue().equals("今天")) {
            picker3 = initPicker(R.id.choose_time3, getHour(true));
        } else {
            picker3 = initPicker(R.id.choose_time3, getHour(false));
        }
        viewList.add(picker3);

        NumberPickerView picker4 = initPicker(R.id.choose_time4, getTime(0));
        viewList.add(picker4);

        // The minute wheel is first filled with 0 to 59, then refilled from the current minute.
        // For example, at 14:37 it offers 37 to 59.
        viewList.get(3).refreshByNewDisplayedValues(getTime(Calendar.getInstance().get(Calendar.MINUTE)));
        picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                Log.i(TAG, "onValueChange: oldVal" + oldVal + "-newVal-" + newVal);
                final String[] content = picker.getDisplayedValues();
                if (null != content) {
                    // newVal is offset by the picker's minimum value, so subtracting it gives the
                    // index into the displayed labels.
                    if (content[newVal - picker.getMinValue()].equals("现在")) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
            }
        });
        viewList.get(1).setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
        viewList.get(2).setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        });

        viewList.get(3).setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                Message message = new Message();
                message.what = 5;
            }
        });
    }

    List<NumberPickerView> viewList = new ArrayList<>();
    /**
     * Listeners only post message codes; the wheel updates then run here on the main thread, after
     * the changed picker's callback has returned.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

            } else if (msg.what == 2) {
                // Code 2 brings the day, hour and minute wheels back into view and rebuilds their
                // lists to match the current day selection.
                viewList.get(1).setVisibility(View.VISIBLE);
                viewList.get(2).setVisibility(View.VISIBLE);
                viewList.get(3).setVisibility(View.VISIBLE);
                setData();
            } else if (msg.what == 3) {
                onDayChanged();
            } else if (msg.what == 4) {
                onHourChanged();

            } else if (msg.what == 5) {

            }
        }
    };

    /**
     * If the chosen hour is the first bookable one (current hour plus one), minutes start at the
     * current minute; otherwise they run 0 to 59. For example, at 14:37, hour "15" gives 37 to 59
     * and hour "16" gives 0 to 59. The day wheel is not consulted here.
     */
    private void onHourChanged() {
        Calendar c = Calendar.getInstance();
        if (String.valueOf(c.get(c.HOUR_OF_DAY) + 1).equals(viewList.get(2).getContentByCurrValue())) {
            viewList.get(3).refreshByNewDisplayedValues(getTime(c.get(Calendar.MINUTE)));
        } else {
            viewList.get(3).refreshByNewDisplayedValues(getTime(0));
        }

    }

    /**
     * For 今天 the hours restart after the current hour. The minutes are then reset according to the
     * leading wheel, or to the selected hour when it is the first bookable one. For 明天 both wheels
     * get their full ranges.
     */
    private void onDayChanged() {
        if (viewList.get(1).getContentByCurrValue().equals("今天")) {
            Calendar c = Calendar.getInstance();
            viewList.get(2).refreshByNewDisplayedValues(getHour(true));
            if (viewList.get(0).getContentByCurrValue().equals("现在")) {
                viewList.get(3).refreshByNewDisplayedValues(getTime(0));
            } else {

                // When the selected hour is not the first bookable one, the minute list is left as
                // it was.
                if (String.valueOf(c.get(c.HOUR_OF_DAY) + 1).equals(viewList.get(2).getContentByCurrValue())) {
                    viewList.get(3).refreshByNewDisplayedValues(getTime(c.get(Calendar.MINUTE)));
                }
            }
        } else {
            viewList.get(2).refreshByNewDisplayedValues(getHour(false));
            viewList.get(3).refreshByNewDisplayedValues(getTime(0));
        }
    }


    /**
     * Same rebuild as onDayChanged; reached through message code 2 when the leading wheel changes.
     */
    private void setData() {
        if (viewList.get(1).getContentByCurrValue().equals("今天")) {
            Calendar c = Calendar.getInstance();
            viewList.get(2).refreshByNewDisplayedValues(getHour(true));
            if (viewList.get(0).getContentByCurrValue().equals("现在")) {
                viewList.get(3).refreshByNewDisplayedValues(getTime(0));
            } else {

                if (String.valueOf(c.get(c.HOUR_OF_DAY) + 1).equals(viewList.get(2).getContentByCurrValue())) {
                    viewList.get(3).refreshByNewDisplayedValues(getTime(c.get(Calendar.MINUTE)));
                }
            }
        } else {
            viewList.get(2).refreshByNewDisplayedValues(getHour(false));
            viewList.get(3).refreshByNewDisplayedValues(getTime(0));
        }
    }

    /**
     * true lists hours from the current hour plus one up to 24, and false lists 1 to 24. At 14:xx,
     * true gives "15" to "24" (10 entries); at 23:xx it gives only "24".
     */
    private String[] getHour(boolean flag) {
        int hourNum;
        Calendar c = Calendar.getInstance();
        if (flag) {
            hourNum = (c.get(Calendar.HOUR_OF_DAY)) + 1;
        } else {
            hourNum = 1;
        }

        List<String> hour = new ArrayList<>();
        for (int i = hourNum; i <= 24; i++) {
            hour.add(i + "");
        }
        return hour.toArray(new String[hour.size()]);
    }

    /**
     * Lists j through 59 as strings, for example j = 37 gives 23 entries. It also replaces the
     * time field.
     */
    private String[] getTime(int j) {
        time = new ArrayList<>();
        for (int i = j; i < 60; i++) {
            time.add(i + "");
        }

        return time.toArray(new String[time.size()]);
    }

    /**
     * Tapping top_layout just finishes the activity, without calling the listener.
     */
    void initView() {
        LinearLayout top_layout = view.findViewById(R.id.top_layout);
        btn_cancle = (TextView) view.findViewById(R.id.btn_cancle);
        btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        btn_cancle.setOnClickListener(this);
        top_layout.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        initCycLerVie();
    }

    /**
     * Looks the wheel up in the inflated root view and replaces all its labels.
     */
    private NumberPickerView initPicker(int resId, String[] list) {
        NumberPickerView picker = (NumberPickerView) view.findViewById(resId);
        picker.refreshByNewDisplayedValues(list);
        return picker;

    }

    @Override
    public void onClick(View view) {
        // The listener is fetched from MyApplication on every click, so it must have been stored
        // there before this screen is used.
        listener = ((MyApplication) getApplication()).getListener();
        switch (view.getId()) {
            case R.id.btn_cancle:
                // Cancel reports code 2 with empty text.
                listener.onSelect(2, "");
                finish();
                break;
            case R.id.btn_ok:

                if(viewList.get(0).getContentByCurrValue().equals("现在")){
                    // The "现在" choice reports code 2 with the current time from getCurrentTime.
                    listener.onSelect(2, viewList.get(0).getContentByCurrValue(), dateToString());
                    finish();
                }else {
                    // The label joins the wheels as leading, day, hour with 点, and minute with 分.
                    // With the empty leading label, hour 15 and minute 7 today give " 今天 15点7分",
                    // with a leading space.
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
                    finish();
                }


                break;
            case R.id.top_layout:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * For a picked time, the date is today or, for 明天, one day later. The day is added in a
     * GMT+08:00 calendar, but the formatter uses the device's default zone. Hour and minute labels
     * are not padded, so hour "15" and minute "7" give "<date> 15:7:00".
     */
    private String dateToString() {

        String dataStr;
        if (viewList.get(0).getContentByCurrValue().equals("现在")) {
            dataStr = getCurrentTime();
        } else {
            Date date = new Date();
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+08:00"));
            calendar.setTime(date);
            if (viewList.get(1).getContentByCurrValue().equals("明天")) {
                calendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
            }
            date = calendar.getTime();

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(date);
            String time = viewList.get(2).getContentByCurrValue();
            dataStr = dateString + " " + time + ":" + viewList.get(3).getContentByCurrValue() + ":00";
            Log.i("dataStr", "dateToString: " + dataStr);
        }
        return dataStr;
    }

    /**
     * Returns the current local time.
     */
    public static String getCurrentTime() {
        // 返回当前时间
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Uses the device's default zone and zero-padded fields, unlike the string dateToString
        // builds from the wheels.
        Calendar cal = Calendar.getInstance();
        String currentTime = dft.format(cal.getTime());
        Log.i("getCurrentTime", "getCurrentTime: " + currentTime);
        return currentTime;
    }
}
