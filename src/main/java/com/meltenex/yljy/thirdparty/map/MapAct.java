/*
 * Lets the user pick a place on a Baidu map together with a phone number, and hands both back to
 * the caller as activity result extras. onCreate reads the intent extras, wires the map through
 * MapUtils, and starts either from a supplied start point or from a device fix delivered to
 * onLocResult. Map taps arrive as reverse-geocode results in onMapClickR, and both callbacks keep
 * currentPt and the address labels in step. clickPosInfoLayout returns the chosen point only once
 * currentPt is set and a phone is typed, while the address-book screen (request 10) can supply the
 * whole result instead. When the caller passes from=banche, huaBanche fetches dispatch records and
 * toMap draws numbered stop markers and chained driving routes between them.
 */
package com.meltenex.yljy.thirdparty.map;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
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
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.thirdparty.map.item.PoiItem;
import com.meltenex.yljy.thirdparty.map.overlayutil.DrivingRouteOverlay;
import com.meltenex.yljy.ui.adapter.MySimpleAdapter;
import com.meltenex.yljy.ui.cargotrace.LocaListener;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 类说明： 百度地图
 */

public class MapAct extends MyActivity implements
        OnGetSuggestionResultListener, LocaListener, MapUtils.ClickResult {
    private static final String LTAG = MapAct.class.getSimpleName();
    private TextView right_btn;
    private TextView txlView;
    private Button okSelBtn;
    /**
     * Phone number field; clickPosInfoLayout refuses to return a result while it is empty.
     */
    private EditText telView;
    public static String AUTO_NAME_QREA = "area";
    public static String AUTO_NAME_STREET = "street";

    private TextView cityView;
    private ListView poiListView;
    private SuggestionSearch mSuggestionSearch = null;
    private ClearEditText keyWorldsView = null;
    /**
     * Rows shown in mypoiListView, each a map with the keys poiaddress, poiCity, poiLat, poiName
     * and poiUid as filled by onGetPoiResult; DataAdapter and the item click read poiName and
     * poiaddress.
     */
    private List<HashMap<String, Object>> dataList;
    /**
     * Chosen point in Baidu map coordinates, set by the startpoint extra, onLocResult or
     * onMapClickR; clickPosInfoLayout will not return a result while it is null.
     */
    private LatLng currentPt = null;
    /**
     * Code passed to setResult, taken from the launching intent's resultCode extra and defaulting
     * to 1.
     */
    private int resultCode;



    /**
     * Default marker icon, replaced in onCreate when the marker extra is positive.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.mipmap.loca_icon);// 标志
    private Marker mMarkerA = null;// 标志marker

    /**
     * Cleared in onCreate when a default address or a start point is supplied.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private DataAdapter adapter;
    private TextView pnameView;
    private TextView paddressView;
    private String cityName = "";
    private View mAvatarView_poi = null;
    private ListView  mypoiListView;
    private boolean isFromSelectLocation = false;
    private String defaultAddr;
    private String defaultphone;
    /**
     * Raised only for the duration of the setText call in the list item click, while the chosen
     * name is written into keyWorldsView.
     */
    protected boolean isbackKey;
    private BaiduMap mBaiduMap;
    private PoiSearch mPoiSearch;
    private boolean isSearch = true;
    private int markerRes=R.mipmap.loca_icon;
    private String from;
    /**
     * Holds the most recent route search; toMap replaces it with a new instance for each leg.
     */
    private RoutePlanSearch bancheSearch;
    private String wlyCode;
    /**
     * Comma-separated coordinate pair from the startpoint extra, passed to
     * CoordinateConvert.gcj2BD09 with its second value first.
     */
    private String startPoint;
    private Overlay myOverlay;
    private String street;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.map);
        // EventBus throws if the same object registers twice, so registration is skipped when
        // already done; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setMyTitle("起运地", true, "", "");


        // Stored so that both the manual confirm and the address-book path report the code the
        // caller asked for.
        resultCode = getIntent().getIntExtra("resultCode", 1);

        // A non-positive marker extra keeps the default icon in bdA, but markerRes still takes
        // that value and is passed on to MapUtils below.
        markerRes= getIntent().getIntExtra("marker",R.mipmap.loca_icon);
        if (markerRes>0) {
            bdA = BitmapDescriptorFactory.fromResource(markerRes);
        }

        // All of these extras are optional; a missing string extra leaves the field null, which
        // the TextUtils.isEmpty checks and "banche".equals(from) treat as absent.
        defaultAddr = getIntent().getStringExtra("address");
        startPoint = getIntent().getStringExtra("startpoint");
        defaultphone = getIntent().getStringExtra("defaultphone");
        isFromSelectLocation = getIntent().getBooleanExtra("isFromSelectLocation",false);
        from=getIntent().getStringExtra("from");
        wlyCode=getIntent().getStringExtra("wlyCode");






        paddressView = (TextView) this.findViewById(R.id.paddressView);
        pnameView = (TextView) this.findViewById(R.id.pnameView);
        // Location icon drawn to the left of the place name label.
        Drawable drawable= getResources().getDrawable(R.drawable.iocn_location);
        pnameView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);



        mypoiListView=  (ListView) this.findViewById(R.id.mypoiListView);
        mypoiListView.setVisibility(View.VISIBLE);


        cityView = (TextView)this.findViewById(R.id.cityView_map);
        right_btn = (TextView) findViewById(R.id.right_btn);
        txlView = (TextView) findViewById(R.id.txlView);
        okSelBtn = (Button) findViewById(R.id.okSelBtn);
        telView = (EditText) findViewById(R.id.telView);
        MapView mMapView=(MapView)findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Initial zoom level 16; a POI detail result later animates to level 12.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));

        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        keyWorldsView = (ClearEditText) findViewById(R.id.filter_edit);


        dataList = new ArrayList<HashMap<String, Object>>();
        // The adapter reads dataList directly, so each change to the list has to be followed by
        // notifyDataSetChanged.
        adapter = new DataAdapter(dataList, MapAct.this, R.layout.map_poi_item);
        mypoiListView.setAdapter(adapter);
        mypoiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Hides the soft keyboard before the chosen row is applied.
                AbViewUtil.showInputMode(keyWorldsView,false);
                HashMap<String, Object> map=dataList.get(i);
                isbackKey=true;
                // The isbackKey flag is raised only around this programmatic change of the keyword
                // field.
                keyWorldsView.setText(AbStrUtil.obj2Str(map.get("poiName")));
                isbackKey=false;
                pnameView.setText(AbStrUtil.obj2Str(map.get("poiName")));
                // Emptying the rows clears the result list once a place has been picked.
                dataList.clear();
                adapter.notifyDataSetChanged();

            }
        });






        mPoiSearch = PoiSearch.newInstance();

        mPoiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener());

        // MapUtils owns map clicks and location; it reports taps through onMapClickR via the
        // ClickResult interface.
        mapUtils=new MapUtils(this,mMapView,markerRes);
        mapUtils.initMapClick(this);
        // A caller-supplied address is shown in the keyword field right away.
        if(!TextUtils.isEmpty(defaultAddr)) {
            keyWorldsView.setText(defaultAddr);
            isFirstLoc=false;
        }
        // The start point must hold at least two numbers separated by a comma, otherwise the split
        // index or Double.valueOf throws during onCreate; e.g. "113.3,23.1" calls gcj2BD09(23.1,
        // 113.3) and d[0], d[1] become latitude and longitude.
        if(!TextUtils.isEmpty(startPoint)) {
            String[] sy=startPoint.split(",");
            double[]  d=CoordinateConvert.gcj2BD09(Double.valueOf(sy[1]),Double.valueOf(sy[0]));
            currentPt=new LatLng(d[0],d[1]);
            mapUtils.showMarkerBD(currentPt,R.mipmap.icon_map_start);
            isFirstLoc=false;
        }else {
            // Without a start point a device fix is requested, which comes back through
            // onLocResult.
            mapUtils.startLoc(this,markerRes);
        }


        if(!TextUtils.isEmpty(defaultphone)) {
            telView.setText(defaultphone);
        }
        // Draws dispatch routes only when the caller passed from=banche.
        huaBanche();



        txlView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Request code 10 is handled in onActivityResult, which turns the picked contact
                // into this screen's result.
                startActivityForResult(new Intent(MapAct.this,AddressBookAct.class).putExtra("select",1),10);
                overridePendingTransition(com.meltenex.yljy.R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

    }

    MapUtils mapUtils;
    /**
     * Runs only for from equal to banche: posts the wly code with the joint-distribution category
     * and forwhat=paidan, then passes each record of the objs array to toMap, which draws it on
     * the map.
     */
    private void huaBanche() {
        if("banche".equals(from)){
            AbRequestParams params = new AbRequestParams();
            params.put("wly", wlyCode);
            params.put("category", Constant.SHEET_CATEGORY_JINT_DISTRI);
            params.put("forwhat", "paidan");
            mAbHttpUtil.post2("api/gettranscapalist/", params,new AbStringHttpResponseListener() {
                        @Override
                        public void onStart() {
                        }


                        @Override
                        public void onSuccess(int statusCode, String content) {

                            // resState decides whether the response counts as success; otherwise
                            // nothing is drawn.
                            if(ResultAnalysis.resState(content,MapAct.this)){
                                JSONObject object= ResultAnalysis.str2json(content);
                                try {
                                    JSONArray objJSON=object.getJSONArray("objs");
                                    if(objJSON!=null) {
                                        // A JSONException from any record ends the loop, so
                                        // records after a malformed one are not drawn.
                                        for (int i = 0; i < objJSON.length(); i++) {


                                           JSONObject obj=objJSON.getJSONObject(i);
                                            toMap(obj);

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                        @Override
                        public void onFinish() {

                        }


                @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                    // Failures go to the shared handler from the base activity.
                    handle.failureDeal(statusCode, content, error);
                        }

                    }



            );
        }

    }


    @Override
    public void onLocResult(BDLocation location) {
        // Device fix from MapUtils.startLoc: it becomes the chosen point, and its address fills
        // both the keyword field and the address label, while the place name label is cleared.
        LatLng ll = new LatLng(location.getLatitude(),
                location.getLongitude());
        currentPt = ll;
        keyWorldsView.setText(location.getAddrStr());
        cityName = location.getCity();

        paddressView.setText(location.getAddrStr());
        pnameView.setText("");
        cityView.setText(location.getCity());

    }

    @Override
    public void onMapClickR(ReverseGeoCodeResult result) {
        paddressView.setText("");
        pnameView.setText("");
        Log.i("onGetRevers", "onGetReverseGeoCodeResult: " + new Gson().toJson(result));
        currentPt = result.getLocation();
        paddressView.setText(result.getAddress());
        cityName = result.getAddressDetail().city;
        // The keyword field prefers the first nearby POI's name, then that POI's address, and
        // falls back to the full reverse-geocoded address when there are no POIs.
        if (result.getPoiList() != null && result.getPoiList().size() > 0) {


            if (!TextUtils.isEmpty(result.getPoiList().get(0).name)) {
                keyWorldsView.setText(result.getPoiList().get(0).name);
            } else {
                keyWorldsView.setText(result.getPoiList().get(0).address);
            }
        } else {
            cityName = result.getAddressDetail().city;
            keyWorldsView.setText(result.getAddress());
        }
    }

    /**
     * Treats the input as CoordType.COMMON coordinates and returns the point converted by the
     * Baidu SDK converter into map coordinates.
     */
    public   LatLng convert2BD(double latitude, double longitude) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(new LatLng(latitude, longitude));
        return converter.convert();
    }

    /**
     * Draws one dispatch record: a start marker at the start park, one numbered marker per end
     * address, and a driving route for each leg, then installs a marker click handler that shows
     * the stop title.
     */
    private void toMap(JSONObject obj) throws JSONException{

        JSONObject mergedispatchJSON = AbJsonUtil.getJSONObject(obj, "mergedispatch");
        JSONArray endaddrsArry = AbJsonUtil.getJSONArray(mergedispatchJSON, "endaddrs");

        JSONObject startlocParkJSON = AbJsonUtil.getJSONObject(mergedispatchJSON,
                "startparkloc");
        JSONArray startParkPointArr = AbJsonUtil.getJSONArray(startlocParkJSON,
                "point");
        // Point arrays hold longitude at index 0 and latitude at index 1; the same order is read
        // for end points below.
        String slon = AbStrUtil.obj2Str(startParkPointArr.get(0));
        String slat = AbStrUtil.obj2Str(startParkPointArr.get(1));
        String stitle = AbStrUtil.obj2Str(mergedispatchJSON.getString("startparkname"));

        // Leg start begins at the start park and moves to each end point in turn, so ends A and B
        // give the legs start→A and A→B.
        String legStartLon=slon;
        String legStartLat=slat;

        if (endaddrsArry != null && endaddrsArry.length() > 0) {
            for (int i = 0; i < endaddrsArry.length(); i++) {

                // A fresh listener per leg; each result is drawn independently, so legs may appear
                // in any order.
                OnGetRoutePlanResultListener listener=new OnGetRoutePlanResultListener() {
                    @Override
                    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                    }

                    @Override
                    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                    }

                    @Override
                    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

                    }

                    @Override
                    public void onGetDrivingRouteResult(DrivingRouteResult result) {
                        // A failed or missing result only shows a toast; that leg is left undrawn.
                        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                            AbToastUtil.showToast(MapAct.this,"未找到路线");

                }
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) { // 路线规划成功
                    DrivingRouteOverlay    mDrivingRouteOverlay = new MyDrivingRouteOverlay(mBaiduMap);
                            // Only the first route line the search returns is drawn.
                            mDrivingRouteOverlay.setData(result.getRouteLines().get(0));    // 把路线绘制到图层上
                            mDrivingRouteOverlay.addToMap();

                }

                    }

                    @Override
                    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                    }

                    @Override
                    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                    }
                };

                JSONObject endaddrObj = endaddrsArry.getJSONObject(i);
                JSONObject endlocJSON = AbJsonUtil.getJSONObject(
                        endaddrObj, "endloc");

                JSONArray endpointArr = AbJsonUtil.getJSONArray(endlocJSON, "point");
                String etitle = AbStrUtil.obj2Str(endaddrObj.getString("endaddrname"));
                String elon = AbStrUtil.obj2Str(
                        AbStrUtil.obj2Str(endpointArr.get(0)));
                String elat = AbStrUtil.obj2Str(
                        AbStrUtil.obj2Str(endpointArr.get(1)));



                // 90000 marks the start point
                data2Map(Double.parseDouble(slat), Double.parseDouble(slon), stitle,90000);
                // End stop i is labelled i+1 by data2Map, so the first end address shows 1; the
                // start marker above is added again on every pass of the loop.
                data2Map(Double.parseDouble(elat), Double.parseDouble(elon), etitle, i);

                // Both nodes are converted to Baidu coordinates, the same way data2Map places the
                // markers.
                PlanNode stNode=    PlanNode.withLocation(convert2BD(Double.parseDouble(legStartLat), Double.parseDouble(legStartLon)));
                PlanNode enNode=PlanNode.withLocation(convert2BD(Double.parseDouble(elat), Double.parseDouble(elon)));

                // Each leg gets its own search instance bound to that leg's listener.
                bancheSearch = RoutePlanSearch.newInstance();
                bancheSearch.setOnGetRoutePlanResultListener(listener);


                bancheSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));

                // The current end point becomes the start of the next leg.
                legStartLat=elat;
                legStartLon=elon;

            }
        }

        // Shows a label with the stop title for markers carrying the extra info set in data2Map;
        // markers without it fall through and the handler returns false.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker == null) {
                    return false;
                }
                if (marker != null) {
                    try {

                        Bundle bundle = marker.getExtraInfo();

                        if (bundle != null) {
                            TextView titleView = new TextView(MapAct.this);
                            titleView.setBackgroundColor(MapAct.this.getResources().getColor(
                                            R.color.top_nav_bg));
                            titleView.setTextColor(Color.WHITE);
                            titleView.setPadding(5, 2, 5, 2);
                            titleView.setText(bundle.getString("title"));
                            LatLng point = new LatLng(bundle
                                    .getDouble("latitude"), bundle
                                    .getDouble("longitude"));

                            // The label is placed at the stored point with a vertical offset of
                            // -60.
                            InfoWindow mInfoWindow = new InfoWindow(
                                    titleView, point, -60);
                            mBaiduMap.showInfoWindow(
                                    mInfoWindow);
                            return  true;
                    }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Adds one stop marker built from the gp_mark_icon layout; order 90000 shows 起, any other
     * order shows order+1, e.g. order 2 shows 3.
     */
    private void data2Map(double latitude, double longitude, String title, int order) {
        // This local shadows the currentPt field, so drawing stops never changes the chosen point.
        LatLng currentPt = convert2BD(latitude, longitude);
        View markview=mInflater.inflate(R.layout.gp_mark_icon,null);
        TextView markOrder=(TextView)markview.findViewById(R.id.orderTextView);
        if(order!=90000)
        {
            markOrder.setText((order+1)+"");
        }else{
            markOrder.setText("起");
        }

        // The inflated view is turned into a bitmap, so each marker carries its own label.
        BitmapDescriptor markIcon=BitmapDescriptorFactory.fromView(markview);
        OverlayOptions ooA = new MarkerOptions().position(currentPt)
                .icon(markIcon).zIndex(9);
        // The converted position and title stored here are what the marker click handler reads
        // back.
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", currentPt.latitude);
        bundle.putDouble("longitude", currentPt.longitude);
        bundle.putString("title", title);
        bundle.putInt("order", order);
        mBaiduMap.addOverlay(ooA).setExtraInfo(bundle);
    }


    /**
     * Confirms the choice: needs both a point and a phone, and returns the keyword text as address
     * plus coordinates, place name, city label and phone under the caller's result code.
     */
    public void clickPosInfoLayout(View v) {
        StringBuffer addressSb = new StringBuffer();
        if(paddressView.getText()!=null&&!AbStrUtil.isEmpty(paddressView.getText().toString()))
        addressSb.append(paddressView.getText().toString());
        if(!AbStrUtil.isEmpty(pnameView.getText().toString())){
            addressSb.append(",");
            addressSb.append(pnameView.getText().toString());
        }
        // With no point, the address prompt is shown even when the phone is also empty; the phone
        // prompt appears only once a point exists.
        if (currentPt != null && !telView.getText().toString().equals("")) {// 返回结果
            Intent intent = new Intent();
            intent.putExtra("address", keyWorldsView.getText().toString());
            intent.putExtra("longitude", currentPt.longitude);
            intent.putExtra("latitude", currentPt.latitude);
            intent.putExtra("dibiao", pnameView.getText().toString());
            intent.putExtra("cityName", cityView.getText().toString());
            intent.putExtra("phone", telView.getText().toString());

            setResult(resultCode, intent);
            finish();
        } else if (currentPt == null){
            ToastUtils.showCenterToastMessage(this, "请输入地址");
        }
        else {
            ToastUtils.showCenterToastMessage(this, "请输入电话");
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {

        if (res == null || res.getAllSuggestions() == null) {
            return;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent mIntent) {
        if (mIntent != null) {
            switch (requestCode) {
                // Result from the address book: the current place name and city labels are kept,
                // and the address, coordinates and phone come from the picked entry.
                case 10:
                    Intent intent = new Intent();
                    intent.putExtra("dibiao", pnameView.getText().toString());
                    intent.putExtra("cityName", cityView.getText().toString());

                    // addrname is preferred; locname is used when addrname is null or empty.
                    if(!TextUtils.isEmpty(mIntent.getStringExtra("addrname")))
                        intent.putExtra("address",mIntent.getStringExtra("addrname"));
                    else
                        intent.putExtra("address",mIntent.getStringExtra("locname"));

                    // Coordinates missing from the returned intent come back as 0.0.
                    intent.putExtra("longitude", mIntent.getDoubleExtra(
                            "longitude", 0.0));
                    intent.putExtra("latitude", mIntent.getDoubleExtra(
                            "latitude", 0.0));
                    intent.putExtra("phone", mIntent.getStringExtra("phone"));

                    // Uses the field from the launching intent, not the resultCode the address
                    // book returned.
                    setResult(this.resultCode, intent);
                    finish();
                    break;
                case 20:
                    // For request 20 the child's result code and intent are passed through
                    // unchanged.
                    setResult(resultCode, mIntent);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The searches and MapUtils are released inside a try block, so a failure there is only
        // logged and super.onDestroy still runs.
        try {
            mPoiSearch.destroy();
            mSuggestionSearch.destroy();
            mapUtils.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Receives sticky int events on the main thread while the activity is registered with
     * EventBus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(int order) {

    }

    @Override
    public void rightBtnClick(View v) {

        // Same action as right_btn: opens the address book in select mode under request code 10.
        startActivityForResult(new Intent(this,AddressBookAct.class).putExtra("select",1),10);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void leftBtnClick(View v) {
        super.leftBtnClick(v);
        finish();
    }



    /**
     * Binds POI rows from dataList and highlights the typed keyword in each name and address.
     */
    class DataAdapter extends MySimpleAdapter<PoiItem> {

        public DataAdapter(List<HashMap<String, Object>> dataList,
                           Context context, int resId) {
            super(dataList, context, resId);
        }

        /**
         * Looks up the two row text views once per inflated row and keeps them in a PoiItem
         * holder.
         */
        @Override
        public void setComp(View convertview) {
            TextView poiNameView = (TextView) convertview
                    .findViewById(R.id.poiNameView);
            TextView poiAddressView = (TextView) convertview
                    .findViewById(R.id.poiAddressView);

            holder = new PoiItem();
            holder.setPoiAddressView(poiAddressView);
            holder.setPoiNameView(poiNameView);

        }

        @Override
        public void setCompValue(final int position) {

            final HashMap<String, Object> map = dataList.get(position);
            // Every occurrence of the keyword is wrapped in a green font tag, e.g. keyword 路 turns
            // 中山路 into 中山<font color='#057404'>路</font>, which Html.fromHtml renders in colour.
            StringBuffer keyTextBf = new StringBuffer();
            keyTextBf.append("<font color='#057404'>");
            keyTextBf.append(keyWorldsView.getText().toString());
            keyTextBf.append("</font>");

            String nametext=AbStrUtil.obj2Str(map.get("poiName"));
            String addresstext=AbStrUtil.obj2Str(map.get("poiaddress"));
            if (!AbStrUtil.isEmpty(nametext)) {


                // With an empty keyword String.replace inserts the empty tag pair between all
                // characters, which renders as the plain text.
                String poiName = nametext.replace(keyWorldsView
                        .getText().toString(), keyTextBf.toString());
                holder.getPoiNameView().setText(Html.fromHtml(poiName));
            } else
                holder.getPoiNameView().setText("");
            if (!AbStrUtil.isEmpty(addresstext))
            {

                String poiAddress = addresstext
                        .replace(keyWorldsView
                                .getText().toString(), keyTextBf.toString());
                holder.getPoiAddressView().setText(Html.fromHtml(poiAddress));
            } else
                holder.getPoiAddressView().setText("");

        }

    }


    /**
     * Handles POI searches: a detail result moves the marker and labels, a list result refills
     * dataList.
     */
    private class PoiSearchResultListener implements
            OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {


            // The marker is placed at currentPt, not at the detail result's location, and is made
            // draggable.
            if (result.error ==SearchResult.ERRORNO.NO_ERROR) {

                OverlayOptions ooA = new MarkerOptions()
                        .position(currentPt)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.icon_map_start))
                        .zIndex(9).draggable(true);
                // Only one such marker is kept; the previous one is hidden and removed first.
                if (mMarkerA != null) {
                    mMarkerA.setVisible(false);
                    mMarkerA.remove();
                }
                mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
                        currentPt, 12.0f);
                mBaiduMap.animateMapStatus(u);

                paddressView.setText(result.getAddress());
                pnameView.setText(result.getName());
                cityView.setText(cityName);

            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        /**
         * A null or not-found result shows a toast and leaves the list unchanged; only a
         * successful result replaces the rows.
         */
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult == null || poiResult.error ==SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            AbToastUtil.showToast(MapAct.this,"没有查询到相关信息");
                return;
            }
            if (poiResult.error ==    SearchResult.ERRORNO.NO_ERROR) {
                dataList.clear();
                List<PoiInfo> list=poiResult.getAllPoi();
                // An empty successful result still clears the list before the adapter is notified.
                if(list!=null && list.size()!=0){
                for (int i=0;i<list.size();i++){
                  PoiInfo info=list.get(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("poiaddress", info
                            .address);
                    map.put("poiCity", info
                            .city);
                    map.put("poiLat", info.location);
                    map.put("poiName", info.name);
                    map.put("poiUid", info.uid);
                    dataList.add(map);

                }
                }
                adapter.notifyDataSetChanged();

            } else if (poiResult.error ==SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {


            }


        }

    }


    /**
     * Route overlay whose start and end markers use an empty drawable, so only the numbered
     * markers from data2Map mark the stops.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.empty);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.empty);
        }
    }

}
