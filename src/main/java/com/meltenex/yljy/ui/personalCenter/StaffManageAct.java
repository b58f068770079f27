/*
 * Lists staff members with a search box, pull-down refresh and pull-up paging. A header refresh
 * clears the lastid cursor and the list and requests the first page. A footer load requests the
 * page after lastid, and each text change in the search box triggers a header refresh that sends
 * the current query. Each reply is turned into row maps with precomputed mileage and rating labels
 * in tempdataList, then appended to dataList, which DataAdapter binds by position. Tapping a row
 * opens StaffInfoAct for that member's code, and onResume refreshes again so changes made there
 * appear.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.friendCenter.FriendPlusWayAct;
import com.meltenex.yljy.ui.personalCenter.item.PersonInfoItem;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心操作界面
 * <p>
 * 类名称：StaffManageAct
 */
public class StaffManageAct extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "StaffManageAct";
    private UserInfo userInfo;
    private ListView mListView;
    /**
     * Paging cursor: the "addtime" of the last row received. Empty or null means the next request
     * is for the first page.
     */
    private String lastid;
    /**
     * Staging list for one reply's rows. It is a single field shared by every request.
     */
    private List<HashMap<String, Object>> tempdataList;
    /**
     * Rows shown by the adapter. The adapter holds this same list, so it is only cleared and
     * refilled, never replaced.
     */
    private List<HashMap<String, Object>> dataList;

    // 下拉刷新
    private AbPullToRefreshView mAbPullToRefreshView = null;

    private ClearEditText queryKeyTextView;
    private DataAdapter adapter;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_staff_manage);
        currentTitleBar();
        // Current user, read once here. Its com_master decides whether opened staff pages may
        // delete.
        userInfo = AppUtils.getCurrentUser(this);

        // Created before initView, because the text watcher there can start a load that clears
        // this list.
        tempdataList = new ArrayList<>();

        initView();
    }

    /**
     * 功能描述: 初始化界面 <br>
     */
    public void initView() {
        mListView = (ListView) findViewById(R.id.mListView);
        queryKeyTextView = (ClearEditText) findViewById(R.id.filter_edit);

        dataList = new ArrayList<HashMap<String, Object>>();
        // DataAdapter receives dataList itself, so changes made to dataList show after
        // notifyDataSetChanged.
        adapter = new DataAdapter(mListView, dataList, this, R.layout.personal_staff_manage_list_item);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new IClickListener());

        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);

        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // 设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        queryKeyTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke restarts the list from the first page with the new query; no
                // delay or merging of keystrokes is applied.
                mAbPullToRefreshView.headerRefreshing();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 功能描述: 初始化数据 <br>
     */
    public void initData() {

        // The staging list is cleared per request so only this page's rows are appended to
        // dataList; dataList itself is cleared by a header refresh and again by a first-page reply,
        // so overlapping refreshes do not add up.
        tempdataList.clear();
        // Captured when the request is sent, so a reply to a first-page request replaces the list
        // even if lastid has moved on since.
        final boolean firstPage = AbStrUtil.isEmpty(lastid);
        AbRequestParams params = new AbRequestParams();
        // The cursor and the current search text are sent together, so a footer load continues
        // within the same query.
        params.put("lastid", lastid);
        params.put("q", queryKeyTextView.getText().toString());

        mAbHttpUtil.post2("api/getcomman/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // Cleared again when the reply arrives, because the staging field may hold rows
                // another reply already appended.
                tempdataList.clear();
                if (ResultAnalysis.resState(content, StaffManageAct.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        JSONArray jArray = object.getJSONArray("objs");
                        if (jArray != null) {

                            for (int i = 0; i < jArray.length(); i++)
                            {
                                JSONObject resJson = jArray.getJSONObject(i);
                                // Updated for each item, so after the loop it holds the last
                                // item's time. For example, a page with addtimes a, b and c leaves
                                // lastid = c, and the next footer load sends c. An empty page
                                // leaves lastid unchanged.
                                lastid = AbStrUtil.objGetStr(resJson, "addtime");

                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("comname", AbStrUtil.objGetStr(resJson, "comname"));
                                map.put("com_real", AbStrUtil.objGetStr(resJson, "com_real"));
                                map.put("idcard_real", AbStrUtil.objGetStr(resJson, "idcard_real"));//实名认证

                                map.put("code", AbStrUtil.objGetStr(resJson, "code"));
                                map.put("name", AbStrUtil.objGetStr(resJson, "name"));
                                map.put("portrait", AbStrUtil.objGetStr(resJson, "portrait"));
                                map.put("desc", AbStrUtil.objGetStr(resJson, "desc"));

                                UserInfo userInfo = new UserInfo();
                                // Numbers are parsed strictly; one bad field throws
                                // NumberFormatException, which is caught below and cuts the page
                                // short at that item.
                                userInfo.setMilepai(Double.parseDouble(AbStrUtil.objGetStr(resJson, "milepai")));
                                userInfo.setMileyun(Double.parseDouble(AbStrUtil.objGetStr(resJson, "mileyun")));
                                userInfo.setYxx1(Double.parseDouble(AbStrUtil.objGetStr(resJson, "yxx1")));
                                userInfo.setYxx2(Double.parseDouble(AbStrUtil.objGetStr(resJson, "yxx2")));
                                userInfo.setYxx3(Double.parseDouble(AbStrUtil.objGetStr(resJson, "yxx3")));
                                userInfo.setYxx4(Double.parseDouble(AbStrUtil.objGetStr(resJson, "yxx4")));
                                userInfo.setPxx1(Double.parseDouble(AbStrUtil.objGetStr(resJson, "pxx1")));
                                userInfo.setPxx2(Double.parseDouble(AbStrUtil.objGetStr(resJson, "pxx2")));
                                userInfo.setPxx3(Double.parseDouble(AbStrUtil.objGetStr(resJson, "pxx3")));
                                userInfo.setPxx4(Double.parseDouble(AbStrUtil.objGetStr(resJson, "pxx4")));
                                userInfo.setSheetpai(Integer.parseInt(AbStrUtil.objGetStr(resJson, "sheetpai")));
                                userInfo.setSheetyun(Integer.parseInt(AbStrUtil.objGetStr(resJson, "sheetyun")));

                                // Labels are built once here from the parsed numbers, so the
                                // adapter only copies text.
                                map.put("lctext", "货运里程：" + AppUtils.getFreightMile(userInfo));
                                map.put("pjtext", "综合评价：" + AppUtils.getOverallEvaluation(userInfo));

                                tempdataList.add(map);
                            }

                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // A first-page reply drops all earlier rows, whereas a later page appends to
                    // them.
                    if (firstPage) {
                        dataList.clear();
                    }
                    dataList.addAll(tempdataList);

                    // An empty result hides the list view entirely, instead of showing an empty
                    // list.
                    if (dataList.size() == 0) {
                        mListView.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                    }
                    // Runs after every successful reply, including a reply cut short by the catch
                    // above, which still shows the rows parsed before the error.
                    adapter.notifyDataSetChanged();
                } else {
                    AbToastUtil.showToast(StaffManageAct.this, ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                // Both indicators are ended whichever kind of load this was, and on failure too.
                mAbPullToRefreshView.onHeaderRefreshFinish();
                mAbPullToRefreshView.onFooterLoadFinish();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);

            }
        });

    }

    /**
     * 功能描述: 上拉加载更多 <br>
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        initData();
    }

    /**
     * 功能描述: 下拉重新加载 <br>
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting the cursor makes the following initData count as a first page.
        lastid = "";
        // The list is cleared and redrawn at once, so old rows vanish while the new page loads.
        dataList.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    /**
     * 功能描述: 标题栏 <br>
     */
    public void currentTitleBar() {
        AbTitleBar myTitleBar = myTitleBar("员工管理", true, true);
        View appBottom = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
        myTitleBar.addRightView(appBottom);

        Button appBtn = (Button) appBottom.findViewById(R.id.appBtn);
        appBtn.setText("添加");

        appBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(StaffManageAct.this, FriendPlusWayAct.class);
                // The flag tells FriendPlusWayAct it was opened from staff management.
                intent.putExtra("isFromStaff", true);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        myTitleBar.setTitleBarGravity(17, 17);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // Refreshes on every return to this screen, including the first start, which is how the
        // initial page is loaded.
        mAbPullToRefreshView.headerRefreshing();
    }

    class DataAdapter extends CommAdapter<PersonInfoItem> {
        public DataAdapter(ListView listView, List<HashMap<String, Object>> list, Context context,
                           int itemLayoutId) {
            super(listView, list, context, itemLayoutId);
        }


        @Override
        public void setComp(View convertView) {
            // Looks up the row's views and stores them in a new PersonInfoItem held in holder, a
            // field inherited from CommAdapter, which setCompValue then reads.
            ImageView personPicImgView = (ImageView) convertView
                    .findViewById(R.id.personPicImgView);
            TextView lcTextView = (TextView) convertView.findViewById(R.id.lcTextView);
            TextView pjTextView = (TextView) convertView.findViewById(R.id.pjTextView);
            TextView codeView = (TextView) convertView.findViewById(R.id.codeView);
            TextView nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            TextView companyView = (TextView) convertView.findViewById(R.id.companyView);

            holder = new PersonInfoItem();
            holder.setPicImgView(personPicImgView);
            holder.setCodeView(codeView);
            holder.setNameTextView(nameTextView);
            holder.setLcTextView(lcTextView);
            holder.setPjTextView(pjTextView);
            holder.setDesTextView(companyView);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void setCompValue(int position) {
            // Reads the row from dataList by position. The company name goes into the view
            // registered as the holder's description view.
            Map<String, Object> map = dataList.get(position);
            AppUtils.imageSmallDownloader(StaffManageAct.this, holder.getPicImgView(), R.drawable.person_pic, AbStrUtil.obj2Str(map.get("portrait")));
            holder.getCodeView().setText(AbStrUtil.obj2Str(map.get("code")));
            holder.getNameTextView().setText(AbStrUtil.obj2Str(map.get("name")));
            holder.getLcTextView().setText(AbStrUtil.obj2Str(map.get("lctext")));
            holder.getPjTextView().setText(AbStrUtil.obj2Str(map.get("pjtext")));

            holder.getDesTextView().setText(AbStrUtil.obj2Str(map.get("comname")));

            // A badge is shown only when the value equals Constant.AUTH_REAL_PASS. Both branches
            // set the drawable, so each bind decides the badge rather than keeping what the view
            // showed before.
            if (Constant.AUTH_REAL_PASS.equals(AbStrUtil.obj2Str(map.get("idcard_real")))) {
                Drawable right = getResources().getDrawable(R.drawable.icon_rz_sm);
                holder.getNameTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            } else {
                holder.getNameTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (Constant.AUTH_REAL_PASS.equals(AbStrUtil.obj2Str(map.get("com_real")))) {
                Drawable right = getResources().getDrawable(R.drawable.icon_qiye);
                holder.getDesTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            } else {
                holder.getDesTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

    }

    /**
     * 列表点击
     */
    class IClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // The position indexes dataList directly, so it must match the adapter's row order.
            Map<String, Object> map = dataList.get(position);
            intent.setClass(StaffManageAct.this, StaffInfoAct.class);
            intent.putExtra("mCode", AbStrUtil.obj2Str(map.get("code")));

            // Deletion is offered only when the current user's com_master is exactly "1".
            // Otherwise no extra is sent and StaffInfoAct defaults canDelete to false.
            if ("1".equals(userInfo.getCom_master())) {
                intent.putExtra("canDelete", true);
            }

            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    /**
     * 点击事件处理类
     */
    class ClickListener implements View.OnClickListener {
        /**
         * The okBtn case does nothing, and any other view id shows the placeholder toast.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.okBtn:

                    break;
                default:
                    AbToastUtil.showToast(StaffManageAct.this, "功能正在建设中.....");
                    break;
            }
        }
    }
}
