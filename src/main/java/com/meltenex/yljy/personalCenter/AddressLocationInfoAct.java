/*
 * Shows one saved station on a Baidu map together with its name, contact, phone, time and view
 * count, all read from intent extras. onCreate copies the extras into fields and calls initView,
 * which binds the views, fills them and hides the ones whose values are empty. onCreate then adds
 * a single marker at the given coordinates and animates the map to it. onPause, onResume and
 * onDestroy pass the lifecycle on to the MapView and to the MobclickAgent page statistics.
 */
package com.meltenex.yljy.personalCenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.util.AppUtils;

/**
 * 查看站点信息
 */
public class AddressLocationInfoAct extends MyActivity {

    /**
     * Taken from mMapView after initView has run, because mMapView is only assigned inside
     * initView.
     */
    private BaiduMap mBaiduMap;
    private TextView noticeView, addrNameView, nameView, phoneView, addressView, timeView, pageviewView;
    private ImageView callView;
    /**
     * Copied from intent extras in onCreate; any of them may be null when the caller did not
     * supply the extra.
     */
    private String phoneno, name, time, addrname, address, pageview;
    /**
     * Both coordinates default to 0 when the extra is missing, and initView treats 0 as having no
     * location.
     */
    private double longitude;
    private double latitude;
    private MapView mMapView;
    String TAG = "AddressLocationInfoAct";
    /**
     * When true, initView hides the call button, time, name and phone, whatever their content.
     */
    private boolean isHidenInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_address_location_info);
        // A non-empty "title" extra replaces the default title "站点信息".
        String title = getIntent().getStringExtra("title");
        if(!AbStrUtil.isEmpty(title)){
            myTitleBar(title, true, true);
        }else{
            myTitleBar("站点信息", true, true);
        }

        isHidenInfo = getIntent().getBooleanExtra("isHidenInfo",false);
        phoneno = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("man");
        time = getIntent().getStringExtra("time");
        addrname = getIntent().getStringExtra("addrname");
        address = getIntent().getStringExtra("locname");
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        Log.i(TAG, "onCreate: "+longitude);
        Log.i(TAG, "onCreate: "+latitude);
        pageview = getIntent().getStringExtra("pageview");
        // Must run before mMapView.getMap() below, since mMapView is null until initView assigns
        // it.
        initView();
        mBaiduMap = mMapView.getMap();
        // LatLng takes latitude first, then longitude.
        LatLng currentPt = new LatLng(latitude, longitude);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions ooA = new MarkerOptions().position(currentPt).icon(bdA).zIndex(9);
        // Removes any existing overlays so that only this one marker is shown.
        mBaiduMap.clear();
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(ooA);
        //设置中心点
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(currentPt, 16);
        mBaiduMap.animateMapStatus(u);
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.bmapView_);
        noticeView = (TextView) findViewById(R.id.noticeView);
        addrNameView = (TextView) findViewById(R.id.addrNameView);
        nameView = (TextView) findViewById(R.id.nameView);
        phoneView = (TextView) findViewById(R.id.phoneView);
        timeView = (TextView) findViewById(R.id.timeView);
        addressView = (TextView) findViewById(R.id.addressView);
        callView = (ImageView) findViewById(R.id.callView);
        pageviewView = (TextView) findViewById(R.id.pageviewView);
        addrNameView.setText(addrname);
        nameView.setText(name);
        phoneView.setText(phoneno);
        addressView.setText(address);
        //浏览量
        if(AbStrUtil.isEmpty(pageview)) {
            pageviewView.setVisibility(View.GONE);
        }else{
            pageviewView.setText(pageview + "人查看");
        }
        // Name, phone and time are each hidden when empty, so a missing extra leaves no blank row.
        if (AbStrUtil.isEmpty(name))
            nameView.setVisibility(View.GONE);
        else nameView.setText(name);
        if (AbStrUtil.isEmpty(phoneno))
            phoneView.setVisibility(View.GONE);
        else phoneView.setText(phoneno);
        if (AbStrUtil.isEmpty(time))
            timeView.setVisibility(View.GONE);
        else timeView.setText(time);
        // Either coordinate being exactly 0 hides the map and shows the notice instead, e.g.
        // latitude 30.5 with longitude 0 still hides it.
        if (longitude == 0 || latitude == 0) {
            mMapView.setVisibility(View.GONE);
            noticeView.setVisibility(View.VISIBLE);
        }

        // Reads phoneno when the button is clicked and hands it to AppUtils.callTelPhone.
        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //呼叫电话
                AppUtils.callTelPhone(AddressLocationInfoAct.this, phoneno);
            }
        });
        //如果没有手机号码
        if (AbStrUtil.isEmpty(phoneno))
            callView.setVisibility(View.GONE);

        //如果需要隐藏一些信息
        if (isHidenInfo){
            callView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            phoneView.setVisibility(View.GONE);
        }
    }

    /**
     * Marker icon loaded once per activity instance, when the activity object is constructed.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_gcoding);

    @Override
    public void onPause() {
        // The Baidu MapView needs its host's pause, resume and destroy calls passed on to it.
        mMapView.onPause();
        super.onPause();
        // MobclickAgent onPause and onResume are paired so the page's time on screen is recorded.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // After this the map reference is null, so nothing may use mMapView once the activity is
        // destroyed.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

}
