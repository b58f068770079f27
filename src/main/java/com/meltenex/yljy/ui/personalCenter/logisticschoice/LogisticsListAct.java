/*
 * Shows a list of parks loaded through the presenter and acts on a tapped row in one of two ways,
 * chosen by the incoming "from" extra. onCreate reads the extras, builds the list and adapter,
 * then asks the presenter to load. Results come back through getDataSuccess or getDataFail. With
 * "addPark", a tap sends that row's code to the presenter; otherwise it returns the row's code and
 * park name to the caller and closes.
 */
package com.meltenex.yljy.ui.personalCenter.logisticschoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.LogParkBean;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class LogisticsListAct extends MvpActivity<LogisticsListPresenter> implements MvpBaseView {

    private static final String TAG = "LogisticsListAct";
    /**
     * The adapter is built over this same list object, so it must be cleared and refilled rather
     * than reassigned for the adapter to see new rows.
     */
    List<LogParkBean.ObjsBean> dataList = new ArrayList<>();
    private ListView listView;
    private DataAdapter adapter;
    private String from;
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_wly_list);
        myTitleBar("物流园选择", true, false);
        // Both extras are read before initView and initData because the click handler and the load
        // request depend on them; a missing requestCode reads as 0 and a missing from reads as
        // null.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        from = getIntent().getStringExtra("from");
        initView();
        initData();

    }

    @Override
    protected LogisticsListPresenter createPresenter() {
        return new LogisticsListPresenter(this, this);
    }

    public void initView() {
        listView = (ListView) findViewById(R.id.mListView);
        adapter = new DataAdapter(this, R.layout.logistics_my_park_list_item, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if ("addPark".equals(from)) {
                    addMyPark(dataList.get(arg2).getCode());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("code", dataList.get(arg2).getCode());
                    intent.putExtra("parkname", dataList.get(arg2).getParkname());
                    // The incoming requestCode is passed as the result code, so a caller that sent
                    // 3 receives 3 back.
                    setResult(requestCode, intent);
                    finish();
                }
            }
        });


    }

    public void initData() {
        mvpPresenter.getLogPark(from);
    }

    public void addMyPark(String code) {
        mvpPresenter.addPark(code);
    }

    @Override
    public void getDataSuccess(BaseBean bean) {
        if (bean instanceof LogParkBean) {
            dataList.clear();
            // Replaces rather than appends, so a reply with three parks leaves exactly three rows.
            // An addPark reply also arrives here and replaces the list in the same way.
            dataList.addAll(((LogParkBean) bean).getObjs());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataFail(String msg) {
        ToastUtils.showCenterToastMessage(this, msg);
    }

    class DataAdapter extends UniversalAdapter<LogParkBean.ObjsBean> {
        public DataAdapter(Context context, int layoutId, List<LogParkBean.ObjsBean> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, UniversalAdapter.ViewHolder holder, LogParkBean.ObjsBean objsBean) {
            holder.setText(R.id.parkNameView, objsBean.getParkname());
            AppUtils.imageSmallDownloader(LogisticsListAct.this, holder.getImageView(R.id.parkLogoView), R.drawable.image_no, objsBean.getParklogo());
        }

    }
}
