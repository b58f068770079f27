/*
 * Lists freight sources from api/getsheet/ in a pull-to-refresh list, filtered by start place, end
 * place and a pass-by check box. Each fetch sends the filters with a lastid cursor, appends the
 * parsed rows to dataList and keeps the last row's seqid as the next cursor. A header refresh or
 * filter change clears the list and resets the cursor to an empty string, while a footer load
 * fetches the next page. Places are picked in AreaSelectSimpleAct and come back as a broadcast
 * whose from tag names the filter. The car-type filter opens a LongPopView that onSelect closes.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.cargotrace.view.SelectListener;
import com.meltenex.yljy.startNew.homepage.OnFragmentHomeListener;
import com.meltenex.yljy.startNew.longfreight.adapter.SourceFrmAdapter;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;
import com.meltenex.yljy.wayBills.CommOperBill;
import com.meltenex.yljy.wayBills.SearchWayBillAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货源
 *
 */
public class SourceFrm extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener, SelectListener {

    private static final String TAG = "SourceFrm";
    /**
     * Static pointer to the fragment whose view was created most recently. It is set in
     * onCreateView and never cleared here.
     */
    public static SourceFrm handle = null;
    public LayoutInflater mInflater;
    private View view;
    private Context mContext;
    private AbHttpUtil mAbHttpUtil = null;
    /**
     * dataList backs the adapter and holds every loaded row, while tempdataList only gathers one
     * response's rows before they are appended.
     */
    private List<HashMap<String, Object>> dataList, tempdataList;
    private SourceFrmAdapter adapter;
    private FragmentActivity mActivity = null;
    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView listView;
    /**
     * Paging cursor sent as lastid: null until the first reset, an empty string after a reset, and
     * otherwise the seqid of the last row received.
     */
    private String lastid = null;
    private View mAvatarView = null;
    private Button choose_fav, choose_edit;
    private int operIndex = 0;
    private int selctionItem = 0;
    private String myCode;
    private OnFragmentHomeListener mListener;
    private TextView tipstextView;
    private TextView cartypeView, startPView, endPView;
    /**
     * Raw names from the area picker. The start name may be shortened before it is displayed.
     */
    private String proviceSelect_s;
    private String proviceSelect_e;
    private CheckBox checkBox1;
    private MyBroadcastReciver myReceiver;
    /**
     * Car-type popup, created anew on each tap of cartypeView and dismissed from onSelect.
     */
    LongPopView popWindow;
    private TextView ktView;

    /**
     * 获取SourceFrm实例
     */
    public static SourceFrm newIntance() {
        return new SourceFrm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Reuses the host activity's HTTP helper, so the host must be a MyActivity. If this is
        // null, initData falls back to AbHttpUtil.getInstance.
        mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is what the adapter, toasts, user lookup and the search intent
        // use.
        mContext = this.getActivity().getApplicationContext();
        view = inflater.inflate(R.layout.source_frm, null);
        mInflater = inflater;
        mActivity = this.getActivity();
        handle = this;
        // Gives the literal string "null" when no user is signed in. The value is passed to
        // CommOperBill.billMap for every row.
        myCode = AppUtils.getCurrentUser(mContext) == null ? "null" : AppUtils.getCurrentUser(mContext).getMcode();
        if (myReceiver != null) {
            try {
                mActivity.unregisterReceiver(myReceiver);
            } catch (Exception e) {
            }
        }
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        // This receiver is registered on every onCreateView and unregistered in onDestroy. If
        // the view is recreated, the earlier receiver is unregistered first.
        mActivity.registerReceiver(myReceiver, intentFilter);
        tempdataList = new ArrayList<HashMap<String, Object>>();
        initView();
        initEvent();
        // Must come after initView, which creates the pull view and dataList that refreshData
        // uses.
        refreshData();
        return view;

    }

