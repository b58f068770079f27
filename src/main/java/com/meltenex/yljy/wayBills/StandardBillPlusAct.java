/*
 * Collects the fields of a new standard waybill and passes them to StandardBillPlusAct2 as a
 * serialized StandardBill. On creation it requests the user's address book and fills in the
 * default start and end addresses. The user can replace either address by picking one from
 * AddressBookAct, which returns through onActivityResult. The shared standardBill gets its
 * addresses from those two paths, and gets the form values copied in only when save passes
 * validation.
 */
package com.meltenex.yljy.wayBills;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.personalCenter.addressbook.AddressBookAct;
import com.meltenex.yljy.utils.AppDicViewUtil;
import com.meltenex.yljy.util.DateSelectViewTool;
import com.meltenex.yljy.utils.UserTool;
import com.meltenex.yljy.wayBills.item.StandardBill;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标准运单发布
 */
public class StandardBillPlusAct extends MyActivity {
	private EditText contentView, weightView, volView;
	private TextView spositionView, stimeView, edateView, etimeView,
			sdateView,epositionView,vehTypeView;
	private Button saveBtn;
	/**
	 * Set to the current instance in onCreate, so it refers to the most recently created screen.
	 */
	public static StandardBillPlusAct handle = null;
	private AppDicViewUtil viewUtil;

	private View vehTypeDataView = null, vehLenDataView = null;
	private static final String TAG = "StandardBillPlusAct";

