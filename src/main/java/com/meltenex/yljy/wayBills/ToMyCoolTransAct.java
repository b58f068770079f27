/*
 * Lets the user pick capacity rows and capacity circles as recipients of a bill, then passes the
 * choice on. onCreate reads the intent extras, builds the views, requests the circle list once and
 * starts a header refresh; initData then loads the capacity list page by page, with lastid as the
 * cursor that onHeaderRefresh resets and onFooterLoad keeps. Each adapter keeps its selection
 * marks by position in its isSelected map, and the select-all box writes both maps. On the send
 * button, countSelectItems turns those marks into comma-joined strings, which become BillToObject
 * entries. Those entries drive a bill transfer, one of three follow-up screens or a direct save of
 * the standard bill.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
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
import com.meltenex.yljy.widget.ClearEditText;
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
 * 外协运力
 */
public class ToMyCoolTransAct extends MyActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    // 日志TAG
    private static final String TAG = "ToMyCoolTransAct";
    //查询框
    private ClearEditText searchVew;
    //运力圈
    private ListView myCricleListView;
    //列表
    private ListView mListView;
    // 全选
    private CheckBox sellectAllCheckBox;
    // 下一步
    private Button sendBtn;
    // 数据列表
    private List<HashMap<String, Object>> dataList;
    // 运力圈列表
    private List<HashMap<String, Object>> dataListCricle;
    // 临时的数据列表，只用于加载数据，显示时要拼到dataList里
    private List<HashMap<String, Object>> dataTempList;
    /**
     * Filled only when the intent carries a "bundle" extra; every send path except "billOprea"
     * calls setSendList on it, so those paths need that bundle.
     */
    private StandardBill standardBill;
    // 存储选中的运力code，用"，"隔开
    private String selectCodes ="";
    // 存储选中的运力圈名字，用"，"隔开
    private String selectCodesCricle ="";
    // adapter
    private DataAdapter adapter;
    // adapter
    private DataCricleAdapter adapterCricle;
    // 暂时没有数据的提示
    private TextView tipstextView;
    //分页参数
    private String lastid;
    private Bundle bundle;
    public AbPullToRefreshView mAbPullToRefreshView = null;
    /**
     * One of "quickBill", "standardBill" or "definedBill" changes the button label and picks the
     * next screen; any other value, null included, leads to a direct save.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局内容
        setAbContentView(R.layout.way_bill_to_my_coop_trans);
        // title上的标签
        myTitleBar("选择外协运力", true, true);
        // getStringExtra returns null when the extra is absent, so the field can start as null
        // until countSelectItems resets it to "".
        selectCodes =getIntent().getStringExtra("selectedCode");
        from = getIntent().getStringExtra("from");
        bundle =getIntent().getBundleExtra("bundle");
        if(bundle !=null){
            standardBill =(StandardBill) bundle.getSerializable("standardBill");
        }
        // Both lists must exist before initView, because the circle adapter is built on
        // dataListCricle there.
        dataTempList =new ArrayList<HashMap<String, Object>>();
        dataListCricle  =new ArrayList<HashMap<String, Object>>();
        initView();
        // The circle request runs only here, while the capacity list is fetched through the header
        // refresh started on the next line, so pulling down later reloads capacity rows but not
        // circles.
        getCircles();
        mAbPullToRefreshView.headerRefreshing();
    }

    public void initView(){
        mAbPullToRefreshView =(AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        tipstextView = (TextView) findViewById(R.id.tipstextView);
        tipstextView.setVisibility(View.GONE);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));

        View headerView =mInflater.inflate(R.layout.way_bill_to_my_coop_trans_header,null);

        searchVew=(ClearEditText) headerView.findViewById(R.id.filter_edit);
        searchVew.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads the list; returning false leaves the
                // editor's default handling of the action in place.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    //隐藏软键盘
                    AbViewUtil.showInputMode(searchVew, false);
                    mAbPullToRefreshView.headerRefreshing();
                }
                return false;
            }
        });

        myCricleListView=(ListView) headerView.findViewById(R.id.myCricleListView);
        // Hidden and disabled until getCircles receives at least one circle name.
        myCricleListView.setVisibility(View.GONE);
        myCricleListView.setEnabled(false);

        adapterCricle = new DataCricleAdapter(myCricleListView,dataListCricle,this,
                R.layout.way_bill_to_my_coop_trans_cricle_list_item);
        myCricleListView.setAdapter(adapterCricle);

        mListView=(ListView) findViewById(R.id.mListView);
        dataList =new ArrayList<HashMap<String, Object>>();
        adapter =new DataAdapter(mListView, dataList, this, R.layout.gp_joint_distri_trucks_list_item);
        mListView.addHeaderView(headerView);
        mListView.setAdapter(adapter);

        // 全选增加监听事件
        sellectAllCheckBox = (CheckBox) findViewById(R.id.sellectAllCheckBox);
        // Marks every index of both lists with the box's new state, then sets onlySelectedChanged
        // so the adapters redraw only the check images instead of rebinding each row.
        sellectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < dataList.size(); i++) {
                    adapter.isSelected.put(i, isChecked);// 改变CheckBox的状态
                }
                for (int i = 0; i < dataListCricle.size(); i++) {
                    adapterCricle.isSelected.put(i, isChecked);// 改变CheckBox的状态
                }
                adapter.onlySelectedChanged = true;
                adapterCricle.onlySelectedChanged = true;
                adapter.notifyDataSetChanged();
                adapterCricle.notifyDataSetChanged();
            }
        });

        sendBtn = (Button) findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(new ViewClickListener());
        // Any other source keeps the label given by the layout.
        if("quickBill".equals(from)
                ||"standardBill".equals(from)
                ||"definedBill".equals(from)){
            sendBtn.setText("下一步");
        }
    }
    /**
     * 数据加载
     */
     public void initData() {
         // Rows from one response are gathered in dataTempList and then appended to dataList,
         // which is not cleared here; footer loads therefore add a page, while onHeaderRefresh
         // empties dataList before calling this.
         dataTempList.clear();
         mListView.setAdapter(adapter);
         AbRequestParams params = new AbRequestParams();
         params.put("lastid", lastid);
         params.put("circlename", "");
         params.put("forwhat", "paidan");
         params.put("coopflag", Constant.TRANS_COOP_FLAG_COOP);
         // The current search text goes with every page, so a footer load continues the same
         // filtered query.
         params.put("q", searchVew.getText().toString());
         mAbHttpUtil.post2("api/gettranscapalist/",params,
                new AbStringHttpResponseListener() {

                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        // When resState rejects the response nothing is appended and the empty tip
                        // keeps its state, while onFinish still stops the spinners.
                        if (ResultAnalysis.resState(content, ToMyCoolTransAct.this)) {
                            JSONObject obj = ResultAnalysis.str2json(content);
                            try {
                                JSONArray objs = obj.getJSONArray("objs");
                                // A JSONException here leaves this request's rows empty and lastid
                                // unchanged, but the append and tip check below still run.
                                dataTempList.addAll(CommOperLogistics.transDataList(ToMyCoolTransAct.this, objs,null,selectCodes, ""));
                                lastid = CommOperLogistics.getLastId(objs, lastid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            dataList.addAll(dataTempList);
                            // The tip reflects all loaded pages together, e.g. an empty third page
                            // after two full ones keeps it hidden.
                            if(dataList.size() == 0){
                                tipstextView.setVisibility(View.VISIBLE);
                            } else {
                                tipstextView.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();

                        }

                    }

                    // 开始执行前
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    // 完成后调用，失败，成功，都要掉
                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        // Both finish calls are made because the same request serves a pull-down
                        // refresh and a pull-up load.
                        mAbPullToRefreshView.onFooterLoadFinish();
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                    }

                    // 当访问网络出现异常的时候会调用这里
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d(TAG, "onFailure");
                        // Network failures go to the shared failureDeal handler; dataList and
                        // lastid stay as they were.
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    /**
     * 获取运力圈
     */
    public void getCircles() {
        // The circle list is emptied first, so a later call would not duplicate names.
        dataListCricle.clear();
        myCricleListView.setAdapter(adapterCricle);
        mAbHttpUtil.post2("api/gettcclist/",new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, ToMyCoolTransAct.this)) {
                            JSONObject obj = ResultAnalysis.str2json(content);
                            JSONArray jsonArray = null;
                            try {
                                // getJSONArray throws rather than returning null when "objs" is
                                // missing, so that case ends in the catch with the circle list
                                // still hidden; an empty array hides it explicitly.
                                jsonArray = obj.getJSONArray("objs");
                                if(jsonArray ==null||jsonArray.length()==0){
                                    myCricleListView.setVisibility(View.GONE);
                                }
                                else{
                                    for(int i=0;i<jsonArray.length();i++){
                                        HashMap<String, Object> dataCricle =new HashMap<String, Object>();
                                        // Each circle entry is a plain value turned into a string
                                        // and stored under "name"; countSelectItems later joins
                                        // these names.
                                        dataCricle.put("name", AbStrUtil.obj2Str(jsonArray.get(i)));
                                        dataCricle.put("selected", false);
                                        dataListCricle.add(dataCricle);
                                    }
                                    myCricleListView.setVisibility(View.VISIBLE);
                                    adapterCricle.notifyDataSetChanged();
                                    // Called after notifyDataSetChanged, so the sizing sees the
                                    // new circle rows.
                                    AbViewUtil.setAbsListViewHeight(myCricleListView,1,1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    // 开始执行前
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    // 完成后调用，失败，成功，都要掉
                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                    }

                    // 当访问网络出现异常的时候会调用这里
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    /**
     * lastid and dataList are kept, so the request returns the page after the last loaded row and
     * appends it.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        //拉动到底部
        initData();
    }

    /**
     * Clearing the marks matters because they are keyed by position; after a reload, old marks
     * would point to different rows.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        //刷新
        lastid="";
        dataList.clear();
        adapter.isSelected.clear();
        initData();
    }


    /**
     * 详情--转运
     */
    private void billOprea(List<BillToObject> tolist){
        // When the intent carries a BillOperParam its own bill number and operation are kept, and
        // the loose "billno" and "opreType" extras are used only to build a new one; in both cases
        // the send list is replaced by tolist.
        String oper =getIntent().getStringExtra("opreType");
        String billno =getIntent().getStringExtra("billno");
        BillOperParam param =(BillOperParam) getIntent().getSerializableExtra("param");
        if(param==null){
            param =new BillOperParam();
            param.setBillNo(billno);
            param.setOper(oper);
        }
        param.setSendList(tolist);
        // The label string and BillDetailsAct.class are handed to billTransfer together with the
        // param; the screen itself starts nothing further.
        CommOperBill.billTransfer(ToMyCoolTransAct.this,mAbHttpUtil,
                "ToMyCoolTransAct",
                param,
                BillDetailsAct.class,
                null);
    }

    // 统计选中的数据
    private void countSelectItems() {
        // Rebuilds both strings from scratch, e.g. rows 0 and 2 marked with codes A1 and C3 give
        // "A1,C3"; a position with no entry in isSelected counts as not selected.
        selectCodes = "";
        selectCodesCricle = "";
        for (int i = 0; i < dataList.size(); i++) {
            HashMap<String, Object> map = dataList.get(i);
            if (adapter.isSelected.get(i) != null && adapter.isSelected.get(i)) {
                //选中
                selectCodes += AbStrUtil.obj2Str(map.get("code"))
                        + ",";
            }
        }
        // Removes the single trailing comma left by the loop; an empty result stays "".
        if(!AbStrUtil.isEmpty(selectCodes) && selectCodes.charAt(selectCodes.length()-1) == ',') {
            selectCodes = selectCodes.substring(0, selectCodes.length() - 1);
        }

        for (int i = 0; i < dataListCricle.size(); i++) {
            HashMap<String, Object> map = dataListCricle.get(i);
            if (adapterCricle.isSelected.get(i) != null && adapterCricle.isSelected.get(i)) {
                //选中
                selectCodesCricle += AbStrUtil.obj2Str(map.get("name"))
                        + ",";
            }
        }
        // Circle names are joined the same way, e.g. two marked circles give "name1,name2".
        if(!AbStrUtil.isEmpty(selectCodesCricle) && selectCodesCricle.charAt(selectCodesCricle.length()-1) == ',') {
            selectCodesCricle = selectCodesCricle.substring(0, selectCodesCricle.length() - 1);
        }
    }

    /**
     * Handles the send button, which is the only view given this listener here.
     */
    class ViewClickListener implements View.OnClickListener {
        // 点击事件的处理
        public void onClick(View v) {
            // The screen's own intent is reused, so every extra it arrived with goes on to the
            // next screen when setClass retargets it.
            Intent intent =ToMyCoolTransAct.this.getIntent();
            switch (v.getId()) {
                case R.id.sendBtn:
                    countSelectItems();
                    // At least one capacity row or one circle must be marked before anything is
                    // sent.
                    if (AbStrUtil.isEmpty(selectCodes)
                                && AbStrUtil.isEmpty(selectCodesCricle)) {
                        AbToastUtil.showToast(ToMyCoolTransAct.this, "请选择报货对象");
                        return;
                    }
                    // The list holds at most two entries: one for all marked codes, added first,
                    // and one for all marked circle names.
                    List<BillToObject> tolist =new ArrayList<BillToObject>();
                    if(!AbStrUtil.isEmpty(selectCodes)){
                        BillToObject toObj =new BillToObject();
                        toObj.toCoolTrans(selectCodes);
                        tolist.add(toObj);
                    }
                    if(!AbStrUtil.isEmpty(selectCodesCricle)){
                        BillToObject toObj =new BillToObject();
                        toObj.toTransGroup(selectCodesCricle);
                        tolist.add(toObj);
                    }
                    String todo = getIntent().getStringExtra("todo")   ;
                    // The transfer path uses only tolist and intent extras, not standardBill.
                    if("billOprea".equals(todo)){
                        //运单操作-转运
                        billOprea(tolist);
                    }else{
                        // Null standardBill here (no "bundle" extra) would throw before any
                        // navigation.
                        standardBill.setSendList(tolist);
                        if("quickBill".equals(from)){
                            intent.setClass(ToMyCoolTransAct.this, QuickBillPlusAct.class);
                        }else if("standardBill".equals(from)){
                            intent.setClass(ToMyCoolTransAct.this, StandardBillPlusAct0.class);
                        }else if("definedBill".equals(from)){
                            intent.setClass(ToMyCoolTransAct.this, DefinedBillPlusAct.class);
                        }else{
                            //保存标准运单
                            CommOperBill.saveStandBill(ToMyCoolTransAct.this,mAbHttpUtil,standardBill,"ToMyCoolTransAct");
                            return;
                        }
                        // Only reached for the three named sources; the save branch returns before
                        // this.
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                    }
                    break;
                default:
                    AbToastUtil.showToast(
                            ToMyCoolTransAct.this,
                            "功能正在建设中.....");
            }
        }
    }

    /**
     * Binds circle rows: a check image and the circle name, shown in the holder's person-name
     * view.
     */
    class DataCricleAdapter extends CommAdapter<LogisticsItem> {

        public DataCricleAdapter(ListView mListView,
                                 List<HashMap<String, Object>> list,
                                 Context context, int layoutId) {
            super( mListView, list, context, layoutId);
        }

        @Override
        public void setComp(View convertView) {
            ImageView imgCheckBoxView =(ImageView)convertView.findViewById(R.id.imgCheckBoxView);
            TextView parkNameView = (TextView) convertView.findViewById(R.id.parkNameView);
            holder = new LogisticsItem();
            holder.setSelectItemView(imgCheckBoxView);
            holder.setPersonNameView(parkNameView);
        }

        @Override
        public void setCompValue(final int position) {
            // In this mode only the check image is redrawn from isSelected; the name text and
            // click listener stay as set by the last full bind.
            if(onlySelectedChanged){
                boolean isSelected = false;
                if (adapterCricle.isSelected.get(position) != null) {
                    isSelected = adapterCricle.isSelected.get(position);
                }
                if (isSelected) {
                    //选中
                    holder.getSelectItemView().setImageDrawable(ToMyCoolTransAct.this.getResources().getDrawable(R.drawable.check_box_big_f));
                } else {
                    //没选中
                    holder.getSelectItemView().setImageDrawable(ToMyCoolTransAct.this.getResources().getDrawable(R.drawable.check_box_big_n));
                }
            }else{
                // Full bind: name text, check image and a click listener capturing this position.
                Map map = dataListCricle.get(position);
                holder.getPersonNameView().setText(AbStrUtil.obj2Str(map.get("name")));
                boolean isSelected = false;
                if (adapterCricle.isSelected.get(position) != null) {
                    isSelected = adapterCricle.isSelected.get(position);
                }

                if (isSelected) {
                    //选中
                    holder.getSelectItemView().setImageDrawable(ToMyCoolTransAct.this.getResources().getDrawable(R.drawable.check_box_big_f));
                } else {
                    //没选中
                    holder.getSelectItemView().setImageDrawable(ToMyCoolTransAct.this.getResources().getDrawable(R.drawable.check_box_big_n));
                }

                // A tap flips the mark at this position and requests a selection-only redraw.
                holder.getSelectItemView().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Map tempDto = dataListCricle.get(position);
                        boolean isSelected = false;
                        if (adapterCricle.isSelected.get(position) != null) {
                            isSelected = adapterCricle.isSelected.get(position);
                        }

                        if (isSelected) {
                            //如果已经勾选了，就将标记置为false
                            adapterCricle.isSelected.put(position, false);
                        } else {
                            //如果没有勾选，就将标记置为true
                            adapterCricle.isSelected.put(position, true);
                        }
                        adapterCricle.onlySelectedChanged = true;
                        adapterCricle.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Binds capacity rows with the layout and values supplied by CommOperLogistics, adding the
     * same tap-to-select check image as the circle rows.
     */
    class DataAdapter extends CommAdapter<LogisticsItem> {

        public DataAdapter(ListView mListView,
                           List<HashMap<String, Object>> list,
                           Context context, int layoutId) {
            super( mListView, list, context, layoutId);
        }

        @Override
        public void setComp(View convertView) {
            holder =CommOperLogistics.getComp(convertView);
        }

        @Override
        public void setCompValue(final int position) {
            // Same selection-only redraw as the circle adapter, reading this adapter's own
            // isSelected map.
            if(onlySelectedChanged){
                boolean isSelected = false;
                if (adapter.isSelected.get(position) != null) {
                    isSelected = adapter.isSelected.get(position);
                }
                if (isSelected) {
                    //选中
                    holder.getSelectItemView().setImageDrawable(ToMyCoolTransAct.this.getResources().getDrawable(R.drawable.check_box_big_f));
                } else {
                    //没选中
                    holder.getSelectItemView().setImageDrawable(ToMyCoolTransAct.this.getResources().getDrawable(R.drawable.check_box_big_n));
                }
            }else{
                //设置LogisticsItem的值
                CommOperLogistics.setCompValue(ToMyCoolTransAct.this,holder,position,dataList);

                Map map = dataList.get(position);
                // The check image is forced visible on each full bind of a row.
                holder.getSelectItemView().setVisibility(View.VISIBLE);
                boolean isSelected = false;
                if (adapter.isSelected.get(position) != null) {
                    isSelected = adapter.isSelected.get(position);
                }

                if (isSelected) {
                    //选中
                    holder.getSelectItemView().setImageDrawable(ToMyCoolTransAct.this.getResources().getDrawable(R.drawable.check_box_big_f));
                } else {
                    //没选中
                    holder.getSelectItemView().setImageDrawable(ToMyCoolTransAct.this.getResources().getDrawable(R.drawable.check_box_big_n));
                }

                // Tapping the image flips this row's selection; the mark is kept by position and
                // is cleared together with dataList on a refresh.
                holder.getSelectItemView().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        boolean isSelected = false;
                        if (adapter.isSelected.get(position) != null) {
                            isSelected = adapter.isSelected.get(position);
                        }

                        if (isSelected) {
                            adapter.isSelected.put(position, false);
                        } else {
                            adapter.isSelected.put(position, true);
                        }
                        // The flag makes the redraw touch only check images rather than rebinding
                        // each row.
                        adapter.onlySelectedChanged = true;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
