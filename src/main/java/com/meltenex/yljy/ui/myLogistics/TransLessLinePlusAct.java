/*
 * Shows a form that adds a new line-service record or, when a "tccode" extra is passed, edits an
 * existing one. onCreate registers an area-selection receiver, then binds views, attaches click
 * handlers and fills the fields, either from a passed VehicleBean or from the current user's
 * office. The office, start and end-detail rows open MapAct for a result, and onActivityResult
 * writes the chosen place into five strings per location. The end-area row opens an area picker
 * whose choice returns by broadcast instead. Save validates two fields and posts everything to an
 * add or modify endpoint, and on success it broadcasts an update and returns to the main tab.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.bean.VehicleBean;
import com.meltenex.yljy.thirdparty.map.MapAct;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;

/**
 * 
 * 零担专线服务的发布与修改
 * 
 */
public class TransLessLinePlusAct extends MyActivity {
	
	private static final String TAG = "TransLessLinePlusAct";
	
	private Button saveBtn;
	private LinearLayout startpLayout,endpLayout,endpDetailLayout;
	private RelativeLayout officLayout;
	private RadioButton radio0,radio1;
	
	private TextView startpView,endpView,endpDetailView,officnameView,weightView;
	private EditText priceView,freqView,expectedView,insuranceView,memoView;
	
	//修改时传递过来的tccode
	private String tccode;	
	
	/**
	 * Each location is kept as five strings: area name, address, contact, phone and a
	 * "longitude,latitude" point. initData or onActivityResult fills them and saveData sends them.
	 * In add mode the start and end sets stay null until a place is picked.
	 */
	private String officeaddrname,officename,officeman,officephone,officepoint;
	private String startpaddrname,startpname,startpman,startpphone,startppoint;
	private String endpaddrname,endpname,endpman,endpphone,endppoint;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only lives while this screen
	 * exists.
	 */
	private MyBroadcastReciver myReceiver;
	
