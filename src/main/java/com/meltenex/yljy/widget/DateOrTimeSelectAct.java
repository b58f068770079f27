/*
 * Lets the user pick either a date or a time in a dialog-sized window and returns the choice to
 * the caller. onCreate reads the mode, the result code and the optional starting strings from the
 * intent. initViews shows the picker for that mode and sizes the window, and initData seeds both
 * pickers. okBtnClick formats the picked value into the result intent under "date" or "time" and
 * then finishes.
 */
package com.meltenex.yljy.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbViewUtil;

import java.util.Calendar;
import java.util.Date;

public class DateOrTimeSelectAct extends MyActivity {

    private static final String TAG = "DateOrTimeSelectAct";
    private boolean isDateView;                  // 是否显示日期选择视图
    private int resultCode;                       // 返回码
    private String dateStr;
    private String timeStr;
    private DatePicker datePickerView;            // 日期选择
    private TimePicker timePickerView;            // 时间选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.app_choose_date);
        // Without extras the screen opens in date mode and answers with result code 1.
        isDateView = getIntent().getBooleanExtra("dateView", true);
        resultCode = getIntent().getIntExtra("resultCode", 1);
        dateStr = getIntent().getStringExtra("dateStr");
        timeStr = getIntent().getStringExtra("timeStr");
        initViews();
        initData(); // 设置日期和时间
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 默认隐藏
    }

    public void initData() {
        Calendar cal = Calendar.getInstance();
        // An empty or missing dateStr starts the picker at the current day; otherwise the string
        // is parsed with the yyyy-MM-dd pattern.
        if (AbStrUtil.isEmpty(dateStr)) {
            cal.setTimeInMillis(System.currentTimeMillis());
        } else {
            Date date = AbDateUtil.getDateByFormat(dateStr, "yyyy-MM-dd");
            cal.setTime(date);
        }
        // Calendar.MONTH is zero-based, which is what DatePicker.init expects. The null argument
        // means no date-change listener is set.
        datePickerView.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);

        timePickerView.setIs24HourView(true);
        // The same Calendar is reused. After parsing with HH:mm, only the hour of day and the
        // minute are read from it.
        if (AbStrUtil.isEmpty(timeStr)) {
            cal.setTimeInMillis(System.currentTimeMillis());
        } else {
            Date time = AbDateUtil.getDateByFormat(timeStr, "HH:mm");
            cal.setTime(time);
        }
        timePickerView.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        timePickerView.setCurrentMinute(cal.get(Calendar.MINUTE));
    }

    private void initViews() {
        datePickerView = findViewById(R.id.datePicker);
        timePickerView = findViewById(R.id.timePicker);
        // Only the picker for the chosen mode is made visible; the other keeps whatever visibility
        // the layout gives it.
        if (isDateView) {
            datePickerView.setVisibility(View.VISIBLE);
        } else {
            timePickerView.setVisibility(View.VISIBLE);
        }
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is 280 dp tall and 90% of the display width; for example, a display 1080 px
        // wide gives 972 px.
        params.height = (int) AbViewUtil.dip2px(this, 280);
        params.width = (int) (display.getWidth() * 0.9);
        params.alpha = 1.0f; // 这是透明度
        params.dimAmount = 0.8f; // 暗度
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void okBtnClick(View v) {
        Intent intent = new Intent();
        StringBuffer sb = new StringBuffer();
        if (isDateView) {
            // One is added because getMonth is zero-based. Month and day are zero-padded to two
            // digits, while the year is written as is.
            sb.append(String.format("%d-%02d-%02d", datePickerView.getYear(), datePickerView.getMonth() + 1,
                    datePickerView.getDayOfMonth()));
            intent.putExtra("date", sb.toString());
        } else {
            sb.append(
                    String.format("%02d:%02d", timePickerView.getCurrentHour(), timePickerView.getCurrentMinute()));
            intent.putExtra("time", sb.toString());
        }
        // The result code is the one the caller passed in, not RESULT_OK, so the caller must check
        // for its own value.
        setResult(resultCode, intent);
        this.finish();
    }

    /**
     * Finishes without setting a result, so the caller gets the default canceled result.
     */
    public void cancelBtnClick(View v) {
        finish();
    }
}
