/*
 * Lets the user set the transfer service fee either as a percentage or as a fixed amount. Two
 * check boxes pick the mode and, when one is checked, the other is cleared. initView prefills the
 * fields from the current user's invoice_zhuan value. The save button runs check() and then
 * saveAddr(), which posts the value to api/editprofile/; on a good result it writes the value back
 * into the cached user info and closes the screen.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;

public class InvoiceZYAct extends MyActivity {
	private static final String TAG = "InvoiceZYAct";
	private EditText price1View, price2View;
	private CheckBox zbCheckBox, zjCheckBox;
	private Button saveBtn;
	private UserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.seting_invoice_zy);
		myTitleBar("设置服务费", true, true);
		// Read once here; it is both the source for the prefill in initView and the object updated
		// and stored after a successful save.
		userInfo = AppUtils.getCurrentUser(this);
		initView();
	}

	public void initView() {
		price1View = (EditText) findViewById(R.id.price1View);
		price2View = (EditText) findViewById(R.id.price2View);
		zbCheckBox = (CheckBox) findViewById(R.id.zbCheckBox);
		zjCheckBox = (CheckBox) findViewById(R.id.zjCheckBox);
		saveBtn = (Button) findViewById(R.id.saveBtn);

		saveBtn.setOnClickListener(new ClickListener());
		// Unchecking a box changes nothing, so both boxes can end up unchecked; check and saveAddr
		// then fall into amount mode, because they test only zbCheckBox.
		zbCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							zjCheckBox.setChecked(false);
							price1View.findFocus();
						}

					}
				});

		zjCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							zbCheckBox.setChecked(false);
							price2View.findFocus();
						}

					}
				});

		// A value containing "%" selects ratio mode. For example, "15%" checks the ratio box and
		// shows "15", while "20元" checks the amount box and shows "20".
		String price = userInfo.getInvoice_zhuan();
		if (!AbStrUtil.isEmpty(price)) {
			if (price.contains("%")) {
				zbCheckBox.setChecked(true);
				price = price.replace("%", "");
				price1View.setText(price);
			} else {
				zjCheckBox.setChecked(true);
				price2View.setText(price.replace("元", ""));
			}
		}

	}

	// 保存服务费设置
	public void saveAddr() {
		String price;
		// Ratio mode appends "%" again so the stored format matches what initView parses. The
		// amount is sent as typed, with no 元 suffix.
		if (!zbCheckBox.isChecked()) {
			price = price2View.getText().toString();
		} else {
			price = price1View.getText().toString() + "%";

		}
		AbRequestParams params = new AbRequestParams();
		params.put("invoice_zhuan", price);
		mAbHttpUtil.post2("api/editprofile/", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						if (ResultAnalysis.resState(content, InvoiceZYAct.this)) {
							// The cached value is rebuilt from the fields when the callback runs,
							// in the same format that was sent.
							if (zbCheckBox.isChecked()) {
								userInfo.setInvoice_zhuan(price1View.getText()
										.toString() + "%");
							} else {
								userInfo.setInvoice_zhuan(price2View.getText()
										.toString());

							}
							SharedPreferencesUtils.saveEntity(
									InvoiceZYAct.this,
									Constant.SHARED_DATA_KEY_USER_INFO,
									userInfo);
							finish();
						}
						// The server message is shown whether or not resState accepted the result,
						// including after finish() has been called.
						AbToastUtil.showToast(InvoiceZYAct.this, ResultAnalysis
								.resMsg(content));

					}

					@Override
					public void onStart() {
						// The progress dialog opened here is removed in onFinish.
						showProgressDialog("正在保存...");

					}

					@Override
					public void onFinish() {
						removeDialog();

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Transport-level failures are handed to the shared failureDeal handling.
						failureDeal(statusCode, content, error);
					}

				});
	}

	/**
	 * Returns true only when the field for the active mode is non-empty and, in ratio mode, its
	 * integer value is at most 100; for example, "120" is rejected and "100" is accepted. Each
	 * rejection shows its own toast.
	 */
	public boolean check() {
		boolean flg = false;
		if (zbCheckBox.isChecked()) {
			if (AbStrUtil.isEmpty(price1View.getText().toString())) {
				AbToastUtil.showToast(this, "请填写比例数值");
			} else if (Integer.parseInt(price1View.getText().toString()) > 100) {
				AbToastUtil.showToast(this, "请填写正确的比例数值");

			} else {
				flg = true;
			}

		} else {
			if (AbStrUtil.isEmpty(price2View.getText().toString())) {
				AbToastUtil.showToast(this, "请填写金额");
			} else {
				flg = true;
			}
		}

		return flg;
	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the save button is handled; any other id does nothing.
			switch (v.getId()) {
			case R.id.saveBtn:
				if (check()) {
					saveAddr();
				}
				break;
			default:
				break;
			}
		}
	}

}
