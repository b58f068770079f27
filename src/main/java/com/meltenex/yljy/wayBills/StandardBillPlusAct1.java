/*
 * Collects the destination (end) details of a StandardBill: address, contact, phone, unloading
 * date and time, and a handling choice. The bill arrives serialized in the launching Intent, or a
 * new one is made. The form is filled from that bill, or from the default entry of the address
 * book loaded over HTTP. Address choices come back from MapAct or AddressBookAct through
 * onActivityResult and pass through setDestiationInfo into both the views and the bill. Save
 * copies the views into the bill with setBillValue, validates it, and forwards it to
 * StandardBillPlusAct2; the "from" extra ("gp" or "togp") changes titles, hints and extra bill
 * fields.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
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
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.DateTimeViewUtil;
import com.meltenex.yljy.wayBills.item.StandardBill;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandardBillPlusAct1 extends MyActivity {
	private static final String TAG = "StandardBillPlusAct1";

	private LinearLayout eaddressLayout;
	// 终到地址
	private TextView eaddrShortView;
	private TextView eaddressView;
	private EditText emanView;
	private EditText ephoneView;
	private ImageView imgDelDateView;
	private TextView edateView;
	private TextView etimeView;
	private RadioButton radio1;
	private RadioButton radio2;
	private Button saveBtn;
	private CheckBox agreeBox;

	// 标题头
	private AbTitleBar myTitleBar;
	/**
	 * The bill being edited; it is shared by every step and is the object handed to
	 * StandardBillPlusAct2.
	 */
	private StandardBill standardBill;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static StandardBillPlusAct1 handle = null;

	/**
	 * Request codes for startActivityForResult; onActivityResult's switch tells results apart by
	 * them, so each must stay distinct from 301 and 302.
	 */
	private final static int START_POSITION_REQUEST = 100;
	private final static int END_POSITION_REQUEST = 101;
	/**
	 * Mode from the "from" extra; "gp" and "togp" are compared by exact string in several places.
	 */
	private String  from;
	private DateTimeViewUtil dateTimeViewUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.way_bill_plus_standard1);
		from = getIntent().getStringExtra("from");
		// 标题
		if("gp".equals(from)){
			myTitleBar = myTitleBar("选择途经站点",  true, true);
		}else{
			myTitleBar = myTitleBar("终到信息",  true, true);
		}

		TextView titleRightView = new TextView(this);
		titleRightView.setText("历史站点");
		titleRightView.setGravity(Gravity.CENTER);
		titleRightView.setHeight((int)AbViewUtil.dip2px(this, 35));
		titleRightView.setWidth((int)AbViewUtil.dip2px(this, 90));
		titleRightView.setTextColor(Color.WHITE);
		titleRightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getIntent() returns the launching Intent itself, so it is retargeted and its
				// existing extras (such as "bundle" and "wlyCode") travel along with the new ones.
				Intent intent = getIntent();
				intent.setClass(StandardBillPlusAct1.this, AddressBookAct.class);
				intent.putExtra("select",1);
				intent.putExtra("isShowAddBtn",false);
				intent.putExtra("requestCode", END_POSITION_REQUEST);
				startActivityForResult(intent, END_POSITION_REQUEST);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		myTitleBar.addRightView(titleRightView);
		myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

		// handle always points to the latest instance, since each onCreate overwrites it.
		handle = this;
		dateTimeViewUtil = new DateTimeViewUtil(this);

		// With no "bundle" extra the form starts from an empty bill, so every getter below may
		// return empty values.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			standardBill = (StandardBill) bundle.getSerializable("standardBill");
		} else {
			standardBill = new StandardBill();
		}

		initView();

		// A non-empty handling value is taken as the sign that the bill already holds destination
		// data; otherwise the default destination is fetched from the address book.
		if(!AbStrUtil.isEmpty(standardBill.getEndhandling())){
			eaddrShortView.setText(standardBill.getEndnameShort());
			eaddressView.setText(standardBill.getEndname());
			emanView.setText(standardBill.getEndman());
			ephoneView.setText(standardBill.getEndphone());

			// The radio is matched by its label text, so any stored value other than radio1's
			// label checks radio2.
			if(radio1.getText().toString().equals(standardBill.getEndhandling())){
				radio1.setChecked(true);
			}else{
				radio2.setChecked(true);
			}

			// 卸车时间，含"0000"的直接清空
			if (!AbStrUtil.isEmpty(standardBill.getEndtime())
					&& standardBill.getEndtime().indexOf("0000")==-1) {
				// The first 10 characters are taken as the "yyyy-MM-dd" date and everything from
				// index 11 as the time; e.g. "yyyy-MM-dd HH:mm" gives "HH:mm". A stored value
				// shorter than 10 characters would throw here.
				edateView.setText(standardBill.getEndtime().substring(0, 10));
				if(standardBill.getEndtime().length()>11){
					etimeView.setText(standardBill.getEndtime().substring(11));
				}
			}else{
				// Clearing the bad value leaves both date views empty, so the user must pick a
				// time again.
				standardBill.setEndtime(null);
			}
		}else{
			initDestionData();
		}
	}

	public void initView() {
		eaddressLayout = (LinearLayout) findViewById(R.id.eaddressLayout);
		eaddrShortView = (TextView) findViewById(R.id.eaddrShortView);
		eaddressView = (TextView) findViewById(R.id.eaddressView);
		emanView = (EditText) findViewById(R.id.emanView);
		ephoneView = (EditText) findViewById(R.id.ephoneView);
		imgDelDateView = (ImageView) findViewById(R.id.imgDelDateView);
		edateView = (TextView) findViewById(R.id.edateView);
		etimeView = (TextView) findViewById(R.id.etimeView);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		saveBtn = (Button) findViewById(R.id.btn_save);
		agreeBox = (CheckBox) findViewById(R.id.agreeBox);

		// One ClickListener class serves all five views and branches on the view id.
		eaddressLayout.setOnClickListener(new ClickListener());
		imgDelDateView.setOnClickListener(new ClickListener());
		edateView.setOnClickListener(new ClickListener());
		etimeView.setOnClickListener(new ClickListener());
		saveBtn.setOnClickListener(new ClickListener());

		edateView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The delete icon is shown only while a date is present, so clearing the date
				// (imgDelDateView's handler) also hides the icon.
				if(AbStrUtil.isEmpty(edateView.getText().toString())){
					imgDelDateView.setVisibility(View.GONE);
				}else{
					imgDelDateView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		// 停靠物流园，隐藏提示
		if("gp".equals(from)){
			// In "gp" mode the screen chooses a stop along the route: the tip is hidden, labels
			// and hints change, and the agree checkbox is shown.
			RelativeLayout tipLayout = (RelativeLayout)findViewById(R.id.tipLayout);
			tipLayout.setVisibility(View.GONE);
			((TextView)findViewById(R.id.titleView1)).setText("途经站点");
			emanView.setHint("可输入途经站点联系人");
			ephoneView.setHint("可输入途经站点联系电话");
			agreeBox.setVisibility(View.VISIBLE);
			saveBtn.setText("确   定");
		}
		// 隐藏提示
		if("togp".equals(from)){
			RelativeLayout tipLayout = (RelativeLayout)findViewById(R.id.tipLayout);
			tipLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Called only after setBillValue, so standardBill.getEndtime() already reflects the views.
	 */
	private boolean checkForm() {
		// 判断时间的起始关系
		if (!AbStrUtil.isEmpty(edateView.getText().toString())
				&&AbStrUtil.isEmpty(etimeView.getText().toString())) {
			AbToastUtil.showToast(this, "请选择卸车时间");
			return false;
		}
		// The order check runs only when both unloading and loading times exist; a missing one
		// passes the form.
		if (!AbStrUtil.isEmpty(standardBill.getEndtime())
				&&!AbStrUtil.isEmpty(standardBill.getStarttime1())) {
			long start = AbDateUtil.getDateByFormat(
					standardBill.getStarttime1(), "yyyy-MM-dd HH:mm:ss")
					.getTime();
			// 当日
			String et = standardBill.getEndtime();
			// A value shorter than 15 characters is treated as date-only and padded to the last
			// second of that day; e.g. "yyyy-MM-dd" becomes "yyyy-MM-dd 23:59:59".
			if (et.length() < 15) {
				et = et.substring(0, 10) + " 23:59:59";
			}
			long end = AbDateUtil.getDateByFormat(et,
					"yyyy-MM-dd HH:mm:ss").getTime();
			// The result is in minutes; zero or negative means
			// unloading is not after loading and the form is rejected.
			int minutes = AbDateUtil.getOffectMinutes(end, start);
			if (minutes <= 0) {
				AbToastUtil.showToast(StandardBillPlusAct1.this, "卸车时间必须晚于装车时间");
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data Intent skips everything, and resultCode is not checked, so any returned data
		// is applied.
		if (data != null) {
			String addrname = data.getStringExtra("addrname");
			String locname = data.getStringExtra("locname");
			String man = data.getStringExtra("man");
			String phone = data.getStringExtra("phone");

			// A missing coordinate defaults to 0.0, which then appears in the "lon,lat" point
			// string.
			double longitude = data.getDoubleExtra("longitude", 0.00);
			double latitude = data.getDoubleExtra("latitude", 0.00);

			switch (requestCode) {
				// 起始位置
				case START_POSITION_REQUEST:
					setDestiationInfo("start",man, addrname, locname, phone, longitude, latitude);
					break;
				// 终到位置
				case END_POSITION_REQUEST:
					// A non-empty cityName selects the second result shape: the full address comes
					// from "address", the short name from "dibiao" or, if that is empty, from
					// AppUtils.getCityAreaName, and contact and phone are reset to "".
					String cityName = data.getStringExtra("cityName");
					if(!AbStrUtil.isEmpty(cityName)){
						String addr = data.getStringExtra("address");
						String dibiao = data.getStringExtra("dibiao");
						if(AbStrUtil.isEmpty(dibiao)){
							dibiao = AppUtils.getCityAreaName(addr);
						}
						setDestiationInfo("end","", dibiao, addr, "", longitude, latitude);
					}else{
						// Without cityName the result carries address-book fields (addrname,
						// locname, man, phone), which are applied as they are.
						setDestiationInfo("end",man, addrname, locname, phone, longitude, latitude);
					}
					break;
				// 卸车日期
				case 301:
					String date = data.getStringExtra("date");
					edateView.setText(date);
					break;
				// 卸车时间
				case 302:
					String time = data.getStringExtra("time");
					etimeView.setText(time);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Copies the views into the bill; it runs on every save attempt, so the bill changes even if
	 * validation then fails.
	 */
	private void setBillValue(){
		// 卸车时间
		String time = edateView.getText().toString();
		if (!AbStrUtil.isEmpty(time)) {
			if (!AbStrUtil.isEmpty(etimeView.getText().toString())) {
				// Date and time are joined by one space, e.g. "yyyy-MM-dd" and "HH:mm" give
				// "yyyy-MM-dd HH:mm"; a date without a time is stored alone, though checkForm
				// rejects that case.
				time = time + " " + etimeView.getText();
			}
			standardBill.setEndtime(time);
		} else {
			// An empty date clears any earlier end time on the bill.
			standardBill.setEndtime(null);
		}
		// 卸车联系人
		standardBill.setEndman(emanView.getText().toString());
		// 卸车地址
		standardBill.setEndname(eaddressView.getText().toString());
		// 卸车手机号
		standardBill.setEndphone(ephoneView.getText().toString());
		// 预约装卸
		if (radio1.isChecked()) {
			standardBill.setEndhandling(radio1.getText().toString());
		} else {
			standardBill.setEndhandling(radio2.getText().toString());
		}

		// In both stop modes the park code comes from the launching Intent's "wlyCode" extra and
		// is stored as the bill's start park.
		if("gp".equals(from) || "togp".equals(from)){
			String wlyCode = getIntent().getStringExtra("wlyCode");
			standardBill.setStartpark(wlyCode);
			if(agreeBox.isChecked()){
				standardBill.setNoticePerson("1");
			}else{
				standardBill.setNoticePerson("1");
			}
		}
	}

	/**
	 * 设置终到地址的数据
	 */
	private void setDestiationInfo(String type, String man, String addrname, String locname,
								   String phone, double longitude, double latitude) {
		// Longitude comes first, e.g. 116.4 and 39.9 give "116.4,39.9"; the endpoint is set only
		// here, never in setBillValue.
		String point = longitude + "," + latitude;
		// Only a type other than "start" writes the views and the bill's end fields.
		if("start".equals(type)){
		}else{
			eaddrShortView.setText(addrname);
			eaddressView.setText(locname);
			emanView.setText(man);
			ephoneView.setText(phone);

			standardBill.setEndnameShort(addrname);
			standardBill.setEndman(man);
			standardBill.setEndname(locname);
			standardBill.setEndphone(phone);
			standardBill.setEndpoint(point);
		}
	}

	/**
	 * Loads the address book and applies each entry flagged Constant.ADDR_BOOK_END as the
	 * destination, so the last matching entry in the array wins.
	 */
	public void initDestionData() {
		final String url = "api/getaddrbook/";
		mAbHttpUtil.post2(url,  new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if(ResultAnalysis.resState(content, StandardBillPlusAct1.this)){
					JSONObject objs = ResultAnalysis.str2json(content);
					JSONArray array;
					try {
						array = objs.getJSONArray("objs");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								String flag = AbStrUtil.obj2Str(obj.get("dftflag"));
								String man = AbStrUtil.obj2Str(obj.get("man"));
								String phone = AbStrUtil.obj2Str(obj.get("phone"));
								String addrname = AbStrUtil.obj2Str(obj.get("addrname"));
								double longitude = 0;
								double latitude = 0;
								// An entry without "loc" or "point" throws JSONException, which
								// ends the loop and leaves later entries unapplied.
								JSONObject locJSON = obj.getJSONObject("loc");
								// 经度和维度
								JSONArray pointArray = locJSON.getJSONArray("point");
								if(pointArray!=null && pointArray.length()!=0){
									// point[0] is taken as longitude and point[1] as latitude; a
									// one-element array throws JSONException at index 1.
									longitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(0)));
									latitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(1)));
								}
								String locname = AbStrUtil.obj2Str(locJSON.get("name"));
								if(Constant.ADDR_BOOK_START.equals(flag)){
									setDestiationInfo("start",man, addrname, locname, phone, longitude, latitude);
								}else if(Constant.ADDR_BOOK_END.equals(flag)){
									setDestiationInfo("end",man, addrname, locname, phone, longitude, latitude);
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
				// The progress dialog opened here is removed in onFinish.
				StandardBillPlusAct1.this.showProgressDialog("载入中...");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish-load");
				AbDialogUtil.removeDialog(StandardBillPlusAct1.this);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				failureDeal(statusCode, content, error);
			}
		});
	}

	class ClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// The launching Intent is reused, so the next screen receives its extras (such as
			// "wlyCode" and "subsheet") plus the updated bill.
			Intent intent = getIntent();
			switch (v.getId()) {
				case R.id.btn_save: {
					// Runs before the checks so they see the current input; an empty address stops
					// the save before checkForm is reached.
					setBillValue();
					if (AbStrUtil.isEmpty(standardBill.getEndname())) {
						AbToastUtil.showToast(StandardBillPlusAct1.this,"请填写终到地址");
					} else if(checkForm()){
						// 物流园停靠
						if("gp".equals(from)){
							getIntent().getStringExtra("mdgencode");
							getIntent().getStringExtra("mergesheet");
							String subsheet = getIntent().getStringExtra("subsheet");

							// Only "gp" mode copies the "subsheet" extra into the bill before
							// forwarding it.
							standardBill.setSubsheet(subsheet);
						}
						// The bill is passed on serialized in a Bundle under "bundle", the
						// same key onCreate reads; the park-stop mode goes on with its subsheet set.
						intent.setClass(StandardBillPlusAct1.this,StandardBillPlusAct2.class);

						Bundle bundle = new Bundle();
						bundle.putSerializable("standardBill", standardBill);
						intent.putExtra("from", from);
						intent.putExtra("bundle", bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}

				}
				break;
				// 终到地址
				case R.id.eaddressLayout: {
					// MapAct is opened in select mode for the end address; its result comes back
					// as END_POSITION_REQUEST.
					intent.setClass(StandardBillPlusAct1.this, MapAct.class);
					// 从地图界面选取地址
					intent.putExtra("isFromSelectLocation", true);
					intent.putExtra("selectType", Constant.ADDR_BOOK_END);
					intent.putExtra("requestCode", END_POSITION_REQUEST);
					startActivityForResult(intent, END_POSITION_REQUEST);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
				break;
				// 卸车日期
				case R.id.edateView: {
					// The picker writes its selection straight into edateView, which also triggers
					// the delete-icon watcher.
					AbDialogUtil.showDialog(dateTimeViewUtil.getDateTimeView(true, edateView,
							edateView.getText().toString()));
				}
				break;
				case R.id.etimeView: {
					// A time can only be picked after a date, which keeps the date-only case from
					// being built here.
					if (AbStrUtil.isEmpty(edateView.getText().toString())) {
						AbToastUtil.showToast(StandardBillPlusAct1.this,"请先选择日期");
					} else {
						AbDialogUtil.showDialog(dateTimeViewUtil.getDateTimeView(false, etimeView,
								etimeView.getText().toString()));
					}
				}
				break;
				case R.id.imgDelDateView: {
					// Clearing both fields empties the date, so the watcher hides this icon and
					// setBillValue will clear the end time.
					edateView.setText("");
					etimeView.setText("");
				}
				break;
				default:
					break;
			}
		}
	};
}
