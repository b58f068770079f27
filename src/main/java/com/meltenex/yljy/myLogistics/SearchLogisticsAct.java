/*
 * Lets the user pick a search for transport capacity, then hands it to the capacity list screen
 * and closes. While the box holds text, each edit posts the text to the server and shows the
 * matching people as suggestions; when it is empty, the search history stored under searchType is
 * shown instead. A grid offers three fixed filters followed by the cached vehicle types. Every
 * choice ends in gotoSearch or GridItemClick, which build a LogisticParams, pass it to
 * MyLogisticsFrm.handle.refreshData and call finish(). Three lists back the three adapters, and
 * each is read by position in the click handlers.
 */
package com.meltenex.yljy.myLogistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meltenex.yljy.base.common.AppLocalData;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.dao.CirclesDao;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.entity.SearchHistory;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.item.LogisticParams;
import com.meltenex.yljy.ui.personalCenter.model.SearchSuggestionItem;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.ClearEditText;
import com.meltenex.yljy.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.meltenex.yljy.ui.myLogistics.MyLogisticsFrm;

public class SearchLogisticsAct extends MyActivity {

    /**
     * Key for the history store: entries are inserted, read and cleared under this same value.
     */
    private final String searchType = "logistics";
    private static final String TAG = "SearchLogisticsAct";
    private ListView autoListView;
    /**
     * Suggestion rows, each with "code" and "name"; filled by getData, read by position in
     * DataAdapter and ClickListener.
     */
    private List<HashMap<String, Object>> dataList;
    private LinearLayout hisLayout;
    private ListView listViewHis;
    /**
     * History rows with "qkey" and "qtext", plus one trailing null entry that DataAdapterHis draws
     * as the clear-history row.
     */
    private List<HashMap<String, Object>> dataListHis;
    private DataAdapter adapter;
    private DataAdapterHis adapterHis;
    private CirclesDao circlesDao;
    private MyGridView gridview;
    private SimpleAdapter gridViewAdapter;
    /**
     * Grid entries, each with a single "text" key; GridItemClick maps positions 0 to 2 to the
     * fixed filters, so their order matters.
     */
    private List<HashMap<String, Object>> circleDataList;

    private String queryText;
    private int resultCode;
    private String resultId;
    /**
     * Code of the logged-in user, used by getData to drop the user's own entry from the
     * suggestions.
     */
    private String currentMCode;
    private ClearEditText mClearEditText;
    private View mAvatarView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myTitleBar("运力搜索", true, false);
        setAbContentView(R.layout.search_sug_logistics);

        this.circlesDao = new CirclesDao(this);
        this.circleDataList = new ArrayList<HashMap<String, Object>>();
        this.dataList = new ArrayList<HashMap<String, Object>>();
        this.dataListHis = new ArrayList<HashMap<String, Object>>();
        // initView must run first, because initHisData and initData call notifyDataSetChanged on
        // the adapters it creates.
        initView();

