/*
 * Settings screen for one contact, who is identified by the "mcode" extra. Three switch rows take
 * their starting states from intent extras. Each toggle posts the row's flag name to careplus or
 * careundo, and the switch is flipped back if the server rejects the change or the request fails.
 * Delete and blacklist both confirm in a dialog and then post to caredelete. On success they
 * refresh the friend list, broadcast a refresh and close. A successful toggle sets edite, so the
 * same broadcast is sent from onDestroy.
 */
package com.meltenex.yljy.ui.friendCenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.adapter.CheckListViewAdapter2;
import com.meltenex.yljy.ui.personalCenter.FeedBackAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心个人设置Activity
 */
public class PersonalSetAct extends MyActivity {
	private static final String TAG = "PersonalSetAct";
	private ListView listView;
	private CheckListViewAdapter2  simpleAdapter;
	private List<HashMap<String, Object>> dataList;
	private UserInfo userinfo;
	/**
	 * Sent as "code" in every request, so all calls act on this one contact.
	 */
	private String mcode; //用户码
	/**
	 * With the defaults (danflag 0, vehflag 0, nosheet 2), none of the "off" values below match,
	 * so all three rows start checked when the extras are absent.
	 */
	private int danflag;
	private int vehflag;
	private int nosheet;
	/**
	 * Set after any successful careplus or careundo; onDestroy reads it to decide whether to
	 * broadcast a refresh.
	 */
	private boolean edite=false;
	/**
	 * Is false only while a switch is being reverted in code, so the checked-change listener skips
	 * the request that setChecked would otherwise send.
	 */
	private boolean opreaResult=true; //操作结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.friend_personal_set);
		myTitleBar("设置", true, true);
		userinfo = AppUtils.getCurrentUser(this);
		//获取传递值
		mcode=getIntent().getStringExtra("mcode");
		danflag=getIntent().getIntExtra("danflag", 0);
		vehflag=getIntent().getIntExtra("vehflag", 0);
		nosheet=getIntent().getIntExtra("nosheet", 2);

