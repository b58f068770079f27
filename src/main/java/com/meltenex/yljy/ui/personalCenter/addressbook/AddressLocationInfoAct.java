/*
 * Shows one saved address's details together with a marker on a Baidu map. onCreate reads the
 * contact, name and coordinate extras, initView fills the text views and hides any whose value is
 * empty, and then a marker is placed at the coordinates and the map zooms to it at level 16. If
 * either coordinate is 0 the map is hidden and a notice is shown instead, and the "isHidenInfo"
 * extra also hides the contact views. The map view's lifecycle and MobclickAgent analytics follow
 * the activity's pause, resume and destroy calls.
 */
package com.meltenex.yljy.ui.personalCenter.addressbook;

import android.os.Bundle;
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
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.utils.AppUtils;

public class AddressLocationInfoAct extends MyActivity {
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	String TAG = "AddressLocationInfoAct";
	/**
	 * The marker icon is loaded once for each instance and reused for the single marker.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

	private TextView noticeView,addressView,phoneView,nameView,timeView,pageviewView,addrNameView;
	private ImageView callView;
	private double longitude,latitude;
	private boolean isHidenInfo;
	private String phoneno,name,address,time,pageview;
	private String addrname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.seting_address_location_info);

		// A "title" extra overrides the default title; AddressBookAct sends none, so the default
		// is used from there.
		String title = getIntent().getStringExtra("title");
		if(!AbStrUtil.isEmpty(title)) {
			myTitleBar(title,true,true);
		}else {
			myTitleBar("站点信息",true,true);
		}
		isHidenInfo=getIntent().getBooleanExtra("isHidenInfo", false);          //false 显示地址信息  true  不显示
		phoneno=getIntent().getStringExtra("phone");
		name=getIntent().getStringExtra("man");
		// AddressBookAct sends neither "time" nor "pageview", so from there both views end up
		// hidden.
		time=getIntent().getStringExtra("time");
		addrname=getIntent().getStringExtra("addrname");
		address=getIntent().getStringExtra("locname");
		// A missing coordinate reads as 0, which initView treats as having no location.
		longitude=getIntent().getDoubleExtra("longitude", 0);
		latitude=getIntent().getDoubleExtra("latitude", 0);
		pageview=getIntent().getStringExtra("pageview");

		initView();

		// initView must run first, because that is where mMapView is assigned.
		mBaiduMap = mMapView.getMap();

        //定义Maker坐标点
        LatLng currentPt = new LatLng(latitude, longitude);
        OverlayOptions ooA = new MarkerOptions().position(currentPt).icon(bdA).zIndex(9);

		// Clearing before adding leaves this marker as the only overlay.
		mBaiduMap.clear();

	    mBaiduMap.addOverlay(ooA);

	    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(currentPt, 16.0f);
		mBaiduMap.animateMapStatus(u);

	}
	private void initView() {
		mMapView = (MapView) findViewById(R.id.bmapView_);
		noticeView=(TextView) findViewById(R.id.noticeView);
		addrNameView=(TextView) findViewById(R.id.addrNameView);
		nameView=(TextView) findViewById(R.id.nameView);
		phoneView=(TextView) findViewById(R.id.phoneView);
		timeView=(TextView) findViewById(R.id.timeView);
		addressView=(TextView) findViewById(R.id.addressView);
		callView=(ImageView) findViewById(R.id.callView);
		pageviewView=(TextView) findViewById(R.id.pageviewView);
		addrNameView.setText(addrname);
		nameView.setText(name);
		phoneView.setText(phoneno);
		addressView.setText(address);
		if(AbStrUtil.isEmpty(pageview))
			pageviewView.setVisibility(View.GONE);
		else
			pageviewView.setText(pageview+"人查看");
		if(AbStrUtil.isEmpty(name))
			nameView.setVisibility(View.GONE);
		else
			nameView.setText(name);
		if(AbStrUtil.isEmpty(phoneno))
			phoneView.setVisibility(View.GONE);
		else
			phoneView.setText(phoneno);
		if(AbStrUtil.isEmpty(time))
			timeView.setVisibility(View.GONE);
		else
			timeView.setText(time);

		// Either coordinate being exactly 0 hides the map; the marker is still added in onCreate,
		// only it is not visible.
		if(longitude==0||latitude==0){
			mMapView.setVisibility(View.GONE);
			noticeView.setVisibility(View.VISIBLE);
		}
		callView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.callTelPhone(AddressLocationInfoAct.this, phoneno);
			}
		});
		if(AbStrUtil.isEmpty(phoneno)){
			callView.setVisibility(View.GONE);
		}
		// Runs last, so it overrides the visibility set above for call, time, name and phone; the
		// address, place name and view count stay visible.
		if(isHidenInfo){
			callView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
			phoneView.setVisibility(View.GONE);
		}
	}
	
	  /**
     * 管理生命周期
     */
	@Override
    public void onPause() {
        // The map view is paused before the activity's own onPause, and is resumed before
        // super.onResume below.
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
        mMapView.onDestroy();
        // The reference is dropped after destroy so the map view is not used again.
        mMapView = null;
        super.onDestroy();
    }
}