        initHisData();
        initData();
        resultCode = getIntent().getIntExtra("resultCode", 0);
        // Set after initView, but getData reads it only after a text change, which happens once
        // onCreate has returned.
        currentMCode = AppUtils.getCurrentUser(SearchLogisticsAct.this).getMcode();
    }

    public void initView() {
        this.mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false lets the default
                // handling of the key go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AbViewUtil.showInputMode(mClearEditText, false);
                    String text = SearchLogisticsAct.this.mClearEditText.getText().toString();
                    // Empty text is kept out of the history, but the search below still runs, with
                    // an empty query.
                    if (!AbStrUtil.isEmpty(text)) {
                        AppUtils.historySearchDataInsert(SearchLogisticsAct.this, text, text, searchType);
                    }
                    gotoSearch(SearchLogisticsAct.this.mClearEditText.getText().toString());
                }

                return false;
            }
        });

        this.autoListView = (ListView) findViewById(R.id.autoListView);
        this.hisLayout = (LinearLayout) findViewById(R.id.hisLayout);
        this.gridview = (MyGridView) findViewById(R.id.gridView1);
        // A transparent selector, so a tapped grid cell shows no highlight.
        gridview.setSelector(new ColorDrawable(0));
        // Binds each map's "text" value to titleTextView in the grid cell layout.
        this.gridViewAdapter = new SimpleAdapter(this,
                circleDataList,
                R.layout.search_grid_view_item,
                new String[]{"text"},
                new int[]{R.id.titleTextView});
        gridview.setAdapter(gridViewAdapter);
        gridview.setOnItemClickListener(new GridItemClick());

        this.adapter = new DataAdapter(autoListView, this.dataList, this, R.layout.search_list_item);
        this.autoListView.setAdapter(adapter);
        this.autoListView.setOnItemClickListener(new ClickListener());

        // 输入为空时显示历史记录，否则显示提示列表
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves the box non-empty starts a new request; there is no delay,
                // so quick typing can leave several requests in flight.
                if (s.length() == 0) {

                    hisLayout.setVisibility(View.VISIBLE);
                    autoListView.setVisibility(View.GONE);

                } else {

                    hisLayout.setVisibility(View.GONE);
                    autoListView.setVisibility(View.VISIBLE);
                    getData();
                }
            }

        });

        this.listViewHis = (ListView) findViewById(R.id.hisListView);
        this.adapterHis = new DataAdapterHis(listViewHis, this.dataListHis, this, R.layout.search_history_list_item);
        listViewHis.setAdapter(adapterHis);

    }

    /**
     * 把搜索条件交给运力列表页面刷新，然后自己退出
     */
    private void gotoSearch(String qtext) {

        // A typed or history query always searches with the "all" cooperation flag.
        // MyLogisticsFrm.handle is read statically, so the list screen must have set it before
        // this runs.
        LogisticParams sParams = new LogisticParams();
        sParams.setCoopflag(Constant.TRANS_COOP_FLAG_ALL);
        sParams.setQueryText(qtext);

        MyLogisticsFrm.handle.refreshData(sParams);
        finish();
    }

    public void initData() {
        // Clearing first means repeated calls do not duplicate entries. For example, with two
        // cached vehicle types the grid holds five entries, and positions 3 and 4 are the types.
        circleDataList.clear();
        HashMap<String, Object> mapAll = new HashMap<String, Object>();
        mapAll.put("text", "全部");
        circleDataList.add(mapAll);

        HashMap<String, Object> mapOwn = new HashMap<String, Object>();
        mapOwn.put("text", "自有车辆");
        circleDataList.add(mapOwn);

        HashMap<String, Object> mapCoop = new HashMap<String, Object>();
        mapCoop.put("text", "合作运力");
        circleDataList.add(mapCoop);

        // Each type's dict code is shown as the label, and GridItemClick later sends it as both
        // circle name and query text.
        List<DictEntity> dicList = AppLocalData.getCachedDicts(this, Constant.DICT_TYPE_VEH_TYPE);
        for (DictEntity dic : dicList) {
            HashMap<String, Object> dicMap = new HashMap<String, Object>();
            dicMap.put("text", dic.getDictcode());
            circleDataList.add(dicMap);
        }

        gridViewAdapter.notifyDataSetChanged();

    }

    public void initHisData() {
        List<SearchHistory> list = AppUtils.historySearchData(SearchLogisticsAct.this, searchType);
        // With no history nothing is added, not even the trailing null, so the history list stays
        // empty and has no clear row.
        if (list == null || list.size() == 0)
            return;
        for (SearchHistory his : list) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("qkey", his.getQkey());
            map.put("qtext", his.getQtext());
            dataListHis.add(map);
        }
        // 末尾的空项用作“清除历史”行
        dataListHis.add(null);
        adapterHis.notifyDataSetChanged();
    }

    /*
     * 获取列表数据
     */
    public void getData() {
        // Old suggestions are removed at once, so they do not stay on screen while the new request
        // is pending.
        dataList.clear();
        adapter.notifyDataSetChanged();
        // The text is captured here so that the callback can tell whether the box still holds the
        // same text.
        final String q = mClearEditText.getText().toString();
        AbRequestParams params = new AbRequestParams();
        params.put("q", q);

        mAbHttpUtil.post2("api/findsomeone/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        // Only the response to the current text replaces the list.
                        if (!q.equals(mClearEditText.getText().toString())) {
                            return;
                        }
                        // The stale-reply check above means that if "ab" is sent and the box reads
                        // "abc" when that reply arrives, the reply is dropped. Otherwise the list
                        // is rebuilt only when resState accepts the response.
                        if (ResultAnalysis.resState(content, SearchLogisticsAct.this)) {
                            dataList.clear();
                            JSONObject object = ResultAnalysis.str2json(content);
                            try {
                                // Each element of "objs" needs "code" and "name"; if one is
                                // missing, getString throws, the loop stops, and the rows added so
                                // far are kept.
                                JSONArray array = object.getJSONArray("objs");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        HashMap<String, Object> perMap = new HashMap<String, Object>();
                                        perMap.put("code", obj.getString("code"));
                                        perMap.put("name", obj.getString("name"));
                                        // The user's own code is skipped, so the user is never
                                        // offered as a suggestion.
                                        if (!currentMCode.equals(obj.getString("code")))
                                            dataList.add(perMap);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs even after a JSONException, so whatever part of the list was
                            // built still shows.
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        // Error handling is passed to failureDeal, which MyActivity provides.
                        failureDeal(statusCode, content, error);
                    }

                });

    }

    /**
     * 加载历史记录的适配器。
     */
    class DataAdapterHis extends CommAdapter<SearchSuggestionItem> {

        /**
         * Renders dataListHis through CommAdapter: setComp builds the holder for a row view, and
         * setCompValue fills it for a position.
         */
        public DataAdapterHis(ListView abListView, List<HashMap<String, Object>> datas, Context context,
                              int itemRid) {
            super(abListView, datas, context, itemRid);
        }

        @Override
        public void setComp(View component) {
            TextView nameView = (TextView) component.findViewById(R.id.titleTextView);
            TextView delHisView = (TextView) component.findViewById(R.id.delHisView);
            RelativeLayout delHisLayout = (RelativeLayout) component.findViewById(R.id.delHisLayout);
            holder = new SearchSuggestionItem();
            holder.setNameText(nameView);
            holder.setDelHisView(delHisView);
            holder.setDelHisLayout(delHisLayout);
        }

        @Override
        public void setCompValue(int position) {
            // The last position is the null sentinel, so the row shows only the clear control.
            // Clicking it wipes the stored history and empties the list, which removes the clear
            // row too.
            if (position == dataListHis.size() - 1) {
                holder.getDelHisLayout().setVisibility(View.VISIBLE);
                holder.getNameText().setVisibility(View.GONE);
                holder.getDelHisView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.historySearchDataClear(SearchLogisticsAct.this, searchType);
                        dataListHis.clear();
                        adapterHis.notifyDataSetChanged();
                    }
                });
            } else {
                holder.getDelHisLayout().setVisibility(View.GONE);
                holder.getNameText().setVisibility(View.VISIBLE);
                // Every other position holds a map whose "qtext" is shown and used as the query.
                Map<String, Object> map = dataListHis.get(position);
                holder.getNameText().setText(AbStrUtil.obj2Str(map.get("qtext")));
                holder.getNameText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView vv = (TextView) v;
                        // The shown text is searched directly; unlike the keyboard path, this does
                        // not add it to the history again.
                        gotoSearch(vv.getText().toString());
                    }
                });
            }
        }
    }

    /*
     * 获取autoComplete数据，并且适配显示的适配器
     */
    class DataAdapter extends CommAdapter<SearchSuggestionItem> {

        /**
         * Renders dataList rows through CommAdapter, showing only each entry's "name".
         */
        public DataAdapter(ListView abListView, List<HashMap<String, Object>> datas, Context context,
                           int itemRid) {
            super(abListView, datas, context, itemRid);
        }

        @Override
        public void setComp(View component) {
            TextView nameView = (TextView) component.findViewById(R.id.titleTextView);
            holder = new SearchSuggestionItem();
            holder.setNameText(nameView);
        }

        @Override
        public void setCompValue(int position) {
            Map<String, Object> map = dataList.get(position);
            holder.getNameText().setText(AbStrUtil.obj2Str(map.get("name")));
        }
    }

    /*
     * 自动完成提示框的事件
     */
    class ClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            // Opens PersonalInfoAct with the chosen code as "maHaoStr", then also sends that code
            // to the list screen as query text and closes this screen.
            Map<String, Object> map = dataList.get(position);
            Intent intent = new Intent();
            intent.setClass(SearchLogisticsAct.this, PersonalInfoAct.class);
            intent.putExtra("maHaoStr", AbStrUtil.obj2Str(map.get("code")));
            startActivity(intent);
            gotoSearch(AbStrUtil.obj2Str(map.get("code")));
        }
    }


    /**
     * Grid点击监听
     */
    class GridItemClick implements AdapterView.OnItemClickListener {
        /**
         * Builds the search from the tapped grid position and hands it to the list screen before
         * closing.
         */
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                long arg3) {

            LogisticParams sParams = new LogisticParams();

            // Position 0 clears the query with the "all" flag, and positions 1 and 2 send their
            // labels with the own or cooperating flag. Positions from 3 up are vehicle types:
            // their dict code becomes both circle name and query, and this branch sets no
            // cooperation flag.
            if (pos == 0) {
                sParams.setCoopflag(Constant.TRANS_COOP_FLAG_ALL);
                sParams.setQueryText("");
            } else if (pos == 1) {
                sParams.setCoopflag(Constant.TRANS_COOP_FLAG_OWN);
                sParams.setQueryText("自有车辆");
            } else if (pos == 2) {
                sParams.setCoopflag(Constant.TRANS_COOP_FLAG_COOP);
                sParams.setQueryText("合作运力");
            } else {
                //汽车类别
                HashMap<String, Object> map = circleDataList.get(pos);
                sParams.setCirclename(AbStrUtil.obj2Str(map.get("text")));
                sParams.setQueryText(AbStrUtil.obj2Str(map.get("text")));
            }

            MyLogisticsFrm.handle.refreshData(sParams);
            finish();
        }
    }

}
