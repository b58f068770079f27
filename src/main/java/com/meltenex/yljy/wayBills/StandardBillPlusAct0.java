/*
 * Collects the departure details (start address, contact, phone, loading method and loading time)
 * of a standard waybill and passes the filled StandardBill on to StandardBillPlusAct1. The bill
 * comes from one of three places: the server, when a "billno" extra is given; a serialized bill in
 * the "bundle" extra; or a new empty bill. When the bill has no start name, default start and end
 * entries from the address book are loaded. Address pickers report back through onActivityResult,
 * and setDestiationInfo writes the result into both the views and the bill. The save button copies
 * the views into the bill with setBillValue and checks them before moving on.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.thirdparty.map.MapAct;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.DateTimeViewUtil;
import com.meltenex.yljy.wayBills.item.StandardBill;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标准单加装第一步 起运信息
 */
public class StandardBillPlusAct0 extends MyActivity {

	private static final String TAG = "StandardBillPlusAct0";
	/**
	 * Set to the newest instance in onCreate and not cleared anywhere in this class.
	 */
	public static StandardBillPlusAct0 handle = null; 
	private DateTimeViewUtil dateTimeViewUtil;//日期选择工具类

	/**
	 * Request codes, also sent to the picker as the "requestCode" extra, and matched again in
	 * onActivityResult.
	 */
	private static final int START_POSITION_REQUEST = 100;
	private static final int END_POSITION_REQUEST = 101;

	private AbTitleBar myTitleBar;

	private LinearLayout saddressLayout;
	private TextView saddrShortView, saddressView, sdate1View, stime1View;
	private EditText smanView, sphoneView;
	private RadioButton radio1, radio2;
	private Button saveBtn;

