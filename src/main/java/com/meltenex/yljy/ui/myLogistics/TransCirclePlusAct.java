/*
 * Creates or edits a transport circle. The name is typed into nameView, and the member codes, held
 * as a comma-separated string in yCodes, come back from TransListAct through onActivityResult.
 * saveCircle validates them and posts both to api/tccmodify/, and on success it broadcasts
 * coopTrans_update_Broadcast, flags TransCircleListAct for refresh and finishes. When opened with
 * a cname extra, a text watcher compares the typed name with oldCName and, while they differ,
 * shows editNameBtn and makes saveCircle refuse until saveName posts the rename to api/tccrename/.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;

public class TransCirclePlusAct extends MyActivity {
	
	private static final String TAG = "TransCirclePlusAct";

	/**
	 * Request code for the TransListAct pick, matched again in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	//view
	private Button saveBtn;
	//输入创建的名字
	private EditText nameView;
	//有多少车
	private TextView addTruckView;
	private Button editNameBtn;

	//全局
	private String yCodes,oldCName;

	//名字是否保存的标志
	private int nameSaveFlag = 1;//默认保存
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_trans_plus_circle);
		// The plus button in TransCircleListAct sends no cname or codes extras, so getStringExtra
		// leaves oldCName and yCodes null and the screen runs in create mode.
		String title = getIntent().getStringExtra("title");
		myTitleBar(title, true, true);
		oldCName=getIntent().getStringExtra("cname");
		yCodes=getIntent().getStringExtra("codes");
		
		initView();
	}
	
	//初始化view
	public void initView(){

		saveBtn = (Button)findViewById(R.id.saveBtn);
		editNameBtn=(Button)findViewById(R.id.editNameBtn);
		//监听
		saveBtn.setOnClickListener(new ClickListener());
		editNameBtn.setOnClickListener(new ClickListener());
		
		nameView = (EditText)findViewById(R.id.nameView);
		addTruckView = (TextView)findViewById(R.id.addTruckView);
		//监听
		addTruckView.setOnClickListener(new ClickListener());
		// Edit mode is entered only with a non-empty oldCName. In create mode no watcher is added,
		// so nameSaveFlag stays 1 and only saveCircle sends the name.
		if(!AbStrUtil.isEmpty(oldCName)){
			//修改的输入
			nameView.setText(oldCName);
			//显示已选运力个数
			addTruckView.setText(Html.fromHtml(addTransText(yCodes)));
			//文本改变监听器
			nameView.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Example: with oldCName "A", typing "AB" shows the button and sets the flag
					// to 0, and typing back to "A" hides the button and sets the flag to 1.
					if(!oldCName.equals(nameView.getText().toString())){
						editNameBtn.setVisibility(View.VISIBLE);
						editNameBtn.setText("保存名称");
						nameSaveFlag=0;//未保存
					}else{
						editNameBtn.setVisibility(View.GONE);
						nameSaveFlag=1;//已保存
					}
				}
			});
			
		}
		
	}

	//检测名字是否已经存在（暂不校验，始终通过）
	private boolean checkName(String name){
		// Always returns true, so the duplicate-name branches in saveCircle and saveName are never
		// taken.
		return true;
	}
	
	//添加修改保存运力圈
	public void saveCircle(){
		//验证参数
		String name =nameView.getText().toString();
		// A whitespace-only name such as "  " trims to empty and is rejected here as well.
		if(AbStrUtil.isEmpty(name)||AbStrUtil.isEmpty(name.trim())){
			//提示用户名字不能为空
			AbToastUtil.showToast(TransCirclePlusAct.this, "请填写分组名称");
		}else if (AbStrUtil.isEmpty(yCodes)) {
			//提示至少一辆运力
			AbToastUtil.showToast(TransCirclePlusAct.this, "请选择运力");
		}else if(!checkName(name)){
			
			//检测该组名称是否已经存在
			AbToastUtil.showToast(TransCirclePlusAct.this, "该分组名称已经存在");
		}else if(nameSaveFlag==0){
			//提示用户
			AbToastUtil.showToast(TransCirclePlusAct.this,"请先保存分组名称");
		}else{
			
			AbRequestParams params = new AbRequestParams();
			params.put("name", name);
			// The code parameter is the comma-separated yCodes string as returned by TransListAct,
			// for example "A,B".
			params.put("code", yCodes);
			
			mAbHttpUtil.post2("api/tccmodify/", params,new AbStringHttpResponseListener() {

				//开始执行前
				@Override
				public void onStart() {
					Log.d(TAG, "onStart");
					// 显示进度框
					TransCirclePlusAct.this.showProgressDialog("正在保存...");

				}

				//完成后调用，失败，成功
				@Override
				public void onFinish() {
					Log.d(TAG, "onFinish");
					// 关闭进度框
					TransCirclePlusAct.this.removeDialog();
				}

				//获取数据成功会调用这里
				@Override
				public void onSuccess(int statusCode, String content) {
					Log.d(TAG, "onSuccess");
					//验证state
					if (ResultAnalysis.resState(content,TransCirclePlusAct.this)) {
						AbToastUtil.showToast(TransCirclePlusAct.this, ResultAnalysis.resMsg(content));
						//广播通知上一界面刷新
						Intent intent = new Intent();  
						intent.setAction("coopTrans_update_Broadcast");
						intent.putExtra("updateName", "cricle");
						TransCirclePlusAct.this.sendBroadcast(intent);  
						//设置上个来源界面刷新标志 TransCircleListAct
						if(TransCircleListAct.handle != null){
							// The flag makes TransCircleListAct reload in onRestart when the user
							// returns to it after this screen finishes.
							TransCircleListAct.handle.setRefreshFlag();
						}
						//返回上一页面
						finish();
					}else{
						//失败原因
						AbToastUtil.showToast(TransCirclePlusAct.this, ResultAnalysis.resMsg(content));

					}//验证state
				}

				//返回自定义失败信息
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					Log.d(TAG, "onFailure");
					failureDeal(statusCode, content, error);//通用异常返回
				}

			});
		}
	}
	
	//修改名字
	public void saveName(){
		//验证参数
		String name =nameView.getText().toString();
		if(AbStrUtil.isEmpty(name)||AbStrUtil.isEmpty(name.trim())){
			//提示用户名字不能为空
			AbToastUtil.showToast(TransCirclePlusAct.this, "请填写分组名称");
		}else if(!checkName(name)){
			
			//检测该组名称是否已经存在
			AbToastUtil.showToast(TransCirclePlusAct.this, "该分组名称已经存在");
		}else{
			
			AbRequestParams params = new AbRequestParams();
			params.put("name", name);
			// oldname names the circle being renamed. After success oldCName takes the new name,
			// so the watcher and the next rename compare against it.
			params.put("oldname", oldCName);
			
			mAbHttpUtil.post2("api/tccrename/", params,new AbStringHttpResponseListener() {

				//开始执行前
				@Override
				public void onStart() {
					Log.d(TAG, "onStart");
					// 显示进度框
					TransCirclePlusAct.this.showProgressDialog("正在保存...");

				}

				//完成后调用，失败，成功
				@Override
				public void onFinish() {
					Log.d(TAG, "onFinish");
					// 关闭进度框
					TransCirclePlusAct.this.removeDialog();
				}

				//获取数据成功会调用这里
				@Override
				public void onSuccess(int statusCode, String content) {
					Log.d(TAG, "onSuccess");
					//验证state
					if (ResultAnalysis.resState(content,TransCirclePlusAct.this)) {
						AbToastUtil.showToast(TransCirclePlusAct.this,ResultAnalysis.resMsg(content));
						//更新oldcname
						oldCName=nameView.getText().toString();
						//更新修改按钮状态
						nameSaveFlag=1;//已保存
						// The button stays visible, now reading "已保存", until a later edit changes
						// the text again.
						editNameBtn.setText("已保存");
						//设置上个来源界面刷新标志 TransCircleListAct
						TransCircleListAct.handle.setRefreshFlag();
						
					}else{
						AbToastUtil.showToast(TransCirclePlusAct.this,ResultAnalysis.resMsg(content));

					}//验证state
				}

				//返回自定义失败信息
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					Log.d(TAG, "onFailure");
					failureDeal(statusCode, content, error);//通用异常返回
				}

			});
		}
	}
	
	//添加选择的运力
	private String addTransText(String ycodes){
		//通过，分割成运力代码，统计选中的个数
		int num =1;
		// Counts the codes in yCodes: with no comma the count is 1, for example "A" gives 1, while
		// "A,B,C" splits into 3 entries.
		if(yCodes.contains(",")){
			String[] s = yCodes.split(",");
			num =s.length;
		}
		// The returned string is HTML that callers render with Html.fromHtml, showing the count in
		// red.
		return "已选择  <font color='red'>"+num+"</font> 个运力)";
	}
	
	
	//按钮监听器
	class ClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			//保存运力圈
			case R.id.saveBtn:
				
				saveCircle();
				break;
			case R.id.editNameBtn:
				//保存或者修改名字
				saveName();
				break;
			case R.id.addTruckView:
				
				intent.setClass(TransCirclePlusAct.this, TransListAct.class);
				//携带参数--只选择合作的路友 	TRANS_COOP_FLAG_COOP
				intent.putExtra("selectedCode", yCodes);
				intent.putExtra("coopflag", Constant.TRANS_COOP_FLAG_COOP);
				TransCirclePlusAct.this.startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				break;
			
			default:
				AbToastUtil.showToast(TransCirclePlusAct.this, "功能正在建设中.....");
				break;
			}
			
		}
		
	}
	
	//activitiy回调返回数据
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result without data, for example after backing out of TransListAct, leaves yCodes and
		// the count text unchanged.
		if(data==null){
			return;
		}
		//点+号返回结果
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			
			//处理返回的运力数据
			yCodes = data.getExtras().getString("codes");
			if(!AbStrUtil.isEmpty(yCodes)){
				//显示运力个数
				addTruckView.setText(Html.fromHtml(addTransText(yCodes)));
			}
			
			break;

		default:
			break;
		}
	}

}
