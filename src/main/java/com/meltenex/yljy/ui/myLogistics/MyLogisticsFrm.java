/*
 * Shows a pull-to-refresh list of transport capacity rows fetched page by page from
 * api/gettranscapalist/, with a header fragment and a search bar placed above the rows. A header
 * pull clears lastid and dataList and reloads, while a footer pull sends the current lastid so the
 * next page is appended. dataTempList holds only the page being parsed; it is flagged and then
 * appended to dataList, which the adapter binds from. A receiver for
 * Constant.BROADCAST_VEHCILE_UPDATE either reloads everything or refetches one row by code and
 * swaps it in place. Cancelling a net entry clears two check flags on its row.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.myLogistics.SearchLogisticsAct;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsHeaderFrm;
import com.meltenex.yljy.ui.myLogistics.inter.OnNetTransListener;
import com.meltenex.yljy.ui.myLogistics.item.LogisticParams;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;
import com.meltenex.yljy.ui.myLogistics.utils.VehNetCancle;
import com.meltenex.yljy.utils.AppLoginCheckUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流要素Frame
 */
public class MyLogisticsFrm extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener, OnNetTransListener {
    private static final String TAG = "MyLogisticsFrm";
    /**
     * Registered on the application context in onCreateView and unregistered in onDestroy.
     */
    private MyBroadcastReciver myReceiver;

    private AbHttpUtil mAbHttpUtil = null;
    private FragmentActivity mActivity = null;
    private DataAdapter adapter;// 自定义的适配器
    /**
     * All rows loaded so far across pages; it is cleared only by a header refresh.
     */
    private List<HashMap<String, Object>> dataList;
    /**
     * Rows parsed from the current response only; cleared at the start of every initData call, so
     * setShowNetBtnFlag marks just the new page.
     */
    private List<HashMap<String, Object>> dataTempList;
    /**
     * Paging cursor sent as the lastid parameter: empty on a header refresh, then replaced after
     * each successful page by CommOperLogistics.getLastId.
     */
    private String lastid;
    public LayoutInflater mInflater;// android布局加载器
    public AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView listView;
    private View view;// 视图
    private Context mContext;// 上下文
    /**
     * Static reference to the instance whose view was created most recently, assigned in
     * onCreateView.
     */
    public static MyLogisticsFrm handle;
    /**
     * Passed as the resultCode extra when the search bar opens SearchLogisticsAct.
     */
    public static final int AREA_STEP_PROVICE = 1;

    private TextView textAreaView;
    private TextView tipstextView;
    /**
     * Filter for list requests (coopflag and q); null until the first load or refreshData, and
     * replaced by a default LogisticParams whenever it is null.
     */
    private LogisticParams sParams;
    private String queryText;
    private int opreaIndex;