	private AppDicViewUtil viewUtil;//视图常用操作工具类
	/**
	 * Must be non-null before setDestiationInfo or setBillValue runs, since both write into it
	 * without checking.
	 */
	private StandardBill standardBill;
	private String billno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.way_bill_plus_standard0);
		myTitleBar = myTitleBar("起运信息", true, true);

		TextView titleRightView = new TextView(this);
		titleRightView.setText("历史站点");
		titleRightView.setGravity(Gravity.CENTER);
		titleRightView.setHeight((int)AbViewUtil.dip2px(this, 35f));
		titleRightView.setWidth((int)AbViewUtil.dip2px(this,90));
		titleRightView.setTextColor(Color.WHITE);
		titleRightView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the activity's own intent, so the caller's extras, and any extras added
				// here, stay on it for later screens.
				Intent intent = getIntent();
				intent.setClass(StandardBillPlusAct0.this, AddressBookAct.class);
				intent.putExtra("select", 1);		//是否可以选择
				intent.putExtra("isShowAddBtn", false);	//是否显示添加按钮
				intent.putExtra("requestCode", START_POSITION_REQUEST);			//返回码
				startActivityForResult(intent, START_POSITION_REQUEST);
		        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		myTitleBar.addRightView(titleRightView);
		myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		
		handle = this;//提供本界面的句柄
		viewUtil = new AppDicViewUtil(this);//视图工具类
		dateTimeViewUtil = new DateTimeViewUtil(this);//日期选择工具类
		
		// A non-empty bill number means an existing bill is loaded from the server instead of
		// being built locally.
		this.billno = getIntent().getStringExtra("billno");
		
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if(bundle!=null){
			standardBill = (StandardBill) bundle.getSerializable("standardBill");
		}
		// Views must be bound before backData or a server response fills them.
		initView();
		if(!AbStrUtil.isEmpty(billno)){
			getBillData();
		} else {
			backData();
		}
	}
	
	private void backData(){
		// A new bill is created before the address book request so that the asynchronous
		// setDestiationInfo calls have an object to write into.
		if(standardBill == null){
			standardBill = new StandardBill();
			initDestionData();//加载常用地址簿信息
		} else {
			if(AbStrUtil.isEmpty(standardBill.getStartname())) {
				initDestionData();//加载常用地址簿信息	
			}
			// Marks the bill with IsZP "1" whenever an existing bill is shown.
			standardBill.setIsZP("1");
			saddrShortView.setText(standardBill.getStartnameShort());
			saddressView.setText(standardBill.getStartname());
			smanView.setText(standardBill.getStartman());
			sphoneView.setText(standardBill.getStartphone());
			// The stored loading method is matched against the first radio button's label, and any
			// other value selects the second button.
			if(radio1.getText().toString().equals(standardBill.getStarthandling())){
				radio1.setChecked(true);
			} else {
				radio2.setChecked(true);
			}
			// A start time counts as set only if it is non-empty and contains no "0000" run.
			boolean hasTime = !AbStrUtil.isEmpty(standardBill.getStarttime1())
			&& standardBill.getStarttime1().indexOf("0000")==-1;
			if(hasTime){
				// A set start time is replaced with the current time. The date view gets
				// characters 0–9 and the time view gets everything after the space at index 10,
				// seconds included.
				String nowtime = AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
				standardBill.setStarttime1(nowtime);
				sdate1View.setText(standardBill.getStarttime1().substring(0, 10));
				stime1View.setText(standardBill.getStarttime1().substring(11));
			}
			if(hasTime && !AbStrUtil.isEmpty(standardBill.getStarttime2())
					&& standardBill.getStarttime2().indexOf("0000")==-1){
				long d1 = AbDateUtil.getMillionSeconds(standardBill.getStarttime1());
				long d2 = AbDateUtil.getMillionSeconds(standardBill.getStarttime2());
				AbDateUtil.getOffectHour(d1, d2);
				sdate1View.setText(standardBill.getStarttime1().substring(0, 10));
				stime1View.setText(standardBill.getStarttime1().substring(11));
			}
		}
	}

	/**
	 * 初始化布局元素
	 */
	public void initView() {
		saddressLayout = (LinearLayout) this.findViewById(R.id.saddressLayout);
		saddressView = (TextView) this.findViewById(R.id.saddressView);
		saddrShortView = (TextView) this.findViewById(R.id.saddrShortView);
		smanView = (EditText) this.findViewById(R.id.smanView);
		sphoneView = (EditText) this.findViewById(R.id.sphoneView);
		sdate1View = (TextView) this.findViewById(R.id.sdate1View);
		stime1View = (TextView) this.findViewById(R.id.stime1View);
		radio1 = (RadioButton) this.findViewById(R.id.radio11);
		radio2 = (RadioButton) this.findViewById(R.id.radio22);
		
		saveBtn = (Button) findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(new ClickListener());
		saddressLayout.setOnClickListener(new ClickListener());
		sdate1View.setOnClickListener(new ClickListener());
		stime1View.setOnClickListener(new ClickListener());
		
		// Defaults to the current date and minute until a bill or picker overwrites them.
		sdate1View.setText(AbDateUtil.getCurrentDate("yyyy-MM-dd"));
		stime1View.setText(AbDateUtil.getCurrentDate("HH:mm"));
	}

	/**
	 * @Description: 处理选择页面返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker returns no data, so nothing changes.
		if (data == null) {
			return;
		}

		String addrname = data.getStringExtra("addrname");
		String locname = data.getStringExtra("locname");
		String man      = data.getStringExtra("man");
		String phone    = data.getStringExtra("phone");
		// A missing coordinate defaults to 0.0 and is stored as such in the position string.
		double longitude = data.getDoubleExtra("longitude", 0.0);
		double latitude = data.getDoubleExtra("latitude", 0.0);
		switch (requestCode) {
		case START_POSITION_REQUEST: // 选择起运地
			String cityName = data.getStringExtra("cityName");
			// A city name marks a result from the history address list, which carries "address"
			// and "dibiao" but no contact or phone, so both are cleared.
			if(!AbStrUtil.isEmpty(cityName)){// 从历史地址选择
				String addr = data.getStringExtra("address");
				String dibiao = data.getStringExtra("dibiao");
				// For example, an address with no "dibiao" extra gets a short name cut from the
				// address by AppUtils.getCityAreaName.
				if(AbStrUtil.isEmpty(dibiao)){// 如果dibiao为空截取市区
					dibiao = AppUtils.getCityAreaName(addr);
				}
				setDestiationInfo("start", "", dibiao, addr, "", longitude, latitude);
			} else {
				setDestiationInfo("start", man, addrname, locname, phone, longitude, latitude);
			}
			break;
		case END_POSITION_REQUEST:// 目的地
			setDestiationInfo("end", man, addrname, locname, phone, longitude, latitude);
			break;
        // The picked date or time string is shown as returned; it reaches the bill only when
        // setBillValue runs on save.
        case 301://日期
            String date = data.getStringExtra("date") ;
            sdate1View.setText(date);
            break;
        case 302://时间
            String time = data.getStringExtra("time") ;
            stime1View.setText(time);
            break;
		default:
			break;
		}

	}
	/**
	 * 设置实体参数值
	 */
	private void setBillValue(){
		// The start time is rebuilt from the two views joined by one space, which is the form
		// checkForm parses.
		standardBill.setStarttime1(sdate1View.getText().toString()+" "+stime1View.getText());
		standardBill.setStartman(smanView.getText().toString());
		standardBill.setStartname(saddressView.getText().toString());
		standardBill.setStartphone(sphoneView.getText().toString());
		if(radio1.isChecked()){
			standardBill.setStarthandling(radio1.getText().toString());
		} else {
			standardBill.setStarthandling(radio2.getText().toString());
		}
	}

	/**
	 * 下一步前检验装车时间不能早于当前时间
	 * @return true可以进入下一步 false不可以进入下一步
	 */
	private boolean checkForm() {
		// A bill without a start time skips the check and may proceed.
		boolean hasTime = !AbStrUtil.isEmpty(standardBill.getStarttime1());
		if(hasTime){
			// Both times are parsed with the 24-hour "yyyy-MM-dd HH:mm" pattern that the start
			// time is built with. Any positive offset from now to the start time blocks the
			// next step.
			long d1 = AbDateUtil.getDateByFormat(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm").getTime();
			long d2 = AbDateUtil.getDateByFormat(standardBill.getStarttime1(), "yyyy-MM-dd HH:mm").getTime();
			int offsetHour = AbDateUtil.getOffectHour(d1, d2);
			if(offsetHour>0){
				AbToastUtil.showToast(this, "装车时间不能早于当前时间");
				return false;
			}
		}
		return true;
	}

	/**
	 * @Description: 设置起运地或目的地的联系人、地址、电话和坐标
	 * @param : type = start 起运地，其他为目的地
	 * */
	private void setDestiationInfo(String type, 
			String man,
			String locMark, 
			String locDetal, 
			String phone,
			double longitude,
			double latitude){
		// The coordinates are joined as "longitude,latitude", e.g. 113.5 and 22.2 give
		// "113.5,22.2", and missing ones give "0.0,0.0".
		String position = longitude+","+latitude;

		if("start".equals(type)) {
			saddrShortView.setText(locMark);
			saddressView.setText(locDetal);
			smanView.setText(man);
			sphoneView.setText(phone);
			
			standardBill.setStartnameShort(locMark);
			standardBill.setStartman(man);
			standardBill.setStartname(locDetal);
			standardBill.setStartphone(phone);
			standardBill.setStartpoint(position);
		} else {
			standardBill.setEndman(man);
			standardBill.setEndname(locDetal);
			standardBill.setEndphone(phone);
			standardBill.setEndpoint(position);
		}
	}

	/**
	 * 获取常用地址
	 */
	public void initDestionData(){
		// The request goes out with no parameters, and the whole response is scanned for default
		// entries.
		mAbHttpUtil.post2("api/getaddrbook/",
				new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				boolean success = ResultAnalysis.resState(content,
						StandardBillPlusAct0.this);
				if(success) {
					JSONObject objs = ResultAnalysis.str2json(content);
					try {
						JSONArray array = objs.getJSONArray("objs");
						if(array != null) {
							// Each entry whose flag matches start or end overwrites that side, so
							// the last matching entry wins. Entries with other flags are ignored.
							for(int i=0; i<array.length(); i++){
								JSONObject obj = array.getJSONObject(i);
								String flag    = AbStrUtil.obj2Str(obj.get("dftflag"));
								String man     = AbStrUtil.obj2Str(obj.get("man"));
								String phone   = AbStrUtil.obj2Str(obj.get("phone"));
								String addrname= AbStrUtil.obj2Str(obj.get("addrname"));
								double longitude = 0;
								double latitude  = 0;
								JSONObject locJSON = obj.getJSONObject("loc");
								JSONArray pointArray = locJSON.getJSONArray("point");
								// "point" holds [longitude, latitude]. An empty array keeps both
								// at 0. A missing second element throws a JSONException, which
								// ends the loop while keeping the entries already applied.
								if(pointArray != null && pointArray.length() != 0){
									longitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(0)));
									latitude  = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(1)));
								}
								String locname = AbStrUtil.obj2Str(locJSON.get("name"));
								if(Constant.ADDR_BOOK_START.equals(flag)){
									setDestiationInfo("start", 
											man, 
											addrname, 
											locname,
											phone, 
											longitude,
											latitude);
								} else if(Constant.ADDR_BOOK_END.equals(flag)) {
									setDestiationInfo("end", 
											man, 
											addrname, 
											locname,
											phone, 
											longitude,
											latitude);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onSuccess-load");
				showProgressDialog("载入中...");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish-load");
				AbDialogUtil.removeDialog(StandardBillPlusAct0.this);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				failureDeal(statusCode, content, error);
			}
		});
	}
	

	public void getBillData() {

		//请求参数
		AbRequestParams params = new AbRequestParams();
		// The bill number is sent as "no".
		params.put("no",billno);

		mAbHttpUtil.post2("api/getonesheet/", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						boolean success = ResultAnalysis.resState(content, StandardBillPlusAct0.this);
						if(success) {
							JSONObject obj_ = ResultAnalysis.str2json(content);
							// The parsed bill replaces any bundle bill, and backData then fills
							// the views from it.
							standardBill = CommOperBill.standardBillFromJsonObj(obj_);
							backData();
						} else {
							AbToastUtil.showToast(StandardBillPlusAct0.this, ResultAnalysis.resMsg(content));
						}
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						showProgressDialog("载入中...");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						removeDialog();
						// If no bill was parsed, an empty one is put in place so the save path has
						// an object to write into.
						if(standardBill == null){
							standardBill = new StandardBill();
						}
					}
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Log.d(TAG, "onFailure");
						failureDeal(statusCode, content, error);
					}

				});
	}

	/* 按钮点击事件类 */
	class ClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Extras added by earlier clicks, such as "select" or "requestCode", stay on this
			// shared intent and travel to the next screen.
			Intent intent = getIntent();
			switch (v.getId()) {
			case R.id.saddressLayout:
				intent.setClass(StandardBillPlusAct0.this, MapAct.class);
				intent.putExtra("isFromSelectLocation", true);
				intent.putExtra("selectType", Constant.ADDR_BOOK_START);
				intent.putExtra("requestCode", START_POSITION_REQUEST);			//返回码
				startActivityForResult(intent, START_POSITION_REQUEST);
		        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				break;
            case R.id.sdate1View:
                // The dialog starts from the view's current text, and true selects date mode for
                // the date view.
                AbDialogUtil.showDialog(dateTimeViewUtil.getDateTimeView(true, sdate1View, sdate1View.getText().toString()));
                break;
            case R.id.stime1View:
                AbDialogUtil.showDialog(dateTimeViewUtil.getDateTimeView(false, stime1View, stime1View.getText().toString()));
                break;
			case R.id.saveBtn:
				setBillValue();
				// The start address is required. Without it, the time check is skipped and no
				// navigation happens.
				if(AbStrUtil.isEmpty(standardBill.getStartname())){
					AbToastUtil.showToast(StandardBillPlusAct0.this, "请选填写起运地址");
				} else if(checkForm()){//通过校验
					Bundle bundle = new Bundle();
					bundle.putSerializable("standardBill", standardBill);
					// Forwards these caller extras unchanged. A missing "gp_sheetplus" becomes 1.
					intent.putExtra("from", getIntent().getStringExtra("from"));
					intent.putExtra("mdgencode", getIntent().getStringExtra("mdgencode"));
					intent.putExtra("ycode", getIntent().getStringExtra("ycode"));
					intent.putExtra("gp_sheetplus", getIntent().getIntExtra("gp_sheetplus", 1));
					intent.putExtra("bundle", bundle);
					intent.setClass(StandardBillPlusAct0.this, StandardBillPlusAct1.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}

				break;
			}
		}

	}

}
