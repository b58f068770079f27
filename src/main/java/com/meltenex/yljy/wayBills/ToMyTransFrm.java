/*
 * A fragment where the user picks where a waybill is sent: one of their own transport capacities
 * (a paged list from the server), one or more logistics parks for a chosen province, or all
 * cooperative transport. Each pick is written into the shared `billToObject`, and the other kinds
 * of pick are cleared so only one kind stays active. The send button then either submits a bill
 * transfer or forwards the activity's own intent to the next ordering screen, chosen by the "from"
 * extra. Pull-to-refresh resets paging and footer load appends pages through `lastid`. A province
 * picked elsewhere comes back as a broadcast and reloads the parks. `onCreate` must read
 * `standardBill` from the intent bundle before `onCreateView` builds the views that use it.
 */
package com.meltenex.yljy.wayBills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.entity.BillToObject;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.CommOperLogistics;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;
import com.meltenex.yljy.ui.personalCenter.AboutAppAct;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;
import com.meltenex.yljy.widget.ClearEditText;
import com.meltenex.yljy.widget.MyGridView;
import com.meltenex.yljy.wayBills.item.BillOperParam;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both pull-to-refresh callbacks end up in `initData`; the header refresh resets paging first, the
 * footer load keeps it.
 */
public class ToMyTransFrm extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    /**
     * http请求.
     */
    private AbHttpUtil mAbHttpUtil = null;
    private FragmentActivity mActivity = null;
    public LayoutInflater mInflater;
    private LinearLayout upJointDistriLayout;
    private CheckBox upJointDistriBox;
    /**
     * Paging cursor sent as "lastid". An empty string asks for the first page, and after each page
     * it becomes the id of that page's last item.
     */
    private String lastid;
    //返回的数据列表
    private List<HashMap<String, Object>> dataList;
    //数据列表临时变量
    private List<HashMap<String, Object>> dataTempList;
    //泊位数据列表
    private List<HashMap<String, Object>> parkdataList;

    private View view;
    private Context mContext;
    private static final String TAG = "ToMyTransFrm";
    //数据适配器
    private DataAdapter adapter;

    /**
     * Codes from the "selectedCode" extra, passed to `transDataList` when rows are built;
     * `onCreateView` overwrites the empty default.
     */
    private String selectCodes = "";

    private String queryText;

    /**
     * Sent as "prov" to the park query; the area-select broadcast replaces the default.
     */
    private String proviceSelect = "吉林省";

    /**
     * Caller tag from the activity intent; the send button uses it to pick the next screen or a
     * direct save.
     */
    private String from;

    /**
     * The single current destination: the send key tells which kind is chosen, the value holds the
     * capacity code, the park codes or "1", and the category decides the joint distribution path.
     */
    private BillToObject billToObject;

    /**
     * Transport category from `standardBill`, sent as the "category" filter of the capacity list.
     */
    private String categoryTrans;
    /**
     * listview视图.
     */
    private ListView listView;

    private ClearEditText searchVew;

    private TextView proviceView;

    private Button sendBtn;

    private ImageView coolTransimgCheckBoxView;

    private LinearLayout myCirleLayout;

    private MyGridView myParkListView;

    /**
     * Bill being built, read from the intent bundle; its transport category greys out either the
     * cooperative option or every capacity row.
     */
    private StandardBill standardBill;

    private MyBroadcastReciver myReceiver;

    private Bundle bundle;
    public AbPullToRefreshView mAbPullToRefreshView = null;

    /**
     * The intent is the activity's own, so extras it was started with are carried on to the next
     * screen.
     */
    class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = mActivity.getIntent();
            switch (v.getId()) {

                case R.id.myCirleLayout:
                    intent.setClass(mContext, ToMyCoolTransAct.class);
                    startActivity(intent);
                    break;
                case R.id.sendBtn:

                    List<BillToObject> tolist = new ArrayList<>();
                    tolist.add(billToObject);

                    // "billOprea" means the fragment acts on an existing bill, so the pick is
                    // submitted at once instead of being stored into `standardBill`.
                    String todo = mActivity.getIntent().getStringExtra("todo");

                    if ("billOprea".equals(todo)) {
                        billOprea(tolist);

                    } else {
                        standardBill.setSendList(tolist);
                        Log.i(TAG, "onClick: " + from);
                        if ("quickBill".equals(from)) {
                            intent.setClass(getActivity(), QuickBillPlusAct.class);
                        } else if ("standardBill".equals(from)) {
                            // For a joint distribution capacity, only extras are added and no
                            // class is set, so the intent keeps the component it already carries.
                            if (Constant.TRANS_CATEGORY_JINT_DISTRI.equals(billToObject.getCategory())) {
                                intent.putExtra("from", "togp");
                                intent.putExtra("mdgencode",billToObject.getSendValue());
                                intent.putExtra("ycode",billToObject.getSendValue());
                                intent.putExtra("gp_sheetplus",1);
                                intent.putExtra("ownJointDis",true);
                            } else {
                                intent.putExtra("from", "standardBill");
                                intent.setClass(getActivity(), StandardBillPlusAct0.class);
                            }
                        } else if ("definedBill".equals(from)) {
                            intent.setClass(getActivity(), DefinedBillPlusAct.class);
                        } else {
                            // Any other caller saves the bill directly and stays, so no screen is
                            // started and no animation runs.
                            CommOperBill.saveStandBill(mActivity, mAbHttpUtil, standardBill, "ToMyTransFrm");
                            return;
                        }
                        startActivity(intent);
                        /*-----变换动画------*/
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }

                    break;

                case R.id.scanView:
                    intent.setClass(mActivity, AboutAppAct.class);
                    intent.putExtra("title",  "顺风车申请流程及管理办法");
                    intent.putExtra("type",  Constant.SERVICE_TYPE_JOINT_DISTRI_TRUCK_MANAGE);
                    startActivity(intent);
                    break;
            }
        }
    }


    /**
     * Arguments are attached here, but everything the fragment reads comes from the host
     * activity's intent.
     */
    public static ToMyTransFrm newInstance(Bundle bundle) {
        ToMyTransFrm fragment = new ToMyTransFrm();
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        /*从Intent当中根据key取得value*/
        mActivity = getActivity();
        // Both `from` and `bundle` come from the host activity's intent, not from the fragment
        // arguments.
        from = getActivity().getIntent().getStringExtra("from");
        bundle = mActivity.getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            standardBill = (StandardBill) bundle.getSerializable("standardBill");
            // Keeps the category for the server filter; `standardBill` itself stays for the
            // greying rules.
            categoryTrans = standardBill.getTransCategory();

        }

        // Guarantees one `BillToObject` exists before any click handler reads its send key.
        if (billToObject == null) {
            billToObject = new BillToObject();
        }

        /*-----获取全局http请求到消息队列------*/
        mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil;

        // Registered on the activity here and unregistered in `onDestroy`, so the two must stay
        // paired.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        getActivity().registerReceiver(myReceiver, intentFilter);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is used for the adapter and for toasts.
        mContext = getActivity().getApplicationContext();

        mActivity = getActivity();

        mInflater = inflater;
        view = inflater.inflate(R.layout.way_bill_to_my_trans, null);

        selectCodes = mActivity.getIntent().getStringExtra("selectedCode");

        initView();

        // Puts the list into header refresh state for the first load; `initView` must already have
        // set the listeners.
        mAbPullToRefreshView.headerRefreshing();
        // Parks load once for the default province; later reloads come only from the province
        // broadcast.
        initParkData();

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.i("i", " Fragment 执行onStart");
    }

    /**
     * Toggles the clicked park between "1" and "0", leaving the others untouched, so several parks
     * can be checked at once. For example, statuses [0,1,0] with position 1 become [0,0,0].
     * Position -1 sets every park to "0", and then `countSelectPark` records the result.
     */
    private void setParkItemSelect(int position) {

        for (int i = 0; i < parkdataList.size(); i++) {
            // 当前点击项
            HashMap<String, Object> map = parkdataList.get(i);
            String status = AbStrUtil.obj2Str(map.get("checkStatus"));

            if (i == position) {
                if ("1".equals(status)) {
                    map.put("checkStatus", "0");
                } else {
                    map.put("checkStatus", "1");
                    // Checking a park clears the category, so sending never takes the joint
                    // distribution path for a park.
                    billToObject.setCategory("");
                }

            } else if (position == -1) {
                map.put("checkStatus", "0");
            }

        }

        countSelectPark();
    }

    /**
     * Radio-style selection in the adapter's `isSelected` map: only the clicked row becomes true.
     * Position -1 matches no row, so it clears every row; the adapter is then redrawn.
     */
    private void setTcItemSelect(int position) {

        try {

            for (int i = 0; i < dataList.size(); i++) {
                // 当前点击项
                if (i == position) {
                    adapter.isSelected.put(i, true);
                } else if (adapter.isSelected.get(i) != null && adapter.isSelected.get(i)) {
                    adapter.isSelected.put(i, false);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list with a header view that holds the province picker, the search box, the
     * cooperative option and the park grid. This must run after `onCreate` has set `standardBill`.
     */
    public void initView() {

        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        //设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        listView = (ListView) view.findViewById(R.id.mListView);

        //初始化数据
        dataTempList = new ArrayList<>();
        View headerView = mInflater.inflate(R.layout.way_bill_to_my_trans_header, null);
        proviceView = (TextView) headerView.findViewById(R.id.proviceView);

        // The area picker answers by broadcast; the "from" value set here is what
        // `MyBroadcastReciver` matches on.
        proviceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AreaSelectSimpleAct.class);
                intent.putExtra("areaStep", 1);
                intent.putExtra("selectIndex", 0);
                intent.putExtra("from", "ToMyTrans_proviceView");
                intent.putExtra("areaCode", "0");
                intent.putExtra("isShowAll", false);

                startActivity(intent);
                //变更动画
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });

        searchVew = (ClearEditText) headerView.findViewById(R.id.filter_edit);
        searchVew.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search restarts paging: the cursor and rows are cleared so the query runs from
                // the first page. Both branches return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AbViewUtil.showInputMode(searchVew, false);
                    MyActivity.handle.showProgressDialog("载入中...");
                    lastid = "";
                    dataList.clear();
                    //重新加载数据
                    initData();
                    return false;
                }
                return false;
            }
        });


        coolTransimgCheckBoxView = (ImageView) headerView.findViewById(R.id.coolTransimgCheckBoxView);

        myCirleLayout = (LinearLayout) headerView.findViewById(R.id.myCirleLayout);
        myCirleLayout.setOnClickListener(new ViewClickListener());

        //泊位列表
        myParkListView = (MyGridView) headerView.findViewById(R.id.myParkListView);
        myParkListView.setEnabled(false);

        // The adapter is given this same list instance, so later `addAll` plus
        // `notifyDataSetChanged` is enough to show new rows.
        dataList = new ArrayList<>();
        adapter = new DataAdapter(listView, dataList, mContext, R.layout.gp_joint_distri_trucks_list_item);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        parkdataList = new ArrayList<>();

        // Choosing all cooperative transport first clears whichever park or capacity choice is
        // current, then records `TO_ALL_COOL_TRANS` with value "1" and the cooperative category.
        coolTransimgCheckBoxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coolTransimgCheckBoxView.setImageDrawable(getResources().getDrawable(R.drawable.radio_box_f));

                //点击泊位单选的情况下，单选单击事件发生
                if (billToObject.getSendKey().equals(BillToObject.TO_LOGTICS_PARK)) {
                    setParkItemSelect(-1);

                }
                if (billToObject.getSendKey().equals(BillToObject.TO_MY_TRANS)) {
                    setTcItemSelect(-1);
                }
                billToObject.setSendKeyValue(BillToObject.TO_ALL_COOL_TRANS, "1");
                billToObject.setCategory(Constant.TRANS_COOP_FLAG_COOP);
            }
        });

        upJointDistriLayout = (LinearLayout) view.findViewById(R.id.upJointDistriLayout);
        upJointDistriBox = (CheckBox) view.findViewById(R.id.upJointDistriBox);

        //共配车，置灰
        if (Constant.TRANS_COOP_FLAG_OWN.equals(standardBill.getTransCategory())) {
            myCirleLayout.setAlpha(0.3F);
            AbViewUtil.setEnabledAll(myCirleLayout, false);
            coolTransimgCheckBoxView.setImageDrawable(getResources().getDrawable(R.drawable.icon_state_wuxiao));

            upJointDistriLayout.setVisibility(View.VISIBLE);
            upJointDistriBox.setChecked(false);
            TextView scanView = (TextView) view.findViewById(R.id.scanView);
            scanView.setOnClickListener(new ViewClickListener());

        }



        sendBtn = (Button) view.findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(new ViewClickListener());
        // Callers other than the three ordering screens save directly on send, so the button label
        // changes.
        if(!"quickBill".equals(from)&&!"standardBill".equals(from)&&!"definedBill".equals(from)){
            sendBtn.setText("确定派出");
        }

    }


    /**
     * 按来源跳转到对应的下单页面，或直接提交运单操作
     */
    private void toNew() {
        // Same flow as the send button case: the single choice is wrapped in a one-item list and
        // forwarded on the activity's own intent.
        Intent intent = mActivity.getIntent();
        List<BillToObject> tolist = new ArrayList<>();
        tolist.add(billToObject);

        String todo = mActivity.getIntent().getStringExtra("todo");

        if ("billOprea".equals(todo)) {
            billOprea(tolist);

        } else {
            standardBill.setSendList(tolist);
            Log.i(TAG, "onClick: " + from);
            if ("quickBill".equals(from)) {
                intent.setClass(getActivity(), QuickBillPlusAct.class);
            } else if ("standardBill".equals(from)) {

                if (Constant.TRANS_CATEGORY_JINT_DISTRI.equals(billToObject.getCategory())) {
                    intent.putExtra("from", "togp");
                    intent.putExtra("mdgencode",billToObject.getSendValue());
                    intent.putExtra("ycode",billToObject.getSendValue());
                    intent.putExtra("gp_sheetplus",1);
                    intent.putExtra("ownJointDis",true);

                } else {
                    intent.putExtra("from", "standardBill");
                    intent.setClass(getActivity(), StandardBillPlusAct0.class);
                }

            } else if ("definedBill".equals(from)) {
                intent.setClass(getActivity(), DefinedBillPlusAct.class);
            } else {
                CommOperBill.saveStandBill(mActivity, mAbHttpUtil, standardBill, "ToMyTransFrm");
                return;
            }
            startActivity(intent);
            /*-----变换动画------*/
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }

    }


    //选中泊位之后，根据泊位点选之后，重新规划选中订单
    private void countSelectPark() {

        // Joins the codes of checked parks with commas and strips the leading comma. For example,
        // parks A(1), B(0), C(1) give ",A,C" and then "A,C". Only a non-empty result is recorded
        // as the park choice, which also clears the capacity rows and the cooperative image; if
        // nothing is checked, `billToObject` is left as it was.
        String s;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < parkdataList.size(); i++) {

            HashMap<String, Object> map = parkdataList.get(i);
            String status = AbStrUtil.obj2Str(map.get("checkStatus"));
            String code = AbStrUtil.obj2Str(map.get("code"));
            if ("1".equals(status)) {
                sb.append(",");
                sb.append(code);
            }
        }

        if (AbStrUtil.isEmpty(sb.toString())) {
            s = "";
        } else {
            s = sb.toString().substring(1);
        }
        if (!AbStrUtil.isEmpty(s)) {

            /*--记录泊位选中情况-----*/
            billToObject.setSendKeyValue(BillToObject.TO_LOGTICS_PARK, s);
            setTcItemSelect(-1);

            coolTransimgCheckBoxView.setImageDrawable(getResources().getDrawable(R.drawable.radio_box_n));
        }

    }


    /**
     * Uses the serialized "param" extra if present, otherwise builds one from "billno" and
     * "opreType". The send list is always replaced with the current pick.
     */
    private void billOprea(List<BillToObject> tolist) {
        String oper = mActivity.getIntent().getStringExtra("opreType");
        String billno = mActivity.getIntent().getStringExtra("billno");
        BillOperParam param = (BillOperParam) mActivity.getIntent().getSerializableExtra("param");
        if (param == null) {
            param = new BillOperParam();
            param.setBillNo(billno);
            param.setOper(oper);
        }
        param.setSendList(tolist);

        // `upToJointDistri` is only set when the box is checked; when unchecked, the param keeps
        // whatever value it already had.
        if(upJointDistriBox.isChecked()){
            param.setUpToJointDistri("true");
        }

        CommOperBill.billTransfer(mActivity, mAbHttpUtil, "ToMyTransFrm", param, null, SendToObjectAct.class);

    }

    /**
     * Requests one page after `lastid` and appends it to `dataList`. Callers decide whether paging
     * was reset first.
     */
    public void initData() {

        // The temp list holds only this page, so earlier pages are not appended twice.
        dataTempList.clear();
        listView.setAdapter(adapter);

        AbRequestParams params = new AbRequestParams();
        params.put("lastid", lastid);
        params.put("forwhat", "paidan");
        params.put("coopflag", Constant.TRANS_COOP_FLAG_OWN);
        params.put("category", categoryTrans);
        params.put("q", searchVew.getText().toString());


        mAbHttpUtil.post2("api/gettranscapalist/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");

                // When `resState` rejects the response, nothing is appended and the rows stay as
                // they were.
                if (ResultAnalysis.resState(content, mActivity)) {

                    JSONObject result = ResultAnalysis.str2json(content);
                    try {
                        JSONArray items = result.getJSONArray("objs");
                        dataTempList.addAll(CommOperLogistics.transDataList(mContext, items, null, selectCodes, ""));

                        //最后一行数据的id
                        lastid = CommOperLogistics.getLastId(items, lastid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs even after a `JSONException`, appending whatever rows were added before
                    // the parse failed.
                    dataList.addAll(dataTempList);
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                MyActivity.handle.failureDeal(statusCode, content, error);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure: it dismisses the search progress dialog and ends
                // both the header and footer refresh states.
                Log.d(TAG, "onFinish");
                MyActivity.handle.removeDialog();
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

        });

    }

    /**
     * Next page, using the cursor left by the previous load.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        lastid = "";
        dataList.clear();
        //重新加载数据
        initData();
    }


    /**
     * Replaces all parks with those of `proviceSelect`. Every park starts with `checkStatus` "0",
     * so earlier park checks are dropped.
     */
    public void initParkData() {

        parkdataList.clear();

        AbRequestParams params = new AbRequestParams();
        params.put("prov", proviceSelect);

        mAbHttpUtil.post2("api/getlogpark/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, mActivity)) {

                    JSONObject result = ResultAnalysis.str2json(content);
                    try {
                        JSONArray items = result.getJSONArray("objs");
                        if (items != null && items.length() != 0) {
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                //用HashMap存储每条数据
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("code", AbStrUtil.objGetStr(item, "code"));
                                map.put("parkname", AbStrUtil.objGetStr(item, "parkname"));
                                map.put("parkcity", AbStrUtil.objGetStr(item, "parkcity"));
                                map.put("parklogo", AbStrUtil.objGetStr(item, "parklogo"));
                                map.put("parkdesc", AbStrUtil.objGetStr(item, "parkdesc"));
                                map.put("parkimg1", AbStrUtil.objGetStr(item, "parkimg1"));
                                map.put("parkimg2", AbStrUtil.objGetStr(item, "parkimg2"));
                                map.put("parkimg3", AbStrUtil.objGetStr(item, "parkimg3"));
                                map.put("parkimg4", AbStrUtil.objGetStr(item, "parkimg4"));
                                map.put("parkurl", AbStrUtil.objGetStr(item, "parkurl"));
                                map.put("parkphone", AbStrUtil.objGetStr(item, "parkphone"));
                                // The "point" array is read as [lon, lat]: index 0 goes to
                                // `parklocLon` and index 1 to `parklocLat`.
                                JSONObject parkloc = AbJsonUtil.getJSONObject(item, "parkloc");
                                if (parkloc != null) {
                                    //地址
                                    JSONArray pointArr = parkloc.getJSONArray("point");
                                    //lat和lon按顺序对应
                                    map.put("parklocLat", AbStrUtil.obj2Str(pointArr.get(1)));
                                    map.put("parklocLon", AbStrUtil.obj2Str(pointArr.get(0)));
                                    map.put("parklocName", AbStrUtil.objGetStr(parkloc, "name"));
                                }
                                map.put("checkStatus", "0");
                                parkdataList.add(map);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A rejected response shows the server message and leaves the list cleared.
                    AbToastUtil.showToast(mContext, ResultAnalysis.resMsg(content));
                }

            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");

                //调用完上一段代码 关闭等待框
				MyActivity.handle.removeDialog();

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                MyActivity.handle.failureDeal(statusCode, content, error);
            }

        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregisters the receiver registered in `onCreate`.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }

    }


    /**
     * Listens for the area-select broadcast and acts only on replies tagged
     * "ToMyTrans_proviceView", so replies meant for other screens are ignored.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {
                String from = intent.getStringExtra("from");

                if ("ToMyTrans_proviceView".equals(from)) {
                    proviceSelect = intent.getStringExtra("name");
                    proviceView.setText(proviceSelect);

                    // A park choice belongs to the old province, so it is cleared along with the
                    // key before the parks reload.
                    if (BillToObject.TO_LOGTICS_PARK.equals(billToObject.getSendKey())) {
                        billToObject.setSendKeyValue("", "");
                    }

                    initParkData();
                }
            }
        }
    }


    /**
     * 数据适配器
     *
     */

    class DataAdapter extends CommAdapter<LogisticsItem> {

        /**
         * Passes the fragment's shared `dataList` through to `CommAdapter`.
         */
        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int layoutResource) {
            super(listView, dataList, context, layoutResource);
        }


        @Override
        public void setComp(View convertView) {
            holder = CommOperLogistics.getComp(convertView);
            holder.setConvertView(convertView);
        }

        /**
         * The selection image comes from `isSelected`; a missing entry counts as unselected.
         */
        @Override
        public void setCompValue(final int position) {

            Map map1 = dataList.get(position);

            CommOperLogistics.setCompValue(mContext, holder, position, dataList);

            holder.getSelectItemView().setVisibility(View.VISIBLE);

            boolean check = false;
            if (adapter.isSelected.get(position) != null) {
                check = adapter.isSelected.get(position);
            }

            if (check) {
                holder.getSelectItemView().setImageDrawable(getResources().getDrawable(R.drawable.radio_box_f));
            } else {
                holder.getSelectItemView().setImageDrawable(getResources().getDrawable(R.drawable.radio_box_n));
            }

            //绑定点击事件
            holder.getSelectItemView().setOnClickListener(new View.OnClickListener() {

                        // Selecting a row clears the other kinds of pick, then records
                        // `TO_MY_TRANS` with the row's code and category. The category later
                        // decides the joint distribution path on send.
                        @Override
                        public void onClick(View view) {
                            HashMap<String, Object> map = dataList.get(position);
                            setTcItemSelect(position);

                            if (billToObject.getSendKey().equals(BillToObject.TO_LOGTICS_PARK)) {
                                setParkItemSelect(-1);
                            }

                            if (billToObject.getSendKey().equals(BillToObject.TO_ALL_COOL_TRANS)) {
                                coolTransimgCheckBoxView.setImageDrawable(getResources().getDrawable(R.drawable.radio_box_n));
                            }

                            billToObject.setSendKeyValue(BillToObject.TO_MY_TRANS, AbStrUtil.obj2Str(map.get("code")));
                            billToObject.setCategory(AbStrUtil.obj2Str(map.get("category")));

                        }
                    }
            );

            // For the cooperative category, every row is faded and disabled, and its selector
            // shows the inactive icon.
            if (Constant.TRANS_COOP_FLAG_COOP.equals(standardBill.getTransCategory())) {
                holder.getConvertView().setAlpha(0.3F);
                AbViewUtil.setEnabledAll(holder.getConvertView(), false);
                holder.getSelectItemView().setImageDrawable(getResources().getDrawable(R.drawable.icon_state_wuxiao));

            }
        }
    }


}
