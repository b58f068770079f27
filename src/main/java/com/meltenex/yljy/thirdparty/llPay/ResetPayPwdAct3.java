/*
 * Second step of resetting the payment password: it receives the bank card, ID and phone numbers
 * from ResetPayPwdAct and asks for the SMS code. onCreate starts the countdown at once, since the
 * previous screen has just sent the same request; the countdown keeps the get-code button
 * disabled. Pressing that button later resends the data through formAuth and restarts the
 * countdown. Submitting the code through smsPhoneAuth opens PayAuthAct in set-password mode and
 * finishes both reset screens.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.UserTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ResetPayPwdAct3 extends MyActivity implements View.OnClickListener {
	private static final String TAG = "ResetPayPwdAct3"; 
	private EditText authCodeView; // 验证码 
	private String cardno;  
	private String idcardno;  
	private String phoneno;  
	private Button getCodeBtn;  
	private Button nextBtn;
	private UserInfo userinfo; 
	/**
	 * Seconds left on the countdown; setScheduleTime resets it to 60 before each run, so the
	 * initial value here is replaced.
	 */
	private int time = 120;
	private TimerTask task;
	/**
	 * One Timer serves every countdown; each run schedules a fresh TimerTask on it.
	 */
	private Timer timer = new Timer();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.pay_reset_pwd3);
		myTitleBar("重设支付密码",true,false); 
		userinfo = AppUtils.getCurrentUser(this);
		// Extras from ResetPayPwdAct, reused unchanged by formAuth when another code is requested.
		cardno = getIntent().getStringExtra("cardno");
		idcardno = getIntent().getStringExtra("idcardno");
		phoneno = getIntent().getStringExtra("phoneno"); 
		initView();
		// initView must come first, because the countdown disables getCodeBtn.
		setScheduleTime(); 
	}

	public void smsPhoneAuth(){
		AbRequestParams params = new  AbRequestParams();
		// Only the typed code is sent with this request.
		params.put("checkcode", authCodeView.getText().toString());     
		
		mAbHttpUtil.post2("api/resetpayword3/", params,new AbStringHttpResponseListener() {
 
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				AbToastUtil.showToast(ResetPayPwdAct3.this, ResultAnalysis.resMsg(content));
				if(ResultAnalysis.resState(content,ResetPayPwdAct3.this)) { 
					Intent it = new Intent();
					it.setClass(ResetPayPwdAct3.this,PayAuthAct.class);
					it.putExtra("title", "设置支付密码"); 
					it.putExtra("todo", "setpwd"); 
					it.putExtra("tips", "请设置支付密码，用于支付验证。");   
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left); 
					// Both reset screens are finished through the activity manager, so Back does
					// not return to them from PayAuthAct.
					List<Class<?>> finishClass = new ArrayList<Class<?>>();
					finishClass.add(ResetPayPwdAct.class);
					finishClass.add(ResetPayPwdAct3.class);
					getActManager().finishAllActClass(finishClass); 
				}else{
					AbToastUtil.showToast(ResetPayPwdAct3.this, ResultAnalysis.resMsg(content)); 
				}
			}
 
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在验证...");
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
	
	public void formAuth(){
		AbRequestParams params = new  AbRequestParams();
		// Same fields and endpoint as ResetPayPwdAct.formAuth, so asking for a new code repeats
		// the first step's request.
		params.put("cardno", cardno); //银行卡号 
		params.put("name", userinfo.getName());
		params.put("idcardno", idcardno);   
		params.put("phoneno", phoneno);  
		
		mAbHttpUtil.post2("api/resetpayword2/", params,new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				AbToastUtil.showToast(ResetPayPwdAct3.this, ResultAnalysis.resMsg(content));
				if(ResultAnalysis.resState(content,ResetPayPwdAct3.this)) { 
					// The countdown restarts only when the server accepts the resend.
					setScheduleTime();
				}
				AbToastUtil.showToast(ResetPayPwdAct3.this, ResultAnalysis.resMsg(content)); 
			}
 
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在获取验证码...");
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
	public void onClick(View v) {
		Intent it = new Intent(); 
		switch (v.getId()) {  
		case R.id.getCodeBtn:
			formAuth();
			break; 
		case R.id.nextBtn:
    		// The code is submitted only when the field is not empty.
    		if(checkForm()){
    			smsPhoneAuth();
    		}
            break; 
		default: 
			break; 
		} 
		
	}
 
	
	private boolean checkForm(){
		boolean res = true;
		// 信息不为空
		res = res && UserTool.checkFormEmpty(this,authCodeView,"请输入短信验证码");
		return res; 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
	}


	public void initView(){
		authCodeView = (EditText) findViewById(R.id.authCodeView);  
		getCodeBtn =  (Button) findViewById(R.id.getCodeBtn); 
		nextBtn = (Button) findViewById(R.id.nextBtn);
		getCodeBtn.setOnClickListener(this);   
		nextBtn.setOnClickListener(this);  
	}
	
	/**
	 * Disables the button, then ticks every 1000 ms starting now, each tick running on the UI
	 * thread. Trace: the first tick shows 60″ and leaves 59, and the tick with time 1 shows 1″ and
	 * leaves 0. The next tick re-enables the button with the retry label, cancels the task and
	 * leaves time at -1, so the button stays disabled about 60 seconds.
	 */
	private void setScheduleTime(){ 
		getCodeBtn.setEnabled(false);
		task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (time <= 0) {
							getCodeBtn.setEnabled(true);
							getCodeBtn.setText("重新获取");
							getCodeBtn.setAlpha(1f);
							// Cancels only this task; the shared timer stays usable for the next
							// countdown.
							task.cancel();
						} else {
							getCodeBtn.setText(time+ "″");
							// The reduced alpha marks the button as waiting until the retry branch
							// restores it to 1.
							getCodeBtn.setAlpha(0.4f);
						}
						time--;
					}
				});
			}
		};
		// Set after the task is built but before scheduling, so the first tick, with zero delay,
		// already reads 60.
		time = 60; 
		timer.schedule(task, 0, 1000);
	}
}
