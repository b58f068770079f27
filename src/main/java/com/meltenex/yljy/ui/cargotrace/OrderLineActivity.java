/*
 * Shows a map route screen for one destination whose coordinates, marker image, title and labels
 * arrive as intent extras. onCreate binds the MapView, builds a MapUtils on it and starts locating
 * with this activity as the LocaListener. Each onLocResult stores the current position and
 * address, draws the destination marker and, when the destination is positive, opens an info
 * window whose button calls toDrive. toDrive hands both points to DaohangView only once all four
 * coordinates are positive. The map view follows the activity lifecycle, and onDestroy stops
 * mapUtils before destroying the map.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.thirdparty.map.MapUtils;
import com.meltenex.yljy.ui.cargotrace.view.DaohangView;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.utils.ToastUtils;

public class OrderLineActivity extends MyActivity implements LocaListener {
    /**
     * lat/lng are the destination and default to 0 when the extras are missing; loclat/loclng stay
     * 0 until the first location result, which toDrive treats as "no position".
     */
    private double lat, lng, loclat, loclng;
    private int res;
    private String endStr = "", enddec = "", locStr = "";
    @BindView(R.id.line_mv)
    MapView lineMv;
    MapUtils mapUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_line);
        // Must follow setContentView and come before MapUtils is built, because lineMv is null
        // until ButterKnife fills it.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        lat = getIntent().getDoubleExtra("lat", 0.00);
        lng = getIntent().getDoubleExtra("lng", 0.00);
        // -1 when the extra is absent; the same value goes to both MapUtils and showMarker.
        res = getIntent().getIntExtra("res", -1);
        endStr = getIntent().getStringExtra("endStr");
        enddec = getIntent().getStringExtra("enddec");
        setMyTitle(title, true, "", "");
        mapUtils = new MapUtils(this, lineMv, res);
        mapUtils.isShowLocaMarker = false;
        mapUtils.startLoc(this, R.mipmap.loca_icon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lineMv.onResume();
    }

    @Override
    public void onPause() {
        lineMv.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapUtils.stop();
        lineMv.onDestroy();
        super.onDestroy();
    }

    //在终点显示信息窗及导航按钮
    private void showTipView() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_map_item, null);
        TextView title_name = view.findViewById(R.id.ttt);
        TextView title1 = view.findViewById(R.id.title1);
        LinearLayout daohang_btn = view.findViewById(R.id.daohang_btn);
        title_name.setText(endStr == null ? "" : endStr);
        title1.setText(enddec == null ? "" : enddec);
        // The destination is converted with gcj2BD09 before it is placed on the map; the -80
        // y-offset raises the window above that point.
        double d[] = CoordinateConvert.gcj2BD09(lat, lng);
        LatLng pt = new LatLng(d[0], d[1]);
        InfoWindow mInfoWindow = new InfoWindow(view, pt, -80);
        mapUtils.getMap().showInfoWindow(mInfoWindow);
        daohang_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDrive();
            }
        });
    }

    private void toDrive() {
        // A missing extra, no location fix yet, or any negative latitude or longitude falls
        // through to the toast.
        if (lat > 0 && lng > 0 && loclat > 0 && loclng > 0) {
            // The located position is converted with bd092GCJ, the reverse of the conversion
            // showTipView applies to the destination, before it is passed on with the unconverted
            // lat/lng.
            double[] d = CoordinateConvert.bd092GCJ(loclat, loclng);
            new DaohangView(this, d[0], d[1], lat, lng, locStr, endStr);
        } else {
            ToastUtils.showCenterToastMessage(this, "位置错误");
        }
    }

    @Override
    public void onLocResult(BDLocation location) {
        loclat = location.getLatitude();
        loclng = location.getLongitude();
        locStr = location.getAddrStr();
        // Runs on every location update, so the marker and info window are redrawn each time; the
        // marker is drawn even when lat/lng are still 0.
        mapUtils.showMarker(lat, lng, res);
        if (lat > 0 && lng > 0) {
            showTipView();
        }
    }
}