    public void initView() {
        cartypeView = (TextView) view.findViewById(R.id.cartypeView);
        startPView = (TextView) view.findViewById(R.id.startPView);
        endPView = (TextView) view.findViewById(R.id.endPView);
        checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
        tipstextView = (TextView) view.findViewById(R.id.tipstextView);
        tipstextView.setVisibility(View.GONE);
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        listView = (ListView) view.findViewById(R.id.mListView);
        // The adapter keeps this list instance, and later code only clears and appends to it, so
        // the adapter stays in step with dataList.
        dataList = new ArrayList<HashMap<String, Object>>();
        adapter = new SourceFrmAdapter(listView, dataList, mContext, R.layout.source_list_item);
        listView.setAdapter(adapter);
        // Popup content with three buttons, all routed to PopItemClickListener. The favourite
        // button is hidden.
        mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
        choose_edit = (Button) mAvatarView.findViewById(R.id.choose_album);
        choose_fav = (Button) mAvatarView.findViewById(R.id.choose_cam);
        Button cancelButton = (Button) mAvatarView.findViewById(R.id.choose_cancel);
        choose_edit.setText("编辑转派");
        choose_fav.setText("添加收藏");
        choose_fav.setVisibility(View.GONE);
        choose_edit.setOnClickListener(new PopItemClickListener());
        choose_fav.setOnClickListener(new PopItemClickListener());
        cancelButton.setOnClickListener(new PopItemClickListener());
    }

