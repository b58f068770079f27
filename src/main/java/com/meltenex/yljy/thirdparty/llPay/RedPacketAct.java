/*
 * Shows the user's red packets fetched from api/getredbag/ and, when opened with the "selectRed"
 * extra, lets the user pick one to return to the caller. initData runs once from onCreate, maps
 * each returned object into dataList with formatted money, and toggles the empty-list tip. In
 * selection mode a tapped row finishes the screen with result code 10 and the packet's id and
 * money as extras; otherwise rows are display-only.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Context;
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
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.thirdparty.llPay.item.BalanceBillItem;
import com.meltenex.yljy.ui.adapter.CommAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包选择
 */
public class RedPacketAct extends MyActivity {

    private static final String TAG = "RedPacketAct";
    private ListView listView;
    private TextView tipstextView;
    private List<HashMap<String, Object>> dataList;
    /**
     * False unless the caller passes "selectRed" as true; a row click listener is installed only
     * in that case.
     */
    private boolean selectRed = false;
    private DataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_settle_accounts_red_packet);
        myTitleBar("红包", true, false);
        selectRed = getIntent().getBooleanExtra("selectRed", false);
        initView();
        // initView must run first, because the response callback writes into the dataList and
        // adapter it creates.
        initData();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 初始化控件
     */
    public void initView() {
        listView = (ListView) findViewById(R.id.mListView);
        tipstextView = (TextView) findViewById(R.id.tipstextView);
        // Hidden until a successful response leaves the list empty.
        tipstextView.setVisibility(View.GONE);
        dataList = new ArrayList<HashMap<String, Object>>();
        adapter = new DataAdapter(listView, dataList,
                this, R.layout.pay_settle_accounts_red_packet_list_item);
        listView.setAdapter(adapter);
        if (selectRed) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // position indexes dataList directly, which lines up with the rows because the
                    // adapter was given this same list.
                    Map<String, Object> map = dataList.get(position);
                    String money = AbStrUtil.obj2Str(map.get("money"));
                    String redid = AbStrUtil.obj2Str(map.get("id"));
                    Intent intent = new Intent();
                    intent.putExtra("redid", redid);
                    intent.putExtra("money", money);
                    // The caller receives result code 10 with "redid" (the server's code value)
                    // and the already formatted "money" string.
                    setResult(10, intent);
                    finish();
                }
            });
        }

    }

    public void initData() {

        // Posted without request parameters, once per screen creation.
        mAbHttpUtil.post2("api/getredbag/", new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, RedPacketAct.this)) {
                    JSONObject json = ResultAnalysis.str2json(content);
                    try {
                        JSONArray array = AbJsonUtil.getJSONArray(json, "objs");
                        if (array != null && array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                // The server's "code" is stored under "id", which the click
                                // handler returns as "redid".
                                map.put("id", AbStrUtil.objGetStr(obj, "code"));
                                map.put("name", AbStrUtil.objGetStr(obj, "name"));
                                map.put("desc", AbStrUtil.objGetStr(obj, "desc"));
                                // Money is formatted with digitFormat once here, so the row text
                                // and the returned extra both carry the formatted value.
                                map.put("money",
                                        AbStrUtil.digitFormat(AbStrUtil.objGetStr(obj, "money")));
                                map.put("addtime", AbStrUtil.objGetStr(obj, "addtime"));
                                map.put("overtime", AbStrUtil.objGetStr(obj, "overtime"));
                                dataList.add(map);
                            }
                            adapter.notifyDataSetChanged();

                        }
                        // Checked only after a successful status, so a failed request leaves the
                        // tip hidden.
                        if (dataList.size() == 0) {
                            tipstextView.setVisibility(View.VISIBLE);
                        } else {
                            tipstextView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A failed status shows the server's message instead of the list.
                    AbToastUtil.showToast(RedPacketAct.this,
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
    public void onResume() {
        super.onResume();

    }

    /**
     * Row binder for the red packet layout. setComp looks up the four text views of a new row into
     * a BalanceBillItem holder, and setCompValue fills them from that position's map.
     */
    class DataAdapter extends CommAdapter<BalanceBillItem> {

        public DataAdapter(ListView listView,
                           List<HashMap<String, Object>> dataList, Context context, int resource) {
            super(listView, dataList, context, resource);
        }

        @Override
        public void setComp(View convertView) {
            TextView moneyView = (TextView) convertView.findViewById(R.id.moneyView);
            TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
            TextView descView = (TextView) convertView.findViewById(R.id.descView);
            TextView addDateView = (TextView) convertView.findViewById(R.id.addDateView);
            holder = new BalanceBillItem();
            holder.setAddDateView(addDateView);
            holder.setDescView(descView);
            holder.setMoneyView(moneyView);
            holder.setNameView(nameView);
        }

        @Override
        public void setCompValue(int position) {
            Map<String, Object> map = dataList.get(position);
            holder.getMoneyView().setText(AbStrUtil.obj2Str(map.get("money")));
            holder.getNameView().setText(AbStrUtil.obj2Str(map.get("name")));
            holder.getDescView().setText(AbStrUtil.obj2Str(map.get("desc")));
            // addDateView shows the expiry from "overtime", converted to local time and cut to
            // yyyy-MM-dd. When the converted value is empty, only the prefix is shown.
            String date = AbStrUtil.nationTime2Local(AbStrUtil.obj2Str(map.get("overtime")));
            if (!AbStrUtil.isEmpty(date))
                date = AbDateUtil.getStringByFormat(date, "yyyy-MM-dd");
            holder.getAddDateView().setText("有效期至：" + date);
        }

    }


}
