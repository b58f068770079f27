/*
 * Lists a driver's check-in records for one of six selectable months and lets the user submit a
 * make-up start or stop check-in for a row. initView builds the month list and shows the newest
 * month. initData, and each month picked in selectTime, requests that month's history under code
 * 1001, and the reply replaces the list. Make-up requests from the adapter's start and stop
 * callbacks go out under code 0, and only their reply message is shown.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import yljy.zkwl.com.lly_new.Adapter.Adapter_noticeinfo;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Model.checkBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.Dialog_PickerMonth;

public class Act_SigninRecord extends BaseActivity {

    ListView lv;
    Adapter_noticeinfo adapter;
    /**
     * Rows currently shown. Every 1001 reply reassigns this list, and the row callbacks index into
     * it by adapter position.
     */
    List<checkBean.DatasBean> datas = new ArrayList<>();
    Dialog_PickerMonth dialog_time;
    /**
     * Index into selectMonth of the month being viewed; 0 is the current month.
     */
    int selectPosition;
    int mYear, mMonth;
    TextView tv_time;
    /**
     * Six yyyyMM strings, newest first, built by initCalendar. The label and the history request
     * both read the entry at selectPosition.
     */
    List<String> selectMonth = new ArrayList<>();

    @Override
    protected void initView() {
        bindView(R.layout.act_signrecord);
        adapter = new Adapter_noticeinfo(getApplicationContext(),datas,R.layout.item_noticeinfo);
        lv.setAdapter(adapter);
        initCalendar();
        adapter.setONQdListener(new Adapter_noticeinfo.OnQdListener() {
            @Override
            public void onClickStart(int pos) {
                Map<Object,Object> params = new HashMap<>();
                params.put("oper","mend");
                params.put("model","DriverCheckin");
                // The driver code comes from the login JSON stored under loginfo, which is parsed
                // again on each request.
                params.put("userid", JSON.parseObject((String) SpUtils.get(getApplicationContext(), "loginfo", ""), LoginBean.class).getProfile().getCode());
                params.put("mendid",datas.get(pos).getId());
                // A make-up start sends the time from getTime with the row's id as mendid and the
                // row's own start place; onClickStop mirrors this with the stop fields.
                params.put("checkstarttime",getTime());
                params.put("checkstartplace",datas.get(pos).getCheckstartplace());
                sendHttp(0,"api/appdo/",params,BaseBean.class);
            }

            @Override
            public void onClickStop(int pos) {
                Map<Object,Object> params = new HashMap<>();
                params.put("oper","mend");
                params.put("model","DriverCheckin");
                params.put("userid", JSON.parseObject((String) SpUtils.get(getApplicationContext(), "loginfo", ""), LoginBean.class).getProfile().getCode());
                params.put("mendid",datas.get(pos).getId());
                params.put("checkstoptime",getTime());
                params.put("checkstopplace",datas.get(pos).getCheckstopplace());
                sendHttp(0,"api/appdo/",params,BaseBean.class);
            }

        });
    }

    /**
     * Formats the current time in GMT+8 as year-month-day hour:minute:second without zero padding.
     * PM adds 12 to the 0–11 HOUR field, so 3:05:07 PM becomes 15:5:7.
     */
    public String getTime() {
        Calendar calendar = Calendar.getInstance();
        // Setting the zone makes the calendar report its fields in GMT+8 rather than the device
        // zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String time = String.valueOf(calendar.get(Calendar.YEAR))
                + "-"
                + String.valueOf(calendar.get(Calendar.MONTH) + 1)
                + "-"
                + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))
                + " "
                + (calendar.get(Calendar.AM_PM) == Calendar.AM ? String.valueOf(calendar.get(Calendar.HOUR))
                : String.valueOf(calendar.get(Calendar.HOUR) + 12))
                + ":" + String.valueOf(calendar.get(Calendar.MINUTE)) + ":" + String.valueOf(calendar.get(Calendar.SECOND));
        return time;
    }

    private void initCalendar() {
        Calendar cal=Calendar.getInstance();//可选月份：当前月及之前5个月，格式yyyyMM
        mYear=cal.get(Calendar.YEAR);
        mMonth=cal.get(Calendar.MONTH) + 1;
        for(int i =0;i<6;i++) {
            String time = "";
            // A month below 1 wraps into the previous year. With current month 2 of year Y the
            // list is Y02, Y01, (Y-1)12, (Y-1)11, (Y-1)10, (Y-1)09.
            if(mMonth -i <1) {
                // Months below 10 get a leading zero so each entry stays six characters, which the
                // substring calls that build the label rely on.
                if(mMonth + 12 -i<10) {
                    time = mYear -1 + "0" + (mMonth + 12 - i);
                }else {
                    time = ""+(mYear-1) + (mMonth + 12 - i);
                }

            }else {
                if(mMonth-i<10) {
                    time =mYear+ "0" + (mMonth - i);
                }else {
                    time = "" + mYear + (mMonth - i);
                }
            }
            selectMonth.add(time);
        }
        selectPosition=0;
        tv_time.setText(selectMonth.get(selectPosition).substring(0,4) + "年" + selectMonth.get(selectPosition).substring(4,6)+"月");//设置当前界面时间显示为当前月
    }

    public void selectTime(View view) {
        dialog_time = new Dialog_PickerMonth(this,selectMonth,selectPosition);
        dialog_time.setOnSelectListener(new Dialog_PickerMonth.OnSelectListener() {
            @Override
            public void onSelect(int selectedPosition) {
                selectPosition = selectedPosition;
                tv_time.setText(selectMonth.get(selectPosition).substring(0,4) + "年" + selectMonth.get(selectPosition).substring(4,6)+"月");
                // Reloads history for the newly picked month. The label is updated first, so it
                // changes whether or not the request succeeds.
                initData();
            }
        });
        dialog_time.show();
    }

    @Override
    protected void initData() {
        Map<Object,Object> params = new HashMap<>();
        params.put("oper","history");
        params.put("model","DriverCheckin");
        // The month is sent in its yyyyMM form.
        params.put("month",selectMonth.get(selectPosition));
        params.put("userid", JSON.parseObject((String) SpUtils.get(this, "loginfo", ""), LoginBean.class).getProfile().getCode());
        sendHttp(1001,"api/appdo/", params, checkBean.class);
    }

    @Override
    public void getData(int type, Object o) {
        super.getData(type, o);
        if(1001 == type) {
            // The field is replaced rather than refilled, so later row callbacks read the new
            // records.
            datas = ((checkBean)o).getDatas();
            adapter.RefreshData(datas);
            if(datas.size() == 0) {
                Toast.makeText(Act_SigninRecord.this, "当前月暂无签到记录",Toast.LENGTH_SHORT).show();
            }
        }
        // Code 0 covers both make-up start and stop replies; the list is not reloaded afterwards.
        if(0 == type) {
            Toast.makeText(this,((BaseBean)o).getMsg(),Toast.LENGTH_SHORT).show();
        }
    }
}
