/*
 * Shows the current user's incoming contact and follow requests, loaded from api/getnewcare/ into
 * a list of string maps that DataAdapter draws row by row. A pending row, one whose deleted value
 * is "0", gets a colored action button. For location-type requests it opens LocationDealAct with
 * the request id and row index. For other types it posts an approval to api/careagree/ and reloads
 * the whole list on success. A successful answer sets updateFlag, and onDestroy then asks
 * FriendCenterFrm to reload. The static handle exposes the live instance, whose public refreshView
 * removes one row by index.
 */
package com.meltenex.yljy.ui.friendCenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.LocationDealAct;
import com.meltenex.yljy.ui.personalCenter.item.PersonInfoItem;
import com.meltenex.yljy.utils.AppAuthIconUtil;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的联系人
 */
public class NewFousMeAct extends MyActivity {
	private static final String TAG = "NewFousMeAct";

	private ListView listView;
	private TextView nodataView;
	/**
	 * One map per row with string values under keys such as name, code, type, deleted and addtime,
	 * kept sorted newest first by refresDataView.
	 */
	private List<HashMap<String, Object>> dataList;

	/**
	 * Set after a successful answer or a refreshView call, and read only in onDestroy.
	 */
	private boolean updateFlag = false;

	private String currentMCode;

	private DataAdapter adapter;
	/**
	 * Holds the instance most recently created; onCreate assigns it.
	 */
	public static NewFousMeAct handle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局内容
		setAbContentView(R.layout.friend_center_new_fous_me);
		handle = this;

		myTitleBar("新的联系人", true, true);

		currentMCode = AppUtils.getCurrentUser(this).getMcode();
		initView();

		initData();

