/*
 * Lets the user set an order address on a Baidu map and returns it to the calling screen. Intent
 * extras read in initData seed the title, result code, marker icon and any preset address, detail,
 * start point and phone. onCreate fills the fields from those extras, then either marks the given
 * start point or starts location. Location callbacks, the address book (request 10) and the
 * address search (request 30) each set lat, lng and the address text; isFirstLoc stops location
 * from overwriting an address that is already chosen. clickPosInfoLayout sends the result back
 * once coordinates and a phone are present.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.LocaListener;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.map.MapUtils;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.startNew.cityfreight.view.PhoneContactsFrm;
import com.meltenex.yljy.utils.CoordinateConvert;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下单地址选择地图
 */
public class StartAddrActivity extends MyActivity implements PhoneContactsFrm.OnFragmentListenter, LocaListener, View.OnClickListener {
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.filter_edit)
    ClearEditText keyWorldsView;
    @BindView(R.id.right_btn)
    TextView right_btn;
    @BindView(R.id.addr_detail)
    ClearEditText addrDetail;
    @BindView(R.id.telView)
    EditText telView;

    @BindView(R.id.txlView)
    TextView txlView;

    String TAG = "StartAddrActivity";

    private int resultCode;

    /**
     * True until an address has been supplied or picked; only while it is true may onLocResult
     * fill lat, lng and the address text.
     */
    boolean isFirstLoc = true;
    private int markerRes = R.mipmap.loca_icon;
    /**
     * Zero in either coordinate means no place has been chosen yet, and clickPosInfoLayout then
     * refuses to return.
     */
    double lat = 0, lng = 0;
    /**
     * Holds the latest device fix, or the given start point. Because it is static, all instances
     * share it. It is passed to the address search as its reference point.
     */
    private static double locLat, locLng;


    private BaiduMap mBaiduMap;

    MapUtils mapUtils;


    private String defaultAddr;
    private String defaultaddr_detail;
    private String startPoint;
    private String defaultphone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_start_address);
        // Binding comes first because every later step in onCreate reads or writes bound views.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws on a second registration, hence the check; registration also needs
            // at least one @Subscribe method, which onDataSynEvent provides.
            EventBus.getDefault().register(this);
        }
        initData();
        phoneContactsFrm = PhoneContactsFrm.newIntance(this);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        // mapUtils must exist before the marker and location calls below use it.
        mapUtils = new MapUtils(this, mMapView, markerRes);
        Log.i(TAG, "onCreate: " + defaultAddr);
        if (!TextUtils.isEmpty(defaultAddr)) {
            // The long prefix is stripped before the short one, because the other order would
            // leave the leading country name behind. Clearing isFirstLoc keeps location results
            // from replacing this text, but lat and lng stay 0 unless a start point is also given.
            keyWorldsView.setText(defaultAddr.replace("中国吉林省长春市","").replace("吉林省长春市",""));
            isFirstLoc = false;

        }
        if (!TextUtils.isEmpty(defaultaddr_detail)) {
            addrDetail.setText(defaultaddr_detail);
        }
        Log.i(TAG, "onCreate: " + startPoint);
        if (!TextUtils.isEmpty(startPoint)) {
            // The string is split on a comma and its second part is passed first: "a,b" calls
            // gcj2BD09(b, a), and the result's first element is used as latitude. A value without
            // a comma, or with non-numeric parts, throws here.
            String[] sy1 = startPoint.split(",");
            double[] d = CoordinateConvert.gcj2BD09(Double.valueOf(sy1[1]), Double.valueOf(sy1[0]));
            LatLng currentPt = new LatLng(d[0], d[1]);
            lat = d[0];
            lng = d[1];
            locLat = lat;
            locLng = lng;
            // A given start point is shown with the start icon rather than markerRes, and location
            // is not started.
            mapUtils.showMarkerBD(currentPt,R.mipmap.icon_map_start);
            isFirstLoc = false;
        } else {
            mapUtils.startLoc(this, markerRes);
        }

        if (!TextUtils.isEmpty(defaultphone)) {
            telView.setText(defaultphone);
        } else {
            // With no phone passed in, falls back to the logged-in user's number when there is
            // one.
            UserInfo userInfo = AppUtils.getCurrentUser(this);
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getPhoneNum())) {
                    telView.setText(userInfo.getPhoneNum());
                }
            }
        }


        // Focus is cleared because a click on the address box opens the search screen rather than
        // editing in place.
        keyWorldsView.clearFocus();
        txlView.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        keyWorldsView.setOnClickListener(this);
    }

    private void initData() {
        String title = getIntent().getStringExtra("title");
        setMyTitle(title, true, "", "");

        // Defaults to 1; clickPosInfoLayout hands this value back as the result code.
        resultCode = getIntent().getIntExtra("resultCode", 1);
        markerRes = getIntent().getIntExtra("marker", R.mipmap.loca_icon);

        defaultAddr = getIntent().getStringExtra("address");
        defaultaddr_detail = getIntent().getStringExtra("addr_detail");
        startPoint = getIntent().getStringExtra("startpoint");
        defaultphone = getIntent().getStringExtra("defaultphone");
    }


    @Override
    public void onLocResult(BDLocation location) {
        Log.i(TAG, "onLocResult: " + new Gson().toJson(location));
        // The reference point is updated on every fix, even when the early return below leaves the
        // address untouched.
        locLat = location.getLatitude();
        locLng = location.getLongitude();
        // Only fills the address while none has been supplied or chosen yet.
        if (!isFirstLoc) {
            return;
        }
        lat = location.getLatitude();
        lng = location.getLongitude();
        String addrStr = location.getAddrStr();
        // With no address string, lat and lng are still set but isFirstLoc stays true, so a later
        // fix can fill in the text.
        if (addrStr != null) {
            keyWorldsView.setText(addrStr.replace("中国吉林省长春市","").replace("吉林省长春市",""));
            isFirstLoc = false;
        }
    }


    public void clickPosInfoLayout(View v) {
        // Returns only when both coordinates are non-zero and the phone is non-empty. The address
        // prompt shows only when both coordinates are zero, and every other case shows the phone
        // prompt.
        if (lat != 0 && lng != 0 && !telView.getText().toString().equals("")) {
            Intent intent = new Intent();
            intent.putExtra("address", keyWorldsView.getText().toString().replace("中国吉林省长春市","").replace("吉林省长春市",""));
            intent.putExtra("addr_detail", addrDetail.getText().toString());
            intent.putExtra("longitude", lng);
            intent.putExtra("latitude", lat);
            intent.putExtra("phone", telView.getText().toString());
            setResult(resultCode, intent);
            finish();
        } else if (lat == 0 && lng == 0) {
            ToastUtils.showCenterToastMessage(this, "请输入地址");
        } else {
            ToastUtils.showCenterToastMessage(this, "请输入电话");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // A null intent leaves every field and the marker unchanged.
        if (mIntent != null) {
            switch (requestCode) {
                // Result from the address book opened by right_btn; its locname extra must be
                // present because replace is called on it.
                case 10:
                    Log.i(TAG, "onActivityResult: ");
                    isFirstLoc = false;
                    lat = mIntent.getDoubleExtra("latitude", 0);
                    lng = mIntent.getDoubleExtra("longitude", 0);
                    keyWorldsView.setText(mIntent.getStringExtra("locname").replace("中国吉林省长春市","").replace("吉林省长春市",""));
                    if (!TextUtils.isEmpty(mIntent.getStringExtra("addrname")))
                        addrDetail.setText(mIntent.getStringExtra("addrname"));
                    telView.setText(mIntent.getStringExtra("phone"));
                    mapUtils.showMarkerBD(new LatLng(lat, lng), markerRes);
                    break;
                // Result from the address search opened by the address box, which uses its own
                // extra keys (addr_name, addr_detail, lat, lng).
                case 30:
                    keyWorldsView.setText(mIntent.getStringExtra("addr_name").replace("中国吉林省长春市","").replace("吉林省长春市",""));
                    addrDetail.setText(mIntent.getStringExtra("addr_detail"));
                    lat = mIntent.getDoubleExtra("lat", 0);
                    lng = mIntent.getDoubleExtra("lng", 0);
                    isFirstLoc = false;
                    mapUtils.showMarkerBD(new LatLng(lat, lng), markerRes);
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Errors from stopping the map helper are printed and swallowed so super.onDestroy still
        // runs.
        try {
            mapUtils.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(int s) {
    }


    private PhoneContactsFrm phoneContactsFrm;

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txlView:
                showFragment(phoneContactsFrm, "phoneContactsFrm");
                break;
            case R.id.right_btn:
                // Opens the address book in selection mode; its answer arrives in onActivityResult
                // under request 10.
                startActivityForResult(new Intent(this, AddressBookAct.class).putExtra("select", 1), 10);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.filter_edit:
                // Passes locLat and locLng, which are 0 before any fix or start point unless an
                // earlier instance set them; the answer arrives under request 30.
                startActivityForResult(new Intent(this, AddressSearchActivity.class).putExtra("locLat", locLat).putExtra("locLng", locLng), 30);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
        }
    }
}
