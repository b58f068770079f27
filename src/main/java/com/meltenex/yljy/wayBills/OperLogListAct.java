/*
 * Shows the tracking log of one waybill as a vertical timeline list, with a bar showing the
 * truck's plate and a button to call its driver. The bill JSON comes in the "billObj" intent
 * extra; when that is empty, the bill is fetched by its "billNo" from api/getonesheet/, and the
 * same parsing then runs. initData fills the plate, vehicle code, phone, coordinates and dataList
 * fields. setEvent and the adapter read those fields, so they must be set before the driver bar is
 * wired and before the rows are drawn. The adapter draws the first row with a truck-position link
 * and the last row with an end icon.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.thirdparty.map.LocationMarkAct;
import com.meltenex.yljy.ui.myLogistics.TransDetailsAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.item.WayBillOperLogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperLogListAct extends MyActivity {
    private static final String TAG = "OperLogListAct";
    private ListView mListView;
    private ImageView logCallView;
    private LinearLayout logDriverLayout;
    private TextView logPlateView;

    /**
     * Raw JSON text of the bill, taken either from the intent or rebuilt from the server's "obj"
     * reply.
     */
    private String billObj = null;
    private String billNo = null;

    /**
     * Filled from the "veh" object. When it is empty, the driver bar is hidden and the first row
     * shows no truck-position link.
     */
    private String plateno;
    private String ycode;
    /**
     * Stays 0.0 when the bill has no usable "gpsdata".
     */
    private double longitude;
    private double latitude;
    private String truckPhone;
    private DataAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so initData only appends to it and must
     * never replace it.
     */
    private List<HashMap<String, Object>> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.way_bill_oper_log_list);
        this.myTitleBar("货物追踪", true, true);

        billObj = this.getIntent().getStringExtra("billObj");
        billNo = this.getIntent().getStringExtra("billNo");

        // Runs before either branch below because both of them write into dataList and the views
        // it creates.
        initView();
        // With no bill JSON passed in, the bill is loaded by number over the network, and initData
        // runs later from the success callback.
        if (AbStrUtil.isEmpty(billObj)) {
            billData();
        } else {
            this.initData();
        }

    }

    public void initView() {
        this.mListView = (ListView) this.findViewById(R.id.mListView);
        dataList = new ArrayList<>();
        adapter = new DataAdapter(mListView, dataList, this, R.layout.way_bill_oper_log_item);
        mListView.setAdapter(adapter);
        // Rows are not clickable as a whole; only the truck-position text in the first row reacts
        // to taps.
        mListView.setClickable(false);
        logDriverLayout = (LinearLayout) findViewById(R.id.logDriverLayout);
        logPlateView = (TextView) findViewById(R.id.logPlateView);
        logCallView = (ImageView) findViewById(R.id.logCallView);
    }

    public void initData() {
        try {
            // Called both on the intent path and after a fetch, always from the string in billObj.
            JSONObject obj = ResultAnalysis.str2json(this.billObj);

            JSONObject vehObj = AbJsonUtil.getJSONObject(obj, "veh");
            if (vehObj != null) {
                ycode = AbStrUtil.obj2Str(vehObj.get("code"));
                String plateno_ = AbStrUtil.obj2Str(vehObj.get("vehcile__plateno"));
                plateno = AppUtils.plateNoCut(plateno_);
                truckPhone = AbStrUtil.obj2Str(vehObj.get("thedriver__phoneno"));
            }

            JSONObject gpsdataObj = AbJsonUtil.getJSONObject(obj, "gpsdata");
            // Skips both an absent and a JSON-null "gpsdata". Index 0 of "point" is read as the
            // latitude and index 1 as the longitude, so [31.2, 121.5] gives latitude 31.2 and
            // longitude 121.5.
            if (gpsdataObj != null && !gpsdataObj.equals(JSONObject.NULL)) {
                JSONArray pointArray = gpsdataObj.getJSONArray("point");
                latitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(0)));
                longitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(1)));
            }

            // The log key depends on the current user's mcode: an mcode of "M01" reads
            // "operlog__M01". If the key is absent, getJSONArray throws and control goes straight
            // to the catch, so setEvent is not reached.
            JSONArray array = obj.getJSONArray("operlog__" + AppUtils.getCurrentUser(this).getMcode());
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject logobj = array.getJSONObject(i);
                    HashMap<String, Object> perMap = new HashMap<String, Object>();
                    perMap.put("addtime", AbStrUtil.obj2Str(logobj.get("addtime")));
                    perMap.put("opername", AbStrUtil.obj2Str(logobj.get("opername")));
                    // "opername" is the operation's own name on the log entry, while "operName"
                    // and "operCode" come from its nested operator object.
                    JSONObject oper = logobj.getJSONObject("operator");
                    perMap.put("operName", AbStrUtil.obj2Str(oper.get("name")));
                    perMap.put("operCode", AbStrUtil.obj2Str(oper.get("code")));
                    dataList.add(perMap);
                }
                // Notified once, after every entry has been added, rather than once per row.
                adapter.notifyDataSetChanged();
            }
            // Called after parsing so that it sees the plate and phone just read.
            setEvent();
        } catch (Exception e) {
            // Parse errors are only printed. Rows appended before the error stay in dataList, but
            // the adapter is not notified of them.
            e.printStackTrace();
        }

    }

    private void setEvent() {
        // The plate decides whether the driver bar appears at all. Tapping the plate opens the
        // transport details for the vehicle code ycode.
        if (!AbStrUtil.isEmpty(plateno)) {
            logPlateView.setText(plateno);
            logDriverLayout.setVisibility(View.VISIBLE);
            logPlateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(OperLogListAct.this, TransDetailsAct.class);
                    intent.putExtra("code", ycode);
                    OperLogListAct.this.startActivity(intent);
                    OperLogListAct.this.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                }

            });
        } else {
            logDriverLayout.setVisibility(View.GONE);
        }
        // The call button is shown and wired only when a driver phone number was found.
        if (!AbStrUtil.isEmpty(truckPhone)) {
            logCallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callTelPhone(OperLogListAct.this, truckPhone);
                }
            });
            logCallView.setVisibility(View.VISIBLE);
        } else {
            logCallView.setVisibility(View.GONE);
        }
    }


    /**
     * Posts the bill number as "no". onStart and onFinish show and remove the loading dialog
     * around the request. On success with a good result state, the reply's "obj" is saved as
     * billObj and initData is called; otherwise the server's message is shown as a toast.
     */
    public void billData() {
        AbRequestParams params = new AbRequestParams();
        params.put("no", billNo);
        mAbHttpUtil.post2("api/getonesheet/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, OperLogListAct.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        JSONObject obj = object.getJSONObject("obj");
                        // Stored as text so that initData parses it exactly as it would parse the
                        // intent extra.
                        billObj = obj.toString();
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    AbToastUtil.showToast(OperLogListAct.this, ResultAnalysis.resMsg(content));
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // Error handling is passed to failureDeal, which comes from MyActivity.
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * setComp finds a row's child views and stores them in holder; setCompValue then fills those
     * views for a given position from dataList.
     */
    class DataAdapter extends CommAdapter<WayBillOperLogItem> {
        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int id) {
            super(listView, dataList, context, id);
        }

        @Override
        public void setComp(View layout) {
            ImageView statusImgView = (ImageView) layout.findViewById(R.id.statusImgView);
            TextView operLogView = (TextView) layout.findViewById(R.id.operLogView);
            TextView timeView = (TextView) layout.findViewById(R.id.timeView);
            TextView uplineView = (TextView) layout.findViewById(R.id.uplineView);
            TextView downlineView = (TextView) layout.findViewById(R.id.downlineView);
            TextView truckPosView = (TextView) layout.findViewById(R.id.truckPosView);

            // 设置成holder
            holder = new WayBillOperLogItem();
            holder.setOperLogView(operLogView);
            holder.setStatusImgView(statusImgView);
            holder.setTimeView(timeView);
            holder.setDownlineView(downlineView);
            holder.setUplineView(uplineView);
            holder.setTruckPosView(truckPosView);
        }

        @Override
        public void setCompValue(int position) {
            // 设置value
            holder.getStatusImgView()
                    .setImageDrawable(OperLogListAct.this.getResources().getDrawable(R.drawable.status_n));
            holder.getUplineView().setBackgroundColor(
                    OperLogListAct.this.getResources().getColor(R.color.gray_line));
            holder.getDownlineView().setBackgroundColor(
                    OperLogListAct.this.getResources().getColor(R.color.gray_line));
            // The first row gets a white upper line, so the timeline starts at that row. It offers
            // the truck-position link, which opens the map at the parsed coordinates, only when a
            // plate is known.
            if (position == 0) {
                holder.getUplineView().setBackgroundColor(
                        OperLogListAct.this.getResources().getColor(android.R.color.white));
                if (AbStrUtil.isEmpty(plateno)) {
                    holder.getTruckPosView().setVisibility(View.GONE);
                } else {
                    holder.getTruckPosView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(OperLogListAct.this, LocationMarkAct.class);
                            intent.putExtra("longitude", longitude);
                            intent.putExtra("latitude", latitude);
                            OperLogListAct.this.startActivity(intent);
                            OperLogListAct.this.overridePendingTransition(R.anim.slide_in_left,
                                    R.anim.slide_out_left);
                        }
                    });
                    holder.getTruckPosView().setVisibility(View.VISIBLE);
                }
            }
            // The last row gets a white lower line and the page icon. With a single entry,
            // position 0 is both first and last, so both blocks apply to it.
            if (position == dataList.size() - 1) {
                holder.getDownlineView().setBackgroundColor(
                        OperLogListAct.this.getResources().getColor(android.R.color.white));
                holder.getStatusImgView().setImageDrawable(
                        OperLogListAct.this.getResources().getDrawable(R.drawable.page));
            }

            Map<String, Object> map = dataList.get(position);
            String addtime = AbStrUtil.obj2Str(map.get("addtime"));
            String operName = AbStrUtil.obj2Str(map.get("operName"));
            AbStrUtil.obj2Str(map.get("operCode"));
            String opername = AbStrUtil.obj2Str(map.get("opername"));
            // Shows the operator's name, then a space, then the operation name.
            holder.getOperLogView().setText(operName + " " + opername);
            // The raw addtime value is passed through nationTime2Local before it is displayed.
            holder.getTimeView().setText(AbStrUtil.nationTime2Local(addtime));
        }
    }
}
