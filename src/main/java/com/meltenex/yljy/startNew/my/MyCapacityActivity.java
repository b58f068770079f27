/*
 * Shows the user's transport capacity as a paged, pull-to-refresh list that is filtered by one of
 * four radio tabs, each of which maps to a category code sent to the server. The starting tab
 * comes from the capacity_type intent extra. Checking a tab resets the paging cursor and the rows,
 * and initData then posts lastid, coopflag and category to api/gettranscapalist/ and appends the
 * returned rows. A header refresh restarts from the first page, and a footer load continues from
 * lastid. DataAdapter draws from the shared dataList, which the network-cancel callback also edits
 * in place.
 */
package com.meltenex.yljy.startNew.my;

import android.content.Context;
import android.content.Intent;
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
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.CommAdapter;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.myLogistics.CommOperLogistics;
import com.meltenex.yljy.myLogistics.CoopTransAct;
import com.meltenex.yljy.myLogistics.inter.OnNetTransListener;
import com.meltenex.yljy.myLogistics.item.LogisticParams;
import com.meltenex.yljy.myLogistics.item.LogisticsItem;
import com.meltenex.yljy.myLogistics.utils.VehNetCancle;
import com.meltenex.yljy.startNew.homepage.OnFragmentHomeListener;
import com.meltenex.yljy.startNew.myutils.ULog;
import com.meltenex.yljy.startNew.widget.CustomProgressDialog;
import com.meltenex.yljy.utilAct.AreaSelectSimpleAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own header, footer and network-cancel listener, so the pull view and the row
 * actions call back into this activity.
 */
