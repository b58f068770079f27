/*
 * An address picker screen. It shows a map and lets the user choose a point in one of four ways:
 * tapping the map, tapping a map POI, picking a keyword search result, or taking the first device
 * location fix. Each route reverse-geocodes the point (except the location fix) and updates the
 * shared fields currentPt, cityName, dibiao, lat, lng, mMarkerA and the address text. The OK
 * button hands these values back to the caller. If the intent carries both lat and lng, that point
 * is geocoded at startup; otherwise the location client runs until its first usable fix.
 */
package com.meltenex.yljy.thirdparty.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.thirdparty.map.item.PoiItem;
import com.meltenex.yljy.ui.adapter.MySimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the geocoder listener, so both forward and reverse geocode results for mSearch arrive in
 * this activity.
 */
public class MapAct1 extends MyActivity implements OnGetGeoCoderResultListener {
    String TAG = "MapAct1";
    /**
     * The point most recently chosen. updateMapState reverse-geocodes it, and the POI detail
     * handler places its marker here.
     */
    private LatLng currentPt = null;
    /**
     * Shared icon for the markers placed from a location fix and from a POI detail result.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_gcoding);
    /**
     * The one tracked marker. Each handler hides and removes it before adding a replacement, so
     * repeated picks do not stack tracked markers.
     */
    private Marker mMarkerA = null;
    private GeoCoder mSearch = null;//百度定位 编码　类
    private BaiduMap mBaiduMap;
    private ListView mypoiListView;
    private PoiSearch mPoiSearch;
    EditText search_text;
    private DataAdapter adapter;            //数据适配器
    private List<HashMap<String, Object>> dataList;
    TextView address_text;
    TextView btn_ok;
    /**
     * Coordinates returned by OK. They are set by geocode results and the location fix, and stay
     * 0.0 until one of those arrives.
     */
    double lat;
    double lng;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.map1);
        // These extras are read first. addrName seeds the address text, and latf/lngf choose the
        // startup path further down.
        addrName=getIntent().getStringExtra("addrName");
        latf=getIntent().getStringExtra("lat");
        lngf=getIntent().getStringExtra("lng");
        Log.i(TAG, "initView: "+latf);
        Log.i(TAG, "initView: "+lngf);
        setMyTitle("地址选择",true,"","");
        btn_ok=(TextView)findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the landmark name, city, displayed address and the lng/lat doubles. The
                // result code is 1 rather than RESULT_OK, so the caller must check for 1.
                Intent intent=new Intent();
                intent.putExtra("dibiao",dibiao);
                intent.putExtra("cityName",cityName);
                intent.putExtra("address",address_text.getText().toString());
                intent.putExtra("longitude",lng);    //经度
                intent.putExtra("latitude",lat);    //维度
                setResult(1,intent);
                finish();
            }
        });
        // The OK listener reads address_text only when clicked, so assigning the view after
        // registering the listener still works.
        address_text=(TextView)findViewById(R.id.address_text);
        address_text.setText(addrName);
        mypoiListView = (ListView) findViewById(R.id.addr_item_list);
        mypoiListView.setVisibility(View.VISIBLE);
        //获取地图控件引用
        MapView mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        search_text=(EditText)findViewById(R.id.search_text);

        //初始化数据和适配器
        dataList = new ArrayList<HashMap<String, Object>>();
        // The adapter and the POI listener share the same dataList instance, so clearing or
        // refilling it followed by notifyDataSetChanged redraws the list.
        adapter = new DataAdapter(dataList, this, R.layout.map_poi_item);

        //为ListView设置数据源和适配器

        mypoiListView.setAdapter(adapter);
        mypoiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row's map is taken before the clear, because clearing empties dataList and
                // hides the list. The reverse geocode of the row's location then ends in
                // onGetReverseGeoCodeResult.
                HashMap<String, Object> map = dataList.get(position);
                dataList.clear();
                adapter.notifyDataSetChanged();
                ReverseGeoCodeOption reverseOption=  new ReverseGeoCodeOption();
                LatLng ll = (LatLng) map.get("poiLat");
              cityName = (String) map.get("poiCity");
              reverseOption.location(ll);
              mSearch.reverseGeoCode(reverseOption);

            }
        });
       // Both map taps and POI taps store the point and reverse-geocode it. This listener does not
       // add markers itself.
       mBaiduMap .setOnMapClickListener(new BaiduMap.OnMapClickListener() {



            public void onMapClick(LatLng point) {

                currentPt = point;
                updateMapState();
            }



            public boolean onMapPoiClick(MapPoi poi) {

                // The POI name shows immediately, then the reverse geocode result later overwrites
                // it with the resolved address. Returning true marks the tap as handled.
                currentPt = poi.getPosition();
                updateMapState();
                address_text.setText(poi.getName());
                return true;
            }
        });
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框内容发生变化时，调用此方法

                if (AbStrUtil.isEmpty(search_text.getText().toString())) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty cityName, for example after a reverse result with no city, falls
                    // back to the fixed default city.
                    if (AbStrUtil.isEmpty(cityName)) {
                        cityName = "长春市";
                    }
                    PoiCitySearchOption searchOption = new PoiCitySearchOption();
                    searchOption.city(cityName);
                    searchOption.keyword(search_text.getText().toString());
                    searchOption.pageCapacity(10);
                    mPoiSearch.searchInCity(searchOption);
                }

            }

            @Override

            public void afterTextChanged(Editable s) {
                // 当输入框内容发送变化之后，调用此方法
            }
        });

        //编码类实例化
        mSearch = GeoCoder.newInstance();
        //绑定编码监听
        mSearch.setOnGetGeoCodeResultListener(this);
        //poi搜索实例化
        mPoiSearch = PoiSearch.newInstance();
        //绑定poi监听
        mPoiSearch
                .setOnGetPoiSearchResultListener(new PoiSearchResultListener());

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

              // Shows the location layer in normal mode with direction enabled and the default
              // icon (null).
              mBaiduMap.setMyLocationConfigeration(new
                        MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        true, null));

             // Asks for GPS, full address details (so the fix carries getCity and getAddrStr), and
             // bd09ll coordinates to match the map. The listener stops the client after the first
             // usable fix.
             mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(100);
        mLocClient.setLocOption(option);
        // Both extras must be parseable by Double.valueOf. A non-numeric value throws
        // NumberFormatException here. With a preset point, the location client is never started.
        if (!TextUtils.isEmpty(latf)&&!TextUtils.isEmpty(lngf)){
            isFirstLoc=false;
            currentPt = new LatLng(Double.valueOf(latf),Double.valueOf(lngf));
            updateMapState();

        }else {
            mLocClient.start();

        }
    }
    /**
     * clear removes every overlay, including the marker mMarkerA points to. A new marker is drawn
     * when the reverse geocode result arrives.
     */
    public void updateMapState() {
        mBaiduMap.clear();

        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(currentPt));

    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        Log.i(TAG, "onGetGeoCodeResult: "+new Gson().toJson(geoCodeResult));
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

            Toast toast = Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (mMarkerA != null) {
            mMarkerA.setVisible(false);
            mMarkerA.remove();
        }

        mMarkerA = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(geoCodeResult.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).draggable(true));

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));
        currentPt=geoCodeResult.getLocation();
        lat=currentPt.latitude;
        lng=currentPt.longitude;
        address_text.setText(geoCodeResult.getAddress());

    }
    /**
     * Default city used for searches until a geocode or location fix supplies one. dibiao holds
     * the landmark name returned by OK.
     */
    String cityName = "长春市";
    String dibiao = "";
    String addrName = "";
    String latf = "";
    String lngf = "";
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        Log.i(TAG, "onGetReverseGeoCodeResult: "+new Gson().toJson(reverseGeoCodeResult));
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

            Toast toast = Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (mMarkerA != null) {
            mMarkerA.setVisible(false);
            mMarkerA.remove();
        }

        mMarkerA = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(reverseGeoCodeResult.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).draggable(true));

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(reverseGeoCodeResult.getLocation()));
        cityName =  reverseGeoCodeResult.getAddressDetail().city;

        lat=reverseGeoCodeResult.getLocation().latitude;
        lng=reverseGeoCodeResult.getLocation().longitude;
        if (reverseGeoCodeResult.getPoiList()!=null&&reverseGeoCodeResult.getPoiList().size()>0){
            currentPt=reverseGeoCodeResult.getPoiList().get(0).location;
            address_text.setText(reverseGeoCodeResult.getPoiList().get(0).address);
            dibiao=reverseGeoCodeResult.getPoiList().get(0).name;
            // This marker is added without storing it in mMarkerA, so later handlers do not remove
            // it. Only a clear call does.
            mBaiduMap .addOverlay(new MarkerOptions().position(reverseGeoCodeResult.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).draggable(true));

            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLng(reverseGeoCodeResult.getLocation()));
        }else {
            currentPt=reverseGeoCodeResult.getLocation();
            cityName =  reverseGeoCodeResult.getAddressDetail().city;
            dibiao=reverseGeoCodeResult.getBusinessCircle();
            address_text.setText(reverseGeoCodeResult.getAddress());
        }

    }

    @Override
    protected void onDestroy() {
        // Releases both searchers, stops the location client and destroys the map view. The try
        // block lets super.onDestroy still run if any of these throws.
        try {
            mPoiSearch.destroy();
            mSearch.destroy();
            if (mLocClient != null) {
                mLocClient.stop();
            }
            ((MapView) findViewById(R.id.bmapView)).onDestroy();
        }catch (Exception e){e.printStackTrace();}
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The map view follows the activity lifecycle. It resumes after super.onResume and pauses
        // before super.onPause.
        super.onResume();
        ((MapView) findViewById(R.id.bmapView)).onResume();
    }

    @Override
    public void onPause() {
        ((MapView) findViewById(R.id.bmapView)).onPause();
        super.onPause();
    }
    /**
     * Renders dataList rows. Each row is a map with the keys poiName, poiaddress, poiCity, poiLat
     * and poiUid, written by onGetPoiResult.
     */
    class DataAdapter extends MySimpleAdapter<PoiItem> {
        public DataAdapter(List<HashMap<String, Object>> dataList,
                           Context context, int resId) {
            super(dataList, context, resId);
        }

        /**
         * 方法必须重写
         */
        public void setComp(View convertView) {

            // Wraps the row's two text views in a PoiItem assigned to holder, which setCompValue
            // then fills.
            TextView poiNameView = (TextView) convertView
                    .findViewById(R.id.poiNameView);
            TextView poiAddressView = (TextView) convertView
                    .findViewById(R.id.poiAddressView);
            holder = new PoiItem();

            ( holder).setPoiAddressView(poiAddressView);
            ( holder).setPoiNameView(poiNameView);

        }

        /**
         * 方法必须重写
         *
         * @param position
         */
        public void setCompValue(int position) {
            HashMap<String, Object> map = dataList.get(position);


            // Highlights text matching the current address text, not the typed query. Each match
            // in the name and address is wrapped in a green font tag and the result is rendered
            // with Html.fromHtml. For example, with address text "Park", the name "Central Park"
            // becomes "Central <font color='#057404'>Park</font>".
            StringBuffer keyTextBf = new StringBuffer();
            keyTextBf.append("<font color='#057404'>");
            keyTextBf.append(address_text.getText().toString());
            keyTextBf.append("</font>");

            String nametext = AbStrUtil.obj2Str(map.get("poiName"));
            String addresstext = AbStrUtil.obj2Str(map.get("poiaddress"));
            if (!AbStrUtil.isEmpty(nametext)) {
                //把关键字标色
                String poiName = nametext.replace(
                        address_text.getText().toString(), keyTextBf.toString());
                (holder).getPoiNameView().setText(Html.fromHtml(poiName));
            } else {
                (holder).getPoiNameView().setText("");
            }

            if (!AbStrUtil.isEmpty(addresstext)) {
                //把关键字标色
                String poiAddress = addresstext.replace(
                        address_text.getText().toString(), keyTextBf.toString());
                (holder).getPoiAddressView().setText(Html.fromHtml(poiAddress));
            } else {
                (holder).getPoiAddressView().setText("");
            }

        }
    }

    /**
     * poi监听类，检索结果都在这里返回
     */
    private class PoiSearchResultListener implements OnGetPoiSearchResultListener {



        /**
         * On success this marks and zooms to currentPt (zoom 14) rather than to a location from
         * the result, and shows the result's name.
         */
        public void onGetPoiDetailResult(PoiDetailResult result) {
            Log.i(TAG, "onGetPoiDetailResult: "+new Gson().toJson(result));
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                OverlayOptions ooA = new MarkerOptions().position(currentPt)
                        .icon(bdA).zIndex(9)
                        .draggable(true);
                if (mMarkerA != null) {
                    mMarkerA.setVisible(false);
                    mMarkerA.remove();
                }
                mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));//显示marker,如果存在，就先设置不现实，然后移除
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(currentPt, 14.0f);
                mBaiduMap.animateMapStatus(u);
                address_text.setText(result.getName());
            }
        }


        /**
         * A null result or RESULT_NOT_FOUND shows a toast. Any other error besides NO_ERROR leaves
         * the list unchanged with no message. NO_ERROR clears the list and refills it from
         * getAllPoi, so an empty POI list gives an empty list.
         */
        public void onGetPoiResult(PoiResult result) {
            Log.i(TAG, "onGetPoiResult: "+new Gson().toJson(result));
            if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    dataList.clear();
                    //获取POI检索结果
                    List<PoiInfo> list = result.getAllPoi();

                    if (list != null && list.size() != 0) {
                        //初始化动态列表值开始
                        for (int i = 0; i < list.size(); i++) {
                            PoiInfo info = list.get(i);
                            // These keys are the contract read by onItemClick (poiLat, poiCity)
                            // and setCompValue (poiName, poiaddress).
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("poiaddress", info.address);
                            map.put("poiCity", info.city);
                            map.put("poiLat", info.location);
                            map.put("poiName", info.name);
                            map.put("poiUid", info.uid);

                            dataList.add(map);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            } else {
                AbToastUtil.showToast(MapAct1.this, "没有查询到相关信息");
            }
        }



        /**
         * Indoor results are ignored.
         */
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    }


    ////////////////////////////百度定位
    private LocationClient mLocClient;
    /**
     * Created with the activity instance, so it already exists when onCreate registers it with the
     * client.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Lets only the first usable fix be applied. onCreate sets it to false when a preset point is
     * given.
     */
    boolean isFirstLoc = true;// 是否首次定位



    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            dispose(location);
        }


        /**
         * A null fix only shows a toast. Only GPS, network and offline fix types are applied, and
         * any other type leaves the client running for the next fix. The applied fix sets the
         * marker, city, address string, lat/lng and currentPt, zooms to 14, then stops the client.
         * There is no reverse geocode, so dibiao stays empty.
         */
        private void dispose(BDLocation location) {
            if (location == null) {
                Toast.makeText(MapAct1.this, "定位失败", Toast.LENGTH_LONG).show();

            } else {
                Log.i(TAG, "dispose: "+new Gson().toJson(location));
                if (isFirstLoc && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    OverlayOptions ooA = new MarkerOptions().position(ll)
                            .icon(bdA).zIndex(9)
                            .draggable(true);
                    if (mMarkerA != null) {
                        mMarkerA.setVisible(false);
                        mMarkerA.remove();
                    }

                    mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));//显示marker,如果存在，就先设置不现实，然后移除
                    cityName = location.getCity();
                    address_text.setText(location.getAddrStr());
                    isFirstLoc = false;

                    lng = location.getLongitude();
                    lat = location.getLatitude();

                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 14.0f);
                    mBaiduMap.animateMapStatus(u);//地图动画效果
                    currentPt=ll;

                    mLocClient.stop();
                }


            }
        }
    }
}
