/*
 * Shows the location service agreement and records the user's answer to it. onCreate reads the
 * agreement id and a list row index from the intent and wires the buttons. initData then fetches
 * the agreement HTML from the server and renders it in the WebView. Saving sends an acceptance
 * only while the checkbox is ticked, and cancelling sends a refusal. careAgree posts the answer
 * and, on a successful result, asks NewFousMeAct.handle to refresh the row at the stored index
 * before closing.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.ui.friendCenter.NewFousMeAct;

import org.json.JSONException;
import org.json.JSONObject;

// 定位服务
public class LocationDealAct extends MyActivity {

	private static final String TAG = "LocationDealAct";
	private WebView wView;// 服务协议
	private CheckBox agreeBox;
	private Button saveBtn, cancleBtn;
	private String agreeid;
	private int dataIndex;
	private String serviceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_location_deal);
		myTitleBar("定位服务协议", true, true);
		agreeid = getIntent().getStringExtra("agreeid");
		// Row position in the calling list, handed back to refreshView on success; it is 0 when
		// the extra is absent.
		dataIndex = getIntent().getIntExtra("index", 0);
		initView();
		initData();
	}

	public void initView() {
		wView = (WebView) findViewById(R.id.webView1);
		// JavaScript is turned on for the HTML that the server returns in initData.
		wView.getSettings().setJavaScriptEnabled(true);
		
		agreeBox = (CheckBox) findViewById(R.id.agreeBox);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		cancleBtn = (Button) findViewById(R.id.cancleBtn);
		
		saveBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Acceptance is only posted once the box is ticked; otherwise a toast asks the
				// user to read the agreement and no request is made.
				if(agreeBox.isChecked()){
					careAgree(agreeid, dataIndex, Constant.FOUS_AGREE_YES);
				}else{
					AbToastUtil.showToast(LocationDealAct.this, "请仔细阅读定位服务协议！");
				}
			}
		});
		cancleBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The refusal is posted and the screen closes at once, without waiting for the
				// reply that careAgree's success path would also use to finish.
				careAgree(agreeid, dataIndex, Constant.FOUS_AGREE_NO);
				finish();
			}
		});
	}

	public void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("service", Constant.SERVICE_TYPE_LOCATION);
		mAbHttpUtil.post2("api/getservices/", params, new AbStringHttpResponseListener(){
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				JSONObject json = ResultAnalysis.str2json(content);
				// resState judges the outcome from the raw content, and only on success is the
				// content field read as HTML; a missing field is caught and the WebView stays
				// blank.
				boolean state = ResultAnalysis.resState(content, LocationDealAct.this);
				if (state) {
					try {
						String htmlData = json.getString("content");
						wView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("载入中...");
			}
			public void onFinish() {
				Log.d(TAG, "onFinish");
				removeDialog();
			}
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}
		});
	}
	
	public void careAgree(String agreeid, int index, String deny){
		AbRequestParams params = new AbRequestParams();
		params.put("agreeid", agreeid);
		params.put("deny", deny);
		// Final copies let the anonymous listener use the arguments after this method has
		// returned.
		final int rowIndex = index;
		final String denyReason = deny;
		mAbHttpUtil.post2("api/careagree/", params, new AbStringHttpResponseListener(){
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				boolean state = ResultAnalysis.resState(content, LocationDealAct.this);
				if (state) {
					// On success the calling list updates the row at rowIndex with the accept or
					// refuse value, and then this screen closes.
					NewFousMeAct.handle.refreshView(rowIndex, denyReason);
					finish();
				}
				// The server message is toasted whether or not the state check passed, so a
				// rejected request still tells the user why.
				AbToastUtil.showToast(LocationDealAct.this, ResultAnalysis.resMsg(content));
			}
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在执行操作...");
			}
			public void onFinish() {
				Log.d(TAG, "onFinish");
				removeDialog();
			}
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}
		});
	}

}