    private void initEvent() {
        startPView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SourceFrm.this.getActivity(), AreaSelectSimpleAct.class);
                intent.putExtra("areaStep", 2);
                intent.putExtra("selectIndex", 0);
                // The from tag comes back in the area-select broadcast and decides which filter
                // MyBroadcastReciver updates.
                intent.putExtra("from", "SourceFrm_startPView");
                intent.putExtra("areaCode", "0");
                intent.putExtra("isShowAll", false);
                SourceFrm.this.startActivity(intent);
                SourceFrm.this.getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        });
        endPView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SourceFrm.this.getActivity(), AreaSelectSimpleAct.class);
                intent.putExtra("areaStep", 2);
                intent.putExtra("selectIndex", 0);
                // A different from tag than the start view's, so the receiver sets the end filter.
                intent.putExtra("from", "SourceFrm_endPView");
                intent.putExtra("areaCode", "0");
                intent.putExtra("isShowAll", false);
                SourceFrm.this.startActivity(intent);
                SourceFrm.this.getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        });
        cartypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CarTypeView.init gets this fragment as its SelectListener, so the popup's choice
                // arrives in onSelect.
                popWindow = new LongPopView(getActivity(), new CarTypeView(getActivity()).init(SourceFrm.this));
                popWindow.showAsDropDown(v);
            }
        });
    }

    public void initData() {
        tempdataList.clear();
        AbRequestParams params = new AbRequestParams();
        // Filter values are read from the views' displayed text, so they match what the user sees,
        // including a shortened start name.
        params.put("lastid", lastid);
        params.put("ename", endPView.getText().toString());
        params.put("sname", startPView.getText().toString());
        // The pass-by filter is "1" when the box is checked and "0" otherwise.
        params.put("passingby", checkBox1.isChecked() ? "1" : "0");
        Logger.d(new Gson().toJson(params));
        if (mAbHttpUtil == null) {
            mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        }
        mAbHttpUtil.post2("api/getsheet/", params,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Logger.d(content);
                        // Rows are added only when ResultAnalysis accepts the response. Otherwise
                        // the list stays as it was, which after a reset leaves it empty and the
                        // tip hidden.
                        if (ResultAnalysis.resState(content, mActivity)) {
                            JSONObject object = ResultAnalysis.str2json(content);
                            try {
                                JSONArray array = object.getJSONArray("objs");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        // The cursor is overwritten for each row, so after the
                                        // loop it holds the last row's seqid. An empty page leaves
                                        // it unchanged, and the next footer load sends the same
                                        // cursor again.
                                        lastid = AbStrUtil.objGetStr(obj, "seqid");
                                        HashMap<String, Object> perMap = CommOperBill.billMap(obj, myCode);
                                        tempdataList.add(perMap);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even after a JSONException, so rows parsed before a bad element
                            // are still shown. For example, 20 new rows added to 40 loaded ones
                            // gives 60 rows and hides the empty tip.
                            dataList.addAll(tempdataList);
                            tempdataList.clear();
                            adapter.notifyDataSetChanged();
                            if (dataList.size() == 0) {
                                tipstextView.setVisibility(View.VISIBLE);
                            } else {
                                tipstextView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // 开始执行前
                    @Override
                    public void onStart() {

                    }

                    // 完成后调用，失败，成功
                    @Override
                    public void onFinish() {
                        // Both spinners are stopped whichever one started the load, and this also
                        // runs after a failure.
                        mAbPullToRefreshView.onFooterLoadFinish();
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Logger.d("onFailure");
                        // Failure handling goes to the static MyActivity.handle, not to this
                        // fragment.
                        MyActivity.handle.failureDeal(statusCode, content, error);
                    }
                });

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Next page: dataList and the cursor are kept, so new rows are appended after the existing
        // ones.
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The same reset that refreshData and a filter change do: an empty list and an empty
        // cursor.
        dataList.clear();
        lastid = "";
        initData();
    }

    /**
     * Resets the list and cursor, then only puts the pull view into its header-refreshing state.
     * It does not call initData itself.
     */
    public void refreshData() {
        dataList.clear();
        lastid = "";
        mAbPullToRefreshView.headerRefreshing();
    }

    @Override
    public void onSelect(int type, String... context) {
        if (type == 0) {
            // Type 0 closes the car-type popup. This relies on popWindow having been set by a tap
            // on cartypeView.
            popWindow.dismiss();
        }
    }

    class ClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) dataList.get(position);
            String flag = AbStrUtil.obj2Str(map.get("no"));

        }
    }

    /**
     * 设置监听
     */
    public void setmListener(OnFragmentHomeListener mListener) {
        this.mListener = mListener;

    }

    class PopItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Only the textAreaView id opens waybill search. The popup's album, camera and cancel
            // buttons have other ids, so they show the under-construction toast.
            switch (v.getId()) {
                case R.id.textAreaView:
                    intent.setClass(mContext, SearchWayBillAct.class);
                    intent.putExtra("resultCode", 1);
                    startActivity(intent);
                    break;
                default:
                    AbToastUtil.showToast(mContext, "功能正在建设中.....");
                    break;
            }
        }
    }

    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {
                String from = intent.getStringExtra("from");
                Logger.d(intent.getStringExtra("name"));
                if ("SourceFrm_startPView".equals(from)) {// 起点
                    proviceSelect_s = intent.getStringExtra("name");
                    String proviceSelect = proviceSelect_s;
                    // Keeps the text after the first 省 unless the name ends with it. For example,
                    // "广东省广州市" becomes "广州市", while "广东省" stays as it is.
                    if (!AbStrUtil.isEmpty(proviceSelect_s) && proviceSelect_s.indexOf("省") != -1 && !proviceSelect_s.endsWith("省")) {
                        proviceSelect = proviceSelect_s.substring(proviceSelect_s.indexOf("省") + 1);
                    }
                    startPView.setText(proviceSelect);
                    dataList.clear();
                    lastid = "";
                    // Reloads by calling initData directly instead of through the pull view, so no
                    // header spinner starts, though onFinish still calls both finish methods.
                    initData();
                } else if ("SourceFrm_endPView".equals(from)) {// 终点
                    proviceSelect_e = intent.getStringExtra("name");
                    // The end name is shown unchanged, unlike the start name.
                    endPView.setText(proviceSelect_e);
                    dataList.clear();
                    lastid = "";
                    initData();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            // Any exception from unregistering, such as a receiver that is not registered, is
            // ignored.
            mActivity.unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }

}
