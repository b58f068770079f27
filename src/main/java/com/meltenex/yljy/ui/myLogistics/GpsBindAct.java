/*
 * Shows a vehicle's GPS binding, either as an editable form when the "from" extra is "bangding" or
 * as read-only details otherwise. The form fills the GPS name and phone from the Intent, falling
 * back to the owner's name and phone. Save runs check() and then saveAddr(), which posts oper
 * "gpsbind" to "api/transcapamodify/". On success it broadcasts Constant.BROADCAST_VEHCILE_UPDATE
 * with actionFlag "gps_bind_success" and finishes. The agreement link opens AboutAppAct with
 * Constant.SERVICE_TYPE_LOCATION. The caller must supply "from", since onCreate and initView both
 * call equals on it.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.ui.personalCenter.AboutAppAct;
import com.meltenex.yljy.utils.AppUtils;

public class GpsBindAct extends MyActivity {

	private final static String TAG = "GpsBindAct";
	
	private LinearLayout layout0;
	
	private EditText simView;
	private EditText gpsnameView;
	private EditText gpsphoneView;
	private TextView xieyiView;
	private CheckBox cb;
	private Button saveBtn;
	private TextView platenoView;
	
	private String tccode;
	private String plateno;
	private String gpsname;
	private String gpsphone;
	private String name;
	private String phoneno;
	private String vehgpsid;
	private String tostreet;
	
	private String from;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		from=this.getIntent().getStringExtra("from");
		// The layout depends on the mode, but initView looks up the same view IDs in both, so both
		// layouts must contain them.
		if(from.equals("bangding")){
			setAbContentView(R.layout.logistics_gps_bind);
			myTitleBar("GPS绑定", true, true);
		}
		else{
			setAbContentView(R.layout.logistics_gps_bindinfo);
			myTitleBar("GPS绑定", true, true);
		}
		
		tccode=this.getIntent().getStringExtra("tccode");
		plateno=this.getIntent().getStringExtra("plateno");
		gpsname=this.getIntent().getStringExtra("gpsname");
		gpsphone=this.getIntent().getStringExtra("gpsphone");
		name=this.getIntent().getStringExtra("name");
		phoneno=this.getIntent().getStringExtra("phoneno");
		vehgpsid=this.getIntent().getStringExtra("vehgpsid");
		tostreet=this.getIntent().getStringExtra("tostreet");
		initView();
	}

	public void initView() {

		platenoView=(TextView)this.findViewById(R.id.textView4);
		gpsnameView = (EditText) this.findViewById(R.id.phoneView);
		gpsphoneView = (EditText) this.findViewById(R.id.addressView);
		simView = (EditText) this.findViewById(R.id.addressView13);
		layout0 = (LinearLayout) this.findViewById(R.id.layout0);
		saveBtn = (Button) this.findViewById(R.id.boundBtn);
		saveBtn.setOnClickListener(new ClickListener());
		cb = (CheckBox)this.findViewById(R.id.startCheckBox);
		xieyiView=(TextView)this.findViewById(R.id.dignweixieyi);
		xieyiView.setOnClickListener(new ClickListener());
		String plateno1=AppUtils.plateNoCut(plateno);
		platenoView.setText(plateno1);
		
		if(from.equals("bangding")){
			// For example, an empty gpsname with name "Li" fills the field with "Li".
			if(AbStrUtil.isEmpty(gpsname)){
				gpsnameView.setText(name);
			}else{
				gpsnameView.setText(gpsname);
			}
			if(AbStrUtil.isEmpty(gpsphone)){
				gpsphoneView.setText(phoneno);
			}else{
				gpsphoneView.setText(gpsphone);
			}		
			// A null id leaves the SIM field blank for the user to fill in.
			if(vehgpsid!=null){
				simView.setText(vehgpsid);
			}
		}
		else{
			gpsnameView.setText(gpsname);
			gpsphoneView.setText(gpsphone);		
			// Masks the id to its first five characters plus six asterisks, for example
			// "1380012345678" becomes "13800******". An id of five characters or fewer leaves the
			// field blank.
			if(vehgpsid!=null && vehgpsid.length()>5){
				simView.setText(vehgpsid.substring(0,5)+"******");
			}
			
			// Read-only mode disables every field and hides the agreement row and the save button.
			gpsnameView.setEnabled(false);
			gpsphoneView.setEnabled(false);	
			simView.setEnabled(false);		
			layout0.setVisibility(View.GONE);
			saveBtn.setVisibility(View.GONE);
		}
	}

	// 保存GPS绑定信息
	public void saveAddr() {
		showProgressDialog("正在保存...");

		AbRequestParams params = new AbRequestParams();
		params.put("oper", "gpsbind");
		params.put("tccode", tccode);
		// tostreet is passed through unchanged from the launching Intent.
		params.put("tostreet", tostreet);
		// The fields are read when the request is sent, so user edits are what gets saved.
		params.put("gpsname", gpsnameView.getText().toString());
		params.put("gpsphone", gpsphoneView.getText().toString());
		params.put("vehgpsid", simView.getText().toString());

		mAbHttpUtil.post2("api/transcapamodify/", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				
				if (ResultAnalysis.resState(content, GpsBindAct.this)) {
					Intent intent = new Intent();
					intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
					intent.putExtra("actionFlag", "gps_bind_success");
					sendBroadcast(intent);					
					
					// The screen closes only on success. On a server-side rejection it stays open
					// for correction.
					finish();					
				}
				
				// Runs in both branches, so the server's message is shown whether or not the bind
				// succeeded.
				AbToastUtil.showToast(GpsBindAct.this, ResultAnalysis.resMsg(content));
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				// Dismisses the progress dialog after both success and failure.
				removeDialog();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				failureDeal(statusCode, content, error);
			}
		});
	}

	/**
	 * Checks run in order and only the first failure is shown, starting with the agreement
	 * checkbox, then name, phone and SIM.
	 */
	public boolean check() {
		boolean result = false;
		if (!cb.isChecked()) {
			AbToastUtil.showToast(GpsBindAct.this, "请同意《定位服务协议》");
		} else if (AbStrUtil.isEmpty(gpsnameView.getText().toString())) {
			AbToastUtil.showToast(GpsBindAct.this, "请填写姓名");
		} else if (AbStrUtil.isEmpty(gpsphoneView.getText().toString())) {
			AbToastUtil.showToast(GpsBindAct.this, "请填写手机号");
		}else if (AbStrUtil.isEmpty(simView.getText().toString())) {
			AbToastUtil.showToast(GpsBindAct.this, "请填写终端SIM号");
		} else{
			result = true;
		}
		return result;
	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// One listener class serves both the bind button and the agreement link, dispatching
			// on the view id.
			switch (v.getId()) {
			// 点击绑定
				case R.id.boundBtn:
					if (check()) {
						saveAddr();
					}
					break;
				// 点击定位服务协议
				case R.id.dignweixieyi:
					Intent intent = new Intent();
					intent.setClass(GpsBindAct.this, AboutAppAct.class);
					intent.putExtra("title", "定位服务协议");
					intent.putExtra("type", Constant.SERVICE_TYPE_LOCATION);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					break;
			}
		}
	}
}
