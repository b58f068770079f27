/*
 * Wraps one Baidu MapView for a screen: the three-argument constructor sets up gestures, controls
 * and zoom. After that, callers can place markers, start a one-shot location fix, request a
 * driving route, or geocode text and tapped points. Asynchronous results come back to this object,
 * which implements both the route and geocoder listener interfaces. It draws them on the map or
 * passes them to the LocaListener, GeoListener or ClickResult the caller supplied. The last fix is
 * also kept in static fields shared by every instance, which each constructor resets to 0; call
 * stop() when done to release the location client and searches.
 */
package com.meltenex.yljy.thirdparty.map;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.meltenex.yljy.R;
import com.meltenex.yljy.thirdparty.map.overlayutil.DrivingRouteOverlay;
import com.meltenex.yljy.ui.cargotrace.LocaListener;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.List;

public class MapUtils implements OnGetRoutePlanResultListener, OnGetGeoCoderResultListener {
    private String TAG = "MapUtils";

    /**
     * Static, so the last successful fix is visible to every instance and caller; 0 means no fix
     * since the latest construction, which initRoute treats as missing.
     */
    public static double startLat;
    public static double startlng;
    public static String startAddr;
    MapView mMapView;
    RoutePlanSearch mSearch = null;
    private LocationClient mLocClient;
    /**
     * When false, dispose still records the fix and notifies the listener but places no location
     * marker.
     */
    public boolean isShowLocaMarker = true;
    /**
     * Reset to true by startLoc and cleared by the first accepted fix, so the marker, callback and
     * client stop happen once per startLoc.
     */
    public boolean isFirstLoc = true;
    RouteLine route = null;
    private LatLng currentPt = null;
    private BaiduMap mBaiduMap;
    private GeoCoder geoSearch = null;
    /**
     * Icon for the marker placed at a tapped or given point by updateMapState; set only by the
     * three-argument constructor.
     */
    BitmapDescriptor cliclMarker;
    /**
     * Marker resource chosen in startLoc; 0 or a negative value makes mark fall back to the
     * default location icon.
     */
    private int locRes;
    LocaListener locaListener;
    GeoListener geoListener;
    /**
     * One marker slot shared by mark and updateMapState; updateMapState removes the previous
     * marker before adding another.
     */
    Marker locMarker;
    BitmapDescriptor bitmap;
    ClickResult clickListener;

    /**
     * Sets no MapView, so the drawing methods that check mBaiduMap for null do nothing; it still
     * resets the shared start coordinates.
     */
    public MapUtils(Context context) {
        mContext = context;
        startLat = 0;
        startlng = 0;
    }

    /**
     * Receives the geocoded position from searchKeyWord, or null when the lookup fails.
     */
    public interface GeoListener {
        void onGeoReslult(LatLng latLng);
    }

    public MapUtils(Context context, MapView mapView, int markerRes) {
        this.mContext = context;
        this.mMapView = mapView;
        cliclMarker = BitmapDescriptorFactory.fromResource(markerRes);
        startLat = 0;
        startlng = 0;
        initMap();
    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setAllGesturesEnabled(true);
        settings.setOverlookingGesturesEnabled(false);
        settings.setZoomGesturesEnabled(true);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        // 移除地图自带的子控件
        mMapView.removeViewAt(1);
        // This call indexes the child list after the first removal has shifted it, so it takes the
        // child that was originally at index 3, not 2.
        mMapView.removeViewAt(2);


        mBaiduMap.setMyLocationEnabled(false);
        // Zoom is limited to 3..18, so the initial zoomTo(16) falls inside the range.
        mBaiduMap.setMaxAndMinZoomLevel(18, 3);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
    }

    public BaiduMap getMap() {
        // Fetches the map lazily in case initMap has not run.
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        return mBaiduMap;
    }