		// Replaces the list initData just created. The response callback appends through the
		// dataList field, so parsed rows go into whichever list the field holds when the callback
		// runs.
		dataList = new ArrayList<HashMap<String, Object>>();
		// 为布局服务
		adapter = new DataAdapter(listView, dataList, this,
				R.layout.friend_center_new_fous_me_list_item);
		// 适配
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ItemClickListener());
	}

	/**
	 * setComp looks up one row's views into a PersonInfoItem holder. setCompValue then fills that
	 * holder from dataList at the given position.
	 */
	class DataAdapter extends CommAdapter<PersonInfoItem> {

		public DataAdapter(ListView listView, List<HashMap<String, Object>> list,
				Context context, int resourceId) {
			super(listView, list, context, resourceId);
		}

		@Override
		public void setComp(View view) {
			ImageView imgView = (ImageView) view.findViewById(R.id.personPicImgView);
			TextView nameView = (TextView) view.findViewById(R.id.nameTextView);
			TextView agreeView = (TextView) view.findViewById(R.id.agreeView);
			TextView agreeNoView = (TextView) view.findViewById(R.id.agreeNoView);
			TextView typeMsgTextView = (TextView) view
					.findViewById(R.id.msgTextView);
			TextView companyView = (TextView) view.findViewById(R.id.companyView);
			holder = new PersonInfoItem();
			holder.setNameTextView(nameView);
			holder.setPicImgView(imgView);
			holder.setAgreeView(agreeView);
			holder.setTypeMsgTextView(typeMsgTextView);
			holder.setAgreeNoView(agreeNoView);
			holder.setCompanyView(companyView);
		}

		@Override
		public void setCompValue(final int index) {

			HashMap<String, Object> perMap = dataList.get(index);

			holder.getNameTextView().setText(
					AbStrUtil.obj2Str(perMap.get("name")));
			holder.setMcode(AbStrUtil.obj2Str(perMap.get("code")));
			holder.getTypeMsgTextView().setText(
					AbStrUtil.obj2Str(perMap.get("content")));
			// 头像
			AppUtils.imageSmallDownloader(NewFousMeAct.this,
					holder.getPicImgView(), R.drawable.person_pic,
					AbStrUtil.obj2Str(perMap.get("portrait")));
			
			// The row position is kept as the button tags so the click handlers can look up the
			// current map in dataList when clicked, not when bound.
			holder.getAgreeView().setTag(index);
			holder.getAgreeNoView().setTag(index);
			final String type = AbStrUtil.obj2Str(perMap.get("type"));
			// The reject button is hidden for every row, so only the main action button is
			// visible.
			holder.getAgreeNoView().setVisibility(View.GONE);

			// 企业名
			if(AbStrUtil.isEmpty(AbStrUtil.obj2Str(perMap.get("comname")))){
				holder.getCompanyView().setVisibility(View.GONE);
			}else{
				holder.getCompanyView().setVisibility(View.VISIBLE);
				holder.getCompanyView().setText(AbStrUtil.obj2Str(perMap.get("comname")));
			}
			
			// 认证状态
			AppAuthIconUtil.perRealNameAuth(NewFousMeAct.this, holder.getNameTextView(),
					AbStrUtil.obj2Str(perMap.get("idcard_real")));
			AppAuthIconUtil.companyAuth(NewFousMeAct.this, holder.getCompanyView(),
					AbStrUtil.obj2Str(perMap.get("com_real")));
			
			// The user code is kept as a tag so the shared name and picture listeners can pass it
			// to toPerson.
			holder.getNameTextView().setTag(AbStrUtil.obj2Str(perMap.get("code")));
			holder.getPicImgView().setTag(AbStrUtil.obj2Str(perMap.get("code")));
			holder.getNameTextView().setClickable(true);
			holder.getPicImgView().setClickable(true);
			holder.getNameTextView().setTextColor(getResources().getColor(R.color.text_link));
			holder.getNameTextView().setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					TextView vv = (TextView)v;
					toPerson(vv.getTag().toString());
				}
			});
			holder.getPicImgView().setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					ImageView vv = (ImageView)v;
					toPerson(vv.getTag().toString());
				}
			});
			
			String deleted = AbStrUtil.obj2Str(perMap.get("deleted"));
			
			// Only rows whose deleted value is exactly "0" get an active, colored button. Any
			// other value shows statusname in the disabled style.
			if ("0".equals(deleted)) {
				holder.getAgreeView().setText(
						AbStrUtil.obj2Str(perMap.get("opername")));
				holder.getAgreeView().setTextColor(getResources().getColor(R.color.white));
				holder.getAgreeView().setClickable(true);
				// opercolor must be a color string Color.parseColor accepts, such as "#FF8800";
				// any other string makes it throw during the bind.
				holder.getAgreeView().setBackgroundColor(Color.parseColor(AbStrUtil.obj2Str(perMap.get("opercolor"))));
				holder.getAgreeView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView tv = (TextView) v;
						String tag = tv.getTag().toString();
						// The tag is split on "#" and the first part is used. A plain tag "3"
						// gives ["3"], so this is row 3.
						String[] tags = tag.split("#");
						int index = Integer.parseInt(tags[0]);
						HashMap<String, Object> perMap = dataList.get(index);
						
						// type is captured when the row is bound, while perMap is looked up again
						// by index when clicked.
						if (Constant.FOUS_TYPE_LOCATION.equals(type)) {
							Intent intent = new Intent();
							intent.setClass(NewFousMeAct.this,
									LocationDealAct.class);
							intent.putExtra("agreeid",
									AbStrUtil.obj2Str(perMap.get("agreeid")));
							intent.putExtra("index", index);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_left,
									R.anim.slide_out_left);
						}else{
							//关注请求同意
							careAgree(
									AbStrUtil.obj2Str(perMap.get("agreeid")), 
									index,
									Constant.FOUS_AGREE_YES);	
						}
					}
				});
				
				holder.getAgreeNoView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = Integer.parseInt(v.getTag().toString());
						HashMap<String, Object> perMap = dataList.get(index);
							//关注请求拒绝
							careAgree(
									AbStrUtil.obj2Str(perMap.get("agreeid")), 
									index,
									Constant.FOUS_AGREE_NO);
					}
				});
				
			}else{
				// Answered rows show the server's status text on a transparent, unclickable
				// background.
				holder.getAgreeView().setText(
						AbStrUtil.obj2Str(perMap.get("statusname")));
				holder.getAgreeView().setClickable(false);
				holder.getAgreeView().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
				holder.getAgreeView().setTextColor(getResources().getColor(R.color.text_not_click));
			}

		}
	}

	/**
	 * A row tap does nothing; navigation goes through the name, picture and button listeners.
	 */
	class ItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int index,
				long arg) {

		}
	}
	
	/**
	 * Opens PersonalInfoAct for the given user code, passed under the extra key "mCode".
	 */
	private void toPerson(String mcode){
		Intent intent = new Intent();
		intent.putExtra("mCode", mcode);
		intent.setClass(this, PersonalInfoAct.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	public void initView() {
		listView = (ListView) findViewById(R.id.listView1);
		nodataView = (TextView) findViewById(R.id.nodataView);
	}
	
	/**
	 * Removes the row at index and sets updateFlag, so closing this screen reloads the friend
	 * list.
	 */
	public void refreshView(int index, String deny){
		refreshData(index);
		updateFlag = true;
	}
	
	
	/**
	 * Posts one answer, where deny is FOUS_AGREE_YES or FOUS_AGREE_NO from the callers here. On a
	 * success state it reloads the whole list, so the answered row comes back with its new status
	 * from the server. The server message is toasted whether or not the state was a success.
	 */
	public void careAgree(String agreeid, final int index,String deny){
		AbRequestParams params = new AbRequestParams();
		params.put("agreeid", agreeid);
		params.put("deny", deny);
		mAbHttpUtil.post2("api/careagree/", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						
						if (ResultAnalysis.resState(content, NewFousMeAct.this)) {
							initData();
							updateFlag = true;
						}
						AbToastUtil.showToast(NewFousMeAct.this,
								ResultAnalysis.resMsg(content));
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						NewFousMeAct.this.showProgressDialog("正在执行操作...");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						NewFousMeAct.this.removeDialog();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure");
						NewFousMeAct.this.failureDeal(statusCode, content, error);
					}
				});
	}
	
	
	/**
	 * index is a position in the sorted list, which matches the adapter's positions. An
	 * out-of-range index throws IndexOutOfBoundsException from remove.
	 */
	public void refreshData(int index){
		dataList.remove(index);
		refresDataView();
	}
	

	/**
	 * Empties the list and redraws at once, so stale rows vanish while the request runs. The
	 * adapter check is needed because onCreate calls this before the adapter exists.
	 */
	public void initData() {
		if (dataList == null) {
			dataList = new ArrayList<HashMap<String, Object>>();
		}
		dataList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		mAbHttpUtil.post2("api/getnewcare/",
				new AbStringHttpResponseListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						try {
							if (ResultAnalysis.resState(content, NewFousMeAct.this)) {
								JSONObject object = ResultAnalysis
										.str2json(content);
								JSONArray array = object.getJSONArray("objs");
								// Rows are appended in server order, and refresDataView then
								// re-sorts them.
								if (array != null && array.length() != 0) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject resJson = array
												.getJSONObject(i);
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("content", AbStrUtil.objGetStr(
												resJson, "content")); // 消息内容
										map.put("agreeid", AbStrUtil.objGetStr(
												resJson, "id")); // agreeid
										map.put("type", AbStrUtil.objGetStr(
												resJson, "operate")); // 类型
										map.put("opername", AbStrUtil.objGetStr(
												resJson, "opername")); // oper名
										map.put("opercolor", AbStrUtil.objGetStr(
												resJson, "opercolor")); // 按钮颜色
										map.put("addtime", AbStrUtil.objGetStr(
												resJson, "addtime")); // 时间
										map.put("statusname", AbStrUtil
												.objGetStr(resJson, "statusname")); // 状态名
										map.put("deleted", AbStrUtil.objGetStr(
												resJson, "deleted")); // 是否已操作
										
										// If a row lacks a user object, getJSONObject throws. The
										// catch below then skips refresDataView and the dialog
										// removal, and rows already added stay in dataList without
										// a redraw.
										JSONObject obj = resJson.getJSONObject("user");
										map.put("code",
												AbStrUtil.objGetStr(obj, "code")); // 用户id
										map.put("name",
												AbStrUtil.objGetStr(obj, "name")); // 名称
										map.put("portrait", AbStrUtil.objGetStr(obj,
												"portrait")); // 头像
										map.put("desc",
												AbStrUtil.objGetStr(obj, "desc")); // 描述
										map.put("comname", AbStrUtil.objGetStr(obj, "comname"));
										map.put("comname", AbStrUtil.objGetStr(obj, "comname"));
										map.put("idcard_real", AbStrUtil.objGetStr(obj, "idcard_real"));
										map.put("com_real", AbStrUtil.objGetStr(obj, "com_real"));
										
										dataList.add(map);
									}
								}
							}else{
								AbToastUtil.showToast(NewFousMeAct.this,
										ResultAnalysis.resMsg(content));
							}
							// Runs after a failed state too, so the empty-view toggle still
							// reflects an empty list.
							refresDataView();
							AbDialogUtil.removeDialog(NewFousMeAct.this);
						} catch (JSONException e) {
							e.printStackTrace();

						}
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						NewFousMeAct.this.showProgressDialog("载入中...");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						NewFousMeAct.this.removeDialog();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure");
						NewFousMeAct.this.failureDeal(statusCode, content, error);
					}
				});
	}
	
	/**
	 * Sorts newest first by comparing addtime values as strings, not numbers. For "12" and "9",
	 * "9" compares greater, so it is listed first; order is right only when all values share one
	 * fixed-width format.
	 */
	private void refresDataView() {
		// 按时间倒序
		Collections.sort(dataList, new Comparator<HashMap<String, Object>>() {
			public int compare(HashMap<String, Object> obj1,
					HashMap<String, Object> obj2) {
				return obj1.get("addtime").toString()
						.compareTo(obj2.get("addtime").toString()) < 0 ? 1 : obj1
						.get("addtime").toString()
						.compareTo(obj2.get("addtime").toString()) > 0 ? -1 : 0;
			}
		});
		// The list and the no-data text swap visibility, so exactly one of them shows.
		if (dataList.size() == 0) {
			nodataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			nodataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (updateFlag) {
			// Only reloads the friend list when an answer succeeded and that screen is open.
			if (FriendCenterFrm.handle != null) {
				FriendCenterFrm.handle.reLoadData();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly. The method returns false for every key, so no key
		// event is reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (updateFlag) {
				
			}
			finish();
		}
		return false;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it and not the one the activity was
		// created with.
		setIntent(intent);
	}

}
