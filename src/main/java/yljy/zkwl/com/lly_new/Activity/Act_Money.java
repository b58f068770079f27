/*
 * Lists the signed-in user's payment records for one of the last six months, with pull-to-refresh
 * and paged loading. initCalendar builds year-month strings such as the current month and the five
 * before it, and selectPosition picks one. initData posts request 1001 with the month, page and
 * user code read from the saved login JSON. getData appends on later pages and replaces on page 1,
 * then stops both spinners and turns loading back on.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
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

import butterknife.BindView;
import yljy.zkwl.com.lly_new.Adapter.Adapter_Money;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Model.payBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.View.Dialog_PickerMonth;
import yljy.zkwl.com.lly_new.View.SRL;

public class Act_Money extends BaseActivity {


    Adapter_Money adapter;

    @Override
    protected void initView() {
        bindView(R.layout.act_money);
        adapter = new Adapter_Money(getApplicationContext(), datas, R.layout.item_money);
        lv.setAdapter(adapter);
        initCalendar();
        // The spinner shows until the first getData reply turns it off.
        srl.setRefreshing(true);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the list, blocks load-more until the reply, and restarts at
                // page 1.
                datas.clear();
                adapter.notifyDataSetChanged();
                srl.canLoading(false);
                page = 1;
                initData();
            }
        });
        srl.setOnLoadListener(new SRL.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page, and its reply is appended.
                page++;
                initData();
            }
        });


    }

    List<payBean.ObjsBean> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Map<Object, Object> requestMap = new HashMap<>();
        requestMap.put("oper", "payrecord");
        requestMap.put("model", "AccountRecord");
        requestMap.put("month", selectMonth.get(selectPosition));
        requestMap.put("page", page + "");
        // The user code comes from the login JSON saved under "loginfo".
        LoginBean loginBean = JSON.parseObject((String) SpUtils.get(this, "loginfo", ""), LoginBean.class);
        requestMap.put("userid", loginBean.getProfile().getCode());
        LogUtil.logI("TAG", "initData: " + requestMap);
        sendHttp(1001, "api/appdo/", requestMap, payBean.class);
    }


    @Override
    public void getData(int requestCode, Object data) {
        super.getData(requestCode, data);

        switch (requestCode) {
            case 1001:
                if (page > 1) {
                    List<payBean.ObjsBean> obj = ((payBean) data).getObjs();
                    datas.addAll(obj);
                } else {
                    datas.clear();
                    // datas now points to the reply's list, and RefreshData hands that list to the
                    // adapter.
                    datas = ((payBean) data).getObjs();
                }

                adapter.RefreshData(datas);
                if (datas.size() == 0) {
                    Toast.makeText(Act_Money.this, "当前月暂无打款记录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Code 0 shows the server's message from a BaseBean reply.
        switch (requestCode) {
            case 0:
                Toast.makeText(Act_Money.this, ((BaseBean) data).getMsg(), Toast.LENGTH_SHORT).show();
                break;
        }

        // Spinners are stopped after every reply, whatever its code.
        if (srl.isLoading()) {
            srl.setLoading(false);
        }
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }

        srl.canLoading(true);
    }

    int mYear, mMonth;
    int selectPosition = 0;
    List<String> selectMonth = new ArrayList<>();

    /**
     * Formats the current time in GMT+8 as year-month-day hour:minute:second without zero padding;
     * the hour is built from AM_PM and HOUR, e.g. PM with HOUR 3 gives 15.
     */
    public String getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int min = calendar.get(Calendar.MINUTE);
        int hour = ((calendar.get(Calendar.AM_PM) == Calendar.AM) ? calendar.get(Calendar.HOUR) : 12 + calendar.get(Calendar.HOUR));
        int sen = calendar.get(Calendar.SECOND);
        return year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + sen;
    }

    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        // Counts back six months and crosses into the previous year when needed, e.g. with month 2
        // of year Y: Y02, Y01, then 2-2 is below 1 so 12 of Y-1 follows, then 11, 10 and a padded
        // 09.
        for (int i = 0; i < 6; i++) {
            if ((mMonth - i) < 1) {
                if ((mMonth + 12 - i) < 10) {
                    selectMonth.add((mYear - 1) + "0" + (mMonth + 12 - i) + "");
                } else {
                    selectMonth.add((mYear - 1) + "" + (mMonth + 12 - i) + "");
                }
            } else if ((mMonth - i) < 10) {
                selectMonth.add(mYear + "0" + (mMonth - i) + "");
            } else {
                selectMonth.add(mYear + "" + (mMonth - i) + "");
            }
            LogUtil.logI("TAG", "initCalendar: " + selectMonth.get(i) + "");
        }
        selectPosition = 0;
        // Splits the six-character string at index 4 into year and month, shown as year 年 month 月.
        tv_time.setText(selectMonth.get(selectPosition).substring(0, 4) + "年" + selectMonth.get(selectPosition).substring(4, 6) + "月");
    }

    Dialog_PickerMonth dialog_time;

    public void selectTime(View view) {
        // A new dialog is built on each tap and opens on the current selection.
        dialog_time = new Dialog_PickerMonth(this, selectMonth, selectPosition);
        dialog_time.setOnSelectListener(new Dialog_PickerMonth.OnSelectListener() {
            @Override
            public void onSelect(int selectposition) {
                selectPosition = selectposition;
                tv_time.setText(selectMonth.get(selectPosition).substring(0, 4) + "年" + selectMonth.get(selectPosition).substring(4, 6) + "月");
                // Page 1 makes getData replace the list, not append to it.
                page = 1;
                initData();
            }
        });
        dialog_time.show();

    }

    @BindView(R.id.srl)
    SRL srl;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_time)
    TextView tv_time;


    /**
     * Pages start at 1; refresh and month change reset it, and load-more increases it.
     */
    int page = 1;
}
