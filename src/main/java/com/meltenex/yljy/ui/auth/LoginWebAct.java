/*
 * Confirms a scan-to-login request. The loginUrl extra is POSTed when the user taps login, and
 * cancel simply closes the screen. The request listener shows a progress dialog on start and
 * removes it on finish. On success it shows the message that ResultAnalysis.resMsg extracts and
 * closes the screen; failures go to failureDeal.
 */
package com.meltenex.yljy.ui.auth;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;

public class LoginWebAct extends MyActivity {
	private static final String TAG = "LoginWebAct";
	private String loginUrl;
	
	private Button loginBtn;
	private Button cancelBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.auth_login_web);
		myTitleBar("扫码登录", true, false);
		
		// This is null when the extra is absent. It is checked on each click rather than here, so
		// the screen still opens and only the login button reports 登录参数错误.
		loginUrl = getIntent().getStringExtra("loginUrl");
		initView();
		initEvent();
	}
	public void initView() {
		loginBtn = (Button)findViewById(R.id.loginBtn);
		cancelBtn = (Button)findViewById(R.id.cancelBtn);
	}
	public void initEvent(){
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AbStrUtil.isEmpty(loginUrl)){
					AbToastUtil.showToast(LoginWebAct.this, "登录参数错误");
				}else{
					loginWeb();
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void loginWeb(){
		mAbHttpUtil.post2(loginUrl, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG,"onSuccess");
				// If resMsg throws, the stack trace is printed and finish is skipped, so the
				// screen stays open.
				try {
					AbToastUtil.showToast(LoginWebAct.this,ResultAnalysis.resMsg(content));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onStart() {
				Log.d(TAG,"onStart");
				showProgressDialog("正在登录web...");
			}

			@Override
			public void onFinish() {
				Log.d(TAG,"onFinish");
				// Removes the dialog that onStart opened.
				removeDialog();
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d(TAG,"onFailure");
				failureDeal(statusCode, content, error);
			}
			
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
