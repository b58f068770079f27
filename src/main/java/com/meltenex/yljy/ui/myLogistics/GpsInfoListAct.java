/*
 * Shows the in-vehicle GPS screen for one vehicle and loads the list of GPS service points for it.
 * onCreate copies the vehicle and GPS values from the launch intent, then runs initView before
 * initData. initView builds the two HTML banners and picks the bind or renew button row from the
 * first character of vehcileFlag. initData posts tccode to api/getvehgpsaddr/ and fills the
 * dataList that DataAdapter renders. In each row, tapping the point name opens
 * AddressLocationInfoAct and tapping the phone icon dials that row's number, while the buttons
 * forward the stored values to GpsBindAct or open GpsPayAct.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.item.GpsAddr;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressLocationInfoAct;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车载GPS 绑定列表界面
 */
public class GpsInfoListAct extends MyActivity {

    private static final String TAG = "GpsInfoListAct";

    private TextView gpsTextView, testView;

    //绑定按钮布局，续费按钮布局
    private LinearLayout bindLayout, xufeiLayout;
    private Button bindBtn, xiangqingBtn, xufeiBtn;

    /**
     * Copied once from the launch intent in onCreate; tccode is sent to the server and the rest
     * are only forwarded to GpsBindAct.
     */
    private String tccode, vehcileFlag, plateno, gpsname, gpsphone,
            name, phoneno, vehgpsid, vehgpsdate;

