/*
 * Builds a date, time or date-time picker view for a dialog and writes the picked value into a
 * target TextView. getDateTimeView stores the target and starting value, inflates the layout and
 * calls initView, which seeds the visible pickers and wires the buttons. Pressing OK formats the
 * picker values, optionally reformats them with dateFormat, sets the text and closes the dialog
 * through AbDialogUtil. The caller shows the returned view. One instance keeps its mode, target
 * and format between calls, and each getDateTimeView call retargets it.
 */
package com.meltenex.yljy.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meltenex.base.util.AbDateUtil;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimeViewUtil {

    private DatePicker datePickerView;
    private TimePicker timePickerView;
    private Context mContext;
    private TextView valueTextView;
    /**
     * The starting value, read only while the pickers are seeded and emptied right after.
     */
    private String valueText;
    private Button cancleBtn, okBtn;
    /**
     * The initial true is overwritten by every getDateTimeView call.
     */
    private boolean isDateView = true;
    /**
     * Read both when the view is built and again when OK is pressed. Changing it through
     * setDateTime after building changes the output text but not which pickers are showing.
     */
    private boolean isDateTime = false;
    private String dateFormat;

    public DateTimeViewUtil(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public DateTimeViewUtil(Context mContext, boolean isDateTime) {
        super();
        this.mContext = mContext;
        this.isDateTime = isDateTime;
    }

    public View getDateTimeView(boolean isDateView, TextView valueTextView, String value) {
        this.valueTextView = valueTextView;
        this.valueText = value;
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.app_choose_date, null);
        this.isDateView = isDateView;
        this.initView(view);
        this.clearTrace();
        return view;
    }

    private void initView(View view) {
        datePickerView = (DatePicker) view.findViewById(R.id.datePicker);
        timePickerView = (TimePicker) view.findViewById(R.id.timePicker);
        okBtn = (Button) view.findViewById(R.id.okBtn_);
        cancleBtn = (Button) view.findViewById(R.id.cancelBtn_);
        // Date-time mode shows and seeds both pickers after the single-picker branch has run, so
        // one of them is seeded twice with the same value.
        if (this.isDateView) {
            datePickerView.setVisibility(View.VISIBLE);
            this.initDateData();
        } else {
            timePickerView.setVisibility(View.VISIBLE);
            this.initTimeData();
        }
        if (this.isDateTime) {
            datePickerView.setVisibility(View.VISIBLE);
            this.initDateData();
            timePickerView.setVisibility(View.VISIBLE);
            this.initTimeData();
        }
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the TextView keeps its old text.
                AbDialogUtil.removeDialog(mContext);
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeViewUtil.this.clearTrace();
                StringBuffer sb = new StringBuffer();

                if (isDateTime) {
                    // Picker months are 0-based, hence the +1. %02d pads to two digits, so hour 9
                    // and minute 5 give "09:05".
                    sb.append(String.format("%d-%02d-%02d", datePickerView.getYear(), datePickerView.getMonth() + 1, datePickerView.getDayOfMonth())).append(" ");
                    sb.append(String.format("%02d:%02d", timePickerView.getCurrentHour(), timePickerView.getCurrentMinute()));
                } else if (isDateView) {
                    sb.append(String.format("%d-%02d-%02d", datePickerView.getYear(), datePickerView.getMonth() + 1, datePickerView.getDayOfMonth()));
                } else {
                    sb.append(String.format("%02d:%02d", timePickerView.getCurrentHour(), timePickerView.getCurrentMinute()));
                }
                String res = sb.toString();
                // Reformatting runs only for date output; a midnight time (or, in date-time mode,
                // the seconds) is appended so AbDateUtil can parse the full timestamp.
                if (isDateView && !AbStrUtil.isEmpty(dateFormat)) {
                    // In date-time mode the reformat still needs isDateView to be true; with
                    // isDateView false the raw yyyy-MM-dd HH:mm text is set.
                    res = AbDateUtil.getStringByFormat(res + (isDateTime ? ":00" : " 00:00:00"), dateFormat);
                }
                valueTextView.setText(res);
                AbDialogUtil.removeDialog(mContext);
            }
        });
    }

    private void initDateData() {
        Calendar cal = Calendar.getInstance();
        if (AbStrUtil.isEmpty(valueText)) {
            cal.setTimeInMillis(System.currentTimeMillis());
        } else {
            // The value is parsed as yyyy-MM-dd in both date mode and date-time mode.
            Date date = AbDateUtil.getDateByFormat(valueText, "yyyy-MM-dd");
            cal.setTime(date);
        }
        datePickerView.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
    }

    private void initTimeData() {
        Calendar cal = Calendar.getInstance();
        // Always 24-hour, which matches the %02d:%02d output with hours from 0 to 23.
        timePickerView.setIs24HourView(true);
        if (AbStrUtil.isEmpty(valueText)) {
            cal.setTimeInMillis(System.currentTimeMillis());
        } else {
            // A time value must be HH:mm (yyyy-MM-dd HH:mm in date-time mode); only its hour and
            // minute are read, and one that does not parse keeps the current time.
            Date time = AbDateUtil.getDateByFormat(valueText, isDateTime ? "yyyy-MM-dd HH:mm" : "HH:mm");
            if (time != null) {
                cal.setTime(time);
            }
        }
        timePickerView.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        timePickerView.setCurrentMinute(cal.get(Calendar.MINUTE));
    }

    private void clearTrace() {
        valueText = "";
    }

    /**
     * Read when OK is pressed, so it may be set any time before then; an empty or null format
     * skips reformatting.
     */
    public void setDateFormat(String format) {
        this.dateFormat = format;
    }

    public void setDateTime(boolean isDateTime) {
        this.isDateTime = isDateTime;
    }
}