public class MyCapacityActivity extends MyActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,
        OnNetTransListener {

    public AbPullToRefreshView mAbPullToRefreshView = null;

    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    private ListView listView;
    private LinearLayout tipstextView;
    private DataAdapter adapter;
    /**
     * Rows shown by the adapter, which receives this list when it is created. The list is cleared
     * and appended in place and never reassigned. It is kept across footer loads and emptied only
     * on a tab change or a header refresh.
     */
    private List<HashMap<String, Object>> dataList;
    /**
     * Holds only the page from the latest response. It is cleared at the start of each request and
     * then appended to dataList.
     */
    private List<HashMap<String, Object>> dataTempList;
    public CustomProgressDialog dialog = null;

    /**
     * Filter parameters, of which only coopflag is sent. They are created lazily in initData or
     * replaced by refreshData.
     */
    private LogisticParams sParams;
    /**
     * Paging cursor. An empty value requests the first page; each successful response advances it
     * so the next footer load fetches the following page.
     */
    private String lastid = "";

    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio0)
    RadioButton radio0;
    private OnFragmentHomeListener mListener;
    /**
     * Tab label; capacity_q below is its category code: "" for all, "0", "3" or "1" for the three
     * other tabs.
     */
    String capacity_type;
    String capacity_q;
    private String TAG = "MyCapacityActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_capacity);
        ButterKnife.bind(this);
        // This extra is overwritten by setDefaultCheck whenever capacity_type is one of the four
        // known labels.
        capacity_type = getIntent().getStringExtra("capacity_type");
        capacity_q = getIntent().getStringExtra("capacity_q");
        initView();
        // Must run after initView, because checking a radio button fires the group listener
        // registered there, which calls tabChanged and starts the first load.
        setDefaultCheck(capacity_type);
    }

    /**
     * Maps a label to its tab and category code. A label outside the four leaves the tab and the
     * code untouched and starts no load from here.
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


    /**
     * 初始化View
     */
    private void initView() {
        setMyTitle("我的运力", true, "", "", -1);
        //请稍后...
        dialog = CustomProgressDialog.createDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        // Every tab switch goes through tabChanged, including the one caused by setDefaultCheck.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                tabChanged(checkedId);
            }
        });


        listView = (ListView) findViewById(R.id.mListViewMyLogistics);
        tipstextView = (LinearLayout) findViewById(R.id.tipstextView);
        // The empty-state tip stays hidden until a response leaves the whole list empty.
        tipstextView.setVisibility(View.GONE);

        // 初始化view配置
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));

        dataTempList = new ArrayList<HashMap<String, Object>>();
        dataList = new ArrayList<HashMap<String, Object>>();

        adapter = new DataAdapter(listView, dataList, this, R.layout.trucks_list_item);
        listView.setAdapter(adapter);
    }

    /**
     * Sets the label and code for the checked tab, then drops the cursor and the rows so the
     * reload starts at the first page. An unknown id keeps the previous code but still reloads.
     */
    private void tabChanged(int checkId) {
        switch (checkId) {
            case R.id.radio0: // 全部
                capacity_type = "全部运力";
                capacity_q = "";
                break;
            case R.id.radio2: // 报网车辆
                capacity_type = "报网车辆";
                capacity_q = "0";
                break;
            case R.id.radio3: // 零担专线
                capacity_type = "零担专线";
                capacity_q = "3";
                break;
            case R.id.radio4: // 整车专线
                capacity_type = "整车专线";
                capacity_q = "1";
                break;
            default:
                break;
        }
        lastid = "";
        dataList.clear();
        initData();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Keeps lastid, so the request returns the page after the rows already shown.
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clearing both the cursor and the rows turns this into a full reload of the first page.
        lastid = "";
        dataList.clear();
        initData();
    }

    /**
     * 初始化获取界面数据
     */
    public void initData() {

        // Lazily created so coopflag can be read even if refreshData was never called.
        if (sParams == null) {
            sParams = new LogisticParams();
        }
        dialog.show();
        dataTempList.clear();
        // Attaches the adapter only when the list view is not already bound to it.
        if (listView.getAdapter() != adapter) {
            listView.setAdapter(adapter);
        }

        AbRequestParams params = new AbRequestParams();
        // For example, a first load on the 零担专线 tab sends lastid "" and category "3", together
        // with coopflag.
        params.put("lastid", this.lastid);
        params.put("coopflag", sParams.getCoopflag());
        params.put("category", capacity_q);
        Log.i(TAG, "initData: "+new Gson().toJson(params));
        mAbHttpUtil.post2("api/gettranscapalist/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        ULog.logE("getPlatenoView", content);
                        JSONObject objs = null;
                        // Rows are added only when ResultAnalysis accepts the response; otherwise
                        // the list and the tip stay as they were.
                        if (ResultAnalysis.resState(content,
                                MyCapacityActivity.this)) {

                            objs = ResultAnalysis.str2json(content);
                            dialog.dismiss();
                            try {
                                // A JSONException is only printed. The cursor then keeps its old
                                // value, and whatever dataTempList already holds is still appended
                                // below.
                                JSONArray array = objs.getJSONArray("objs");
                                dataTempList.addAll(CommOperLogistics
                                        .transDataList(MyCapacityActivity.this,
                                                array, null, null, lastid));
                                // Cursor for the next footer load, derived from this page and the
                                // previous value.
                                lastid = CommOperLogistics.getLastId(array, lastid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dataList.addAll(dataTempList);
                            adapter.notifyDataSetChanged();
                            // The tip depends on the combined list, not on this page, so an empty
                            // later page keeps the rows and hides the tip.
                            if (dataList.size() == 0) {
                                tipstextView.setVisibility(View.VISIBLE);
                            } else {
                                tipstextView.setVisibility(View.GONE);
                            }
                        }
                        dialog.dismiss();
                    }

                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        dialog.dismiss();
                        Log.d(TAG, "onFailure");
                        // Hands the status, body and error to the inherited handler.
                        handle.failureDeal(statusCode, content, error);
                    }

                    // Ends both the header and footer animations, whichever one started the
                    // request, and dismisses the dialog again for paths that did not.
                    public void onFinish() {
                        dialog.dismiss();
                        Log.d(TAG, "onFinish");
                        mAbPullToRefreshView.onFooterLoadFinish();
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                    }
                });
    }


    /**
     * 条件查询刷新
     */
    public void refreshData(LogisticParams params) {
        // A null argument is replaced with default params so initData can read coopflag.
        // headerRefreshing then starts the pull view's header refresh.
        this.sParams = params;
        if (sParams == null) {
            sParams = new LogisticParams();
        }
        mAbPullToRefreshView.headerRefreshing();
    }

    public void setmListener(OnFragmentHomeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 商家网络取消接口实现方法
     */
    @Override
    public void netTransCancleClick(int postion) {
        // The helper gets dataList, so the position refers to the same rows the adapter shows.
        VehNetCancle netCancle = VehNetCancle.newInstance(this, mAbHttpUtil, dataList);
        netCancle.cancleNet(postion, new VehNetCancle.OnCancleNetListener() {
            @Override
            public void cancleNetSuccess(int postion) {
                // On success, zeroing both check flags updates that row in place, and the list
                // redraws it.
                HashMap<String, Object> map = dataList.get(postion);
                map.put("cityincheck", "0");
                map.put("trunkincheck", "0");
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Row renderer over dataList. setComp builds the holder from a row view with the shared
     * CommOperLogistics helper and adds the right image; setCompValue fills it for a position.
     */
    class DataAdapter extends CommAdapter<LogisticsItem> {

        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList,
                           Context context, int resId) {
            super(listView, dataList, context, resId);
        }

        @Override
        public void setComp(View convertView) {
            holder = CommOperLogistics.getComp(convertView);
            ImageView rightImgView = (ImageView) convertView.findViewById(R.id.rightImgView);
            holder.setRightImgView(rightImgView);
        }

        @Override
        public void setCompValue(int position) {
            holder.getRightImgView().setVisibility(View.VISIBLE);
            CommOperLogistics.setCompValue(MyCapacityActivity.this, holder, position, dataList);
            // Hidden after the shared fill, so this screen shows neither type line whatever
            // setCompValue set.
            holder.getTypeLine1().setVisibility(View.GONE);
            holder.getTypeLine2().setVisibility(View.GONE);
        }
    }


    /**
     * 点击事件监听类
     */
    class PopItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.myParkLayout:

                    startActivity(intent);
                    break;
                case R.id.myCirleLayout: //共享范围（外协车辆）

                    intent.setClass(MyCapacityActivity.this, CoopTransAct.class);
                    intent.putExtra("title", "我的外协车辆");
                    startActivity(intent);
                    break;
                case R.id.proviceView: // 选择省

                    // Opens the area picker at step 1 with area code "0", selection index 0, no
                    // "all" entry, and the from tag LogisticsPark_proviceView.
                    intent.setClass(MyCapacityActivity.this, AreaSelectSimpleAct.class);
                    intent.putExtra("areaStep", 1);
                    intent.putExtra("selectIndex", 0);
                    intent.putExtra("from", "LogisticsPark_proviceView");
                    intent.putExtra("areaCode", "0");
                    intent.putExtra("isShowAll", false);

                    startActivity(intent);
                    // Slides the picker in from the left.
                    MyCapacityActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                default:
                    AbToastUtil.showToast(MyCapacityActivity.this, "功能正在建设中.....");
                    break;
            }
        }
    }
}
