/*
 * Lets the user pick an address on a map within 5 km of a starting point passed in by the caller.
 * setLoactiondata centres the map on the clat/clng extras and draws the range circle. Each time a
 * pan ends, the overlays are redrawn around the fixed start, a marker at the new centre flags
 * whether it lies out of range, and a reverse geocode of the centre refreshes lat, lng and the
 * address. The back button returns these with result code 104 unless the last marker was out of
 * range. The relocate row only runs a 15-second progress animation.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.ToastUtils;

public class Act_Addrchoise extends BaseActivity {
    @BindView(R.id.mv)
    MapView mv;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_relocation)
    TextView tv_relocation;
    BaiduMap bMap;
    /**
     * Range radius in metres, used both as the circle radius and as the limit in setInfoWindow.
     */
    int dis = 5000;
    /**
     * Fixed start point; the pan listener does nothing until setLoactiondata sets it.
     */
    LatLng ll;
    LatLng latLng=null;
    boolean needrefreshLocation=true;
    View relocation;
    private String lng;
    private String lat;
    private String addr;//地址
    /**
     * When the type extra is 1, no circle is drawn and every point counts as in range.
     */
    int type;
    private String prov;
    private String city;
    private String town;
    /**
     * Set by setInfoWindow for the latest marker and read by goRecord to block the return.
     */
    boolean outDis=false;
    @Override
    protected void initView() {
        bindView(R.layout.act_addrchoise);
        initMap();
    }

    @Override
    public void getData(int way, Object data) {
        super.getData(way, data);
    }

    //算两点间距离
    public Double getDistance(LatLng p1, LatLng p2) {
        double Lat1 = p1.latitude * (Math.PI / 180);
        double Lat2 = p2.latitude * (Math.PI / 180);
        double Lon1 = p1.longitude * (Math.PI / 180);
        double Lon2 = p2.longitude * (Math.PI / 180);
        return 6371 * Math.acos(Math.min(1, Math.sin(Lat1) * Math.sin(Lat2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.cos(Lon2 - Lon1)));
    }

    private void initMap() {
        bMap = mv.getMap();
        bMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bMap.setTrafficEnabled(false);
        bMap.setMyLocationEnabled(true);
        mv.removeViewAt(1);
        mv.showScaleControl(false);
        bMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (ll==null){
                    return;
                }
                // Clearing removes the old circle and marker, so both are drawn again for the new
                // centre.
                bMap.clear();
                drawCycle(ll, dis);
                if (ll != null) {
                    setInfoWindow(mapStatus.target, getDistance(mapStatus.target, ll));
                }

                // The lookup is asynchronous. If it fails, lat, lng and addr keep their previous
                // values while the marker already reflects the new centre.
                GeoCoder geoCoder = GeoCoder.newInstance();

                ReverseGeoCodeOption option = new ReverseGeoCodeOption();

                option.location(mapStatus.target);

                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }


                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
                                tv_location.setText(reverseGeoCodeResult.getAddress());
                            prov = addressComponent.province;
                            city = addressComponent.city;
                            town = addressComponent.district;
                            lat = mapStatus.target.latitude + "";
                            lng = mapStatus.target.longitude + "";
                            addr = reverseGeoCodeResult.getAddress();
                        }
                    }
                });

                geoCoder.reverseGeoCode(option);
            }
        });
    }

    @Override
    protected void initData() {
        setLoactiondata();
    }
    private void setLoactiondata() {
        Intent intent = getIntent();
        // clat and clng must be present and parse as numbers, and caddr must be present, or this
        // method throws.
        type = intent.getIntExtra("type", 0);
        lat = intent.getStringExtra("clat");
        lng = intent.getStringExtra("clng");

        latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        addr=intent.getStringExtra("caddr");
        // Only the label drops that text; addr keeps the full string for the result.
        tv_location.setText(addr.replace("中国",""));
        ll =latLng;
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0f)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0f).latitude(Double.valueOf(lat)).longitude(Double.valueOf(lng))
                .build();
        bMap.setMyLocationData(locData);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(13.5f).build());
        this.bMap.setMapStatus(mapStatusUpdate);
        drawCycle(ll, dis);
        // Here both points are the start, so the distance is 0 and the first marker is in range.
        if (ll != null) {
            setInfoWindow(latLng, getDistance(latLng, ll));
        }
    }

    //定位范围圆
    private void drawCycle(LatLng ll, int dis) {
        // Type 1 skips the circle; setInfoWindow likewise skips the range check for it.
        if (type ==1){
            return;
        }
        OverlayOptions circleOptions = new CircleOptions()
                .center(ll)
                .fillColor(Color.parseColor("#220079D7"))
                .stroke(new Stroke(1, Color.parseColor("#880079D7")))
                .radius(dis);
        bMap.addOverlay(circleOptions);
    }

    //中心点
    private void setMarker(LatLng ll) {
        final BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromView(View.inflate(getApplicationContext(), R.layout.item_map_center, null));
        OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap).draggable(true);
        bMap.addOverlay(option);
    }

    //infowindow
    private void setInfoWindow(LatLng ll, Double dis) {
        View v;
        // Distance arrives in kilometres and is scaled to metres before the comparison with the
        // limit: 4.2 km gives 4200 < 5000, in range, and 5.3 km gives 5300, out of range. Only the
        // out-of-range marker carries the warning text.
        if (dis * 1000 < this.dis || type ==1) {
            outDis=false;
            v = View.inflate(getApplicationContext(), R.layout.item_infowindow, null);
            TextView tv = v.findViewById(R.id.tv);
            final BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromView(v);
            OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap).draggable(true);
            bMap.addOverlay(option);
        } else {
            outDis=true;
            v = View.inflate(getApplicationContext(), R.layout.item_infowindow, null);
            TextView tv = v.findViewById(R.id.tv);
            tv.setText("距离当前地点不可超出5km范围");
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromView(v);
            OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap).draggable(true);
            bMap.addOverlay(option);
        }
    }

    @OnClick({R.id.tv_back})
    public void goRecord(View v) {
        // Uses the range state of the last finished pan, so the user must move back inside the
        // circle before leaving.
        if (outDis){
            ToastUtils.showCenterToastMessage(this,"选择地址超出定位点5公里，请重选！");
        }else{
            Intent intent = new Intent();
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
            intent.putExtra("addr", addr);
            setResult(104, intent);
            finish();
        }
    }

    @OnClick({R.id.ll_relocation})
    public void refreshLocation(View v) {
        relocation=v;
        // Only the idle label starts a timer, so a tap while one is running does nothing.
        if (!tv_relocation.getText().toString().trim().equals("重新定位")){
            return;
        }
        needrefreshLocation = true;
        relocation.setVisibility(View.GONE);
        final CountDownTimer countDownTimer = new CountDownTimer(15 * 1000, 500) {
            @Override
            public void onTick(long l) {
                if (needrefreshLocation) {
                    String suffix = "";
                    // The dot count cycles from 0 to 3 with each 500 ms tick: at l = 13500, (15000
                    // - 13500) / 500 = 3 dots; at l = 13000, 4 % 4 = 0 dots.
                    for (int i = 0; i < (((15 * 1000) - l) / 500) % 4; i++) {
                        suffix += ".";
                    }
                    tv_relocation.setText("正在定位" + suffix);
                    tv_location.setText("正在定位" + suffix);
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Restores the row and the idle label that refreshLocation's guard checks for.
                relocation.setVisibility(View.VISIBLE);
                tv_relocation.setText("重新定位");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mv.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mv.onPause();
    }
}