	/**
	 * 接收地区选择发来的广播
	 * 
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)){
				String from = intent.getStringExtra("from");
				// The "from" tag matches the one sent when endpLayout opens the area picker, so
				// selections started from other screens leave endpView untouched.
				if("TransLessLinePlusAct_endpView".equals(from)){
					String name = intent.getStringExtra("name");
					endpView.setText(name);
				}
			}
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_less_line_plus);
		// Whether tccode is empty decides edit mode everywhere: the title here, the button text in
		// initView, the branch in initData and the URL in saveData.
		tccode = getIntent().getStringExtra("tccode");
		String title = "零担专线报网服务";
		if (!AbStrUtil.isEmpty(tccode)){
			title = "修改零担专线服务";
		}
		myTitleBar(title, true, false);
		myReceiver = new MyBroadcastReciver(); // 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);
		registerReceiver(myReceiver, intentFilter);
		// initView must run first, because initEvent and initData use the view fields it assigns.
		initView();
		initEvent();
		initData();
	}

	private void initData() {
		if(!AbStrUtil.isEmpty(tccode)){
			// Edit mode expects a serializable "vehicleBean" extra alongside tccode, and the lines
			// below read from it directly.
			VehicleBean vehicleBean = (VehicleBean)getIntent().getSerializableExtra("vehicleBean");
			startpView.setText(vehicleBean.getStartname());
			endpView.setText(vehicleBean.getEndname());
			endpDetailView.setText(vehicleBean.getEndpAreaName());
			priceView.setText(vehicleBean.getPrice());
			freqView.setText(vehicleBean.getFreq());
			expectedView.setText(vehicleBean.getExpected());
			insuranceView.setText(vehicleBean.getInsurance());
			memoView.setText(vehicleBean.getMemo());
			weightView.setText(vehicleBean.getAmount());
			// Only the exact value "中转" checks radio1, and anything else, including null, checks
			// radio0.
			if("中转".equals(vehicleBean.getDort())){
				radio1.setChecked(true);
			}else{
				radio0.setChecked(true);
			}
			
			officnameView.setText(vehicleBean.getOfficename());
			officeaddrname = vehicleBean.getOfficeaddrname();
			officename = vehicleBean.getOfficename();
			officeman = vehicleBean.getOfficeman();
			officephone = vehicleBean.getOfficephone();
			officepoint = vehicleBean.getOfficepoint();
			
			startpView.setText(vehicleBean.getStartname());
			startpaddrname  = vehicleBean.getStartpaddrname();
			startpname  = vehicleBean.getStartname();
			startpman  = vehicleBean.getStartpman();
			startpphone  = vehicleBean.getStartpphone();
			startppoint  = vehicleBean.getStartppoint();
			
			// These two lines overwrite the texts set at the top of the branch. The final result
			// is that endpView shows the end area name and endpDetailView shows the end place
			// name.
			endpView.setText(vehicleBean.getEndpAreaName());
			endpDetailView.setText(vehicleBean.getEndname());
			endpaddrname  = vehicleBean.getEndpaddrname();
			endpname  = vehicleBean.getEndname();
			endpman  = vehicleBean.getEndpman();
			endpphone  = vehicleBean.getEndpphone();
			endppoint  = vehicleBean.getEndppoint();
			
		}else{
			// In add mode only the office defaults to the current user's office, and the start and
			// end details must come from the map picker.
			UserInfo userinfo = AppUtils.getCurrentUser(this);
			officnameView.setText(userinfo.getOfficename());
			officeaddrname = userinfo.getOfficeaddrname();
			officename = userinfo.getOfficename();
			officeman = userinfo.getOfficeman();
			officephone = userinfo.getOfficephone();
			officepoint = userinfo.getOfficepoint();
		}
		
	}

	public void initView() {
		startpLayout = (LinearLayout)findViewById(R.id.startpLayout);
		endpLayout = (LinearLayout)findViewById(R.id.endpLayout);
		endpDetailLayout = (LinearLayout)findViewById(R.id.endpDetailLayout);
		
		startpView =(TextView)findViewById(R.id.startpView);
		endpView =(TextView)findViewById(R.id.endpView);
		endpDetailView =(TextView)findViewById(R.id.endpDetailView);
		
		priceView = (EditText)findViewById(R.id.priceView);
		freqView = (EditText)findViewById(R.id.freqView);
		expectedView = (EditText)findViewById(R.id.expectedView);
		insuranceView = (EditText)findViewById(R.id.insuranceView);
		memoView = (EditText)findViewById(R.id.memoView);
		
		officLayout = (RelativeLayout)findViewById(R.id.officLayout);
		officnameView = (TextView)findViewById(R.id.officnameView);
		weightView = (TextView)findViewById(R.id.weightView);
		
		radio0 = (RadioButton)findViewById(R.id.radio0);
		radio1 = (RadioButton)findViewById(R.id.radio1);
		
		saveBtn = (Button)findViewById(R.id.saveBtn);
		if(!AbStrUtil.isEmpty(tccode)){
			saveBtn.setText("确定修改");
		}
	}

	public void initEvent() {
		officLayout.setOnClickListener(new ViewClick());
		startpLayout.setOnClickListener(new ViewClick());
		endpLayout.setOnClickListener(new ViewClick());
		endpDetailLayout.setOnClickListener(new ViewClick());
		saveBtn.setOnClickListener(new ViewClick());
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		// A cancelled picker leaves every previously chosen value unchanged.
		if (resultCode == RESULT_CANCELED) {
		} else {
			String cityName = null;
			// A non-empty "cityName" decides which extras describe the place. If it is present,
			// the raw "address" is used and its area name is derived by AppUtils.getCityAreaName.
			// If it is absent, the ready-made "addrname" and "locname" are taken as they are.
			if (null != mIntent) {
				cityName = mIntent.getStringExtra("cityName");
			}
			switch (requestCode) {
			case 20:
				if (!AbStrUtil.isEmpty(cityName)) {
					String addr = mIntent.getStringExtra("address");
					officeaddrname = AppUtils.getCityAreaName(addr);
					officename = addr;
					officeman = mIntent.getStringExtra("man");
					officephone = mIntent.getStringExtra("phone");
					double longitude = mIntent.getDoubleExtra("longitude", 0);
					double latitude = mIntent.getDoubleExtra("latitude", 0);
					// Missing coordinates default to 0, so the point becomes "0.0,0.0". For
					// example, longitude 116.4 and latitude 39.9 give "116.4,39.9".
					officepoint = longitude + "," + latitude;
					officnameView.setText(officename);
				} else {
					officeaddrname = mIntent.getStringExtra("addrname");
					officename = mIntent.getStringExtra("locname");
					officeman = mIntent.getStringExtra("man");
					officephone = mIntent.getStringExtra("phone");
					double longitude1 = mIntent.getDoubleExtra("longitude", 0);
					double latitude1 = mIntent.getDoubleExtra("latitude", 0);
					officepoint = longitude1 + "," + latitude1;
					officnameView.setText(officename);
				}
				break;
			// Request code 100 is the start point picked from startpLayout. It fills the startp
			// fields and startpView.
			case 100:
				if (!AbStrUtil.isEmpty(cityName)) {
					String addr = mIntent.getStringExtra("address");
					startpaddrname = AppUtils.getCityAreaName(addr);
					startpname = addr;
					startpman = mIntent.getStringExtra("man");
					startpphone = mIntent.getStringExtra("phone");
					double longitude = mIntent.getDoubleExtra("longitude", 0);
					double latitude = mIntent.getDoubleExtra("latitude", 0);
					startppoint = longitude + "," + latitude;
					startpView.setText(startpname);
				} else {
					startpaddrname = mIntent.getStringExtra("addrname");
					startpname = mIntent.getStringExtra("locname");
					startpman = mIntent.getStringExtra("man");
					startpphone = mIntent.getStringExtra("phone");
					double longitude1 = mIntent.getDoubleExtra("longitude", 0);
					double latitude1 = mIntent.getDoubleExtra("latitude", 0);
					startppoint = longitude1 + "," + latitude1;
					startpView.setText(startpname);
				}
				break;
			// Request code 101 is the end detail picked from endpDetailLayout. It fills the endp
			// fields and shows the place in endpDetailView, while endpView keeps the area name.
			case 101:
				if (!AbStrUtil.isEmpty(cityName)) {
					String addr = mIntent.getStringExtra("address");
					endpaddrname = AppUtils.getCityAreaName(addr);
					endpname = addr;
					endpman = mIntent.getStringExtra("man");
					endpphone = mIntent.getStringExtra("phone");
					double longitude = mIntent.getDoubleExtra("longitude", 0);
					double latitude = mIntent.getDoubleExtra("latitude", 0);
					endppoint = longitude + "," + latitude;
					endpDetailView.setText(endpname);
				} else {
					endpaddrname = mIntent.getStringExtra("addrname");
					endpname = mIntent.getStringExtra("locname");
					endpman = mIntent.getStringExtra("man");
					endpphone = mIntent.getStringExtra("phone");
					double longitude1 = mIntent.getDoubleExtra("longitude", 0);
					double latitude1 = mIntent.getDoubleExtra("latitude", 0);
					endppoint = longitude1 + "," + latitude1;
					endpDetailView.setText(endpname);
				}
				break;
			default:
				break;
			}
		}
	}


	class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The same code is put in the extra and passed to startActivityForResult, so each
			// MapAct result is routed to the matching case in onActivityResult.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.officLayout:
				intent.setClass(TransLessLinePlusAct.this, MapAct.class);
				intent.putExtra("isFromSelectLocation", true);
				intent.putExtra("requestCode", 20);
				startActivityForResult(intent, 20);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				break;
			case R.id.startpLayout:
				intent.setClass(TransLessLinePlusAct.this, MapAct.class);
				intent.putExtra("isFromSelectLocation", true);
				intent.putExtra("requestCode", 100);
				startActivityForResult(intent, 100);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				break;
			// The area picker is started without a result code, and its choice arrives through
			// MyBroadcastReciver, matched by the "from" extra.
			case R.id.endpLayout:
				intent.setClass(TransLessLinePlusAct.this, AreaSelectSimpleAct.class);
				intent.putExtra("areaStep", AreaSelectSimpleAct.AREA_STEP_AREA);
				intent.putExtra("selectIndex", 0);
				intent.putExtra("from", "TransLessLinePlusAct_endpView");
				intent.putExtra("areaCode", "0");
				intent.putExtra("isShowAll", true);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;
				
			case R.id.endpDetailLayout:
				intent.setClass(TransLessLinePlusAct.this, MapAct.class);
				intent.putExtra("isFromSelectLocation", true);
				intent.putExtra("requestCode", 101);
				startActivityForResult(intent, 101);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				break;
				
			case R.id.saveBtn:
				// saveData runs only after checkForm passes, so nothing is posted while the start
				// or end area is empty.
				if(checkForm())
					saveData();
				break;

			default:
				break;
			}
		}
	}
	
	
	public void saveData() {
		// dort defaults to radio1's label and switches to radio0's label only when radio0 is
		// checked, so a state with neither checked still sends radio1's label.
		String dort =  radio1.getText().toString().trim();
		if(radio0.isChecked()){
			dort =  radio0.getText().toString().trim();
		}
		AbRequestParams params = new AbRequestParams();
		// tccode is null in add mode and identifies the record in edit mode.
		params.put("tccode",tccode);
		params.put("category",Constant.TRANS_CATEGORY_LESS_LINE);
		params.put("startname",startpView.getText().toString());
		// endareaname comes from endpView's text, which is either the area picked by broadcast or
		// the area name preloaded in edit mode.
		params.put("endareaname",endpView.getText().toString());
		params.put("price",priceView.getText().toString());
		params.put("freq",freqView.getText().toString());
		params.put("expected",expectedView.getText().toString());
		params.put("insurance",insuranceView.getText().toString());
		params.put("memo",memoView.getText().toString());
		params.put("amount",weightView.getText().toString());
		params.put("dort",dort);
		params.put("officeaddrname", officeaddrname);// 办公地址名称
		params.put("officepoint",officepoint);// 办公地址坐标
		params.put("officename",officename);// 办公地址
		params.put("officeman",officeman);// 联系人
		params.put("officephone",officephone);// 联系电话
		params.put("startaddrname",startpaddrname);// 发货地址名称
		params.put("startpoint",startppoint);// 发货地址坐标
		params.put("startname",startpname);// 发货地址
		params.put("startman",startpman);// 联系人
		params.put("startphone",startpphone);// 联系电话
		params.put("endaddrname",endpaddrname);// 收货地址名称
		params.put("endpoint",endppoint);// 收货地址坐标
		params.put("endname",endpname);// 收货地址
		params.put("endman",endpman);// 联系人
		params.put("endphone",endpphone);// 联系电话
		// The add endpoint is the default, and a non-empty tccode switches the call to the modify
		// endpoint.
		String url = "api/transcapaplus/";
		if(!AbStrUtil.isEmpty(tccode))
			url = "api/transcapamodify/";
		mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						// Only when ResultAnalysis reports success does the code broadcast a
						// vehicle update carrying the tccode, then finish the activities above
						// MainTabActNew. The server message toast below is shown in both cases.
						if (ResultAnalysis.resState(content, TransLessLinePlusAct.this)) {
							Intent intent = new Intent();
							intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
							intent.putExtra("actionFlag", "transLessLineUpdate");
							intent.putExtra("tccode",tccode);
							sendBroadcast(intent);
							MyActivity.handle.getActManager().finishToUpActivity(MainTabActNew.class);
						}
						AbToastUtil.showToast(TransLessLinePlusAct.this, ResultAnalysis.resMsg(content));
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						// The progress dialog shown here is removed in onFinish.
						showProgressDialog("正在保存...");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						removeDialog();
					}

					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
						Log.d(TAG, "onFailure");
						// Error handling for a failed request is left to failureDeal from
						// MyActivity.
						failureDeal(statusCode, content, error);
					}
		});
	}
	
	/**
	 * 表单验证
	 */
	public boolean checkForm() {
		// Only the start text and the end-area text are required, and start is checked first, so
		// at most one toast appears. Price, frequency and the other fields may be empty.
		boolean flag = false;
		if(AbStrUtil.isEmpty(startpView.getText().toString())){
			AbToastUtil.showToast(this, "请选择起运地址");
		}else if(AbStrUtil.isEmpty(endpView.getText().toString())){
			AbToastUtil.showToast(this, "请选择终到地址");
		}else {
			flag = true;
		}
		return flag;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Errors from unregistering are caught and printed, so they cannot break teardown.
		try{
			unregisterReceiver(myReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	
}
