package com.meltenex.yljy.ui.myLogistics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.ui.friendCenter.ContactsAct;
import com.meltenex.yljy.ui.personalCenter.model.QrParam;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.MipcaActivityCapture;

import org.json.JSONObject;

/**
 * 绑定物流电话
 */
public class BindTcPhoneAct extends MyActivity {
	/**
	 * Passed when starting the scanner, but onActivityResult switches on resultCode, so this value
	 * is never read back.
	 */
	private final static int SCANNIN_GREQUEST_CODE = 1;
	private final static String TAG = "BindLocationPhoneAct";
	private final static String TODO_BIND = "bind"; // 绑定
	private final static String TODO_UNBIND = "unbind"; // 解除绑定
	private final static String TODO_PHONE = "phone"; // 输入电话号码

	/**
	 * Code of the picked person, set by a contacts, friend or scan result and then replaced by the
	 * server's code in initData. It stays null until something is picked and is still sent as is
	 * in the result intent and in bind().
	 */
	private String mCode;
	private String thelbs;
	private String tccode; // 运输车辆code(用于绑定)
	private String tcphone; // 运输车辆电话(用于页面data回传)

	private Button makePhoneView; // 拨打电话
	private EditText lbsphoneView; // lbs电话
	private Button okBtn; // 修改
	private LinearLayout viewLayout; // 查阅电话布局
	private LinearLayout contactsLayout; // 通讯录添加
	private LinearLayout friendLayout; // 好友添加
	private LinearLayout saoLayout; // 扫一扫添加

