/*
 * Shows a cargo trace on a Baidu map: it reads a CargotraceTop from the "cargotraceTop" extra and
 * adds a marker for each vehicle, start and end point it holds. The map is then fitted to those
 * points, and the vehicle's address and position source are shown. initView must run before
 * initMapData, which uses the map and the text views. The pause, resume and destroy callbacks are
 * forwarded to the MapView and to the Umeng analytics agent.
 */
package com.meltenex.yljy.wayBills;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.thirdparty.map.BDMapUtils;
import com.meltenex.yljy.personalCenter.model.GpsPoint;
import com.meltenex.yljy.wayBills.model.CargotraceTop;

import java.util.ArrayList;
import java.util.List;

public class CargotraceMarkAct extends MyActivity {
    private final static String TAG = "CargotraceMarkAct";
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView addressView;
    private TextView localTypeView;
    private CargotraceTop cargotraceTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.cargotrace_location_mark);
        myTitleBar("货物追踪", true, true);

        // The extra must be present: initMapData calls getGpsPoints on it without a null check.
        this.cargotraceTop = (CargotraceTop) getIntent().getSerializableExtra("cargotraceTop");

        initView();
        initMapData();
    }

    /**
     * 地图数据
     */
    private void initMapData() {
        List<GpsPoint> gpsPoints = cargotraceTop.getGpsPoints();
        BitmapDescriptor positionMarker = null;
        List<LatLng> markerPoints = new ArrayList<LatLng>();
        // With no points, no markers are added and the map is not refitted.
        if (gpsPoints != null && gpsPoints.size() != 0) {
            OverlayOptions ooAGps;
            for(GpsPoint point : gpsPoints){
                // The vehicle point gets a marker built from the vehicle portrait and sets the
                // address text. Its source label reads vehicle GPS when the point comes from
                // DATA_FROM_VEHGPS, and phone GPS otherwise.
                if(GpsPoint.POINT_TYPE_VEH == point.getPointType()){
                    // 车辆位置标记
                    positionMarker = BDMapUtils.getVehPointMarker(this, cargotraceTop.getVehPortrait());
                    markerPoints.add(point.getBDLatLng());
                    addressView.setText(point.getPointAddress());
                    if(GpsPoint.DATA_FROM_VEHGPS.equals(point.getDataFrom())){
                        // vhegps
                        localTypeView.setText("车载GPS定位");
                        localTypeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vehgps, 0, 0, 0);
                    }else{
                        // sjgps
                        localTypeView.setText("随车手机GPS定位");
                        localTypeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_location_sjgps, 0, 0, 0);
                    }
                }else if(GpsPoint.POINT_TYPE_START == point.getPointType()){
                    positionMarker = BDMapUtils.getStartPointMarker();
                    markerPoints.add(point.getBDLatLng());
                }else if(GpsPoint.POINT_TYPE_END == point.getPointType()){
                    positionMarker = BDMapUtils.getEndPointMarker();
                    markerPoints.add(point.getBDLatLng());
                }
                // A point of any other type reuses the marker from the previous point (null if it
                // is the first) and is left out of markerPoints, so it does not affect the fit.
                ooAGps = new MarkerOptions().position(point.getBDLatLng())
                        .icon(positionMarker)
                        .zIndex(9);
                mBaiduMap.addOverlay(ooAGps);
            }
            // Fits the view only to the vehicle, start and end points collected above.
            BDMapUtils.fitScreen(mMapView, markerPoints);
        }
    }

    /**
     * 初始化组件
     */
    private void initView(){
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        addressView = (TextView) findViewById(R.id.addressView);
        localTypeView = (TextView) findViewById(R.id.localTypeView);
    }

    @Override
    public void onPause() {
        // The map view is paused before the activity itself; resume below uses the same order.
        mMapView.onPause();
        super.onPause();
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
        // Map release is wrapped in try/catch so an error there does not propagate from onDestroy;
        // the references are then cleared.
        super.onDestroy();
        try {
            mMapView.onDestroy();
            mMapView = null;
            mBaiduMap = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
