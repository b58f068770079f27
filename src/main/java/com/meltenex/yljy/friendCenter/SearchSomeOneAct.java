/*
 * Searches for another user by the text typed into the box and shows either matching users or
 * saved search history. Each edit of seven or more characters posts the text to api/findsomeone/
 * and refills dataList for the result list. Shorter text shows the history list, which is backed
 * by dataListHis. Picking a result saves it to history and passes its code to turnto, which either
 * returns the code to the caller as the activity result or opens a profile screen. Responses for
 * text that is no longer in the box are dropped, so only the latest query fills the list.
 */
package com.meltenex.yljy.friendCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.entity.SearchHistory;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.personalCenter.StaffInfoAct;
import com.meltenex.yljy.ui.personalCenter.model.SearchSuggestionItem;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;

/**
 *添加小伙伴的页面
 *
 */
public class SearchSomeOneAct extends MyActivity {

    private static final String TAG = "SearchSomeOneAct";
    private ClearEditText mClearEditText;
    private ListView listView;
    /**
     * Search results for the current text, shown by DataAdapter and read by ClickListener by
     * position; each map holds "code", "name" and "obj", the entry's raw JSON text.
     */
    private List<HashMap<String, Object>> dataList;
    private DataAdapter adapter;
    private DataAdapterHis adapterHis;

    private TextView cancelTextView;
    private ListView listViewHis;