		// Must run before initData, which sets the adapter on listView.
		initView();
		initData();
	}
	/**
	 * 初始化数据
	 */
	public void initData(){
		dataList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		 map = new HashMap<String, Object>();
		// The listener treats tags 0, 1 and 2 as these rows in the order they are added, so
		// reordering rows means changing its cases.
		map.put("itemsTitle", "不显示他(她)的自有运力");
		if(vehflag==2){
			map.put("itemsCheck", false);
		}else{
			map.put("itemsCheck", true);
		}
		dataList.add(map);
		map = new HashMap<String, Object>();
		map.put("itemsTitle", "不再接收他（她）的报货");
		if(danflag==2){
			map.put("itemsCheck", false);
		}else{
			map.put("itemsCheck", true);
		}
		dataList.add(map);
		map = new HashMap<String, Object>();
		map.put("itemsTitle", "不再向他（她）报货");
		// Unlike the two flags above, which use 2, this flag uses 0 as its "off" value.
		if(nosheet==0){
			map.put("itemsCheck", false);
		}else{
			map.put("itemsCheck", true);
		}
		dataList.add(map);
		simpleAdapter = new CheckListViewAdapter2(this, dataList,
				R.layout.friend_personal_set_item, new String[] { "itemsTitle", "itemsCheck"},
				new int[] {R.id.itemsTitle, R.id.mSliderBtn});
		//自定义checkbox的事件
		simpleAdapter.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(opreaResult){
					switch (Integer.parseInt(buttonView.getTag().toString())) {
						//第一条记录
						case 0:
							//关闭
							if(!isChecked){
								careplus("vehflag",buttonView);
							}else{
								careundo("vehflag",buttonView);
							}

							break;
						case 1:
							//关闭
							if(!isChecked){
								careplus("danflag",buttonView);
							}else{
								careundo("danflag",buttonView);
							}
							break;
						case 2:
							// 开启
							if(isChecked){
								careundo("nosheet",buttonView);
							}else {
								careplus("nosheet",buttonView);
							}

							break;
						default:
							break;
					}
				}
			}
		});
		listView.setAdapter(simpleAdapter);

	}
	/**
	 * 初始化view
	 */
	public void initView(){
		listView =(ListView)findViewById(R.id.listView1);

	}

	/**
	 * 调用careplus接口 type: vehflag, danflag, nosheet
	 */
	public void careplus(final String type,final CompoundButton checkBtn){
		// Posts the contact code and flag name. resState decides success, and only a success marks
		// edite.
		AbRequestParams params = new AbRequestParams();
		params.put("code", mcode);
		params.put("obj", type);
		mAbHttpUtil.post2("api/careplus/",
				params, new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						if(ResultAnalysis.resState(content, PersonalSetAct.this)){
							edite=true;

						}else{
							//操作失败,按钮返回原状态
							opreaResult=false;
							// Flips the switch back to its state before the tap. The opreaResult
							// guard stops this change from posting again, and the guard is
							// restored right after.
							checkBtn.setChecked((!checkBtn.isChecked())?true:false);
							opreaResult=true;
						}
						// Shows the server's message whether the change succeeded or was rolled
						// back.
						AbToastUtil.showToast(PersonalSetAct.this, ResultAnalysis.resMsg(content));
					}


					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						// The progress dialog covers the request and is removed in onFinish.
						showProgressDialog("正在执行操作...");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						removeDialog();
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						Log.d(TAG, "onFailure");
						failureDeal(statusCode, content, error);
						// On network failure the switch is rolled back under the same guard as a
						// rejected result.
						opreaResult=false;
						//操作失败,按钮返回原状态
						checkBtn.setChecked((!checkBtn.isChecked())?true:false);
						opreaResult=true;
					}
				});
	}


	/**
	 * 调用careundo接口 type: vehflag, danflag, nosheet
	 */
	public void careundo(String type,final CompoundButton checkBtn){
		// Mirrors careplus on the careundo endpoint. type is not final because the callback does
		// not use it.
		AbRequestParams params = new AbRequestParams();
		params.put("code", mcode);
		params.put("obj", type);
		mAbHttpUtil.post2("api/careundo/",
				params, new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						if(ResultAnalysis.resState(content, PersonalSetAct.this)){
							edite=true;

						}else{
							//操作失败,按钮返回原状态
							opreaResult=false;
							checkBtn.setChecked((!checkBtn.isChecked())?true:false);
							opreaResult=true;
						}
						AbToastUtil.showToast(PersonalSetAct.this, ResultAnalysis.resMsg(content));
					}


					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						showProgressDialog("正在执行操作...");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						removeDialog();
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						Log.d(TAG, "onFailure");
						failureDeal(statusCode, content, error);
						opreaResult=false;
						//操作失败,按钮返回原状态
						checkBtn.setChecked((!checkBtn.isChecked())?true:false);
						opreaResult=true;
					}
				});
	}


	/**
	 * 删除联系人
	 */
	public  void delFriend(View v){
		// Builds a confirmation body; the request is only sent if the positive button is pressed.
		View aView = mInflater.inflate(R.layout.app_cofirm_dialog, null);
		TextView msgTextView = (TextView) aView.findViewById(R.id.msgTextView);
		msgTextView.setText("您确定要删除此通讯录吗?");
		AbDialogUtil.showAlertDialog("温馨提示",aView, new AbAlertDialogFragment.AbDialogOnClickListener() {
			@Override
			public void onPositiveClick() {
				// Passing "0" removes the contact without blacklisting it.
				careDelete("0");
			}

			@Override
			public void onNegativeClick() {

			}
		});
	}
	/**
	 * 删除联系人  black 1拉黑   0删除
	 */
	public void careDelete(String back){
		// back is sent as "black": "1" blacklists and "0" only deletes.
		AbRequestParams params = new AbRequestParams();
		params.put("code", mcode);
		params.put("black", back);
		mAbHttpUtil.post2("api/caredelete/",
				params, new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						try {
							if(ResultAnalysis.resState(content, PersonalSetAct.this)){
								// The friend list is refreshed only while its static handle is
								// set.
								if(FriendCenterFrm.handle != null){
									FriendCenterFrm.handle.refreshData();
								}
								//刷新个人信息界面
								refreshPersonalInfoData();
								// The screen closes only on success; on a rejected result it stays
								// open and just shows the toast.
								finish();
							}
							AbToastUtil.showToast(PersonalSetAct.this, ResultAnalysis.resMsg(content));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}


					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						showProgressDialog("正在删除...");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						removeDialog();
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						Log.d(TAG, "onFailure");
						failureDeal(statusCode, content, error);

					}
				});
	}

	/**
	 * 刷新个人信息
	 */
	private void refreshPersonalInfoData(){
		Intent intent=new Intent();
		// Receivers must register this exact action string to reload the contact's info.
		intent.setAction("personalInfo.action.broadcast");
		sendBroadcast(intent);
	}
	/**
	 * 加入黑名单
	 * @param v
	 */
	public   void  addBlackFriend(View v){
		View aView = mInflater.inflate(R.layout.app_cofirm_dialog, null);
		TextView msgTextView = (TextView) aView.findViewById(R.id.msgTextView);
		msgTextView.setText("您确定要此通讯录加入黑名单吗?");
		AbDialogUtil.showAlertDialog("温馨提示",aView, new AbAlertDialogFragment.AbDialogOnClickListener() {
			@Override
			public void onPositiveClick() {
				// Passing "1" blacklists the contact as well as removing it.
				careDelete("1");
			}
			@Override
			public void onNegativeClick() {

			}
		});
	}

	/**
	 * 投诉举报
	 */
	public void   tsFriend(View view){
		Intent intent = new Intent();
		intent.setClass(this, FeedBackAct.class);
		/* personal_complain 个人投诉举报*/
		intent.putExtra("type", "personal_complain");
		intent.putExtra("title", "投诉举报");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}


	/**
	 * 页面销毁
	 * */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//只要改变过状态,都会刷新
		if(edite){
			//刷新个人信息
			refreshPersonalInfoData();
		}
	};

	/**
	 *  点击事件监听
	 */
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Writes the held userinfo to shared preferences under the user-info key.
				case R.id.okBtn:
					//保存用户信息
					SharedPreferencesUtils.saveEntity(PersonalSetAct.this, Constant.SHARED_DATA_KEY_USER_INFO, userinfo);
					break;
				default:
					break;
			}
		}
	}
}
