/*
 * Builds a picker view for choosing a date, a time, or both, and writes the chosen value as text
 * into a target TextView. getDateTimeView stores the target and its current text, inflates the
 * layout, seeds the pickers from that text, then clears it. The cancel and OK buttons both remove
 * the dialog through AbDialogUtil, so the view is expected to be shown as one. setDateTime must be
 * called before getDateTimeView to change which pickers appear; setDateFormat only needs to be set
 * before OK is pressed.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;

import java.util.Calendar;
import java.util.Date;

public class DateTimeViewUtil {

    private Context mContext;
    private TextView valueTextView ;
    private String valueText ;
    private DatePicker datePickerView ;
    private TimePicker timePickerView ;
    /**
     * True for date-only, false for time-only. isDateTime overrides it for layout, but it still
     * gates reformatting on OK.
     */
    private boolean isDateView = true ;
    private Button okBtn ;
    private Button cancleBtn ;
    /**
     * Optional output pattern; when it is null or empty, the unformatted picker text is kept.
     */
    private String dateFormat = null ;
    /**
     * When true, both pickers are shown and the output is "yyyy-MM-dd HH:mm".
     */
    private boolean isDateTime = false ;

    public DateTimeViewUtil(Context mContext) {
        this.mContext = mContext;
    }

    public DateTimeViewUtil(Context mContext,boolean isDateTime) {
        this.mContext = mContext;
        this.isDateTime = isDateTime ;
    }

    public View getDateTimeView(boolean isDateView,TextView valueTextView,String value) {
        this.valueTextView = valueTextView ;
        this.valueText = value ;

        View view = LayoutInflater.from(mContext).inflate(R.layout.app_choose_date, null);
        this.isDateView = isDateView ;
        initView(view);
        // Clears the seed after the pickers are initialised, so the text affects only this view's
        // starting values.
        clearTrace();
        return view ;
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        datePickerView = (DatePicker) view.findViewById(R.id.datePicker);
        timePickerView = (TimePicker) view.findViewById(R.id.timePicker);
        okBtn = (Button) view.findViewById(R.id.okBtn_);
        cancleBtn = (Button) view.findViewById(R.id.cancelBtn_);
        // isDateView picks one picker. isDateTime then forces both, running initDateData again if
        // it already ran.
        if(isDateView){
            datePickerView.setVisibility(View.VISIBLE);
            initDateData();
        }
        else{
            timePickerView.setVisibility(View.VISIBLE);
            initTimeData();
        }

        if(isDateTime){
            datePickerView.setVisibility(View.VISIBLE);
            initDateData();
            timePickerView.setVisibility(View.VISIBLE);
            initTimeData();
        }

        cancleBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(mContext);
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                clearTrace();

                StringBuffer sb = new StringBuffer();
                if(isDateTime){
                    // DatePicker months are zero-based, hence + 1; month index 0 formats as "01".
                    sb.append(String.format("%d-%02d-%02d",datePickerView.getYear(), datePickerView.getMonth() + 1,datePickerView.getDayOfMonth()));
                    // Hours run 0 to 23 because the picker is in 24-hour mode, so 9:05 pm formats
                    // as "21:05".
                    sb.append(" ").append(String.format("%02d:%02d", timePickerView.getCurrentHour(),timePickerView.getCurrentMinute()));
                }
                else if(isDateView){
                    sb.append(String.format("%d-%02d-%02d",datePickerView.getYear(), datePickerView.getMonth() + 1,datePickerView.getDayOfMonth()));
                }
                else{
                    sb.append(String.format("%02d:%02d", timePickerView.getCurrentHour(),timePickerView.getCurrentMinute()));
                }
                String res = sb.toString();
                // Reformatting applies only when isDateView is true. A time (in date-time mode,
                // the seconds) is appended because the parser needs a full "yyyy-MM-dd HH:mm:ss".
                if(isDateView && !AbStrUtil.isEmpty(dateFormat)){
                    res = AbDateUtil.getStringByFormat(res+(isDateTime ? ":00" : " 00:00:00"), dateFormat);
                }
                // Writes into the target view, then removes the dialog using the stored context.
                valueTextView.setText(res);
                AbDialogUtil.removeDialog(mContext);
            }
        });
    }

    private void initDateData() {
        Calendar cal = Calendar.getInstance();
        // An empty seed starts the picker at the current date.
        if(AbStrUtil.isEmpty(valueText)){
            cal.setTimeInMillis(System.currentTimeMillis());
        }else{
            // The stored value must be "yyyy-MM-dd". In date-time mode the same valueText is
            // parsed here and also as "yyyy-MM-dd HH:mm" in initTimeData.
            Date date = AbDateUtil.getDateByFormat(valueText, "yyyy-MM-dd");
            cal.setTime(date);
        }
        // No change listener is set; the picker values are read only when OK is pressed.
        datePickerView.init(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                null);
    }

    private void initTimeData() {
        Calendar cal = Calendar.getInstance();
        // 24-hour mode matches the 0 to 23 hour that OK formats with %02d.
        timePickerView.setIs24HourView(true);
        if(AbStrUtil.isEmpty(valueText)){
            cal.setTimeInMillis(System.currentTimeMillis());
        }else{
            Date time = AbDateUtil.getDateByFormat(valueText, isDateTime ? "yyyy-MM-dd HH:mm" : "HH:mm");
            // If parsing fails, time is null and the picker keeps the current time from
            // Calendar.getInstance.
            if(time != null){
                cal.setTime(time);
            }
        }
        timePickerView.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        timePickerView.setCurrentMinute(cal.get(Calendar.MINUTE));
    }

    /**
     * 清空初始值.
     */
    private void clearTrace() {
        valueText = "";
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Changes the layout only if called before getDateTimeView; after that it only changes how OK
     * formats the result.
     */
    public void setDateTime(boolean isDateTime) {
        this.isDateTime = isDateTime;
    }
}
