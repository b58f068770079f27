/*
 * Lets the user pick a search keyword and returns it to the caller with result code 1. Hot terms
 * come from a DictBean stored as JSON under "dictbean", and history comes from a comma-joined
 * string under "searchhis". Tapping a hot term or a history entry fills the text box and runs the
 * same path as the search button. That path adds the keyword to history if it is new, rewrites the
 * stored string and finishes. The activity registers with the default EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.meltenex.yljy.startNew.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.Gson;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.UniversalAdapter;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.ui.orderpage.BillRecyclerAdapter;
import com.meltenex.yljy.bean.BillListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends MyActivity {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.hot_list)
    GridView hotList;
    @BindView(R.id.del)
    ImageView del;
    @BindView(R.id.search_list)
    ListView searchList;
    @BindView(R.id.mListView)
    IRecyclerView mListView;
    String TAG = "SearchActivity";
    BillRecyclerAdapter adapter;
    List<BillListBean.ObjsBean> list = new ArrayList<>();
    String dictStr;
    DictBean dictBean;
    /**
     * History entries in insertion order. This list feeds ListAdapter and is written back to
     * storage on each search.
     */
    private List<String> hisList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);
        initData();
    }

    void initData() {
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BillRecyclerAdapter(this, list);
        mListView.setIAdapter(adapter);

        dictStr = (String) SpUtils.get(SearchActivity.this, "dictbean", "");
        // Hot terms appear only when a non-empty stored string parses to a DictBean; otherwise the
        // grid gets no adapter.
        if (!TextUtils.isEmpty(dictStr)) {
            dictBean = new Gson().fromJson(dictStr, DictBean.class);
        }
        if (dictBean != null) {
            GirdAdapter gridAdapter = new GirdAdapter(this, R.layout.search_grid_item, dictBean.getHotsearch());
            hotList.setAdapter(gridAdapter);
            hotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    searchText.setText(dictBean.getHotsearch().get(position));
                    // Passing rightBtn routes the tap into the search-button case, which saves
                    // history and returns the term.
                    onViewClicked(rightBtn);
                }
            });
        }

        String hisStr = (String) SpUtils.get(this, "searchhis", "");
        hisList.addAll(getHisList(hisStr));
        listAdapter = new ListAdapter(this, R.layout.search_list_item1, hisList);
        searchList.setAdapter(listAdapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchText.setText(hisList.get(position));
                onViewClicked(rightBtn);
            }
        });
    }

    /**
     * Splits the stored string on commas, so "" gives an empty list and "cargo,coal" gives
     * ["cargo", "coal"]. A keyword that itself contains a comma is therefore read back as two
     * entries.
     */
    private List<String> getHisList(String s) {
        List<String> l = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            String[] strings = s.split(",");
            for (String s1 : strings) {
                l.add(s1);
            }
        }
        return l;
    }

    @OnClick({R.id.left_btn, R.id.right_btn, R.id.del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.del:
                // Removes the stored history and empties the shown list together, so the two stay
                // in step.
                SpUtils.remove(this, "searchhis");
                hisList.clear();
                listAdapter.notifyDataSetChanged();
                break;
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn:
                //开始搜索
                if (!lContains(hisList, searchText.getText().toString())) {
                    hisList.add(searchText.getText().toString());
                }
                // The stored string is rebuilt from the whole list each time; for example, [a, b]
                // becomes "a,b".
                SpUtils.remove(this, "searchhis");
                SpUtils.put(this, "searchhis", listToString(hisList));
                Intent intent = new Intent();
                intent.putExtra("keyword", searchText.getText().toString());
                // The caller receives result code 1 with the keyword in the "keyword" extra.
                setResult(1, intent);
                finish(); // 在回到之前的界面
                break;
        }
    }

    /**
     * Exact, case-sensitive comparison through equals.
     */
    private boolean lContains(List<String> l, String s) {
        for (String s1 : l) {
            if (s1.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the entries with commas between them, so ["a", "b", "c"] gives "a,b,c", the format
     * that getHisList splits.
     */
    private String listToString(List<String> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : list) {
            stringBuffer.append(s);
            if (s != list.get(list.size() - 1)) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    ListAdapter listAdapter;

    /**
     * History row that shows the entry in search_his_title.
     */
    private class ListAdapter extends UniversalAdapter<String> {

        public ListAdapter(Context context, int layoutId, List<String> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, ViewHolder holder, String s) {
            holder.setText(R.id.search_his_title, s);
        }
    }

    /**
     * Hot-term grid cell that shows the term in title_c.
     */
    private class GirdAdapter extends UniversalAdapter<String> {

        public GirdAdapter(Context context, int layoutId, List<String> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, ViewHolder holder, String s) {
            holder.setText(R.id.title_c, s);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the finished activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
