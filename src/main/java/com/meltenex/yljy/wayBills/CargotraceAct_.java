/*
 * Shows a waybill's cargo trace: a timeline of log entries, a header with the vehicle's plate and
 * a call button for the driver, and a link to the vehicle's position. onCreate takes the bill JSON
 * from the "billObj" extra. When that extra is empty, billData posts "billNo" to the server and
 * feeds the returned "obj" into the same initData path. initData parses the sender, vehicle,
 * position and "cargotrace" entries into activity fields and dataList, then setEvent sets up the
 * header. DataAdapter draws each entry and reads those shared fields (position flags, coordinates,
 * billObj) when rows are bound and clicked.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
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
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.item.WayBillOperLogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货物追踪
 */
public class CargotraceAct_ extends MyActivity {
    private final static String TAG = "CargotraceAct";

    private ImageView logCallView;
    private TextView logPlateView;
    private LinearLayout logDriverLayout;
    private ListView mListView;
    private DataAdapter adapter;
    /**
     * One map per trace entry, keyed addtime, msg, pingjia, hd_photo, oper, content and curflag;
     * filled only by initData.
     */
    private List<HashMap<String, Object>> dataList;
    private ImageView noDataImgView;

    /**
     * JSON text of the whole bill, taken from the intent or from the server reply; it is also
     * forwarded unchanged to the evaluation and receipt screens.
     */
    private String billObj = null;
    private String billNo = null;
    private String truckPhone;

    private String senderCode;
    private String plateno;

