/*
 * Shows the verification status of the company the current user belongs to and offers whatever
 * next step the server allows. onCreate builds the views and loads the cached user. If the user
 * has no company name, it asks for one and disables the next button; otherwise it calls search.
 * search posts the company name to the check endpoint and fills the result text, button label and
 * button action from the reply, with setNextEvent mapping the reply's "value" to an action.
 * applyIn submits a request that sets the user's verification status to "4". On success it writes
 * the updated user back to shared preferences and closes the screen.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbImageUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;

import org.json.JSONObject;

/**
 * 功能描述 隶属企业检索
 */
public class CompanySearchAct extends MyActivity {
	private static final String TAG = "CompanySearchAct";

	private UserInfo userInfo;
	private Button editBtn, nextBtn;
	private TextView reultTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.personal_company_search);
		myTitleBar("企业认证状态", true, true);
		// initView runs before userInfo is loaded; its edit listener reads userInfo only when
		// clicked, and by then this method has set it.
		initView();
		userInfo = AppUtils.getCurrentUser(this);
		// An empty company name leaves the next button disabled at 30% opacity with no listener,
		// and search is never called.
		if(AbStrUtil.isEmpty(userInfo.getComname())){
			reultTV.setText("请维护您的隶属企业信息。");
			nextBtn.setAlpha(0.3f);
			nextBtn.setEnabled(false);
		}else{
			search();
		}
	}

	public void initView() {
		TextView tipsTitleView = (TextView) findViewById(R.id.tipsTitleView);
		StringBuffer tipTextSb = new StringBuffer();
		// The drawable's resource id goes into the img src as a decimal number, and the image
		// getter from AbImageUtil is given that source to produce the inline icon before the
		// existing tip text.
		tipTextSb.append("<img src='");
		tipTextSb.append(R.drawable.icon_tishi);
		tipTextSb.append("'/>");
		tipTextSb.append(tipsTitleView.getText().toString());
		tipsTitleView.setText(Html.fromHtml(tipTextSb.toString(), AbImageUtil.getImageGetterInstance(this), null));
		
		reultTV = (TextView) findViewById(R.id.reultTV);
		editBtn = (Button) findViewById(R.id.editBtn);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The editor receives the current company name as its starting text, the field key
				// "comname" and a 30-character limit; this screen starts it without waiting for a
				// result.
				Intent intent = new Intent();
				intent.setClass(CompanySearchAct.this, PersonalEditAct.class);
				intent.putExtra("title", "隶属企业");
				intent.putExtra("text", userInfo.getComname());
				intent.putExtra("name", "comname");
				intent.putExtra("maxLength", 30);
				intent.putExtra("from", "CompanySearchAct");
				startActivity(intent);
				CompanySearchAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
	
	public void setNextEvent(String flag){
		// Only flags "4" and "1" attach a listener: "4" submits the application through applyIn,
		// and "1" opens EnterpriseAct for the user's company. Any other value attaches nothing, so
		// the button keeps the listener it had before, which after onCreate is none.
		if("4".equals(flag)){
			nextBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					applyIn();
				}
			});
		}else if("1".equals(flag)){
			nextBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(CompanySearchAct.this, EnterpriseAct.class);
					intent.putExtra("company", userInfo.getComname());
					startActivity(intent);
					CompanySearchAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});
		}
	}

	/**
	 * 检索企业信息
	 */
	public void search() {
		AbRequestParams params = new AbRequestParams();
		params.put("comname", userInfo.getComname());
		mAbHttpUtil.post2("api/checkcomreal/", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if (ResultAnalysis.resState(content, CompanySearchAct.this)) {
					JSONObject obj = ResultAnalysis.str2json(content);
					try {
						AbStrUtil.objGetStr(obj, "comreal");
						String msg = AbStrUtil.objGetStr(obj, "msg");
						String oper = AbStrUtil.objGetStr(obj, "oper");
						String text = AbStrUtil.objGetStr(obj, "text");
						String value = AbStrUtil.objGetStr(obj, "value");
						// Message, button label and button action all come from the reply, so this
						// screen decides nothing about the status on its own.
						reultTV.setText(msg);
						nextBtn.setText(text);
						setNextEvent(value);
						// An empty "oper" disables the button at 40% opacity even if setNextEvent
						// just attached a listener, so the label shows but the button cannot be
						// clicked.
						if(AbStrUtil.isEmpty(oper)){
							nextBtn.setAlpha(0.4f);
							nextBtn.setEnabled(false);
						}
					} catch (Exception e) {
						// Any parse failure is only printed, and the views keep whatever was set
						// before the exception.
						e.printStackTrace();
					}
				} else {
					AbToastUtil.showToast(CompanySearchAct.this, ResultAnalysis.resMsg(content));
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
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}
		});
	}

	private void updateLocalData() {
		// The whole in-memory userInfo is saved under the user-info key, so the com_real change
		// made in applyIn is kept locally.
		SharedPreferencesUtils.saveEntity(CompanySearchAct.this, Constant.SHARED_DATA_KEY_USER_INFO, userInfo);
	}

	/**
	 * 提交申请
	 */
	public void applyIn() {
		AbRequestParams params = new AbRequestParams();
		// The literal "4" here matches the flag value that setNextEvent maps to this apply action.
		params.put("com_real", "4");
		params.put("comname", userInfo.getComname());
		mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if (ResultAnalysis.resState(content, CompanySearchAct.this)) {
					// The local copy changes only on a success status, so a rejected request
					// leaves the cached status as it was; the toast below is shown in both cases.
					userInfo.setCom_real("4");
					updateLocalData();
					finish();
				}

				AbToastUtil.showToast(CompanySearchAct.this, ResultAnalysis.resMsg(content));
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在保存...");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				removeDialog();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}

		});
	}
}
