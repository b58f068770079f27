/*
 * Lists the user's transport-capacity entries from "api/gettranscapalist/" in a pull-to-refresh
 * ListView, filtered by a category picked on four radio buttons. The intent's capacity_type label
 * selects the starting button. Checking a button fires tabChanged, which sets the category code in
 * capacity_q, clears the list and cursor, and calls initData. initData posts lastid, coopflag and
 * category, then appends each returned page to dataList, which DataAdapter draws. Pulling down
 * restarts from an empty cursor, and pulling up continues from lastid. Cancelling on a row updates
 * only that row once VehNetCancle reports success.
 */
package com.meltenex.yljy.ui.mypage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.CommOperLogistics;
import com.meltenex.yljy.ui.myLogistics.inter.OnNetTransListener;
import com.meltenex.yljy.ui.myLogistics.item.LogisticParams;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;
import com.meltenex.yljy.ui.myLogistics.utils.VehNetCancle;
import com.meltenex.yljy.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCapacityActivity extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,OnNetTransListener {

    String capacity_type;
    /**
     * Category code sent as "category": "" for 全部运力, "0" for 报网车辆, "3" for 零担专线 and "1" for 整车专线.
     */
    String capacity_q;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    public AbPullToRefreshView mAbPullToRefreshView = null;
    public CustomProgressDialog dialog = null;
    private ListView listView;
    private DataAdapter adapter;
    /**
     * Holds only the page from the latest request: it is cleared before each post, then appended
     * to dataList on success.
     */
    private List<HashMap<String, Object>> dataTempList;
    private List<HashMap<String, Object>> dataList;
    private LogisticParams sParams;
    private LinearLayout tipstextView;
    /**
     * Paging cursor. Empty asks for the first page, and after each successful reply it becomes
     * CommOperLogistics.getLastId of the returned array.
     */
    private String lastid = "";
    private String TAG = "MyCapacityActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_capacity);
        ButterKnife.bind(this);
        capacity_type = getIntent().getStringExtra("capacity_type");
        capacity_q = getIntent().getStringExtra("capacity_q");
        initView();
        // Must come after initView: setChecked reaches tabChanged, and so the first load, only
        // through the listener that initView registers.
        setDefaultCheck(capacity_type);
    }

    /**
     * type must be non-null because equals is called on it. A label matching none of the four
     * checks no button, so nothing is requested here and capacity_q keeps the intent's value.
     */
    private void setDefaultCheck(String type) {
        if (type.equals("全部运力")) {
            radio0.setChecked(true);
            capacity_q = "";
        } else if (type.equals("报网车辆")) {
            capacity_q = "0";
            radio2.setChecked(true);
        } else if (type.equals("零担专线")) {
            radio3.setChecked(true);
            capacity_q = "3";
        } else if (type.equals("整车专线")) {
            radio4.setChecked(true);
            capacity_q = "1";
        }
    }

    private void initView() {
        setMyTitle("我的运力", true, "", "", -1);
        dialog = CustomProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                tabChanged(checkedId);
            }
        });

        listView = (ListView) this.findViewById(R.id.mListViewMyLogistics);
        tipstextView = (LinearLayout) this.findViewById(R.id.tipstextView);
        tipstextView.setVisibility(View.GONE);

        mAbPullToRefreshView = (AbPullToRefreshView) this.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // 设置進度條的樣式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));

        dataTempList = new ArrayList<HashMap<String, Object>>();
        dataList = new ArrayList<HashMap<String, Object>>();
        adapter = new DataAdapter(listView, dataList, MyCapacityActivity.this, R.layout.trucks_list_item);
        listView.setAdapter(adapter);
    }

    @Override
    public void rightBtnClick(View v) {
        super.rightBtnClick(v);

    }

    /**
     * Example: checking radio3 sets capacity_q to "3" and empties lastid and dataList, so the
     * request asks for the first page of that category.
     */
    private void tabChanged(@IdRes int checkId) {
        switch (checkId) {
            case R.id.radio0:
                capacity_type = "全部运力";
                capacity_q = "";
                break;
            case R.id.radio2:
                capacity_type = "报网车辆";
                capacity_q = "0";
                break;
            case R.id.radio3:
                capacity_type = "零担专线";
                capacity_q = "3";
                break;
            case R.id.radio4:
                capacity_type = "整车专线";
                capacity_q = "1";
                break;
        }
        // Without this reset the new category would start mid-list and its rows would mix with the
        // old tab's rows.
        lastid = "";
        dataList.clear();
        initData();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // lastid is kept, so this request fetches the page after the last loaded row and appends
        // it.
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        lastid = "";
        dataList.clear();
        initData();
    }


    public void initData() {
        // refreshData may not have run yet; a default LogisticParams supplies coopflag.
        if (sParams == null) {
            sParams = new LogisticParams();
        }
        dialog.show();
        dataTempList.clear();
        adapter.notifyDataSetChanged(); // 强制重绘
        AbRequestParams params = new AbRequestParams();
        params.put("lastid", lastid);
        params.put("coopflag", sParams.getCoopflag());
        params.put("category",capacity_q);
        Log.i(TAG, "initData: " + new Gson().toJson(params));
        mAbHttpUtil.post2("api/gettranscapalist/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {

                // Only a reply that ResultAnalysis.resState accepts changes the list; otherwise
                // the list stays as it was and only the dialog closes.
                if (ResultAnalysis.resState(content, MyCapacityActivity.this)) {
                    JSONObject objs = ResultAnalysis.str2json(content);
                    dialog.dismiss();

                    try {
                        JSONArray array = objs.getJSONArray("objs");
                        // The lastid passed here is the cursor this request used; it advances on
                        // the next line only after the rows are converted.
                        dataTempList.addAll(CommOperLogistics.transDataList(MyCapacityActivity.this, array, null, null, lastid));
                        lastid = CommOperLogistics.getLastId(array, lastid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If getJSONArray throws, dataTempList stays empty and nothing is appended,
                    // but the adapter and tip view are still refreshed.
                    dataList.addAll(dataTempList);
                    adapter.notifyDataSetChanged();

                    // The tip appears only when no rows exist at all, not when a later page
                    // returns empty.
                    if (dataList.size() == 0) {
                        tipstextView.setVisibility(View.VISIBLE);
                    } else {
                        tipstextView.setVisibility(View.GONE);
                    }

                }
                dialog.dismiss();
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                dialog.dismiss();
                Log.d(TAG, "onFailure");
                handle.failureDeal(statusCode, content, error);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
                Log.d(TAG, "onFinish");
                // Both finish calls run whichever gesture started the load, so the header and
                // footer indicators stop either way.
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

        });
    }

    /**
     * 刷新列表
     */
    public void refreshData(LogisticParams params) {

        // New params take effect from the next initData; null falls back to defaults so coopflag
        // can still be read.
        sParams = params;
        if (sParams == null) {
            sParams = new LogisticParams();
        }
        mAbPullToRefreshView.headerRefreshing();

    }


    /***
     * 自定义ListView布局管理类
     *
     */
    class DataAdapter extends CommAdapter<LogisticsItem> {

        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int itemResourceId) {
            super(listView, dataList, context, itemResourceId);
        }

        @Override
        public void setComp(View view) {
            // The inherited holder gets its views from CommOperLogistics.getComp, plus the
            // right-hand image this row layout adds.
            holder = CommOperLogistics.getComp(view);
            ImageView rightImgView = (ImageView) view.findViewById(R.id.rightImgView);
            holder.setRightImgView(rightImgView);
        }

        @Override
        public void setCompValue(int position) {
            // Every row shows the right image and hides both type lines; CommOperLogistics fills
            // the remaining fields from dataList.
            holder.getRightImgView().setVisibility(View.VISIBLE);
            CommOperLogistics.setCompValue(MyCapacityActivity.this, holder, position, dataList);
            holder.getTypeLine1().setVisibility(View.GONE);
            holder.getTypeLine2().setVisibility(View.GONE);

        }

    }

    @Override
    public void netTransCancleClick(int postion) {
        // VehNetCancle receives dataList to look up the row at postion; this listener handles only
        // the success case.
        VehNetCancle netCancle = VehNetCancle.newInstance(this, mAbHttpUtil, dataList);
        netCancle.cancleNet(postion, new VehNetCancle.OnCancleNetListener() {

            @Override
            public void cancleNetSuccess(int postion) {
                HashMap<String, Object> map = dataList.get(postion);
                // Both flags are set to "0" in the row's own map and the list is redrawn. Nothing
                // is fetched again, so only this row changes.
                map.put("cityincheck", "0");
                map.put("trunkincheck", "0");
                adapter.notifyDataSetChanged();
            }
        });

    }
}
