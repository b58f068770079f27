/*
 * Lets the user choose a long-haul destination and a contact phone on a Baidu map, then returns
 * the address, coordinates and phone to the caller through setResult. initData reads the caller's
 * extras and must run after mapUtils exists, because it draws the start marker; onCreate then
 * fills the fields and the end marker. The destination can come from three places: the area picker
 * (its reply arrives through the registered broadcast receiver, which geocodes it), the address
 * book (through onActivityResult), or a POI search callback. All of them write the shared
 * latL/lngN pair, which clickPosInfoLayout checks before finishing.
 */
package com.meltenex.yljy.startNew.longfreight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.map.GeoSearchUtils;
import com.meltenex.yljy.thirdparty.map.MapUtils;
import com.meltenex.yljy.thirdparty.map.PoiSearchUtils;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.startNew.cityfreight.view.PhoneContactsFrm;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LongEndAddrActivity extends MyActivity implements PhoneContactsFrm.OnFragmentListenter, View.OnClickListener, PoiSearchUtils.SearchListener {
    String TAG = "LongEndAddrActivity";

    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.filter_edit)
    TextView keyWorldsView;
    @BindView(R.id.addr_detail)
    ClearEditText addrDetail;
    @BindView(R.id.telView)
    EditText telView;
    @BindView(R.id.txlView)
    TextView txlView;
    @BindView(R.id.right_btn)
    TextView right_btn;

    private BaiduMap mBaiduMap;
    private String defaultAddr, defaultaddr_detail, defaultphone;
    private String endpoint, startPoint;
    /**
     * Static, so these are shared by every instance of the activity; nothing in this class reads
     * or writes them.
     */
    private static double locLat, locLng;
    private LatLng startL;
    private PhoneContactsFrm phoneContactsFrm;
    /**
     * Marker icon used when a picked address-book entry is redrawn; initData replaces it with the
     * caller's "marker" extra.
     */
    private int markerRes = R.mipmap.loca_icon;
    MapUtils mapUtils;
    PoiSearchUtils poiSearchUtils;
    /**
     * Result code handed to setResult on confirm; it comes from the "resultCode" extra and
     * defaults to 1.
     */
    private int resultCode;
    private MyBroadcastReciver myReceiver;
    private String selectCity;
    /**
     * Current destination in BD09 coordinates; 0 means no destination has been chosen yet, which
     * the confirm check relies on.
     */
    double latL = 0, lngN = 0;
    /**
     * City table loaded from the citylat string array; getLat scans it by name prefix before it
     * falls back to a POI search.
     */
    List<String> citylat = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.cf_zhongdd_long);
        ButterKnife.bind(this);
        // Created before initData because initData draws the start marker through mapUtils.
        mapUtils = new MapUtils(this, mMapView, markerRes);
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
        // Registered here and unregistered in onDestroy; it receives the area picker's reply,
        // because that picker is started without a result request.
        registerReceiver(myReceiver, intentFilter);
        initData();
        phoneContactsFrm = PhoneContactsFrm.newIntance(this);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
        poiSearchUtils = new PoiSearchUtils(this, this);
        Log.i(TAG, "onCreate: " + defaultAddr);

        if (!TextUtils.isEmpty(defaultAddr)) {
            keyWorldsView.setText(defaultAddr);
        }
        if (!TextUtils.isEmpty(defaultaddr_detail)) {
            addrDetail.setText(defaultaddr_detail);
        }
        if (!TextUtils.isEmpty(endpoint)) {
            // The endpoint string is split on a comma, and its second part goes in as the first
            // argument of gcj2BD09. For "114.3,30.5" the call gets 30.5, then 114.3, and d[0]
            // becomes the latitude.
            String[] sy1 = endpoint.split(",");
            double[] d = CoordinateConvert.gcj2BD09(Double.valueOf(sy1[1]), Double.valueOf(sy1[0]));
            LatLng currentPt = new LatLng(d[0], d[1]);
            latL = d[0];
            lngN = d[1];
            // Only the end marker is drawn here; latL/lngN are set too, so a caller-supplied
            // endpoint can be confirmed without picking again.
            mapUtils.showMarkerBD(currentPt, R.mipmap.icon_map_end);
        }
        if (!TextUtils.isEmpty(defaultphone)) {
            telView.setText(defaultphone);
        } else {
            UserInfo userInfo = AppUtils.getCurrentUser(this);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhoneNum()))
                telView.setText(userInfo.getPhoneNum());
        }

        keyWorldsView.clearFocus();
        txlView.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        keyWorldsView.setOnClickListener(this);

    }

    private void initData() {
        setMyTitle("终到地", true, "", "");
        citylat = Arrays.asList(getResources().getStringArray(R.array.citylat));
        Log.i(TAG, "initData: " + citylat.size());
        // Both integer extras fall back to defaults when absent: 1 for the result code and
        // loca_icon for the marker.
        resultCode = getIntent().getIntExtra("resultCode", 1);
        markerRes = getIntent().getIntExtra("marker", R.mipmap.loca_icon);
        defaultAddr = getIntent().getStringExtra("address");
        defaultaddr_detail = getIntent().getStringExtra("addr_detail");
        startPoint = getIntent().getStringExtra("startpoint");
        endpoint = getIntent().getStringExtra("endpoint");
        defaultphone = getIntent().getStringExtra("defaultphone");
        Log.i(TAG, "onCreate: " + endpoint);
        // startL stays null when no start point is given; the route drawing in the search
        // result and city table paths dereferences it.
        if (!TextUtils.isEmpty(startPoint)) {
            String[] sy1 = startPoint.split(",");
            double[] d = CoordinateConvert.gcj2BD09(Double.valueOf(sy1[1]), Double.valueOf(sy1[0]));
            startL = new LatLng(d[0], d[1]);
            mapUtils.showMarkerBD(startL, R.mipmap.icon_map_start);

        }

    }

    //确定按钮

    public void clickPosInfoLayout(View v) {
        // All three must hold: both coordinates non-zero and a non-empty phone. Otherwise one of
        // the two toasts below explains what is missing.
        if (latL != 0 && lngN != 0 && !telView.getText().toString().equals("")) {
            Intent intent = new Intent();
            intent.putExtra("address", keyWorldsView.getText().toString());
            intent.putExtra("addr_detail", addrDetail.getText().toString());
            intent.putExtra("longitude", lngN);
            intent.putExtra("latitude", latL);
            intent.putExtra("phone", telView.getText().toString());
            setResult(resultCode, intent);
            finish();
        } else {
            // The address message appears only when both coordinates are zero; in every other
            // failing case the phone message is shown.
            if (latL == 0 && lngN == 0)
                ToastUtils.showCenterToastMessage(this, "请输入地址");
            else
                ToastUtils.showCenterToastMessage(this, "请输入电话");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent mIntent) {
        // A cancelled or empty return brings back no intent, so the earlier destination and phone
        // are kept.
        if (mIntent != null) {
            switch (requestCode) {
                // Takes name, detail and coordinates from the "addr_name", "addr_detail", "lat"
                // and "lng" keys, without redrawing the map.
                case 30:
                    keyWorldsView.setText(mIntent.getStringExtra("addr_name"));
                    addrDetail.setText(mIntent.getStringExtra("addr_detail"));
                    latL = mIntent.getDoubleExtra("lat", 0);
                    lngN = mIntent.getDoubleExtra("lng", 0);
                    break;
                // Reply from the address book started by right_btn. It overwrites the coordinates,
                // the name and the phone, changes the detail only when "addrname" is non-empty,
                // and redraws the marker with markerRes.
                case 10:
                    Log.i(TAG, "onActivityResult: ");
                    latL = mIntent.getDoubleExtra("latitude", 0);
                    lngN = mIntent.getDoubleExtra("longitude", 0);
                    keyWorldsView.setText(mIntent.getStringExtra("locname"));
                    if (!TextUtils.isEmpty(mIntent.getStringExtra("addrname")))
                        addrDetail.setText(mIntent.getStringExtra("addrname"));
                    telView.setText(mIntent.getStringExtra("phone"));
                    mapUtils.showMarkerBD(new LatLng(latL, lngN), markerRes);
                    break;
            }

        }
    }


    @Override
    public void selectPhone(String tel, String telName) {
        telView.setText("" + tel);
    }

    @Override
    public void leftBtnClick(View v) {
        super.leftBtnClick(v);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                // Request code 10 here is what routes the address book's reply to the second case
                // of onActivityResult.
                startActivityForResult(new Intent(this, AddressBookAct.class)
                                .putExtra("select", 1)
                        , 10);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                break;
            case R.id.txlView:
                showFragment(phoneContactsFrm, "phoneContactsFrm");
                break;
            // The area picker is started without a result request. The "from" tag set below must
            // match the tag the broadcast receiver checks, or the reply is ignored.
            case R.id.filter_edit:
                Intent intent = new Intent();
                intent.setClass(LongEndAddrActivity.this, AreaSelectSimpleAct.class);
                intent.putExtra("areaStep", 2);
                intent.putExtra("selectIndex", 0);
                intent.putExtra("from", "QuickBillPlusAct_saddressView");
                intent.putExtra("areaCode", "0");
                intent.putExtra("isShowAll", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                break;

        }
    }

    @Override
    public void onGetSearchResult(List<PoiInfo> poiList) {
        Log.i(TAG, "onGetSearchResult: ");
        // A null list leaves the map and destination unchanged. Otherwise the map is cleared, the
        // first POI becomes the destination, and a route is drawn from the start point.
        if (poiList != null) {
            mapUtils.getMap().clear();
            lngN = poiList.get(0).location.longitude;
            latL = poiList.get(0).location.latitude;
            mapUtils.initRoute(startL.latitude, startL.longitude, latL, lngN);
        }
    }

    /**
     * Resolves a city name to a route end point. Keywords longer than two characters are first
     * matched on their first two characters against the city table: a "北京市" keyword matches an
     * entry starting with "北京". A hit draws a route to the BD09-converted fields 1 and 2 of that
     * entry, without touching latL/lngN.
     */
    private void getLat(String keyword) {
        if (citylat.size() > 0) {
            if (!TextUtils.isEmpty(keyword) && keyword.length() > 2) {
                String word = keyword.substring(0, 2);
                for (String s : citylat) {
                    if (s.startsWith(word)) {
                        Log.i(TAG, "getLat: " + s);
                        String[] stringlats = s.split(",");
                        double[] d = CoordinateConvert.gcj2BD09(Double.valueOf(stringlats[1]), Double.valueOf(stringlats[2]));
                        mapUtils.initRoute(startL.latitude, startL.longitude, d[0], d[1]);
                        return;
                    }
                }
                // No table entry matched, so the lookup falls back to a POI search for the city's
                // government office.
                poiSearchUtils.citySearch(keyword, keyword + "政府");
            } else {
                // Keywords of two characters or fewer, and empty ones, skip the table and go
                // straight to the POI search.
                if (!TextUtils.isEmpty(keyword))
                    poiSearchUtils.citySearch(keyword, keyword + "政府");
                else {

                    poiSearchUtils.citySearch(keyword, keyword + "政府");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // A failure while stopping the map is caught, so the unregister and POI cleanup below
        // still run.
        try {
            mapUtils.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        poiSearchUtils.poiDestory();
        super.onDestroy();
    }

    /**
     * Handles the area picker's broadcast. The map text shows the picked name, then the selected
     * city is geocoded with the "政府" suffix, the map is cleared, and the destination is set.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {// 省市选择回传
                String from = intent.getStringExtra("from");
                if ("QuickBillPlusAct_saddressView".equals(from)) {
                    String name = intent.getStringExtra("name");
                    keyWorldsView.setText(name);
                    selectCity = intent.getStringExtra("selectCity");
                    new GeoSearchUtils(LongEndAddrActivity.this, new GeoSearchUtils.GeoListener() {
                        @Override
                        public void onGeoResult(List<PoiInfo> poiList) {

                        }

                        @Override
                        public void onGeoResult(LatLng lat) {
                            mapUtils.getMap().clear();
                            // With a start point, a route is drawn from start to the geocoded
                            // point; without one, only the end marker is shown.
                            if (startL != null)
                                mapUtils.initRoute(startL.latitude, startL.longitude, lat.latitude, lat.longitude);
                            else
                                mapUtils.showMarkerBD(lat, R.mipmap.icon_map_end);
                            latL = lat.latitude;
                            lngN = lat.longitude;
                        }
                    }).searchKeyWord(selectCity, selectCity + "政府");
                }
            }
        }

    }

}