	/**
	 * "phone" labels the button 确定 and returns result code 20; "unbind" selects the unbind
	 * endpoint. Any other value, null included, uses the bind endpoint and result code 10.
	 */
	private String todo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_trans_tc_phone);
		String title = getIntent().getStringExtra("title");
		myTitleBar(title, true, true);

		tccode = getIntent().getStringExtra("tccode");
		tcphone = getIntent().getStringExtra("tcphone");
		todo = getIntent().getStringExtra("todo");

		// Must run before the prefill below, because lbsphoneView is only assigned inside
		// initView.
		this.initView();
		if (!AbStrUtil.isEmpty(tcphone)) {
			lbsphoneView.setText(tcphone);
		}

		this.initEvent();
	}

	public void initView() {
		makePhoneView = (Button) findViewById(R.id.makePhoneView);
		lbsphoneView = (EditText) findViewById(R.id.lbsphoneView);
		okBtn = (Button) findViewById(R.id.okBtn);

		viewLayout = (LinearLayout) findViewById(R.id.viewLayout);
		contactsLayout = (LinearLayout) findViewById(R.id.contactsLayout);
		friendLayout = (LinearLayout) findViewById(R.id.friendLayout);
		saoLayout = (LinearLayout) findViewById(R.id.saoLayout);

		// Only these two modes relabel the button; any other mode keeps the label from the layout.
		if (TODO_PHONE.equals(todo)) {
			okBtn.setText("确定");
		} else if (TODO_UNBIND.equals(todo)) {
			okBtn.setText("解除绑定");
		}
	}

	public void initEvent() {
		makePhoneView.setOnClickListener(new ViewClick());
		okBtn.setOnClickListener(new ViewClick());

		saoLayout.setOnClickListener(new ViewClick());
		friendLayout.setOnClickListener(new ViewClick());
		contactsLayout.setOnClickListener(new ViewClick());
	}

	// 监听事件
	class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();

			switch (v.getId()) {
			case R.id.makePhoneView: // 拨打
				AppUtils.callTelPhone(BindTcPhoneAct.this,
						lbsphoneView.getText().toString());
				break;

			case R.id.okBtn: // 确定
				// Rejects an empty number before either path, so neither the caller nor the server
				// receives a blank phone.
				if (lbsphoneView.getText() == null
						|| AbStrUtil.isEmpty(lbsphoneView.getText().toString())) {
					AbToastUtil.showToast(BindTcPhoneAct.this, "请填写要绑定的手机号码");
					return;
				}
				if (AbStrUtil.isEmpty(tccode)) { // 录入电话
					intent.putExtra("mCode", mCode);
					intent.putExtra("tcphone", lbsphoneView.getText()
							.toString());
					if (TODO_PHONE.equals(todo)) {
						setResult(20, intent);
					} else {
						setResult(10, intent);
					}
					finish();
				} else {
					// 绑定物流电话
					bind();
				}
				break;

			case R.id.contactsLayout: // 通讯录添加
				intent.setClass(BindTcPhoneAct.this, ContactsAct.class);
				intent.putExtra("isFrom", "BindTcPhoneAct");
				// The picker is told which result code to send back, and onActivityResult matches
				// these codes: 102 for contacts here and 101 for friends below.
				intent.putExtra("resultCode", 102);
				startActivityForResult(intent, 102);
				break;
			case R.id.friendLayout: // 好友添加
				intent.setClass(BindTcPhoneAct.this, FriendListAct.class);
				intent.putExtra("resultCode", 101);
				startActivityForResult(intent, 101);
				break;
			case R.id.saoLayout: // 扫一扫添加
				intent.setClass(BindTcPhoneAct.this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cases are chosen by resultCode alone, so the picker's returned code decides how data is
		// read. RESULT_OK comes from the scanner, and 100 is handled the same way as 101.
		switch (resultCode) {
		case RESULT_OK:
			// 将扫描出的信息显示出来
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			QrParam qrParam = AppUtils.qrParam(BindTcPhoneAct.this, result,
					false);
			// Only person-type QR codes are used; any other scan result is ignored without
			// feedback.
			if (qrParam != null && QrParam.QR_TYPE_PERSON.equals(qrParam.getType())) {
				mCode = qrParam.getMcode();
				initData();
			}
			break;
		case 100:
			mCode = data.getStringExtra("mCode");
			initData();
			break;
		case 101:
			mCode = data.getStringExtra("mCode");
			initData();
			break;
		// Contacts already return the phone, so no server lookup is made.
		case 102:
			mCode = data.getStringExtra("mCode");
			thelbs = data.getStringExtra("phone");
			lbsphoneView.setText(thelbs);
			break;
		}
	}

	/**
	 * Looks up the person by sending mCode as "q". A successful reply overwrites mCode with the
	 * returned code and fills both the field and thelbs with phoneno. A failed state shows the
	 * server message, and parse errors are only printed.
	 */
	public void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("q", mCode);

		mAbHttpUtil.post2("api/getsomeone/", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						showProgressDialog("载入中...");
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						try {
							if (ResultAnalysis.resState(content,
									BindTcPhoneAct.this)) {
								JSONObject obj = ResultAnalysis.str2json(content)
										.getJSONObject("obj");
								if (obj != null) {
									mCode = obj.getString("code");
									lbsphoneView.setText(AbStrUtil
											.obj2Str(obj.get("phoneno")));
									thelbs = AbStrUtil.obj2Str(obj
											.get("phoneno"));
								}
							} else {
								AbToastUtil.showToast(BindTcPhoneAct.this,
										ResultAnalysis.resMsg(content));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Log.d(TAG, "onFailure");
						failureDeal(statusCode, content, error);
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						// Closes the progress dialog opened in onStart; this runs after success or
						// failure.
						removeDialog();
					}
				});
	}

	// bind 绑定到具体的发货单中
	public void bind() {
		String url;
		if (TODO_UNBIND.equals(todo)) { // 解除绑定
			url = "api/unbinddriver/";
		} else {
			url = "api/binddriver/";
		}

		AbRequestParams params = new AbRequestParams();
		params.put("code", mCode);
		params.put("tccode", tccode);
		// Sends the field's current text, which may have been edited after a pick, rather than the
		// thelbs field.
		params.put("thelbs", lbsphoneView.getText().toString());

		mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在执行操作...");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				try {
					if (ResultAnalysis.resState(content, BindTcPhoneAct.this)) {
						// On success in bind mode the button is locked as 等待确认 before finishing.
						// Listeners for the vehicle-update broadcast get actionFlag transUpdate
						// either way.
						if (!TODO_UNBIND.equals(todo)) {
							okBtn.setText("等待确认");
							okBtn.setClickable(false);
						}

						Intent intent = new Intent();
						intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
						intent.putExtra("actionFlag", "transUpdate");
						sendBroadcast(intent);
						finish();
					}

					// Runs whether or not the state check passed, so the server message is shown
					// on success too.
					AbToastUtil.showToast(BindTcPhoneAct.this,
							ResultAnalysis.resMsg(content));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				removeDialog();
			}
		});
	}
}