    private TextView shareView;
    private UserInfo userInfo;
    private LinearLayout nodataView;
    private LinearLayout hisLayout;
    /**
     * History rows with "qkey" and "qtext"; when non-empty it ends in a null placeholder that
     * DataAdapterHis draws as the clear-history row.
     */
    private List<HashMap<String, Object>> dataListHis;
    /**
     * Code handed to setResult when tagClassIndex is 100; defaults to 1 when the caller sets none.
     */
    private int resultCode;
    private String queryText;
    private String resultId;
    /**
     * Chooses StaffInfoAct over PersonalInfoAct in turnto when the selection opens a screen.
     */
    private boolean isFromStaff;  //是否跳转到员工信息页
    /**
     * The value 100 makes turnto return the selection to the caller instead of starting a screen;
     * defaults to 0.
     */
    private int tagClassIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.search_suggestion);
        resultCode = getIntent().getIntExtra("resultCode", 1);
        dataList = new ArrayList<>();
        // Read once here; the text watcher compares typed text against this user's phone number.
        userInfo = AppUtils.getCurrentUser(this);
        isFromStaff = getIntent().getBooleanExtra("isFromStaff", false);
        // Must run before initView, because the history adapter is built over dataListHis and
        // would otherwise get a null list.
        initHisData();
        this.initView();
        // Read after initView, which is enough because it is only used in turnto after a click.
        tagClassIndex = getIntent().getIntExtra("tagClassIndex",0);
    }

    public void initView() {

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        cancelTextView = (TextView) findViewById(R.id.cancelTextView);
        shareView = (TextView) findViewById(R.id.shareView);
        nodataView = (LinearLayout) findViewById(R.id.nodataView);
        hisLayout = (LinearLayout) findViewById(R.id.hisLayout);

        listView = (ListView) findViewById(R.id.listView1);
        adapter = new DataAdapter(listView, dataList, this, R.layout.search_list_item);
        listView.setAdapter(adapter);


        listViewHis = (ListView) findViewById(R.id.hisListView);
        adapterHis = new DataAdapterHis(listViewHis, dataListHis, this, R.layout.search_history_list_item);
        listViewHis.setAdapter(adapterHis);


        listView.setOnItemClickListener(new ClickListener());

        // Reads the whole box text rather than the changed span, and holds rwl's write lock while
        // deciding. For example, "1380013" (7 chars) starts a search, while "138001" (6 chars)
        // clears the results and shows history.
        mClearEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                rwl.writeLock().lock();
                final String key = mClearEditText.getText().toString();
                if (!AbStrUtil.isEmpty(key) && key.length() >= 7) {
                    // Typing one's own 11-character phone number gives a toast and hides both
                    // panels without querying; the result list keeps whatever it already showed.
                    if (key.equals(userInfo.getPhoneNum()) && key.length() == 11) {
                        AbToastUtil.showToast(SearchSomeOneAct.this,"您搜索的是自己的手机号哦\n输入小伙伴的手机号试试！");
                        nodataView.setVisibility(View.GONE);
                        hisLayout.setVisibility(View.GONE);

                    } else {
                        getData();
                    }
                } else {
                    // Notifies the adapter only when there was something to clear, then brings
                    // history back.
                    if (dataList.size() != 0) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    hisLayout.setVisibility(View.VISIBLE);

                }
                rwl.writeLock().unlock();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hides the soft keyboard before the share panel opens.
                AbViewUtil.showInputMode(mClearEditText, false);
                SocialShare socialShare=SocialShare.newInstance(SearchSomeOneAct.this);
                socialShare.open();
            }
        });

    }

    public void initHisData() {
        dataListHis = new ArrayList<>();
        // The same history key "2" is used here, on insert in ClickListener and on clear in
        // DataAdapterHis, so all three act on one history set.
        List<SearchHistory> tempData = AppUtils.historySearchData(this, "2");
        if (tempData != null && tempData.size() != 0) {

            for (SearchHistory sh : tempData) {
                HashMap<String, Object> dmap = new HashMap<>();
                dmap.put("qkey", sh.getQkey());
                dmap.put("qtext", sh.getQtext());
                dataListHis.add(dmap);
            }
            // Added only when entries exist, so an empty history has no clear row either.
            dataListHis.add(null);//末尾占位项，用于显示清除历史按钮
        }
    }


    public void getData() {

        // Clears at once so results for older text vanish while the new request is in flight.
        dataList.clear();
        adapter.notifyDataSetChanged();
        AbRequestParams params = new AbRequestParams();
        // Captured so the response can be matched against the text shown when it arrives.
        final String query = mClearEditText.getText().toString();
        params.put("q", query);
        listView.setAdapter(adapter);
        mAbHttpUtil.post2("api/findsomeone/", params, new AbStringHttpResponseListener() {


            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");
                // If the user types "1380013" and then "13800138", a late reply for "1380013"
                // fails this check and is discarded.
                if (!query.equals(mClearEditText.getText().toString())) {
                    return;
                }
                // Only content that ResultAnalysis.resState accepts is parsed; anything else
                // leaves the list empty.
                if (ResultAnalysis.resState(content, SearchSomeOneAct.this)) {
                    JSONObject json = ResultAnalysis.str2json(content);
                    JSONArray jsonArray;
                    try {
                        // org.json's getJSONArray throws when "objs" is missing or is not an
                        // array, so that case goes to the catch block rather than the null check.
                        jsonArray = json.getJSONArray("objs");
                        // The list is cleared again on arrival. Responses from earlier keystrokes
                        // may come back after newer ones; those are ignored above, and a current
                        // arrival replaces the list rather than appending to it.
                        dataList.clear();
                        adapter.notifyDataSetChanged();

                        if (jsonArray == null || jsonArray.length() == 0) {
                            // Empty results show the no-data panel and history only when the text
                            // looks like a phone number; for other text both are hidden and the
                            // screen stays blank.
                            if (keyTextIsPhone()) {
                                nodataView.setVisibility(View.VISIBLE);
                                hisLayout.setVisibility(View.VISIBLE);
                            } else {
                                nodataView.setVisibility(View.GONE);
                                hisLayout.setVisibility(View.GONE);
                            }

                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject tempJson = jsonArray.getJSONObject(i);
                                HashMap<String, Object> dmap = new HashMap<>();
                                dmap.put("code", tempJson.getString("code"));
                                dmap.put("name", tempJson.getString("name"));
                                dmap.put("obj", tempJson.toString());
                                // Entries whose code equals the signed-in user's mcode are
                                // skipped, so users never find themselves; the user is fetched
                                // again on each row rather than taken from userInfo.
                                if (!AppUtils.getCurrentUser(SearchSomeOneAct.this)
                                        .getMcode().equals(tempJson.getString("code")))
                                    dataList.add(dmap);
                            }
                            adapter.notifyDataSetChanged();
                            nodataView.setVisibility(View.GONE);
                            hisLayout.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A parse failure only prints the stack trace; the panels keep their
                        // previous visibility.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d(TAG,"onFailure");
                // Error handling is left to the inherited failureDeal.
                failureDeal(statusCode, content, error);
            }

        });

    }

    /**
     * Returns true only for exactly 11 characters starting with '1': "13800138000" passes,
     * "23800138000" and "1380013800" do not.
     */
    private boolean keyTextIsPhone() {
        String str = mClearEditText.getText().toString();
        if (!AbStrUtil.isEmpty(str) && str.length() == 11 && str.charAt(0) == '1') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reuses the incoming Intent and adds "mCode", so extras received here, such as isFromStaff
     * and tagClassIndex, go on to the next screen or back to the caller. This screen finishes in
     * both branches.
     */
    public void turnto(String mcode) {
        Intent intent = getIntent();
        intent.putExtra("mCode", mcode);
        if (tagClassIndex == 100){
            this.setResult(resultCode,intent);
        }else{
            if (isFromStaff) {
                intent.setClass(this, StaffInfoAct.class);
            } else {
                intent.setClass(this, PersonalInfoAct.class);
            }
            this.startActivity(intent);
        }
        SearchSomeOneAct.this.finish();
    }

    /**
     * Saves the pick to history before leaving. For typed "13800138000" and name "Li", the stored
     * text is "13800138000(Li)" under that entry's code.
     */
    class ClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Map<String, Object> tempMap = dataList.get(position);
            String key = mClearEditText.getText().toString();
            key += "(" + AbStrUtil.obj2Str(tempMap.get("name")) + ")";
            AppUtils.historySearchDataInsert(SearchSomeOneAct.this,
                    AbStrUtil.obj2Str(tempMap.get("code")), key, "2");
            turnto(AbStrUtil.obj2Str(tempMap.get("code")));
        }

    }


    /**
     * Binds result rows: setComp builds a holder around a row's title view, and setCompValue fills
     * it with the "name" of the entry at the position.
     */
    class DataAdapter extends CommAdapter<SearchSuggestionItem> {

        public DataAdapter(ListView listView, List<HashMap<String, Object>> ldata,
                           Context ctx, int itemView) {
            super(listView, ldata, ctx, itemView);
        }

        @Override
        public void setComp(View mView) {
            TextView nameText = (TextView) mView.findViewById(R.id.titleTextView);
            holder = new SearchSuggestionItem();
            holder.setNameText(nameText);
        }

        @Override
        public void setCompValue(int position) {
            // Reads the outer dataList, the same list passed to the constructor.
            Map<String, Object> t = dataList.get(position);
            holder.getNameText().setText(
                    AbStrUtil.obj2Str(t.get("name")));
        }

    }

    /**
     * Binds history rows; the last position becomes the clear-history control and every other row
     * shows a saved entry's text.
     */
    class DataAdapterHis extends CommAdapter<SearchSuggestionItem> {

        public DataAdapterHis(ListView listView, List<HashMap<String, Object>> ldata,
                              Context ctx, int itemView) {
            super(listView, ldata, ctx, itemView);
        }

        @Override
        public void setComp(View mView) {
            TextView nameText = (TextView) mView.findViewById(R.id.titleTextView);
            TextView delHisView = (TextView) mView.findViewById(R.id.delHisView);
            RelativeLayout delHisLayout = (RelativeLayout) mView.findViewById(R.id.delHisLayout);
            holder = new SearchSuggestionItem();
            holder.setNameText(nameText);
            holder.setDelHisView(delHisView);
            holder.setDelHisLayout(delHisLayout);
        }

        @Override
        public void setCompValue(final int position) {

            // The last position holds the null placeholder, so it is handled before any map
            // lookup.
            if (position == dataListHis.size() - 1) {
                holder.getDelHisLayout().setVisibility(View.VISIBLE);
                holder.getNameText().setVisibility(View.GONE);

                holder.getDelHisView()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Clears both the stored history and the in-memory list; the
                                // placeholder goes too, so the list ends up empty.
                                AppUtils.historySearchDataClear(SearchSomeOneAct.this, "2");
                                dataListHis.clear();
                                adapterHis.notifyDataSetChanged();
                            }
                        });
            } else {
                holder.getDelHisLayout().setVisibility(View.GONE);
                holder.getNameText().setVisibility(View.VISIBLE);

                final Map<String, Object> t = dataListHis.get(position);
                holder.getNameText().setText(
                        AbStrUtil.obj2Str(t.get("qtext")));
                holder.getNameText().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Tapping a history entry goes straight to turnto with the stored
                                // qkey, without searching again.
                                turnto(AbStrUtil.obj2Str(t.get("qkey")));
                            }
                        }
                );

            }
        }

    }

}
