/*
 * Activity that shows a destination passed in the intent on a Baidu map and offers driving
 * navigation from the device's current position. onCreate reads the destination and marker
 * resource, then starts a location request with this activity as the listener. onLocResult stores
 * the current position and draws the destination marker. For a positive destination it also opens
 * an info window whose button calls toDrive. The map view's lifecycle is forwarded from the
 * activity's own callbacks.
 */
package com.meltenex.yljy.cargotrace;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.meltenex.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.view.DaohangView;
import com.meltenex.yljy.map.MapUtils;
import com.meltenex.yljy.startNew.myutils.CoordinateConvert;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

public class OrderLineActivity extends MyActivity implements LocaListener {
    @BindView(R.id.line_mv)
    MapView lineMv;

    MapUtils mapUtils;

    /**
     * Destination from the intent extras, treated as GCJ-02: it is converted to BD-09 for the info
     * window and passed unchanged to DaohangView. It is 0 when an extra is absent.
     */
    private double lat, lng;

    /**
     * Current position from the latest location result, treated as BD-09 and converted to GCJ-02
     * only when navigation starts. It is 0 until the first result arrives.
     */
    private double loclat, loclng;

    private int res;

    private String endStr = "";

    private String enddec = "";

    private String locStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_line);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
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
        // Location updates are stopped before the map view itself is destroyed.
        mapUtils.stop();
        lineMv.onDestroy();
        super.onDestroy();
    }

    private void showTipView() {

        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_map_item, null);
        TextView title_name = (TextView) view.findViewById(R.id.ttt);
        TextView title1 = (TextView) view.findViewById(R.id.title1);

        LinearLayout daohang_btn = (LinearLayout) view.findViewById(R.id.daohang_btn);
        Log.i(TAG, "showTipView: " + endStr);
        title_name.setText(endStr == null ? "" : endStr);
        title1.setText(enddec == null ? "" : enddec);

        // The info window is anchored at the destination after conversion to BD-09. The -80 passed
        // to InfoWindow is its vertical offset from that point.
        double[] d = CoordinateConvert.gcj2BD09(lat, lng);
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
        // Navigation needs all four coordinates above zero. A missing extra (default 0), or no
        // location result yet, shows the error toast instead. Example: lat 31.2 and lng 121.5 with
        // loclat still 0 fails until onLocResult has run.
        if (lat > 0 && lng > 0 && loclat > 0 && loclng > 0) {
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


        Marker m = mapUtils.showMarker(lat, lng, res);
        Log.i(TAG, "onLocResult: " + m);
        // The info window opens only for a positive destination, so without lat and lng extras the
        // navigation button never appears.
        if (lat > 0 && lng > 0) {
            showTipView();
        }

    }
}
