/*
 * Looks up suggestions while the user types and hands the chosen one back to the activity that
 * started this one. The caller supplies the request URL in the dataUrl extra and the result code
 * in resultCode. Each text change runs getData, which posts the text as parameter q and fills the
 * shared dataList with code/name maps from the response's objs array; DataAdapter shows each name.
 * Tapping a row returns the current text and that row's code through setResult and finishes, while
 * the cancel text finishes without setting a result.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.personalCenter.model.SearchSuggestionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据输入内容弹出搜索建议，然后可以选择一行，并且返回给那个父页面
 */
public class SearchSuggestionAct extends MyActivity {
    private static final String TAG = "SearchSuggestionAct";
    private ClearEditText mClearEditText;
    private DataAdapter adapter;
    private ListView listView;
    /**
     * Shared by getData, the adapter and the click listener; each entry holds string-valued code
     * and name keys.
     */
    private List<HashMap<String, Object>> dataList;// 页面数据源
    private String dataUrl;// 取数据的url,从请求的intent里获得
    /**
     * Passed as the result code itself to setResult, not used as a request code; 0 when the extra
     * is absent.
     */
    private int resultCode;
    private String queryText, resultId;

    private TextView cancelTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.search_suggestion);
        dataList = new ArrayList<HashMap<String, Object>>();
        initView();
        Intent intent = getIntent();
        dataUrl = intent.getStringExtra("dataUrl");
        resultCode = intent.getIntExtra("resultCode", 0);

    }


    public void initView() {
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        cancelTextView = (TextView) findViewById(R.id.cancelTextView);
        listView = (ListView) findViewById(R.id.listView1);
        adapter = new DataAdapter(listView, dataList, this, R.layout.search_list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ClickListener());
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends one request per keystroke. Responses may arrive out of order; only the one
                // matching the current text fills the list.
                getData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //返回到父activity
                SearchSuggestionAct.this.finish();
            }
        });

    }

    public void getData() {
        // The list is cleared before the request is sent; only the response matching the current
        // text replaces the list, so results from an earlier request are not mixed in.
        dataList.clear();
        adapter.notifyDataSetChanged();
        // Captured so the callback can tell whether the text has changed since this request was
        // sent; empty text is still sent as q.
        final String q = mClearEditText.getText().toString();
        AbRequestParams params = new AbRequestParams();
        params.put("q", q);

        mAbHttpUtil.post2(dataUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // Besides the staleness check, a response that ResultAnalysis.resState rejects
                // leaves the list as getData cleared it.
                if (!q.equals(mClearEditText.getText().toString())
                        || !ResultAnalysis.resState(content, SearchSuggestionAct.this)) {
                    return;
                }
                // Cleared again because an earlier response for the same text may already have
                // filled the list; e.g. typing "ab" then deleting the "b" sends q "a" twice, and
                // both responses pass the check.
                dataList.clear();
                JSONObject resultObj = ResultAnalysis.str2json(content);
                try {

                    // getJSONArray throws rather than returning null when objs is missing; that
                    // exception, or one from an item lacking code or name, ends parsing in the
                    // catch, keeping the rows added so far, and the list is still refreshed.
                    JSONArray objArray = resultObj.getJSONArray("objs");
                    if (null != objArray) {
                        for (int i = 0; i < objArray.length(); i++) {
                            JSONObject jsonObject = objArray.getJSONObject(i);
                            HashMap<String, Object> perMap = new HashMap<String, Object>();
                            perMap.put("code", jsonObject.getString("code"));
                            perMap.put("name", jsonObject.getString("name"));
                            dataList.add(perMap);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
            }


            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d(TAG, "onFailure");
                // Hands the failure to MyActivity's failureDeal; the list stays as getData cleared
                // it.
                failureDeal(statusCode, content, error);
            }

        });
    }

    class DataAdapter extends CommAdapter<SearchSuggestionItem> {

        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context mContext, int layout) {
            super(listView, dataList, mContext, layout);
        }

        @Override
        public void setComp(View convertView) {

            TextView nameView = (TextView) convertView.findViewById(R.id.titleTextView);

            // holder is inherited from CommAdapter; only the name view is bound, so the code is
            // never displayed.
            holder = new SearchSuggestionItem();
            holder.setNameText(nameView);
        }

        @Override
        public void setCompValue(int position) {
            // position indexes the row maps directly; a missing name goes through
            // AbStrUtil.obj2Str like any other value.
            Map<String, Object> map = dataList.get(position);
            holder.getNameText().setText(AbStrUtil.obj2Str(map.get("name")));

        }

    }

    //点击列表，把选中项返回给父页面
    class ClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position maps straight into dataList, so it must match what the adapter showed; the
            // returned queryText is the current box text, not necessarily the row's name.
            Map<String, Object> map = dataList.get(position);
            Intent intent = new Intent();
            intent.putExtra("queryText", mClearEditText.getText().toString());
            intent.putExtra("code", AbStrUtil.obj2Str(map.get("code")));
            setResult(resultCode, intent);
            SearchSuggestionAct.this.finish();
        }


    }


}
