/*
 * First step of resetting the payment password: the screen shows the logged-in user's name and
 * collects a bank card number, ID card number and phone number. Pressing the next button runs
 * checkForm, and only when every check passes does formAuth post the three values plus the name.
 * On an accepted reply it opens ResetPayPwdAct3 with the same three values as extras, so that
 * screen can send the request again; a rejected reply keeps the user here.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.IdcardValidator;
import com.meltenex.yljy.utils.UserTool;

public class ResetPayPwdAct extends MyActivity {
	private static final String TAG = "ResetPayPwdAct";
	private TextView nameView; 
	private EditText cardNumView; // 身份证号码
	private EditText bankCardView; //银行卡号
	private EditText phoneNumView;  //手机号码
	private Button nextBtn;
	private UserInfo userinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.pay_settle_accounts_reset_pay_pwd);
		// The title comes from the launching intent; without the extra, myTitleBar receives null.
		String title = getIntent().getStringExtra("title");
		myTitleBar(title,true,true); 
		// Must be set before initView, which reads the name from it; the name is also sent with
		// the request rather than typed by the user.
		userinfo = AppUtils.getCurrentUser(this);
		
		initView();
	}
	
	public void initView(){
		nameView = (TextView) findViewById(R.id.nameView); 
		cardNumView = (EditText) findViewById(R.id.cardNumView);
		bankCardView = (EditText) findViewById(R.id.bankCardView);
		phoneNumView = (EditText) findViewById(R.id.phoneNumView); 
		
		nameView.setText(userinfo.getName());
		
		nextBtn = (Button) findViewById(R.id.nextBtn);
        // Only the next button is given this listener on this screen.
        nextBtn.setOnClickListener(new ViewClickListener()); 

	}
	
	/**
	 * Checks run in order and && skips the rest after the first failure, e.g. an empty bank card
	 * field fails and the ID and phone fields are not checked. The ID format is validated only
	 * once all three fields are filled.
	 */
	private boolean checkForm(){
		boolean res = true;
		// 信息不为空
		res = res && UserTool.checkFormEmpty(this,bankCardView,"请填写银行卡号");
		res = res && UserTool.checkFormEmpty(this,cardNumView,"请填写身份证号");
		res = res && UserTool.checkFormEmpty(this,phoneNumView,"请填写手机号");
		// 校验身份证号
		if(res){
			IdcardValidator cardVal = new IdcardValidator();
			// Overwrites res with the validator's result, so a malformed ID number fails the form
			// and shows a toast.
			res = cardVal.isValidatedAllIdcard(cardNumView.getText().toString());
			if(!res){
				AbToastUtil.showToast(ResetPayPwdAct.this, "身份证号码错误");
			}
		}
		return res; 
	}
	
	public void formAuth(){
		AbRequestParams params = new  AbRequestParams();
		params.put("cardno", bankCardView.getText().toString());   
		params.put("name", userinfo.getName());
		params.put("idcardno", cardNumView.getText().toString());   
		params.put("phoneno", phoneNumView.getText().toString());  
		
		// The progress dialog opens in onStart and closes in onFinish, so it covers the request
		// whatever its outcome.
		mAbHttpUtil.post2("api/resetpayword2/", params,new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				// The server's message is shown whatever the outcome.
				AbToastUtil.showToast(ResetPayPwdAct.this, ResultAnalysis.resMsg(content));
				if(ResultAnalysis.resState(content,ResetPayPwdAct.this)) { 
					Intent it = new Intent();
					it.setClass(ResetPayPwdAct.this, ResetPayPwdAct3.class);
					// Forwards the values as typed, for ResetPayPwdAct3 to resend when the user
					// asks for a new code.
					it.putExtra("cardno", bankCardView.getText().toString());  
					it.putExtra("idcardno", cardNumView.getText().toString());  
					it.putExtra("phoneno", phoneNumView.getText().toString());  
					startActivity(it);
					// This activity stays open here; ResetPayPwdAct3 finishes it together with
					// itself once the code is accepted.
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);  
				}else{
					AbToastUtil.showToast(ResetPayPwdAct.this, ResultAnalysis.resMsg(content)); 
				}
			}
 
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在验证数据...");
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				removeDialog();
			}
 
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				Log.d(TAG, "onFailure");
				// Network or HTTP failures go to MyActivity's shared failure handler.
				failureDeal(statusCode,content,error); 
			}
		});
	}
	
	/**
	 * Posts the ID number and mailcode values to a different endpoint; on success it opens
	 * PayAuthAct in set-password mode and finishes this screen, and the server message is toasted
	 * in both cases.
	 */
	public void authData(){
		AbRequestParams params = new  AbRequestParams();
		params.put("mailcode",phoneNumView.getText().toString());   
		params.put("mailcode", bankCardView.getText().toString());
		params.put("idcardno", cardNumView.getText().toString());   
		
		mAbHttpUtil.post2("api/resetpayword/", params,new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if(ResultAnalysis.resState(content,ResetPayPwdAct.this)) { 
					Intent it = new Intent();
					it.setClass(ResetPayPwdAct.this, PayAuthAct.class);
					// These extras tell PayAuthAct which title, mode and tip text to use.
					it.putExtra("title", "设置支付密码"); 
					it.putExtra("todo", "setpwd"); 
					it.putExtra("tips", "请设置支付密码，用于支付验证。");   
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);  
					finish();
				}
				AbToastUtil.showToast(ResetPayPwdAct.this, ResultAnalysis.resMsg(content)); 
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在验证身份.....");
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				removeDialog();
			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode,content,error); 
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	

	 /**
	  * Dispatches by view id; any id not listed falls to the default branch, which shows a
	  * placeholder notice.
	  */
	 class ViewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) { 
		        case R.id.cancelView:
		        	// For a view with the cancelView id, closes the dialog through AbDialogUtil.
		        	AbDialogUtil.removeDialog(v.getContext()); 
		        	break;  
		        case R.id.nextBtn:
		        	if(checkForm()){
		        		formAuth(); 
		        	}
		        	break; 
				default:
					AbToastUtil.showToast(ResetPayPwdAct.this, "功能正在建设中.....");
			 
			}
				
		}
	}
 
}
