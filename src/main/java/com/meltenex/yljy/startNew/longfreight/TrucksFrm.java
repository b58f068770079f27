/*
 * Shows a paged list of transport capacity fetched from "api/gettranscapalist/", filtered by the
 * start and end area texts and the query text in LogisticParams. A pull-down resets the lastid
 * cursor and clears the list before loading. A pull-up loads the next page from the current cursor
 * and appends it. A BroadcastReceiver registered on the application context handles two kinds of
 * broadcast: vehicle updates, which reload the whole list or refresh one row through oneData and
 * updateItem, and area choices from AreaSelectSimpleAct, which change a filter and reload.
 * Requests, callbacks and the receiver all share dataList (backing the adapter), dataTempList,
 * lastid and sParams.
 */
package com.meltenex.yljy.startNew.longfreight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.CommOperLogistics;
import com.meltenex.yljy.ui.myLogistics.CoopTransAct;
import com.meltenex.yljy.ui.myLogistics.inter.OnNetTransListener;
import com.meltenex.yljy.ui.myLogistics.item.LogisticParams;
import com.meltenex.yljy.ui.myLogistics.utils.VehNetCancle;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.startNew.homepage.OnFragmentHomeListener;
import com.meltenex.yljy.startNew.longfreight.adapter.TrucksFrmAdapter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrucksFrm extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener, OnNetTransListener, SelectListener {

    private static final String TAG = "TrucksFrm";
    public LayoutInflater mInflater;
    /**
     * Used as the areaStep when the popup's province item opens the area picker, whereas the start
     * and end views pass level 2.
     */
    public static final int AREA_STEP_PROVICE = 1;

    private AbHttpUtil mAbHttpUtil = null;

    private View view;
    /**
     * Set to this instance in onCreateView, so it points at whichever TrucksFrm built its view
     * most recently.
     */
    public static TrucksFrm handle;
    private FragmentActivity mActivity = null;

    /**
     * Filter source for initData, of which only getQueryText is read; created lazily there and
     * replaced by refreshData.
     */
    private LogisticParams sParams;

    private Context mContext;

    private TrucksFrmAdapter adapter;
    /**
     * The list the adapter displays; each response is first collected in dataTempList and then
     * appended here.
     */
    private List<HashMap<String, Object>> dataList;
    private List<HashMap<String, Object>> dataTempList;

    /**
     * Advanced after each successful page via CommOperLogistics.getLastId, and reset to "" by
     * header refresh and by area changes.
     */
    private String lastid;//空：表示首次加载，非第一次加载的时候，需要传lastid的参数
    private TextView cartypeView, startPView, endPView;

    private ListView listView;
    private LinearLayout tipstextView;
    public AbPullToRefreshView mAbPullToRefreshView = null;

    private OnFragmentHomeListener mListener;

    private MyBroadcastReciver myReceiver;

    /**
     * Keeps the raw picked name; the start view may show a shortened form of it, as cut in the
     * receiver.
     */
    private String proviceSelect_s;// 选择的省份
    private String proviceSelect_e;// 选择的省份
    private String queryText;

    private int opreaIndex;

    /**
     * Creates the fragment without arguments, so the getArguments check in onCreate finds null.
     */
    public static TrucksFrm newIntance() {
        return new TrucksFrm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context registers the receiver and feeds the adapter; onDestroy must
        // unregister through this same context.
        mContext = this.getActivity().getApplicationContext();
        mActivity = getActivity();
        mInflater = inflater;

        view = inflater.inflate(R.layout.trucks_frm, null);

        // If the view is built again, the previous receiver is removed before a new one is
        // registered, so the fragment never holds two registrations.
        if (myReceiver != null) mContext.unregisterReceiver(myReceiver);
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_VEHCILE_UPDATE);
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        mContext.registerReceiver(myReceiver, intentFilter);

        handle = this;
        initView();
        // Starts a header refresh as soon as the view exists, the same call refreshData uses to
        // reload from the first page.
        mAbPullToRefreshView.headerRefreshing();
        return view;
    }

    public void initView() {
        cartypeView = (TextView) view.findViewById(R.id.cartypeView);
        startPView = (TextView) view.findViewById(R.id.startPView);
        endPView = (TextView) view.findViewById(R.id.endPView);
        // The "from" tag sent here is matched by MyBroadcastReciver on area selection broadcasts,
        // so both strings must stay identical.
        startPView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TrucksFrm.this.getActivity(), AreaSelectSimpleAct.class);
                intent.putExtra("areaStep", 2);
                intent.putExtra("selectIndex", 0);
                intent.putExtra("from", "SourceFrm_startPView");
                intent.putExtra("areaCode", "0");
                intent.putExtra("isShowAll", false);
                startActivity(intent);
                TrucksFrm.this.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        // Same picker launch as the start view, differing only in the "from" tag that routes the
        // result to endPView.
        endPView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TrucksFrm.this.getActivity(), AreaSelectSimpleAct.class);
                intent.putExtra("areaStep", 2);
                intent.putExtra("selectIndex", 0);
                intent.putExtra("from", "SourceFrm_endPView");
                intent.putExtra("areaCode", "0");
                intent.putExtra("isShowAll", false);
                startActivity(intent);
                TrucksFrm.this.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        listView = (ListView) view.findViewById(R.id.mListViewMyLogistics);
        tipstextView = (LinearLayout) view.findViewById(R.id.tipstextView);
        // Hidden at first; initData's success path toggles it against listView depending on
        // whether dataList is empty.
        tipstextView.setVisibility(View.GONE);

        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        dataTempList = new ArrayList<HashMap<String, Object>>();
        dataList = new ArrayList<HashMap<String, Object>>();
        // The adapter holds this same dataList object, so the list must be created before the
        // adapter and later changed only in place with clear, addAll, remove and add, never
        // reassigned.
        adapter = new TrucksFrmAdapter(listView, dataList, mContext, R.layout.trucks_list_item);

        listView.setAdapter(adapter);

        //查询车型
        cartypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CarTypeView gets this fragment as its SelectListener, so a choice comes back
                // through onSelect, which closes this popup.
                popWindow = new LongPopView(TrucksFrm.this.getActivity(), new CarTypeView(getActivity()).init(TrucksFrm.this));
                popWindow.showAsDropDown(v);
            }
        });
    }

    /**
     * Replaced on every car type click; onSelect dismisses whichever popup was created last.
     */
    LongPopView popWindow;

    /**
     * Requests the next page with the current lastid; results are appended to what dataList
     * already holds.
     */
    public void onFooterLoad(AbPullToRefreshView view) {
        initData();
    }

    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clearing the cursor and the list makes the next response fill the list from the first
        // page.
        this.lastid = "";

        dataList.clear();
        initData();
    }

    //返回监听
    @Override
    public void onSelect(int type, String... contect) {
        // Only type 0 closes the popup; other types and the passed values are ignored here.
        if(type == 0){
            popWindow.dismiss();
        }
    }

    /**
     * 初始化线路数据
     */
    public void initData() {
        // Falls back to empty parameters when neither refreshData nor an earlier call supplied
        // any.
        if (sParams == null) {
            sParams = new LogisticParams();
        }

        // Cleared per request so the previous page is not appended to dataList a second time.
        dataTempList.clear();
        if (listView.getAdapter() == null) listView.setAdapter(adapter);

        AbRequestParams params = new AbRequestParams();
        // The start and end names are taken from whatever the two TextViews currently show, so the
        // visible text is the filter sent to the server.
        params.put("lastid", lastid);
        params.put("coopflag", "-2");
        params.put("q", sParams.getQueryText());
        params.put("ename", endPView.getText().toString());
        params.put("sname", startPView.getText().toString());
        Gson gs = new Gson();
        Logger.d(gs.toJson(params));
        mAbHttpUtil.post2("api/gettranscapalist/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Logger.d(content);
                // resState judges the response status; when it fails, the list and the cursor are
                // left untouched.
                if (ResultAnalysis.resState(content, mActivity)) {
                    JSONObject jsonObject = ResultAnalysis.str2json(content);

                    JSONArray jsonArr;
                    try {
                        jsonArr = jsonObject.getJSONArray("objs");
                        // On a JSONException the catch skips the cursor update below, yet any
                        // items already added are still appended after it.
                        dataTempList.addAll(CommOperLogistics.transDataList(mContext, jsonArr, null, null, lastid));//转换数据列表
                        lastid = CommOperLogistics.getLastId(jsonArr, lastid);//获取查询的最后一条ID
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dataList.addAll(dataTempList);
                    adapter.notifyDataSetChanged();
                    // When the total list is empty, the list view is hidden and the tips layout is
                    // shown in its place.
                    if (dataList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        tipstextView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        tipstextView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStart() {
                Logger.d("onStart");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Logger.d("onFailure");
                // Failures are delegated to the shared MyActivity handler for reporting.
                MyActivity.handle.failureDeal(statusCode, content, error);

            }

            @Override
            public void onFinish() {
                Logger.d("onFinish");
                // Both indicators are closed because this callback serves header refreshes and
                // footer loads alike.
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

        });
    }

    /**
     * 刷新界面
     */
    public void refreshData(LogisticParams sParams) {
        // A null argument means default filters; the header refresh then reloads from the first
        // page.
        this.sParams = sParams;
        if (this.sParams == null)
            this.sParams = new LogisticParams();

        mAbPullToRefreshView.headerRefreshing();
    }

    /**
     * 请求一辆车数据
     *
     * @param truckCode 车的编码
     */
    public void oneData(String truckCode) {
        AbRequestParams params = new AbRequestParams();
        params.put("code", truckCode);
        params.put("calc", "0");
        mAbHttpUtil.post2("api/getonetranscapa/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Logger.d(content);
                if (ResultAnalysis.resState(content, getActivity())) {
                    JSONObject jsonObject = ResultAnalysis.str2json(content);

                    try {
                        JSONObject obj = AbJsonUtil.getJSONObject(jsonObject, "obj");
                        String myCode = AppUtils.getCurrentUser(mContext).getMcode();

                        // Converts the single "obj" into the same map shape that transDataList
                        // produces for list rows, so the adapter can show it in place of the old
                        // row.
                        HashMap<String, Object> transDataMap = CommOperLogistics.transDataMap(obj, null, null, null, myCode, 0);

                        //刷新这一辆车在listView中的信息
                        updateItem(transDataMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.d(ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onStart() {
                Logger.d("onStart");
            }

            @Override
            public void onFinish() {
                Logger.d("onFinish");

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Logger.d("onFailure");

            }

        });
    }

    /**
     * 更新界面列表的一辆车数据
     *
     * @param transDataMap
     */
    private void updateItem(HashMap<String, Object> transDataMap) {
        // A null map changes nothing. Rows with an empty code are skipped, and every row whose
        // code matches is replaced at its own index, since remove then add keeps the position.
        // Example: codes [A, B, A] updated with A replace rows 0 and 2, and the adapter is
        // notified after each.
        if (transDataMap != null) {
            String updateCode = AbStrUtil.obj2Str(transDataMap.get("code"));

            String tempCode;
            for (int i = 0; i < dataList.size(); i++) {
                tempCode = AbStrUtil.obj2Str(dataList.get(i).get("code"));
                if (AbStrUtil.isEmpty(tempCode))
                    continue;
                if (tempCode.equals(updateCode)) {
                    dataList.remove(i);
                    dataList.add(i, transDataMap);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void setmListener(OnFragmentHomeListener mListener) {
        this.mListener = mListener;
    }

    public void onResume() {
        super.onResume();

    }

    /**
     * The receiver is unregistered here. The exception from unregistering a receiver that is not
     * registered is swallowed so teardown goes on.
     */
    public void onDestroy() {
        super.onDestroy();

        Logger.d("myReceiver 解除");
        try {
            if (myReceiver != null) mContext.unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }

    }

    @Override
    public void netTransCancleClick(int postion) {
        // VehNetCancle works on dataList by position. On success both check flags of that row are
        // set to "0" and the row is redrawn.
        VehNetCancle netCancle = VehNetCancle.newInstance(getActivity(), mAbHttpUtil, dataList);
        netCancle.cancleNet(postion, new VehNetCancle.OnCancleNetListener() {
            @Override
            public void cancleNetSuccess(int postion) {
                HashMap<String, Object> map = dataList.get(postion);
                map.put("cityincheck", "0");
                map.put("trunkincheck", "0");
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_VEHCILE_UPDATE)) {
                //车辆信息有更新
                String actionFlag = intent.getStringExtra("actionFlag");
                // Updates tagged "logisticsPatk" are ignored. With an empty tccode the whole list
                // reloads through refreshData(null), which also drops the current sParams;
                // otherwise only that vehicle is fetched.
                if (!"logisticsPatk".equals(actionFlag)) {
                    String tccode = intent.getStringExtra("tccode");
                    if (AbStrUtil.isEmpty(tccode)) {
                        refreshData(null);
                    } else {
                        //请求其中一辆车数据
                        oneData(tccode);
                    }
                }
            } else if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {
                String from = intent.getStringExtra("from");
                if ("SourceFrm_startPView".equals(from)) {
                    proviceSelect_s = intent.getStringExtra("name");
                    String proviceSelect = proviceSelect_s;
                    // Drops everything up to and including the first "省" unless the name ends with
                    // it. Example: "广东省深圳市" shows as "深圳市", while "广东省" is shown unchanged.
                    if (!AbStrUtil.isEmpty(proviceSelect_s) && ((proviceSelect_s.indexOf("省"))) != -1 && proviceSelect_s.endsWith("省") == false) {
                        proviceSelect = proviceSelect_s.substring(proviceSelect_s.indexOf("省") + 1);
                    }
                    startPView.setText(proviceSelect);
                    // An area change empties the list and the cursor, then reloads directly
                    // without the header animation.
                    dataList.clear();
                    lastid = "";
                    initData();
                } else if ("SourceFrm_endPView".equals(from)) {
                    proviceSelect_e = intent.getStringExtra("name");
                    // The end name is shown exactly as received, with no trimming.
                    endPView.setText(proviceSelect_e);
                    dataList.clear();
                    lastid = "";
                    initData();
                }
            }
        }
    }


    /**
     * 功能列表点击事件
     */
    class PopItemClickListener implements View.OnClickListener {

        /**
         * Dispatches on the clicked view's id. The province item opens the picker with "from"
         * "LogisticsPark_proviceView", a tag this fragment's receiver does not handle. The
         * outsourced vehicles item opens CoopTransAct, and unknown ids only show a toast.
         */
        @Override
        public void onClick(View clickedView) {
            Intent intent = new Intent();
            switch (clickedView.getId()) {
                case R.id.proviceView:
                    intent.setClass(TrucksFrm.this.getActivity(), AreaSelectSimpleAct.class);
                    intent.putExtra("areaStep", AREA_STEP_PROVICE);//级别设置为1
                    intent.putExtra("selectIndex", 0);
                    intent.putExtra("from", "LogisticsPark_proviceView");
                    intent.putExtra("areaCode", "0");
                    intent.putExtra("isShowAll", false);
                    startActivity(intent);
                    TrucksFrm.this.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.myParkLayout:// 我的停车
                    startActivity(intent);
                    break;
                case R.id.myCirleLayout:// 我的外协车辆
                    intent.setClass(mContext, CoopTransAct.class);
                    intent.putExtra("title", "我的外协车辆");
                    startActivity(intent);
                    break;
                default:
                    AbToastUtil.showToast(mContext, "功能正在建设中.....");
                    break;
            }
        }
    }
}
