/*
 * Drives a pull-to-refresh list of the current user's favourites of type sheet, paged by a last-id
 * cursor against api/getfav/. onResume calls refreshData. A header refresh clears dataList and
 * resets lastid before initData posts, while a footer load posts with the lastid left by the
 * previous reply. Each successful reply walks its objs array to move lastid, appends tempdataList
 * to dataList and shows or hides the empty tip by list size. A tap opens the bill detail screen
 * for a row's no, and a confirmed long press runs favDel against api/favdel/.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.BillDetailsAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *收藏
 */
public class FavoriteAct extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private static final String TAG = "FavoriteAct";
    private ListView listView;
    private AbPullToRefreshView mAbPullToRefreshView = null;
    /**
     * Rows behind the list, each a map read by key: "no" is used when a row is tapped and "id"
     * when it is deleted.
     */
    private List<HashMap<String, Object>> dataList;
    /**
     * Holds one page of rows; initData clears it before each request and appends it to dataList
     * when a reply succeeds.
     */
    private List<HashMap<String, Object>> tempdataList;
    private String myCode;
    private TextView tipstextView;
    /**
     * Paging cursor sent as lastid: null on the very first request, "" after a header refresh,
     * otherwise the id of the last favourite in the previous reply.
     */
    private String lastid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题布局
        setAbContentView(R.layout.personal_favorite);
        myTitleBar("我的收藏", true, true);
// 获取登录的用户 得到用户id
       myCode = AppUtils.getCurrentUser(this).getMcode();
        tempdataList = new ArrayList<>();
        initView();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        tipstextView = (TextView) findViewById(R.id.tipstextView);
        tipstextView.setVisibility(View.GONE);
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        // 设置监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // 设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        listView = (ListView) findViewById(R.id.mListView);
        dataList = new ArrayList<HashMap<String, Object>>();
        listView.setOnItemClickListener(new ClickListener());
        //长按删除收藏
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Copied to a final local because the dialog's anonymous listener captures it and
                // runs later, after the user answers.
                final int pos = position;
                final View dialogView = mInflater.inflate(R.layout.app_cofirm_dialog, null);
                TextView msgTextView = (TextView) dialogView.findViewById(R.id.msgTextView);
                msgTextView.setText("删除此条收藏?");
                AbDialogUtil.showAlertDialog("温馨提示", dialogView, new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Deletion starts only on confirm; the negative button does nothing and
                        // leaves the list untouched.
                        favDel(pos);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }

    /**
     * 加载初始数据
     */

    public void initData() {
        // Cleared first so the page appended to dataList never carries rows left from an earlier
        // request.
        tempdataList.clear();
        AbRequestParams params = new AbRequestParams();
        params.put("lastid", lastid);
        params.put("favtype", "sheet");
        mAbHttpUtil.post2("api/getfav/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, FavoriteAct.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        JSONArray array = object.getJSONArray("objs");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject objFav = array.getJSONObject(i);
                                // Overwritten on each pass, so after the loop lastid holds the
                                // last entry's id; for example ids 31, 30, 29 leave "29" for the
                                // next footer load, and an empty array leaves lastid unchanged.
                                lastid = AbStrUtil.obj2Str(objFav.get("id"));
                                objFav.getJSONObject("favobj");
                            }
                        }

                    } catch (JSONException e) {
                        // A parse error ends the loop early, but the append and tip update below
                        // still run.
                        e.printStackTrace();
                    }
                    // Appending rather than replacing is what lets footer loads extend the list;
                    // the header path already emptied dataList before posting.
                    dataList.addAll(tempdataList);
                    // The tip depends on the total held rows, so an empty later page keeps it
                    // hidden while earlier rows remain.
                    if (dataList.size() == 0) {
                        //没有收藏
                        tipstextView.setVisibility(View.VISIBLE);
                    } else {
                        //有收藏
                        tipstextView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                // Both indicators are ended because one request serves pull-down and pull-up
                // alike, and this callback runs whatever the outcome.
                mAbPullToRefreshView.onHeaderRefreshFinish();
                mAbPullToRefreshView.onFooterLoadFinish();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                handle.failureDeal(statusCode, content, error);
            }
        });
    }

    //点击监听
    class ClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Reads the bill number under "no" from the tapped row and passes it to BillDetailsAct
            // as the billno extra.
            String no = AbStrUtil.obj2Str(dataList.get(i).get("no"));
            Intent intent = new Intent(FavoriteAct.this, BillDetailsAct.class);
            intent.putExtra("billno", no);
            startActivity(intent);
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Keeps dataList and lastid, so the request continues after the last id already loaded.
        this.initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clearing the rows and setting lastid to an empty string makes initData fetch from the
        // start instead of after the last loaded id.
        dataList.clear();
        lastid = "";
        this.initData();
    }

    /**
     * 触发下拉刷新
     */
    public void refreshData() {
        // Called from onResume, so each return to this screen goes through a header refresh.
        mAbPullToRefreshView.headerRefreshing();
    }

    //删除收藏

    public void favDel(final int position) {
        // position indexes dataList as it stood when the long press happened.
        Map<String, Object> map = dataList.get(position);
        final int pos = position;
        // The favourite's own id, not the bill number, tells the server what to delete.
        String favid = AbStrUtil.obj2Str(map.get("id"));
        AbRequestParams params = new AbRequestParams();
        params.put("favid", favid);
        mAbHttpUtil.post2("api/favdel/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, FavoriteAct.this)) {
                    // The row is dropped locally only after the server reports success; any other
                    // reply leaves dataList as it is.
                    dataList.remove(pos);
                    AbToastUtil.showToast(FavoriteAct.this, ResultAnalysis.resMsg(content));
                }

            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // The progress dialog shown here is dismissed in onFinish, after success or
                // failure.
                FavoriteAct.this.showProgressDialog("正在执行操作...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                FavoriteAct.this.removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshData();
    }

}