    /**
     * The position fields from here to dataType are filled by initData and sent as extras to
     * LocationMarkAct when a "shareloc" row is clicked.
     */
    private String ycode;
    private double latitude;
    private double longitude;
    private String timebefore;
    private String thelbs;
    private String locName;
    private String paioryun;
    private String dataType;
    /**
     * In one initData run at most one of these flags becomes true: GPS when "gpsdata" is present,
     * LBS only when it is absent and "thelbs" is non-empty.
     */
    private boolean hasGpsData = false;
    private boolean hasLbsData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.way_bill_oper_log_list);
        myTitleBar("货物追踪", true, true);

        billObj = getIntent().getStringExtra("billObj");
        billNo = getIntent().getStringExtra("billNo");

        initView();
        // A bill passed in directly is parsed at once; otherwise it is fetched by number first and
        // initData runs from the response callback.
        if (AbStrUtil.isEmpty(billObj)) {
            billData();
        } else {
            initData();
        }
    }

    public void initView() {
        mListView = (ListView) findViewById(R.id.mListView);
        dataList = new ArrayList<HashMap<String, Object>>();
        adapter = new DataAdapter(mListView, dataList, this, R.layout.way_bill_oper_log_item);
        mListView.setAdapter(adapter);
        mListView.setClickable(false);
        logDriverLayout = (LinearLayout) findViewById(R.id.logDriverLayout);
        logPlateView = (TextView) findViewById(R.id.logPlateView);
        logCallView = (ImageView) findViewById(R.id.logCallView);
        noDataImgView = (ImageView) findViewById(R.id.noDataImgView);
        noDataImgView.setVisibility(View.GONE);
    }

    public void initData() {
        try {
            JSONObject obj = ResultAnalysis.str2json(billObj);
            // "sender" is required here: getJSONObject throws when it is missing, and the catch at
            // the end then skips everything after it, including the list and setEvent.
            senderCode = AbStrUtil.objGetStr(obj.getJSONObject("sender"), "code");

            JSONObject vehObj = AbJsonUtil.getJSONObject(obj, "veh");
            if(vehObj != null){
                ycode = AbStrUtil.objGetStr(vehObj,"code");
                // The plate is read from the nested "vehcile" object first, falling back to the
                // flattened key "vehcile__plateno" when that gives an empty string.
                String plateno_ = AbStrUtil.objGetStr(AbJsonUtil.getJSONObject(vehObj, "vehcile"), "plateno");
                if(AbStrUtil.isEmpty(plateno_)){
                    plateno_ = AbStrUtil.objGetStr(vehObj, "vehcile__plateno");
                }
                plateno = AppUtils.plateNoCut(plateno_);
                this.thelbs = AbStrUtil.objGetStr(vehObj, "thelbs");
                // Driver phone comes from "thedriver__phoneno", with "tcphone" as the fallback
                // when that is empty.
                this.truckPhone = AbStrUtil.objGetStr(vehObj, "thedriver__phoneno");
                if(AbStrUtil.isEmpty(this.truckPhone)){
                    this.truckPhone = AbStrUtil.objGetStr(vehObj, "tcphone");
                }
            }

            JSONObject gpsdataObj = AbJsonUtil.getJSONObject(obj, "gpsdata");
            // Both a Java null and a JSON null count as "no GPS data" and lead to the LBS check
            // below.
            if(gpsdataObj!= null && !gpsdataObj.equals(JSONObject.NULL)){
                JSONArray pointArray =  gpsdataObj.getJSONArray("point");
                this.dataType = AbStrUtil.objGetStr(gpsdataObj, "tp");
                this.timebefore = AbStrUtil.objGetStr(gpsdataObj, "timebefore");
                // The "point" array is ordered longitude first, latitude second: for example
                // [116.4, 39.9] gives longitude 116.4 and latitude 39.9. A non-numeric entry
                // throws NumberFormatException, which the catch below absorbs.
                this.latitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(1)));
                this.longitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(0)));
                this.locName = AbStrUtil.objGetStr(gpsdataObj,"name");

                //判断有无GPS数据
                this.hasGpsData = true;
            }else{
                if(!AbStrUtil.isEmpty(this.thelbs)){
                    // Without GPS data, a non-empty LBS value marks the position as LBS-based;
                    // locName stays unset, so the row shows a locate button rather than a city
                    // name.
                    this.dataType = Constant.GPS_DATA_LBS;
                    this.hasLbsData = true;
                }
            }


            JSONArray array = AbJsonUtil.getJSONArray(obj, "cargotrace");
            // A missing or empty trace shows the no-data image; the header is still set up by
            // setEvent below.
            if (array == null || array.length() == 0) {
                noDataImgView.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject logobj = array.getJSONObject(i);
                    HashMap<String, Object> perMap = new HashMap<String, Object>();
                    perMap.put("addtime", AbStrUtil.objGetStr(logobj, "addtime"));
                    perMap.put("msg", AbStrUtil.objGetStr(logobj, "msg"));
                    // "pingjia" is kept as a JSON object and turned back into a string when the
                    // row is bound. "photo" and "receiptmemo" are stored under the keys hd_photo
                    // and content.
                    perMap.put("pingjia", AbJsonUtil.getJSONObject(logobj, "pingjia"));
                    perMap.put("hd_photo", AbStrUtil.objGetStr(logobj, "photo"));
                    perMap.put("oper", AbStrUtil.objGetStr(logobj, "oper"));
                    perMap.put("content", AbStrUtil.objGetStr(logobj, "receiptmemo"));
                    perMap.put("curflag", AbStrUtil.objGetStr(logobj, "curflag"));
                    dataList.add(perMap);
                }
                adapter.notifyDataSetChanged();
            }
            // Runs after parsing because it depends on plateno and truckPhone set above; it is
            // reached even when the trace list is empty.
            setEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEvent() {
        // 已监控的车辆
        if (!AbStrUtil.isEmpty(plateno)) {
            logPlateView.setText(plateno);
            logDriverLayout.setVisibility(View.VISIBLE);
        } else {
            logDriverLayout.setVisibility(View.GONE);
        }
        // 车辆司机电话
        if (!AbStrUtil.isEmpty(truckPhone)) {
            // A click handler is attached only when a phone number exists; otherwise the call icon
            // is hidden so it cannot be tapped.
            logCallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 拨打电话
                    AppUtils.callTelPhone(CargotraceAct_.this, CargotraceAct_.this.truckPhone);
                }
            });
            logCallView.setVisibility(View.VISIBLE);
        } else {
            logCallView.setVisibility(View.GONE);
        }

    }

    // 获取货单信息
    public void billData() {
        // Posts the bill number as "no" to api/getonesheet/. The progress dialog is shown in
        // onStart and removed in onFinish; failures are handed to failureDeal.
        AbRequestParams params = new AbRequestParams();
        // 货单编号
        params.put("no", billNo);
        mAbHttpUtil.post2("api/getonesheet/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // Only when ResultAnalysis.resState accepts the reply is "obj" parsed; otherwise
                // the server message is shown as a toast and the screen stays empty.
                if (ResultAnalysis.resState(content, CargotraceAct_.this)) {

                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        JSONObject obj = object.getJSONObject("obj");
                        // Stored before initData so that initData parses it and later clicks on
                        // evaluation and receipt rows forward the fetched bill.
                        billObj = obj.toString();
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AbToastUtil.showToast(CargotraceAct_.this, ResultAnalysis.resMsg(content));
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
                failureDeal(statusCode, content, error);
            }
        });
    }


    /**
     * Adapter for the trace list: setComp looks up one row's views and stores them in holder, and
     * setCompValue fills whatever holder currently refers to for the given position.
     */
    class DataAdapter extends CommAdapter<WayBillOperLogItem> {
        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList,
                           Context context, int resoureId) {
            super(listView, dataList, context, resoureId);
        }

        @Override
        public void setComp(View view) {
            ImageView statusImgView = (ImageView) view.findViewById(R.id.statusImgView);
            TextView operLogView = (TextView) view.findViewById(R.id.operLogView);
            TextView timeView = (TextView) view.findViewById(R.id.timeView);
            TextView uplineView = (TextView) view.findViewById(R.id.uplineView);
            TextView downlineView = (TextView) view.findViewById(R.id.downlineView);
            TextView truckPosView = (TextView) view.findViewById(R.id.truckPosView);
            holder = new WayBillOperLogItem();
            holder.setOperLogView(operLogView);
            holder.setStatusImgView(statusImgView);
            holder.setTimeView(timeView);
            holder.setDownlineView(downlineView);
            holder.setUplineView(uplineView);
            holder.setTruckPosView(truckPosView);
        }

        @Override
        public void setCompValue(final int position) {
            // Clears the icon, text appearance and colour first, so styling applied for another
            // entry (the green locate button or the location icon) does not carry over to this
            // one.
            holder.getTruckPosView().setCompoundDrawables(null, null, null, null);
            holder.getTruckPosView().setTextAppearance(CargotraceAct_.this, 0);
            holder.getTruckPosView().setTextColor(getResources().getColor(R.color.text_link));
            Map<String, Object> map = dataList.get(position);
            String oper = AbStrUtil.obj2Str(map.get("oper"));
            String pjObgStr = AbStrUtil.obj2Str(map.get("pingjia"));
            // 时间
            String addtime = AbStrUtil.obj2Str(map.get("addtime"));
            // Any time containing "0000" anywhere is blanked, so it is shown as an empty time.
            if(!AbStrUtil.isEmpty(addtime)){
                if(addtime.indexOf("0000") != -1){
                    addtime = "";
                }
            }
            final String hd_photo = AbStrUtil.obj2Str(map.get("hd_photo"));
            final String content = AbStrUtil.obj2Str(map.get("content"));
            // 当前状态
            String curflag = AbStrUtil.obj2Str(map.get("curflag"));
            // Draws the timeline connectors: the first row has a white upper line and a grey lower
            // line, the last row the reverse, and middle rows are grey on both sides. With a
            // single entry only the first-row branch runs.
            if (position == 0) {
                // In the first row, a curflag other than "0" or "1" sets no icon, so the image
                // stays as it was; in the other rows such values get the carg_status_w icon.
                if ("0".equals(curflag)) {
                    holder.getStatusImgView().setImageDrawable(
                            getResources().getDrawable(R.drawable.carg_status_o));
                } else if ("1".equals(curflag)) {
                    holder.getStatusImgView().setImageDrawable(
                            getResources().getDrawable(R.drawable.carg_status_c));
                }
                holder.getUplineView().setBackgroundColor(getResources().getColor(R.color.white));
                holder.getDownlineView().setBackgroundColor(
                        getResources().getColor(R.color.gray_line));
            } else if (position == (dataList.size() - 1)) {
                // In the last row, curflag "0" deliberately leaves the current image untouched.
                if ("0".equals(curflag)) {
                    // 图标保持不变
                } else if ("1".equals(curflag)) {
                    holder.getStatusImgView().setImageDrawable(
                            getResources().getDrawable(R.drawable.carg_status_c));
                } else {
                    holder.getStatusImgView().setImageDrawable(
                            getResources().getDrawable(R.drawable.carg_status_w));
                }
                holder.getUplineView().setBackgroundColor(
                        getResources().getColor(R.color.gray_line));
                holder.getDownlineView().setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                if ("0".equals(curflag)) {
                    holder.getStatusImgView().setImageDrawable(
                            getResources().getDrawable(R.drawable.carg_status_o));
                } else if ("1".equals(curflag)) {
                    holder.getStatusImgView().setImageDrawable(
                            getResources().getDrawable(R.drawable.carg_status_c));
                } else {
                    holder.getStatusImgView().setImageDrawable(
                            getResources().getDrawable(R.drawable.carg_status_w));
                }
                holder.getUplineView().setBackgroundColor(
                        getResources().getColor(R.color.gray_line));
                holder.getDownlineView().setBackgroundColor(
                        getResources().getColor(R.color.gray_line));
            }

            // 车辆的位置
            if ("shareloc".equals(oper)) {
                if (hasGpsData || hasLbsData) {
                    if(AbStrUtil.isEmpty(locName)){
                        holder.getTruckPosView().setText("立即定位");
                        holder.getTruckPosView().setTextAppearance(CargotraceAct_.this, R.style.button_green_line);
                        holder.getTruckPosView().setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector_green_line));
                        holder.getTruckPosView().setTextColor(getResources().getColor(R.color.top_nav_bg));
                    }else{
                        String city = AppUtils.getCityName(locName);
                        holder.getTruckPosView().setText(city);
                        Drawable left;
                        if (hasGpsData) {
                            // GPS
                            left = getResources().getDrawable(R.drawable.iocn_location);
                        } else {
                            // LBS
                            left = getResources().getDrawable(R.drawable.icon_location_lbs);
                        }
                        holder.getTruckPosView().setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                    }
                    holder.getTruckPosView().setVisibility(View.VISIBLE);
                    holder.getTruckPosView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(CargotraceAct_.this, LocationMarkAct.class);
                            intent.putExtra("title", "车辆定位");
                            intent.putExtra("longitude", longitude);
                            intent.putExtra("latitude", latitude);
                            intent.putExtra("locname", locName);
                            intent.putExtra("ycode", ycode);
                            intent.putExtra("timebefore", timebefore);
                            intent.putExtra("dataType", dataType);
                            intent.putExtra("thelbs", thelbs);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });
                } else {
                    holder.getTruckPosView().setVisibility(View.GONE);
                }
            } else if ("evaluate".equals(oper)) { // 评价
                // paioryun is written to an activity field, but the click handler reads the
                // per-row copy packed into the view tag, so each row opens its own evaluation.
                JSONObject pjObj = AbJsonUtil.obj2JSONObject(map.get("pingjia"));
                paioryun = AbStrUtil.objGetStr(pjObj, "paioryun");
                pjObgStr = AbStrUtil.obj2Str(map.get("pingjia"));

                // The tag joins the evaluation text and paioryun with "#####". Splitting with
                // limit -1 keeps an empty trailing part: for example "{...}#####" splits into
                // "{...}" and "", so pjs[1] exists.
                holder.getTruckPosView().setTag(pjObgStr + "#####" + paioryun);
                holder.getTruckPosView().setVisibility(View.VISIBLE);
                holder.getTruckPosView().setText("查看评价");
                holder.getTruckPosView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v;
                        String[] pjs = tv.getTag().toString().split("#####", -1);
                        Intent intent = new Intent();
                        intent.setClass(CargotraceAct_.this, BillEvaluateAct.class);
                        intent.putExtra("pjObgStr", pjs[0]);
                        intent.putExtra("paioryun", pjs[1]);
                        intent.putExtra("billObj", billObj);
                        intent.putExtra("isScan", "1");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
            } else if ("receipt".equals(oper) || "unloadok".equals(oper)) {
                holder.getTruckPosView().setVisibility(View.VISIBLE);
                holder.getTruckPosView().setText("查看报告");
                holder.getTruckPosView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(CargotraceAct_.this, BillReceiptScanAct.class);
                        intent.putExtra("billObj", billObj);
                        intent.putExtra("photos", hd_photo);
                        intent.putExtra("content", content);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                });
            } else {
                holder.getTruckPosView().setVisibility(View.GONE);
            }

            String msg = AbStrUtil.obj2Str(map.get("msg"));
            holder.getOperLogView().setText(msg);

            // Entries with curflag "0" or "1" show a local time in dark grey or the nav colour.
            // Any other flag greys the text, blanks the time and hides the action button,
            // overriding the visibility set above.
            if ("0".equals(curflag)) {
                holder.getOperLogView().setTextColor(getResources().getColor(R.color.gray_dark));
                holder.getTimeView().setText(AbStrUtil.nationTime2Local(addtime));
            } else if ("1".equals(curflag)) {
                holder.getOperLogView().setTextColor(getResources().getColor(R.color.top_nav_bg));
                holder.getTimeView().setText(AbStrUtil.nationTime2Local(addtime));
            } else {
                holder.getOperLogView().setTextColor(getResources().getColor(R.color.gray_light));
                holder.getTimeView().setText("");
                holder.getTruckPosView().setVisibility(View.GONE);
            }
        }
    }
}