    /*
     * 初始化方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // The host activity must be a MyActivity, or this cast fails; its shared AbHttpUtil sends
        // every request made by this fragment.
        mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        mInflater = inflater;

        view = inflater.inflate(R.layout.logistics_my, null);

        // 注册自定义动态广播消息
        if (myReceiver != null) {
            try {
                mContext.unregisterReceiver(myReceiver);
            } catch (Exception e) {
            }
        }
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_VEHCILE_UPDATE);
        mContext.registerReceiver(myReceiver, intentFilter);

        handle = this;
        currentTitleBar();
        initView();
        // Must follow initView, which looks up mAbPullToRefreshView and sets this fragment as its
        // header and footer listener; the first page is loaded as a header refresh.
        mAbPullToRefreshView.headerRefreshing();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /*
     * 初始化控件等
     */
    public void initView() {
        // Inflated without a parent and added later as the second list header, below the header
        // fragment's container.
        View searchView = mInflater.inflate(R.layout.module_search_frame_no_edit, null);
        listView = (ListView) view.findViewById(R.id.mListViewMyLogistics);
        tipstextView = (TextView) view.findViewById(R.id.tipstextView);
        tipstextView.setVisibility(View.GONE);

        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));


        // Both lists are created here, so initData and the refresh callbacks depend on initView
        // having run.
        dataTempList = new ArrayList<HashMap<String, Object>>();
        dataList = new ArrayList<HashMap<String, Object>>();
        adapter = new DataAdapter(listView, dataList, mContext, R.layout.gp_joint_distri_trucks_list_item);

        // Container for LogisticsHeaderFrm; it needs an id because the transaction below attaches
        // the fragment by container id, and the same layout becomes the first list header.
        RelativeLayout parkLayout = new RelativeLayout(getActivity());
        parkLayout.setId(Integer.valueOf(1234567890));

        LogisticsHeaderFrm parkFrameng = LogisticsHeaderFrm.newInstance();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // The header fragment is not added to the back stack, so a back press does not remove it
        // from the container.
        ft.disallowAddToBackStack();
        ft.add(parkLayout.getId(), parkFrameng).commit();

        // Headers are added before setAdapter, which ListView requires on releases before API 19.
        listView.addHeaderView(parkLayout);
        listView.addHeaderView(searchView);
        listView.setAdapter(adapter);
        textAreaView = (TextView) searchView.findViewById(R.id.textAreaView);
        // Opens the search screen with startActivity, so no activity result comes back to this
        // fragment.
        textAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchLogisticsAct.class);
                intent.putExtra("resultCode", AREA_STEP_PROVICE);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Loads the next page with lastid as left by the previous reply, appending to dataList.
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting the cursor and dropping all rows before the request makes the reply replace
        // the list; if the request fails, the list stays empty.
        lastid = "";
        dataList.clear();
        initData();
    }

    public void initData() {
        // A footer load before any search still needs coopflag and q, so default params are
        // created.
        if (null == sParams) {
            sParams = new LogisticParams();
        }
        dataTempList.clear();
        listView.setAdapter(adapter);
        AbRequestParams params = new AbRequestParams();
        params.put("lastid", lastid);
        params.put("coopflag", sParams.getCoopflag());
        params.put("q", sParams.getQueryText());
        mAbHttpUtil.post2("api/gettranscapalist/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        // resState decides whether the reply counts as success; when it does not,
                        // no rows change, but onFinish still stops the spinners.
                        if (ResultAnalysis.resState(content, mActivity)) {
                            JSONObject jso = ResultAnalysis.str2json(content);
                            try {
                                // If objs is missing or parsing throws, the JSONException is
                                // logged and whatever dataTempList already holds is still appended
                                // below.
                                JSONArray jsoItems = jso.getJSONArray("objs");
                                // The old lastid is passed in before the next line replaces it, so
                                // conversion sees the cursor this page was requested with.
                                dataTempList.addAll(CommOperLogistics.transDataList(mContext, jsoItems, null, null, lastid));
                                lastid = CommOperLogistics.getLastId(jsoItems, lastid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only the new page is flagged, since dataTempList was cleared at the
                            // start of this call.
                            setShowNetBtnFlag();
                            dataList.addAll(dataTempList);
                            adapter.notifyDataSetChanged();
                            // The tip shows only when no rows exist at all after this page, for
                            // example a header refresh whose objs array came back empty.
                            if (dataList.size() == 0) {
                                tipstextView.setVisibility(View.VISIBLE);
                            } else {
                                tipstextView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        // Failure handling is delegated to the static MyActivity.handle, and the
                        // rows are left as they were.
                        MyActivity.handle.failureDeal(statusCode, content, error);
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        // Both states are ended whichever pull started the request, on success and
                        // failure alike.
                        mAbPullToRefreshView.onFooterLoadFinish();
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                    }
                });
    }


    private void setShowNetBtnFlag() {
        for (HashMap<String, Object> map : dataTempList) {
            map.put("isShowNetBtn", "1");
        }
    }

    /**
     * Entry point for a new search or a full reload: null resets the filter to defaults, the
     * search bar shows the new query text, and a header refresh reloads from the first page.
     */
    public void refreshData(LogisticParams params) {
        sParams = params;
        if (null == sParams) {
            sParams = new LogisticParams();
        }
        textAreaView.setText(sParams.getQueryText());
        mAbPullToRefreshView.headerRefreshing();
    }

    /**
     * Fetches a single capacity row by truck code and replaces the matching rows in place, leaving
     * lastid and the other rows untouched.
     */
    public void oneData(String truckCode) {
        AbRequestParams params = new AbRequestParams();
        params.put("code", truckCode);
        params.put("calc", "0");
        mAbHttpUtil.post2("api/getonetranscapa/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, getActivity())) {
                            JSONObject jso = ResultAnalysis.str2json(content);
                            try {
                                JSONObject jsoItem = AbJsonUtil.getJSONObject(jso, "obj");
                                // The current user's mcode goes into the row conversion together
                                // with the item.
                                String myCode = AppUtils.getCurrentUser(mContext).getMcode();
                                HashMap<String, Object> map = CommOperLogistics.transDataMap(jsoItem, null, null, null, myCode, 0);
                                // Set the same way setShowNetBtnFlag sets it for paged rows, so
                                // the replacement row is drawn like its neighbours.
                                map.put("isShowNetBtn", "1");
                                updateItem(map);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A reply that resState rejects is only logged; the list is not
                            // changed.
                            Log.d("MyLogisticsFrm-oneData:", ResultAnalysis.resMsg(content));
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // Unlike initData, a failure here is only logged, and the list and
                        // spinners are not touched.
                        Log.d(TAG, "onFailure");
                    }
                });
    }

    /**
     * Replaces every row whose non-empty code equals the new row's code, keeping its position. For
     * example, codes [A, B, A] updated with A replace indexes 0 and 2 with the same map, and an
     * unknown code changes nothing. The continue does not stop the scan.
     */
    private void updateItem(HashMap<String, Object> map) {
        if (null != map) {
            String updateCode = AbStrUtil.obj2Str(map.get("code"));
            String tempCode = "";
            for (int i = 0; i < dataList.size(); i++) {
                tempCode = AbStrUtil.obj2Str(dataList.get(i).get("code"));
                if (!AbStrUtil.isEmpty(tempCode)) {
                    if (tempCode.equals(updateCode)) {
                        dataList.remove(i);
                        dataList.add(i, map);
                        adapter.notifyDataSetChanged();
                        continue;
                    }
                }
            }
        }
    }

    /*
     * 设置标题栏
     */
    public void currentTitleBar() {
        // Full width and content height for the title bar added at the end of this method.
        LinearLayout.LayoutParams layoutParamsFW = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.titleView);
        AbTitleBar myTitleBar = new AbTitleBar(mActivity);
        myTitleBar.setTitleText("物流资源");
        myTitleBar.setTitleBarBackground(R.drawable.top_bg);

        TextView ktView = new TextView(getActivity());
        ktView.setText("运力报网");
        ktView.setTextColor(Color.WHITE);
        ktView.setGravity(Gravity.CENTER);
        // The 35 by 90 dp size is converted to pixels for the current screen density.
        ktView.setHeight((int) AbViewUtil.dip2px(getActivity(), 35.0F));
        ktView.setWidth((int) AbViewUtil.dip2px(getActivity(), 90.0F));
        myTitleBar.addRightView(ktView);

        ktView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TransPlusWayAct is opened only from the loginedToDo callback of the login check.
                AppLoginCheckUtil.loginCheck(getActivity(), new AppLoginCheckUtil.OnToDoInteractionListener() {

                    @Override
                    public void loginedToDo() {
                        Intent intent = new Intent();
                        intent.setClass(mContext, TransPlusWayAct.class);
                        startActivity(intent);
                    }
                });
            }
        });
        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

        titleLayout.addView(myTitleBar, layoutParamsFW);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "myReceiver 解除");
        try {
            // Pairs with the registration in onCreateView; the exception is swallowed when nothing
            // can be unregistered, for example when the view was never created and mContext is
            // null.
            mContext.unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void netTransCancleClick(int postion) {
        // VehNetCancle is given dataList and the row position; on success that row's cityincheck
        // and trunkincheck flags become 0 and the list is redrawn.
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
            // Broadcasts whose actionFlag is logisticsPatk are ignored. Otherwise an empty tccode
            // triggers a full reload with the default filter, discarding the current search, and a
            // non-empty one refetches just that row.
            if (action.equals(Constant.BROADCAST_VEHCILE_UPDATE)) {
                String actionFlag = intent.getStringExtra("actionFlag");
                if (!"logisticsPatk".equals(actionFlag)) {
                    String tccode = intent.getStringExtra("tccode");
                    if (AbStrUtil.isEmpty(tccode)) {
                        refreshData(null);
                    } else {
                        oneData(tccode);
                    }
                }

            }
        }
    }

    /**
     * Binds rows through CommOperLogistics: setComp builds the holder for a row view and attaches
     * its right image, and setCompValue fills the holder from dataList at the given position.
     */
    class DataAdapter extends CommAdapter<LogisticsItem> {

        public DataAdapter(ListView listView,
                           List<HashMap<String, Object>> dataList, Context context, int resId) {
            super(listView, dataList, context, resId);
        }

        @Override
        public void setComp(View view) {
            holder = CommOperLogistics.getComp(view);
            ImageView rightImgView = (ImageView) view.findViewById(R.id.rightImgView);
            holder.setRightImgView(rightImgView);
        }

        @Override
        public void setCompValue(int position) {
            holder.getRightImgView().setVisibility(View.VISIBLE);
            CommOperLogistics.setCompValue(mContext, holder, position, dataList);
            // This fragment is registered again each time a row is bound, so net-cancel clicks
            // from rows reach netTransCancleClick.
            CommOperLogistics.setNetTransListtener(MyLogisticsFrm.this);
        }
    }

    /**
     * Routes clicks by view id: the circle layout opens CoopTransAct with a title, the province
     * view opens AreaSelectSimpleAct at province level without the all option, and any other id
     * shows an under-construction toast.
     */
    class PopItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.myCirleLayout:
                    intent.setClass(mContext, CoopTransAct.class);
                    intent.putExtra("title", "我的外协车辆");
                    startActivity(intent);
                    break;
                case R.id.myParkLayout:
                    startActivity(intent);
                    break;
                case R.id.proviceView:
                    intent.setClass(getActivity(), AreaSelectSimpleAct.class);
                    intent.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_PROVICE);
                    intent.putExtra("selectIndex", 0);
                    intent.putExtra("from", "LogisticsPark_proviceView");
                    intent.putExtra("areaCode", "0");
                    intent.putExtra("isShowAll", false);
                    startActivity(intent);
                    // Called right after startActivity, so the slide animation applies to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    break;

                default:
                    AbToastUtil.showToast(mContext, "功能正在建设中.....");
            }
        }
    }
}