	/**
	 * Address fields are written by setDestiationInfo, either asynchronously or from a picker
	 * result; the rest are written by setBillValue just before hand-off.
	 */
	private StandardBill standardBill;
	/**
	 * The request code is both the startActivityForResult code and the "requestCode" extra, and it
	 * tells onActivityResult which address row to update.
	 */
	private static final int START_POSITION_REQUEST = 100;
	private static final int END_POSITION_REQUEST = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.way_bill_plus_standard);
		myTitleBar("新建运单", true, true);
		handle = StandardBillPlusAct.this;
		this.viewUtil = new AppDicViewUtil(this);

		// The bill must exist before initDestionData starts, because its callback writes addresses
		// into it.
		standardBill = new StandardBill();

		// initView runs before the address request so the views that setDestiationInfo writes to
		// are already bound.
		initView();
		initDestionData();
	}

	public void initView() {
		contentView = (EditText) findViewById(R.id.contentView);
		weightView = (EditText) findViewById(R.id.weightView);
		volView = (EditText) findViewById(R.id.volView);

		vehTypeView = (TextView) findViewById(R.id.vehTypeView);
		sdateView = (TextView) findViewById(R.id.sdateView);
		spositionView = (TextView) findViewById(R.id.spositionView);
		epositionView = (TextView) findViewById(R.id.epositionView);
		stimeView = (TextView) findViewById(R.id.stimeView);
		edateView = (TextView) findViewById(R.id.edateView);
		etimeView = (TextView) findViewById(R.id.etimeView);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(new ClickListener());

		vehTypeView.setOnClickListener(new ClickListener());
		sdateView.setOnClickListener(new ClickListener());
		stimeView.setOnClickListener(new ClickListener());
		edateView.setOnClickListener(new ClickListener());
		etimeView.setOnClickListener(new ClickListener());

		spositionView.setOnClickListener(new ClickListener());

		epositionView.setOnClickListener(new ClickListener());

		// Dates default to today and times to now, so setBillValue has a value even if no picker
		// is opened.
		sdateView.setText(AbDateUtil.getCurrentDate("yyyy-MM-dd"));

		edateView.setText(AbDateUtil.getCurrentDate("yyyy-MM-dd"));

		stimeView.setText(AbDateUtil.getCurrentDate("HH:mm"));

		etimeView.setText(AbDateUtil.getCurrentDate("HH:mm"));

	}

	/**
	 * 表单校验
	 */
	public boolean checkForm() {
		// The && chain short-circuits, so fields after the first one that fails are not checked.
		return UserTool.checkFormEmpty(StandardBillPlusAct.this, contentView,
				"请填写货物描述")
				&& UserTool.checkFormEmpty(StandardBillPlusAct.this, weightView,
						"请填写货物重量")
				&& UserTool.checkFormEmpty(StandardBillPlusAct.this, volView,
						"请填写体积");
	}

	class ClickListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.vehTypeView:
				// One chooser combines vehicle type and length, joined with "、", and writes the
				// result into vehTypeView.
				AbDialogUtil.showDialog(viewUtil.dicChooseView(
						Constant.DICT_TYPE_VEH_TYPE,
						Constant.DICT_TYPE_VEH_LENTH, "、", vehTypeView,
						"选择车型", true));
				break;
			case R.id.sdateView:
				DateSelectViewTool.showDateView(StandardBillPlusAct.this,
						mInflater, sdateView);

				break;
			case R.id.stimeView:
				DateSelectViewTool.showTimeView(StandardBillPlusAct.this,
						mInflater, stimeView);

				break;
			case R.id.edateView:
				DateSelectViewTool.showDateView(StandardBillPlusAct.this,
						mInflater, edateView);

				break;
			case R.id.etimeView:
				DateSelectViewTool.showTimeView(StandardBillPlusAct.this,
						mInflater, etimeView);
				break;
			case R.id.spositionView:
				intent.setClass(StandardBillPlusAct.this, AddressBookAct.class);
				// Both address rows open the same address book with "select" set to 1; only the
				// request code differs.
				intent.putExtra("select", 1);
				intent.putExtra("requestCode", START_POSITION_REQUEST);
				startActivityForResult(intent, START_POSITION_REQUEST);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				break;
			case R.id.epositionView:
				intent.setClass(StandardBillPlusAct.this, AddressBookAct.class);
				intent.putExtra("select", 1);
				intent.putExtra("requestCode", END_POSITION_REQUEST);
				startActivityForResult(intent, END_POSITION_REQUEST);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				break;
			case R.id.saveBtn:
				// Addresses are not text fields; they exist only in standardBill, set by the
				// default load or a pick, so they are checked separately before the form.
				if(AbStrUtil.isEmpty(standardBill.getStartname())){
					AbToastUtil.showToast(StandardBillPlusAct.this, "请选择起运地址");
					return ;
				}
				if(AbStrUtil.isEmpty(standardBill.getEndname())){
					AbToastUtil.showToast(StandardBillPlusAct.this, "请选择终到地址");
					return ;
				}
				if (checkForm()) {
					// Form values are copied into the bill only after every check passes.
					setBillValue();
					intent.setClass(StandardBillPlusAct.this,
							StandardBillPlusAct2.class);

					Bundle bundle = new Bundle();

					// The next screen must read the bill from the "bundle" extra under the key
					// "standardBill". This activity is not finished, so going back returns to the
					// filled form.
					bundle.putSerializable("standardBill", standardBill);

					intent.putExtra("bundle", bundle);
					
					StandardBillPlusAct.this.startActivity(intent);
					StandardBillPlusAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}

				break;
			}
		}
	}

	/**
	 * 屏幕回调
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, for example when the user leaves without choosing, leaves both addresses
		// unchanged. When data is present, resultCode is not consulted.
		if (data != null) {
			String locname = data.getStringExtra("locname");
			String man = data.getStringExtra("man");
			String phone = data.getStringExtra("phone");
			// Missing coordinates default to 0, which gives the point "0.0,0.0".
			double longitude = data.getDoubleExtra("longitude", 0);
			double latitude = data.getDoubleExtra("latitude", 0);

			switch (requestCode) {
			case START_POSITION_REQUEST: // 返回起运地址

				setDestiationInfo("start", man, locname, phone, longitude,
						latitude);
				break;
			case END_POSITION_REQUEST: // 返回终到地址

				setDestiationInfo("end", man, locname, phone, longitude,
						latitude);
				break;
			}
		}

	}

	/**
	 * Called only from save after validation, so each save overwrites the description, load,
	 * vehicle and time fields with the current view values.
	 */
	private void setBillValue() {
		// The vehicle length comes from the view's tag, not its text, and the unit is stripped so
		// "9.6米" becomes "9.6". The type chooser sets no tag; then the length is sent as "0" and
		// the chosen type and length travel in the vehtypereq text.
		String vehlen = vehTypeView.getTag() == null ? "0" : vehTypeView.getTag().toString().replace("米", "");
		standardBill.setDesc(contentView.getText().toString());

		standardBill.setWeight(weightView.getText().toString());
		standardBill.setVolume(volView.getText().toString());

		standardBill.setVehtypereq(vehTypeView.getText().toString());
		standardBill.setVehlenreq(vehlen);
		// The picker yields HH:mm, so ":00" is appended to give a full yyyy-MM-dd HH:mm:ss start
		// and end time.
		standardBill.setStarttime1(sdateView.getText().toString() + " "
				+ stimeView.getText() + ":00");
		standardBill.setEndtime(edateView.getText().toString() + " "
				+ etimeView.getText() + ":00");

	}

	/**
	 * 单个起运点（终到）更新
	 */
	private void setDestiationInfo(String startPoint, String man,
			String locname, String phone, double longitude, double latitude) {
		// Java's double-to-string is used, so longitude 116.4 and latitude 39.9 give "116.4,39.9".
		String pointStr = longitude + "," + latitude;
		// Any value other than "start" updates the end address.
		if ("start".equals(startPoint)) {
			spositionView.setText(locname);
			standardBill.setStartman(man);
			standardBill.setStartname(locname);
			standardBill.setStartphone(phone);
			standardBill.setStartpoint(pointStr);

		} else {
			epositionView.setText(locname);
			standardBill.setEndman(man);
			standardBill.setEndname(locname);
			standardBill.setEndphone(phone);
			standardBill.setEndpoint(pointStr);
		}
	}

	/**
	 * 起运地址列表
	 */
	public void initDestionData() {
		// Posts to the address-book endpoint; onStart and onFinish show and remove a loading
		// dialog around the request.
		mAbHttpUtil.post2( "api/getaddrbook/",
			new AbStringHttpResponseListener() {
				// 获取数据成功会调用这里
				public void onSuccess(int statusCode, String content) {
					Log.d(TAG, "onSuccess");
					// Entries are parsed only when resState accepts the response.
					boolean result = ResultAnalysis.resState(content,StandardBillPlusAct.this);
					if (result) {
						JSONObject objs = ResultAnalysis.str2json(content);
						JSONArray array;
						try {
							// If "objs" is missing, getJSONArray throws JSONException, which the
							// catch below handles.
							array = objs.getJSONArray("objs");
							if (array == null)
								return;
							JSONObject obj;
							for (int i = 0; i < array.length(); i++) {
								obj = array.getJSONObject(i);

								String flag = AbStrUtil.obj2Str(obj
										.get("dftflag"));
								String man = AbStrUtil
										.obj2Str(obj.get("man"));
								String phone = AbStrUtil.obj2Str(obj
										.get("phone"));
								double longitude = 0;
								double latitude = 0;
								// Each entry must have a "loc" object with a "point" array, read
								// as [longitude, latitude]; an empty array keeps both at 0.
								JSONObject locJSON = obj.getJSONObject("loc");
								JSONArray pointArray = locJSON.getJSONArray("point");
								if(pointArray !=null&&pointArray.length()!=0){
									longitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(0)));
									latitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(1)));
								}

								String locname = AbStrUtil.obj2Str(locJSON
										.get("name"));

								//标准运单只能设置起运地和终到地默认地址
								if(Constant.ADDR_BOOK_START.equals(flag)){
									setDestiationInfo("start", man, locname, phone,
											longitude, latitude);
								}else{
									if(Constant.ADDR_BOOK_END.equals(flag)){
										setDestiationInfo("end", man, locname, phone,
												longitude, latitude);
									}
								}
							}
						} catch (JSONException e) {

							// A parse error stops the loop, but entries already applied stay on
							// the form.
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
					AbDialogUtil.removeDialog(StandardBillPlusAct.this);
				}

				public void onFailure(int statusCode, String content,
						Throwable error) {
					// Failures go to the shared failureDeal handler; no default addresses are set.
					failureDeal(statusCode, content, error);

				}
			});
	}
}