    public void startLoc(LocaListener locaListener, int res) {
        isFirstLoc = true;
        locRes = res;
        this.locaListener = locaListener;
        // The client, its options and its listener are set up only on the first call; later calls
        // reuse them and only reset the flag and restart. The listener reads locaListener and
        // locRes from fields at callback time, so a new pair passed here takes effect.
        if (mLocClient == null) {
            // 定位初始化
            mLocClient = new LocationClient(mContext);
            mLocClient.registerLocationListener(new MapUtils.MyLocationListenner());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);    //打开GPS
            option.setAddrType("all");
            option.setCoorType("bd09ll");    //可选，设置定位结果的坐标类型，默认gcj02，设置bd09ll 百度经纬度坐标系

            option.setIsNeedAddress(true);  //可选，设置是否需要地址信息，默认不需要
            option.setIsNeedLocationPoiList(true);  //返回周围poi
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setScanSpan(1000);   //1s刷新一次
            mLocClient.setLocOption(option);
        }
        //调用LocationClient的start()方法，便可发起定位请求
        mLocClient.start();
    }

    public void stop() {
        // Each resource is checked for null, so this works whether or not location, routing or
        // geocoding was ever started.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (geoSearch != null) {
            geoSearch.destroy();
        }
    }

    //自定义marker
    public Marker showMarker(double la, double lg, int icon) {
        // Returns null when no map is attached. The input goes through CoordinateConvert.gcj2BD09,
        // with element 0 used as latitude and element 1 as longitude. The map is then centred on
        // the new marker, and existing overlays are kept.
        if (mBaiduMap == null) return null;
        double[] gps84_To_bd09 = CoordinateConvert.gcj2BD09(la, lg);
        Log.i(TAG, "showMarker: " + la + "-----" + lg);
        LatLng ll = new LatLng(gps84_To_bd09[0], gps84_To_bd09[1]);
        OverlayOptions option = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(icon)).draggable(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        setStatus(ll);
        return marker;
    }

    public void removeAllMarkers() {
        // clear() removes every overlay, including route lines and the location marker.
        if (mBaiduMap != null) mBaiduMap.clear();
    }

    //定位标定位置百度内置
    private void mark(double la, double lg, String title) {
        if (null == mBaiduMap) {
            return;
        }

        LatLng ll = new LatLng(la, lg);
        // locRes comes from the last startLoc call.
        if (locRes > 0) {
            bitmap = BitmapDescriptorFactory.fromResource(locRes);
        } else {
            bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.loca_icon);
        }
        OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap);
        locMarker = (Marker) mBaiduMap.addOverlay(option);
        locMarker.setTitle(title);
        Bundle b = new Bundle();
        b.putSerializable("recore", "ddd");
        locMarker.setExtraInfo(b);
        // Coordinates are used without conversion here, since the location client was asked for
        // bd09ll results.
        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(ll);
        if (mBaiduMap != null) {
            mBaiduMap.animateMapStatus(u2);
        }
    }

    /**
     * Registered once on the client; each callback goes straight to dispose.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            dispose(location);
        }

        /**
         * The static start fields are updated on every successful result. The marker, the listener
         * callback and the client stop happen only for the first result after startLoc.
         */
        private void dispose(BDLocation location) {
            Logger.j(TAG, location);
            // Only GPS, network and offline fix types count as success; null or any other type
            // shows a failure toast and leaves the stored fix unchanged. The client keeps scanning
            // until an accepted fix, so the toast can recur each scan.
            if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation)) {
                ToastUtils.showCenterToastMessage(mContext, "定位失败");
                return;
            } else {

                startLat = location.getLatitude();
                startlng = location.getLongitude();
                startAddr = location.getAddrStr();
                if (isFirstLoc) {
                    isFirstLoc = false;
                    if (isShowLocaMarker) {
                        mark(location.getLatitude(), location.getLongitude(), location.getAddrStr());
                    }
                    if (null != locaListener) locaListener.onLocResult(location);
                    // Stopping here turns the one-second scan into a single fix; startLoc restarts
                    // it.
                    mLocClient.stop();
                }
            }
        }

    }

    public void initRoute(double startLat, double startLng, double endLat, double endLng) {
        Log.i(TAG, "initRoute: " + startLat);
        Log.i(TAG, "initRoute: " + startLng);
        Log.i(TAG, "initRoute: " + endLat);
        Log.i(TAG, "initRoute: " + endLng);

        // A zero coordinate is treated as unknown, because the constructors reset the shared start
        // fields to 0 before any fix; the search is then skipped with no feedback.
        if (startLat == 0 || startLng == 0 || endLat == 0 || endLng == 0) return;
        // A new RoutePlanSearch is created on each call; its result arrives in
        // onGetDrivingRouteResult.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

        PlanNode stNode = PlanNode.withLocation(new LatLng(startLat, startLng));
        PlanNode enNode = PlanNode.withLocation(new LatLng(endLat, endLng));
        mSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode).to(enNode));
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    Context mContext;

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Any error or a null result shows the toast. Only null and AMBIGUOUS_ROURE_ADDR return
        // early, so other errors reach the log and then draw nothing because the NO_ERROR check
        // fails.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        Log.i(TAG, "onGetDrivingRouteResult: " + result.getRouteLines());
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is drawn. The overlay also becomes the map's marker-click
            // listener, replacing any previous one, and zoomToSpan fits the view to the route.
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    /**
     * Swaps the overlay's start and end icons for the app's own.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end);
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }


    /**
     * Receives the reverse-geocode result for a point tapped after initMapClick.
     */
    public interface ClickResult {
        void onMapClickR(ReverseGeoCodeResult result);
    }

    public void initMapClick(ClickResult listener) {
        this.clickListener = listener;
        // Needs mBaiduMap, so only instances built with a MapView can use this.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // 地图操作的事件
                mBaiduMap.clear();
                // The clear() above removes all overlays, route included, before the tapped point
                // is marked and reverse-geocoded.
                currentPt = latLng;
                updateMapState(latLng);
            }

            /**
             * map内Poi被点击回调
             */
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * Public, so callers can mark and look up a point without a tap. The lookup result comes back
     * in onGetReverseGeoCodeResult, which recentres the map and calls clickListener.
     */
    public void updateMapState(LatLng latLng) {
        if (null != locMarker)
            locMarker.remove();
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(cliclMarker)
                .draggable(true);
// 在地图上添加Marker，并显示
        locMarker = (Marker) mBaiduMap.addOverlay(option);

        // A new GeoCoder replaces geoSearch on each call; both geocoder callbacks land on this
        // object.
        geoSearch = GeoCoder.newInstance();
        geoSearch.setOnGetGeoCodeResultListener(this);
        geoSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    //根据地址获取经纬度
    public void searchKeyWord(String city, String keyWord, GeoListener listener) {
        // The forward-geocode result is delivered to onGetGeoCodeResult, which passes the position
        // to this listener.
        this.geoListener = listener;
        geoSearch = GeoCoder.newInstance();
        geoSearch.setOnGetGeoCodeResultListener(this);
        geoSearch.geocode(new GeoCodeOption()
                .city(city).address(keyWord));
    }


    //地理编码查询结果回调函数
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        Log.i(TAG, "onGetGeoCodeResult: " + new Gson().toJson(result));
        // On failure the listener is still called with null, so the caller hears back on failure
        // as well as success.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showCenterToastMessage(mContext, "抱歉，未能找到结果");
            if (geoListener != null) geoListener.onGeoReslult(null);
            return;
        } else {
            // On success the map is centred without animation and the point is stored as
            // currentPt.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            currentPt = result.getLocation();
            if (geoListener != null) geoListener.onGeoReslult(result.getLocation());
        }
    }

    //反地理编码查询结果回调函数
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        Log.i(TAG, "onGetReverseGeoCodeResult: " + new Gson().toJson(result));
        // Unlike the forward case, a failure here does not notify clickListener.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showCenterToastMessage(mContext, "抱歉，未能找到结果");
            return;
        } else {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            currentPt = result.getLocation();
            if (clickListener != null) clickListener.onMapClickR(result);
        }
    }

    public void setStatus(LatLng ll) {
        if (mBaiduMap == null) return;
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        // The centre is set at once and then animated to the same point.
        mBaiduMap.setMapStatus(u);
        mBaiduMap.animateMapStatus(u);
    }

    public void showMarkerBD(LatLng ll, int icon) {
        // Clears every overlay first and uses the position as given, without the conversion
        // showMarker applies, so the map shows only this marker.
        mBaiduMap.clear();
        OverlayOptions option = new MarkerOptions()
                .position(ll)
                .icon(BitmapDescriptorFactory.fromResource(icon))
                .draggable(true);
        mBaiduMap.addOverlay(option);
        setStatus(ll);
    }

    public static LatLng gcjToGps() {
        return null;
    }

    /**
     * Fits the view to the markers' bounding box, then zoomTo replaces only the zoom level. For
     * markers at (30, 120) and (32, 122) the result is centre (31, 121) at targetZoom. With an
     * empty list only the zoom changes.
     */
    public void zoomToSpan(List<Marker> markers, int targetZoom) {
        if (mBaiduMap == null) return;
        if (markers.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : markers) {
                builder.include(marker.getPosition());
            }
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            mBaiduMap.setMapStatus(u);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(targetZoom));
    }
}