    private ListView gpsListView;
    /**
     * The same list object is handed to DataAdapter, so rows added to it in initData's callback
     * show up after notifyDataSetChanged.
     */
    private List<HashMap<String, Object>> dataList;
    private DataAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.logistics_trans_gps_info_list);
        myTitleBar("车载GPS", true, true);

        // These extras must be read before initView, because initView reads vehcileFlag and
        // vehgpsdate while building the banner.
        tccode = getIntent().getStringExtra("tccode");
        vehcileFlag = getIntent().getStringExtra("vehcileFlag");

        //车载GPS信息
        plateno = getIntent().getStringExtra("plateno");
        gpsname = getIntent().getStringExtra("gpsname");
        gpsphone = getIntent().getStringExtra("gpsphone");
        name = getIntent().getStringExtra("name");
        phoneno = getIntent().getStringExtra("phoneno");
        vehgpsid = getIntent().getStringExtra("vehgpsid");
        vehgpsdate = getIntent().getStringExtra("vehgpsdate");

        initView();
        initData();
    }

    public void initView() {
        gpsTextView = (TextView) findViewById(R.id.gpsTextView);
        testView = (TextView) findViewById(R.id.testView);
        gpsListView = (ListView) findViewById(R.id.gpsListView);

        bindLayout = (LinearLayout) findViewById(R.id.bindLayout);
        xufeiLayout = (LinearLayout) findViewById(R.id.xufeiLayout);

        bindBtn = (Button) findViewById(R.id.bindBtn);
        xiangqingBtn = (Button) findViewById(R.id.xiangqingBtn);
        xufeiBtn = (Button) findViewById(R.id.xufeiBtn);

        StringBuffer gpsTextSb = new StringBuffer();
        gpsTextSb.append("安装车载GPS的车辆会更加可视化：车主可一键定位车辆、加强车辆管控；发货方可实时定位追踪货物（仅限货物运输期间），提高安全感和可信度。");
        // The image getter from AbImageUtil is passed in so that any img tag in the text can be
        // resolved to a drawable.
        gpsTextView.setText(Html.fromHtml(gpsTextSb.toString(), AbImageUtil.getImageGetterInstance(GpsInfoListAct.this), null));

        StringBuffer testTextSb = new StringBuffer();
        // If the first character of vehcileFlag is "1", the banner shows the icon_ts_czgps image
        // followed by the vehgpsdate expiry text; any other first character shows the icon_ts_mfsy
        // image followed by the price text.
        if (vehcileFlag.subSequence(0, 1).equals("1")) {
            // The src attribute holds the drawable resource id written as decimal text, and
            // Html.fromHtml passes that string as the source to the image getter.
            testTextSb.append("<img src='");
            testTextSb.append(R.drawable.icon_ts_czgps);
            testTextSb.append("'/>");
            testTextSb.append("有效期至");
            testTextSb.append(vehgpsdate);
        } else {
            testTextSb.append("<img src='");
            testTextSb.append(R.drawable.icon_ts_mfsy);
            testTextSb.append("'/>");
            testTextSb.append("初装：400元安装车载GPS，3个月内包退（须保证设备完好），1年保修。转网：交1年费用赠送3个月。续费：600元/年，160元/季度，60元/月。");
        }
        testView.setText(Html.fromHtml(testTextSb.toString(), AbImageUtil.getImageGetterInstance(GpsInfoListAct.this), null));

        dataList = new ArrayList<HashMap<String, Object>>();
        // The row layout is inflated by CommAdapter, and DataAdapter's setComp and setCompValue
        // bind each row.
        adapter = new DataAdapter(gpsListView, dataList, GpsInfoListAct.this, R.layout.logistics_trans_gps_info_list_item);
        gpsListView.setAdapter(adapter);

        // The three buttons share one listener class that branches on the clicked view id.
        bindBtn.setOnClickListener(new ClickListener());
        xiangqingBtn.setOnClickListener(new ClickListener());
        xufeiBtn.setOnClickListener(new ClickListener());

        // This repeats the banner test, so a flag such as "10" makes xufeiLayout visible and a
        // flag such as "01" makes bindLayout visible; the other layout keeps the visibility set in
        // the layout XML.
        if (vehcileFlag.subSequence(0, 1).equals("1")) {
            xufeiLayout.setVisibility(View.VISIBLE);
        } else {
            bindLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once from onCreate. The callbacks show a progress dialog on start and remove it on
     * finish, and they append one map per returned entry to dataList.
     */
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("tccode", tccode);

        String url = "api/getvehgpsaddr/";
        // The request carries only tccode, which comes straight from the launch intent.
        mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (ResultAnalysis.resState(content, GpsInfoListAct.this)) {
                    JSONObject object = ResultAnalysis.str2json(content);
                    try {
                        // getJSONArray throws if "objs" is absent. The catch below then skips all
                        // rows, but notifyDataSetChanged still runs afterwards.
                        JSONArray array = object.getJSONArray("objs");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("address", AbStrUtil.objGetStr(obj, "address"));
                                map.put("phoneno", AbStrUtil.objGetStr(obj, "phoneno"));
                                // The whole point object is kept, not a string, because
                                // setCompValue later reads both its "name" and its "point" array.
                                map.put("point", AbJsonUtil.getJSONObject(obj, "point"));

                                // Each address map is added once, so three server entries
                                // give three rows.
                                dataList.add(map);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs after the try, even when a JSONException stopped the loop partway,
                    // so any rows added before the failure are still shown.
                    adapter.notifyDataSetChanged();
                } else {
                    AbToastUtil.showToast(GpsInfoListAct.this, ResultAnalysis.resMsg(content));
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // The dialog shown here is removed in onFinish, which the listener's own comments
                // in GpsPayAct describe as called after both success and failure.
                GpsInfoListAct.this.showProgressDialog("载入中...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                GpsInfoListAct.this.removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // Failure handling is left to the failureDeal method that this class inherits.
                GpsInfoListAct.this.failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * 适配器
     */
    class DataAdapter extends CommAdapter<GpsAddr> {

        /**
         * The dataList passed in is the activity's list, so this adapter and initData work on the
         * same rows.
         */
        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int resource) {
            super(listView, dataList, context, resource);
        }

        /**
         * Finds the three row views and stores them in a new GpsAddr holder, which setCompValue
         * then reads.
         */
        @Override
        public void setComp(View convertView) {
            TextView addressView = (TextView) convertView.findViewById(R.id.textView1);
            TextView pointnameView = (TextView) convertView.findViewById(R.id.textView2);
            ImageView phoneView = (ImageView) convertView.findViewById(R.id.imageView1);

            holder = new GpsAddr();
            holder.setAddressView(addressView);
            holder.setPointnameView(pointnameView);
            holder.setPhoneView(phoneView);
        }

        /**
         * Fills the current holder from the row map at position and attaches two click handlers:
         * one on the point name that opens a map view, and one on the phone icon that dials.
         */
        @Override
        public void setCompValue(int position) {
            Map<String, Object> map = (Map<String, Object>) dataList.get(position);
            final String addrname = AbStrUtil.obj2Str(map.get("address"));
            final String phoneno = AbStrUtil.obj2Str(map.get("phoneno"));
            holder.getAddressView().setText(addrname);
            holder.setPhoneno(phoneno);

            // The value is the JSONObject stored under "point" by initData, and it holds a "name"
            // string and a "point" array.
            JSONObject point = (JSONObject) map.get("point");

            final String locname = AbStrUtil.objGetStr(point, "name");
            holder.getPointnameView().setText(locname);

            try {
                // The array holds longitude at index 0 and latitude at index 1. If the array is
                // missing, the exception is caught here and the point name gets no new click
                // handler.
                JSONArray pointArray = point.getJSONArray("point");
                final String latitude = AbStrUtil.obj2Str(pointArray.get(1));
                final String longitude = AbStrUtil.obj2Str(pointArray.get(0));
                // The coordinates are captured as strings and only parsed to double when the name
                // is tapped.
                holder.getPointnameView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, AddressLocationInfoAct.class);
                        intent.putExtra("longitude", Double.parseDouble(longitude));
                        intent.putExtra("latitude", Double.parseDouble(latitude));
                        intent.putExtra("locname", locname);
                        intent.putExtra("addrname", addrname);
                        intent.putExtra("phone", phoneno);
                        // The context used here is the adapter's, and the flag allows the activity
                        // to be started from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GpsInfoListAct.this.startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

            holder.getPhoneView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the captured phoneno local, so it dials the number of this row.
                    AppUtils.callTelPhone(context, phoneno);
                }
            });
        }
    }

    /**
     * The bind and details cases send the same extras to GpsBindAct and differ only in the "from"
     * value, which is "bangding" or "xiangqing". The renew case opens GpsPayAct with no extras.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.bindBtn:
                    intent.setClass(GpsInfoListAct.this, GpsBindAct.class);
                    intent.putExtra("from", "bangding");
                    intent.putExtra("tccode", tccode);
                    intent.putExtra("plateno", plateno);
                    intent.putExtra("gpsname", gpsname);
                    intent.putExtra("gpsphone", gpsphone);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneno", phoneno);
                    intent.putExtra("vehgpsid", vehgpsid);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.xiangqingBtn:
                    intent.setClass(GpsInfoListAct.this, GpsBindAct.class);
                    intent.putExtra("from", "xiangqing");
                    intent.putExtra("tccode", tccode);
                    intent.putExtra("plateno", plateno);
                    intent.putExtra("gpsname", gpsname);
                    intent.putExtra("gpsphone", gpsphone);
                    intent.putExtra("name", name);
                    intent.putExtra("phoneno", phoneno);
                    intent.putExtra("vehgpsid", vehgpsid);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.xufeiBtn:
                    intent.setClass(GpsInfoListAct.this, GpsPayAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                default:
                    break;
            }
        }
    }
}
