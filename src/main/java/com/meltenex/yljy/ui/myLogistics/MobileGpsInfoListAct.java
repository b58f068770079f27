/*
 * Shows the status of the GPS service that runs on the phone carried in a vehicle, and lets the
 * user start binding a driver. onCreate reads the vehicle code, phone and service expiry date from
 * the intent. initView then fills two HTML texts and picks which action layout to show, depending
 * on whether an expiry date exists. The inner DataAdapter binds map rows holding an address, a
 * phone number and a point object into GpsAddr holders, with taps that open a map screen or dial
 * the phone. ClickListener starts BindDriverAct for the bind button.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.item.GpsAddr;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressLocationInfoAct;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 随车手机
public class MobileGpsInfoListAct extends MyActivity {
	
	private static final String TAG="MobGpsInfoListAct";
	private  TextView gpsTextView;
	private  TextView testView;
	private  LinearLayout bindLayout,xufeiLayout;
	private Button xiangqingBtn,bindBtn,xufeiBtn;
	//数据
	private  List<HashMap<String,Object>> dataList;
	private DataAdapter adapter;
	/**
	 * Extras from the launching intent; mobgpsdate decides which text and which action layout
	 * initView shows.
	 */
	private String tccode,tcphone,mobgpsdate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_trans_mob_gps_info_list);
		myTitleBar("随车手机GPS", true, true);
		
		Intent intent=getIntent();
		tccode=intent.getStringExtra("tccode");
		tcphone=intent.getStringExtra("tcphone");
		mobgpsdate=intent.getStringExtra("mobgpsdate");
		
		initView();
		initData();
	}
	
	public void initView() {
		gpsTextView=(TextView)findViewById(R.id.gpsTextView);
		testView=(TextView)findViewById(R.id.testView);
		
		bindLayout=(LinearLayout)findViewById(R.id.bindLayout);
		xufeiLayout=(LinearLayout)findViewById(R.id.xufeiLayout);
		
		bindBtn=(Button)findViewById(R.id.bindBtn);
		xiangqingBtn=(Button)findViewById(R.id.xiangqingBtn);
		xufeiBtn=(Button)findViewById(R.id.xufeiBtn);
		
		StringBuffer gpsTextSb=new StringBuffer();
		gpsTextSb.append("随车手机使用连连运APP连接到互联网，并打开GPS时，开启车辆实时定位功能；");
		gpsTextSb.append("随车手机关闭GPS时，关闭车辆实时定位功能。");
		// An image getter is passed to Html.fromHtml so that any img tags in the text can be
		// resolved.
		gpsTextView.setText(Html.fromHtml(gpsTextSb.toString(), AbImageUtil.getImageGetterInstance(this), null));
		
		StringBuffer testTextSb=new StringBuffer();
		// With an expiry date (not null or empty) the text shows one icon followed by the date;
		// with none it shows another icon followed by the trial terms.
		if(!AbStrUtil.isEmpty(mobgpsdate)){
			testTextSb.append("<img src='");
			// The src attribute carries the numeric drawable resource id, which the image getter
			// passed to Html.fromHtml below receives as the image source.
			testTextSb.append(R.drawable.icon_ts_czgps);
			testTextSb.append("'/>");
			testTextSb.append("有效期至");
			testTextSb.append(mobgpsdate);
		}else{
			testTextSb.append("<img src='");
			testTextSb.append(R.drawable.icon_ts_mfsy);
			testTextSb.append("'/>");
			testTextSb.append("试用期1个月，试用期后10元/月。");
		}
		testView.setText(Html.fromHtml(testTextSb.toString(), AbImageUtil.getImageGetterInstance(this), null));
		dataList=new ArrayList<HashMap<String,Object>>();
		bindBtn.setOnClickListener(new ClickListener());
		xiangqingBtn.setOnClickListener(new ClickListener());
		xufeiBtn.setOnClickListener(new ClickListener());
		
		// Only one of the two layouts is made visible, matching the text chosen above: the renewal
		// layout when a date exists, the bind layout otherwise.
		if(!AbStrUtil.isEmpty(mobgpsdate)){
			xufeiLayout.setVisibility(View.VISIBLE);
		}else{
			bindLayout.setVisibility(View.VISIBLE);
		}
	}

	public void initData() {
	}
	
	// 适配器
	class DataAdapter extends CommAdapter<GpsAddr> {

		/**
		 * Rows are maps, as CommAdapter expects; the src argument is passed straight to the parent
		 * constructor.
		 */
		public DataAdapter(ListView listView,
				List<HashMap<String,Object>> dataList,
				Context context, int src) {
			super(listView, dataList, context, src);
		}
		
		@Override
		public void setComp(View convertView) {
			TextView addressView = (TextView) convertView.findViewById(R.id.textView1);
			TextView pointnameView = (TextView) convertView.findViewById(R.id.textView2);
			ImageView phoneView = (ImageView) convertView.findViewById(R.id.imageView1);
			// A new GpsAddr holder keeps this row's three views so that setCompValue can fill
			// them.
			holder = new GpsAddr();
			holder.setAddressView(addressView);
			holder.setPointnameView(pointnameView);
			holder.setPhoneView(phoneView);
		}

		@Override
		public void setCompValue(int position) {
			final Map<String,Object> map=this.dataList.get(position);
			final String addrname=AbStrUtil.obj2Str(map.get("address"));
			final String phoneno=AbStrUtil.obj2Str(map.get("phoneno"));
			holder.getAddressView().setText(addrname);
			holder.setPhoneno(phoneno);
			
			// Each row needs a JSONObject under point; its inner point array holds longitude at
			// index 0 and latitude at index 1, as read below.
			JSONObject point=(JSONObject)map.get("point");
			final String locname=AbStrUtil.objGetStr(point, "name");
			holder.getPointnameView().setText(locname);
			
			try {
				JSONArray pointArray=point.getJSONArray("point");
				final String latitude=AbStrUtil.obj2Str(pointArray.get(1));
				final String longitude=AbStrUtil.obj2Str(pointArray.get(0));
				// The click handler is only attached when the array reads without a JSONException;
				// the coordinate strings are parsed to doubles at click time, so a non-numeric
				// value fails only when tapped.
				holder.getPointnameView().setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						Intent intent=new Intent();
						intent.setClass(context, AddressLocationInfoAct.class);
						//传入经纬度
						intent.putExtra("longitude", Double.parseDouble(longitude));
						intent.putExtra("latitude", Double.parseDouble(latitude));
						intent.putExtra("locname", locname);
						intent.putExtra("addrname", addrname);
						intent.putExtra("phone", phoneno);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			holder.getPhoneView().setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// This uses the captured phoneno local, so it dials the number of this row.
					AppUtils.callTelPhone(context, phoneno);
				}
			});
		}
	}
	
	/**
	 * A separate instance is attached to each button, and it dispatches on the clicked view's id.
	 */
	class ClickListener implements View.OnClickListener{
		public void onClick(View v) {
			Intent intent=new Intent();
			switch (v.getId()) {
			case R.id.bindBtn:
				// The vehicle code is passed on to BindDriverAct, and the left-slide transition is
				// played after the start.
				intent.setClass(MobileGpsInfoListAct.this, BindDriverAct.class);
				intent.putExtra("tccode", tccode);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				break;
			default:
				break;
			}
		}
	}
}
