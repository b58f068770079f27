/*
 * Displays a paged list of people linked to the code passed in as "fromCode", fetched from one of
 * two endpoints depending on "fromType", and lets the user tap a person to open PersonalInfoAct or
 * tap a button to send an add request. onCreate builds the views, then initData posts a request
 * and appends each page's rows to dataList, the single list shared by the adapter, the item click
 * handler and careplus. A pull-down clears the list and resets the lastid cursor, while a pull-up
 * reuses the cursor to fetch the next page. careplus rewrites one row's flags after a successful
 * reply, so setCompValue redraws that row's button in its waiting state.
 */
package com.meltenex.yljy.ui.friendCenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.personalCenter.item.PersonInfoItem;
import com.meltenex.yljy.utils.AppAuthIconUtil;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both pull listeners so the pull view in initView can call onHeaderRefresh and
 * onFooterLoad on this activity.
 */
public class FriendPsersonPlusListAct extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "FriendPlusListAct";
    /**
     * 下拉刷新控件
     */
    public AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView;
    /**
     * 数据填充
     */
    private DataAdapter adapter;
    /**
     * list数据视图内容
     */
    private List<HashMap<String, Object>> dataList;
    /**
     * list数据视图内容buffer
     */
    private List<HashMap<String, Object>> tempdataList;
    /**
     * Sent as the "code" request parameter in initData.
     */
    private String fromCode;
    /**
     * Only the value "park" changes behaviour: it selects the parkman endpoint in initData.
     */
    private String fromType;

    /**
     * Paging cursor: an empty string asks for the first page, and after each response it holds the
     * "addtime" of the last object in the returned array.
     */
    private String lastid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.friend_personal_add_list);
        String title = getIntent().getStringExtra("title");
        myTitleBar(title, true, true);
        fromCode = getIntent().getStringExtra("fromCode");
        fromType = getIntent().getStringExtra("fromType");
        // initView must run before the clear below, because dataList is only created inside
        // initView; reversing the order would throw a NullPointerException.
        initView();
        dataList.clear();
        lastid = "";
        initData();
    }

    public void initView() {

        mListView = (ListView) findViewById(R.id.mListView);
        //设置监听器
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // Load-more is enabled, so onFooterLoad fetches the next page.
        mAbPullToRefreshView.setLoadMoreEnable(true);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        //使用自定义的Adapter
        dataList = new ArrayList<HashMap<String, Object>>();
        adapter = new DataAdapter(mListView, dataList,
                FriendPsersonPlusListAct.this, R.layout.friend_personal_add_list_item);
        mListView.setAdapter(adapter);
        //事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position indexes dataList directly, so the row map supplies the
                // person's code sent as "mCode".
                String code = AbStrUtil.obj2Str(dataList.get(position).get("code"));
                Intent i = new Intent();
                i.putExtra("mCode", code);
                i.setClass(FriendPsersonPlusListAct.this, PersonalInfoAct.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    public void initData() {
        tempdataList = new ArrayList<HashMap<String, Object>>();
        String url = "api/getcomman/";
        // For example, fromType "park" posts to api/getparkman/, while any other value, including
        // a missing extra, posts to api/getcomman/.
        if ("park".equals(fromType)) {
            url = "api/getparkman/";
        }
        AbRequestParams params = new AbRequestParams();
        params.put("lastid", lastid);
        params.put("q", "");
        params.put("code",fromCode);
        mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, FriendPsersonPlusListAct.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        JSONArray jArray = object.getJSONArray("objs");
                        // The logged-in user's code is used below to leave the user out of the
                        // list.
                        String currentCode = AppUtils.getCurrentUser(FriendPsersonPlusListAct.this).getMcode();
                        if (jArray != null) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject resJson = jArray.getJSONObject(i);
                                // The cursor is overwritten on every iteration, so it ends as the
                                // last object's addtime, even when that object is filtered out
                                // below. If the array is empty, lastid keeps its old value and the
                                // next footer load repeats the same request.
                                lastid = AbStrUtil.objGetStr(resJson, "addtime");
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("comname", AbStrUtil.objGetStr(resJson, "comname")); // 单位名称
                                map.put("com_real", AbStrUtil.objGetStr(resJson, "com_real")); // 单位认证标识
                                map.put("idcard_real", AbStrUtil.objGetStr(resJson, "idcard_real")); // 身份真实性认证
                                String code = AbStrUtil.objGetStr(resJson, "code");
                                map.put("code", code);
                                map.put("name", AbStrUtil.objGetStr(resJson, "name")); // 名称
                                map.put("portrait", AbStrUtil.objGetStr(resJson, "portrait")); // 头像
                                map.put("desc", AbStrUtil.objGetStr(resJson, "desc")); // 描述
                                map.put("danflag", AbStrUtil.objGetStr(resJson, "danflag"));
                                map.put("vehflag", AbStrUtil.objGetStr(resJson, "vehflag"));
                                map.put("deleted", AbStrUtil.objGetStr(resJson, "deleted"));
                                // 不显示当前用户自己
                                if(!AbStrUtil.isEmpty(code) && !code.equals(currentCode)) {
                                    tempdataList.add(map);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dataList.addAll(tempdataList);
                    // Hides the ListView when there are no rows at all, whether after a refresh or
                    // on the first load.
                    if (dataList.size() == 0) {
                        mListView.setVisibility(View.GONE);
                    }else{
                        mListView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed result state shows the server's message and leaves the list
                    // unchanged.
                    AbToastUtil.showToast(FriendPsersonPlusListAct.this,ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                // Both the header and footer animations are ended whichever gesture started the
                // request, because a single callback serves both gestures.
                mAbPullToRefreshView.onHeaderRefreshFinish();
                mAbPullToRefreshView.onFooterLoadFinish();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // HTTP failures are handed to the shared failureDeal handler and add no rows.
                failureDeal(statusCode, content, error);
            }

        });
    }

    /**
     * 底部加载监听器实现
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The list and cursor are not reset, so the next page is appended after the current rows.
        initData();
    }

    /**
     * 顶部刷新监听器实现
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The list is cleared and the adapter notified before the request, so stale rows disappear
        // at once; the cursor is then reset so initData fetches the first page.
        dataList.clear();
        adapter.notifyDataSetChanged();
        lastid = "";
        initData();
    }


    /**
     * Sends an add request for the person with code mCode; index is the row position captured when
     * the button was bound, and it is used to find the row to update.
     */
    public void careplus(String mCode, final int index) {
        AbRequestParams params = new AbRequestParams();
        params.put("code", mCode);
        params.put("obj", "friend");
        mAbHttpUtil.post2("api/careplus/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content,
                                FriendPsersonPlusListAct.this)) {
                            // The row map is changed in place; the remove and add at the same
                            // index keep the list order and leave the same map in that slot.
                            HashMap<String, Object> map = dataList.get(index);
                            // Both flags are set to "1" and deleted to "0", so the next bind
                            // matches the second branch of setCompValue and shows the waiting
                            // text.
                            map.put("danflag", "1");
                            map.put("vehflag", "1");
                            map.put("deleted", "0");
                            dataList.remove(index);
                            dataList.add(index, map);
                            adapter.notifyDataSetChanged();
                        }
                        // The server message is shown whether or not the result state succeeded.
                        AbToastUtil.showToast(FriendPsersonPlusListAct.this,ResultAnalysis.resMsg(content));
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        // The progress dialog stays up from request start until removeDialog in
                        // onFinish.
                        showProgressDialog("正在执行操作...");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }

                });
    }

    /**
     * 自定义的adapter
     */
    class DataAdapter extends CommAdapter<PersonInfoItem> {

        /**
         * The same dataList is passed to CommAdapter, which the activity's callbacks also modify.
         */
        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int itemId) {
            super(listView, dataList, context, itemId);
        }

        /**
         * Looks up the row's child views and stores them in a new PersonInfoItem held in the
         * adapter's holder, which setCompValue then reads.
         */
        @Override
        public void setComp(View convertView) {
            // 图标
            ImageView personPicImgView = (ImageView) convertView
                    .findViewById(R.id.personPicImgView);
            // 添加按钮
            TextView fousView = (TextView) convertView
                    .findViewById(R.id.fousView);
            // 名称
            TextView nameTextView = (TextView) convertView
                    .findViewById(R.id.nameTextView);
            // 单位
            TextView companyView = (TextView) convertView
                    .findViewById(R.id.companyView);
            // 签名
            TextView desTextView = (TextView) convertView
                    .findViewById(R.id.desView);

            holder = new PersonInfoItem();

            holder.setPicImgView(personPicImgView);
            holder.setNameTextView(nameTextView);
            holder.setCompanyView(companyView);
            holder.setDesTextView(desTextView);
            holder.setFouseBtnView(fousView);
        }

        @Override
        public void setCompValue(final int position) {

            // Reads the row from the outer activity's dataList, the same list given to the
            // constructor.
            Map<String, Object> hashMap = dataList.get(position);
            // 图标
            AppUtils.imageSmallDownloader(FriendPsersonPlusListAct.this,
                    holder.getPicImgView(), R.drawable.person_pic,
                    AbStrUtil.obj2Str(hashMap.get("portrait")));
            holder.getNameTextView().setText(
                    AbStrUtil.obj2Str(hashMap.get("name")));
            // The tag packs code and position as "code,position", for example "A12,3", and the
            // click handler splits it back apart on the comma.
            holder.getFouseBtnView().setTag(
                    AbStrUtil.obj2Str(hashMap.get("code")) + "," + position);
            holder.getCompanyView().setText(
                    AbStrUtil.obj2Str(hashMap.get("comname")));

            holder.getDesTextView().setText(
                    AbStrUtil.obj2Str(hashMap.get("desc")));

            // A real-name pass shows a small icon to the right of the name; otherwise any icon set
            // earlier on this TextView is removed.
            if (Constant.AUTH_REAL_PASS
                    .equals(AbStrUtil.obj2Str(hashMap.get("idcard_real")))) {
                Drawable iconRz = getResources().getDrawable(
                        R.drawable.icon_rz_sm);

                holder.getNameTextView().setCompoundDrawablesWithIntrinsicBounds(
                        null, null, iconRz, null);

            } else {
                holder.getNameTextView().setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);

            }
            // The company authentication marker is applied from the "com_real" value.
            AppAuthIconUtil.companyAuth(FriendPsersonPlusListAct.this,
                    holder.getCompanyView(),
                    AbStrUtil.obj2Str(hashMap.get("com_real")));

            // Calling setOnClickListener makes a view clickable, so each branch below must call
            // setClickable after this line for its false value to take effect.
            holder.getFouseBtnView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    String[] ids = tv.getTag().toString().split(",");
                    // Index 0 is the code and index 1 the row position, which careplus uses to
                    // update that row.
                    careplus(ids[0], Integer.parseInt(ids[1]));
                }
            });
            //添加按钮状态
            String danflag = AbStrUtil.obj2Str(hashMap.get("danflag"));
            String vehflag = AbStrUtil.obj2Str(hashMap.get("vehflag"));
            String deleted = AbStrUtil.obj2Str(hashMap.get("deleted"));
            // Chooses the button state. deleted "1" with neither flag "1" shows "添加" (Add) as a
            // clickable green button. Both flags "1" shows "等待确认" (waiting for confirmation),
            // greyed out. Every other combination shows "已添加" (Added), also greyed out. For
            // example, danflag "1", vehflag "0", deleted "1" falls through to "已添加".
            if("1".equals(deleted) && !"1".equals(vehflag) && !"1".equals(danflag)){
                holder.getFouseBtnView().setText("添加");
                holder.getFouseBtnView().setClickable(true);
                holder.getFouseBtnView().setBackgroundDrawable(
                        getResources().getDrawable(
                                R.drawable.button_selector_green_small));
                // Each branch sets the same 27dp height, converted to pixels, so switching between
                // backgrounds does not change the row height.
                holder.getFouseBtnView().setHeight(
                        (int) AbViewUtil.dip2px(FriendPsersonPlusListAct.this,
                                27));
                holder.getFouseBtnView().setTextColor(
                        getResources().getColor(R.color.white));
            }else if("1".equals(vehflag) && "1".equals(danflag)){
                holder.getFouseBtnView().setText("等待确认");
                // After careplus succeeds, the row's flags are "1", "1" and "0", so this branch is
                // taken and further taps are ignored.
                holder.getFouseBtnView().setClickable(false);
                holder.getFouseBtnView().setBackgroundDrawable(
                        getResources().getDrawable(
                                R.drawable.transparent));
                holder.getFouseBtnView().setHeight(
                        (int) AbViewUtil.dip2px(FriendPsersonPlusListAct.this,
                                27));
                holder.getFouseBtnView().setTextColor(
                        getResources().getColor(R.color.text_not_click));
            }else{
                // This branch also covers rows whose flags are empty or missing, because obj2Str
                // values that are not "1" fail both tests above.
                holder.getFouseBtnView().setText("已添加");
                holder.getFouseBtnView().setClickable(false);
                holder.getFouseBtnView().setBackgroundDrawable(
                        getResources().getDrawable(
                                R.drawable.transparent));
                holder.getFouseBtnView().setHeight(
                        (int) AbViewUtil.dip2px(FriendPsersonPlusListAct.this,
                                27));
                holder.getFouseBtnView().setTextColor(
                        getResources().getColor(R.color.text_not_click));
            }
        }
    }

}
