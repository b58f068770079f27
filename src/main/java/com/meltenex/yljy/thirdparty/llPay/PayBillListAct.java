/*
 * Lists the companies in the current user's park, with pull-to-refresh paging. onCreate reads the
 * park code, builds the list and triggers a header refresh. That refresh clears the rows and the
 * paging cursor before initData posts to api/getparkcom/. Each response is appended to dataList,
 * and lastid keeps the last row's addtime so that a footer pull asks for the next page. onFinish
 * closes the dialog and ends both pull states, whichever pull started the request.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.personalCenter.item.PersonMenuItem;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayBillListAct extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "PayBillListAct";
    public AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView listView;
    private DataAdapter adapter;
    private List<HashMap<String, Object>> dataList;
    private List<HashMap<String, Object>> dataTempList;
    /**
     * The user's park, whose companies the request asks for.
     */
    private String parkcode;
    /**
     * Paging cursor sent as "lastid". It is empty on a header refresh and otherwise holds the
     * addtime of the last row loaded; after a page whose final row has addtime T, the next footer
     * load sends T.
     */
    private String lastid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.gp_company_list);
        myTitleBar("我的订单", true, true);
        // The result of getCurrentUser is dereferenced directly, so a current user must exist when
        // this screen opens.
        parkcode = AppUtils.getCurrentUser(this).getParkcode();
        initView();
        // 刷新数据
        mAbPullToRefreshView.headerRefreshing();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        listView = (ListView) findViewById(R.id.mListView);
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // 设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                getResources().getDrawable(R.drawable.progress_circular));
        dataList = new ArrayList<HashMap<String, Object>>();
        // dataList is handed to the adapter once and then only changed in place (addAll, clear),
        // so notifyDataSetChanged is enough to redraw the rows.
        adapter = new DataAdapter(listView, dataList, this, R.layout.list_menu_item);
        listView.setAdapter(adapter);
    }

    public void initData() {
        // Each request gets a fresh temp list holding only its own page, so rows from an earlier
        // page are never appended a second time.
        dataTempList = new ArrayList<HashMap<String, Object>>();
        AbRequestParams params = new AbRequestParams();
        params.put("code", parkcode);
        params.put("lastid", lastid);

        mAbHttpUtil.post2("api/getparkcom/",
                params, new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, PayBillListAct.this)) {
                            JSONObject json = ResultAnalysis.str2json(content);
                            try {
                                JSONArray array = json.getJSONArray("objs");
                                // An empty array leaves dataList and lastid untouched, so further
                                // footer pulls at the end resend the same cursor.
                                if (array != null && array.length() != 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        // Overwritten on every row, so after the loop it holds the
                                        // final row's addtime.
                                        lastid = AbStrUtil.objGetStr(obj, "addtime");
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        map.put("comname",
                                                AbStrUtil.objGetStr(obj, "comname"));
                                        map.put("comlogo",
                                                AbStrUtil.objGetStr(obj, "comlogo"));
                                        dataTempList.add(map);
                                    }
                                    dataList.addAll(dataTempList);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A failed status shows the server's message, and the list keeps its
                            // current rows.
                            AbToastUtil.showToast(PayBillListAct.this,
                                    ResultAnalysis.resMsg(content));
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("载入中...");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        removeDialog();
                        // Both finish calls run every time because the same request serves header
                        // and footer pulls.
                        mAbPullToRefreshView.onFooterLoadFinish();
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clears the cursor and the rows before fetching, so a refresh starts from the first page
        // instead of appending.
        lastid = "";
        dataList.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Binds each map's "comlogo" and "comname" to a list_menu_item row. setComp builds the
     * inherited holder for a new row view, and setCompValue fills it for a position.
     */
    class DataAdapter extends CommAdapter<PersonMenuItem> {

        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int listItemViewResId) {
            super(listView, dataList, context, listItemViewResId);
        }

        @Override
        public void setComp(View view) {
            holder = new PersonMenuItem();
            holder.setIconImgView((ImageView) view.findViewById(R.id.iconView));
            holder.setTitleTextView((TextView) view.findViewById(R.id.titleTextView));
        }

        @Override
        public void setCompValue(int position) {
            HashMap<String, Object> map = dataList.get(position);
            AppUtils.imageSmallDownloader(context, holder.getIconImgView(), R.drawable.image_no, AbStrUtil.obj2Str(map.get("comlogo")));
            holder.getTitleTextView().setText(AbStrUtil.obj2Str(map.get("comname")));
        }
    }
}
