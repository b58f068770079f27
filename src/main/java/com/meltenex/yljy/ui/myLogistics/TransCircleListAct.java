/*
 * Shows the transport circles as an expandable list. initData posts the transport category to
 * api/gettcgroup/, puts each returned circle name into parentList and that circle's parsed trans
 * rows into childData, and DataAdapter draws both. Group clicks keep a single group open, tracked
 * in sign, and child clicks open TransDetailsAct with that row's code. A long press on any circle
 * other than 自有运力 stores "name#codes" as the tag of a prebuilt option view, whose buttons either
 * open TransCirclePlusAct for editing or confirm a delete that reloads the list on success. The
 * static handle lets TransCirclePlusAct set a flag that makes onRestart reload the list.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.ui.adapter.CommExpandedAdapter;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransCircleListAct extends MyActivity {

	private static final String TAG ="TransCircleListAct";

	//handle
	public static TransCircleListAct handle = null;

	//当前展开的分组，-1表示没有展开
	private int sign = -1;

	//长按弹出的操作对话框
	private View mAvatarView = null;

	//view
	private ExpandableListView listView;

	//adapter
	private DataAdapter adapter;

	//data
	private List<String> parentList;
	/**
	 * Keyed by group index: key i holds the rows of the circle at parentList position i, which is
	 * how the adapter, the child-click handler and the long-press handler find them.
	 */
	private HashMap<Integer, List<HashMap<String, Object>>> childData;

	//无数据
	private TextView noDataView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_trans_circle);

		//title
		currentTitleBar();
		// Static reference so TransCirclePlusAct can call setRefreshFlag on this instance after a
		// save or rename.
		handle = this;

		//data
		parentList = new ArrayList<String>();
		// Both collections are created before initView because the adapter is built around these
		// same instances, and initData later refills them in place and only notifies.
		childData = new HashMap<Integer, List<HashMap<String, Object>>>();

		initView();
		initData();
		// Builds mAvatarView, whose tag the long-press handler sets before showing it.
		initItemLongClickTost();
	}

	//初始化view
	public void initView(){

		noDataView=(TextView)findViewById(R.id.noDataView);

		listView = (ExpandableListView)this.findViewById(R.id.expandableListView1);

		adapter = new DataAdapter(this, parentList, childData, R.layout.logistics_trans_circle_parent_item, R.layout.logistics_list_item);
		listView.setAdapter(adapter);

		//添加监听器
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				// Example of sign: it starts at -1, and clicking group 2 expands it and sets sign
				// to 2. Clicking 2 again collapses it and resets sign to -1. Clicking 3 while 2 is
				// open collapses 2, expands 3 and sets sign to 3.
				ImageView iconView =(ImageView)v.findViewById(R.id.iconView);
				//判断是否以及展开
				if(sign==-1){
					//未展开
					iconView.setImageDrawable(getResources().getDrawable(R.drawable.group_down));		
					listView.expandGroup(groupPosition);
					listView.setSelectedGroup(groupPosition);
					sign=groupPosition;
				}else if(sign==groupPosition){
					//再次点击收缩
					iconView.setImageDrawable(getResources().getDrawable(R.drawable.group_right));

					listView.collapseGroup(sign);
					sign=-1;
				}else{
					//收缩原来展开的，展开新点击的
					listView.collapseGroup(sign);
					iconView.setImageDrawable(getResources().getDrawable(R.drawable.group_right));
					listView.expandGroup(groupPosition);
					listView.setSelectedGroup(groupPosition);
					sign=groupPosition;
				}
				// Returning true consumes the click, so the list does not also toggle the group by
				// itself on top of this handling.
				return true;

			}

		});

		//监听子项点击
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
					
				// groupPosition is used directly as the childData key because initData stores each
				// group's rows under its list index.
				Map<String, Object> map = childData.get(groupPosition).get(childPosition);

				//进入运力详情
				Intent intent = new Intent();
				intent.setClass(TransCircleListAct.this, TransDetailsAct.class);
				intent.putExtra("code", AbStrUtil.obj2Str(map.get("code")));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				
				return false;
			}

		});

		//添加itemlongclik
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(
					AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				//parentList
				TextView titleView = (TextView)arg1.findViewById(R.id.titleView);
				if(titleView!=null){
					String circleName=titleView.getText().toString();
					//是否自有运力

					if(!"自有运力".equals(circleName)){
						//获取group孩子数据
						int groupPosition=parentList.indexOf(circleName);
						// The group index is recovered from the displayed name, so if two circles
						// share a name the first one's rows are used.
						List<HashMap<String, Object>> list = childData.get(groupPosition);
						String codes="";
						if(list!=null){
							for(Map<String, Object> map:list){
								codes+=AbStrUtil.obj2Str(map.get("code"))+",";	
							}
							// Drops the trailing comma, e.g. codes A,B, becomes A,B; an empty list
							// leaves codes empty.
							if(codes.length()>0){
								codes=codes.substring(0, codes.length()-1);
							}
						}
						// The tag format is name#codes, for example "Fleet#A,B", and the dialog
						// buttons split on '#' to get the name and codes back.
						mAvatarView.setTag(circleName+"#"+codes);
						AbDialogUtil.showFragment(mAvatarView);//showDialog
					}else{

						AbToastUtil.showToast(TransCircleListAct.this, "自有运力圈为系统自有，不可修改！");
					}

				}

				return true;
			}

		});


	}


	//初始化数据
	public void initData(){
		//clear
		parentList.clear();
		// Clearing first makes a reload replace the groups rather than append to them, so the
		// indices start again at 0 and stay aligned with the childData keys.
		childData.clear();
		//获取数据
		AbRequestParams params = new AbRequestParams();
		params.put("category", Constant.TRANS_CATEGORY_TRAN);
		mAbHttpUtil.post2("api/gettcgroup/", params, new AbStringHttpResponseListener() {
			//获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");

				//验证state
				if (ResultAnalysis.resState(content,TransCircleListAct.this)) {

					JSONObject object = ResultAnalysis.str2json(content);

					JSONArray array;
					try {
						array = object.getJSONArray("objs");
						if(array==null||array.length()==0){

							noDataView.setVisibility(View.VISIBLE);
						}else{

							noDataView.setVisibility(View.GONE);

							// The loop index i is both the position in parentList and the key in
							// childData, which keeps the two aligned.
							for (int i = 0; i < array.length(); i++) {

								List<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
								JSONObject obj = array.getJSONObject(i);

								//circle
								parentList.add(AbStrUtil.obj2Str(obj.get("circle")));

								//trans
								JSONArray arraytrans = obj.getJSONArray("trans");
								// transDataList turns the trans array into the row maps the child
								// views read, and here its remaining arguments are passed as null,
								// null and "".
								list.addAll(CommOperLogistics.transDataList(TransCircleListAct.this, arraytrans, null, null, ""));
								childData.put(i, list);
							}
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						// A JSON error stops the loop, but the groups already added stay in place
						// and are redrawn by the notify below.
						e.printStackTrace();
					}

					adapter.notifyDataSetChanged();

				}//验证state
			}

			//开始执行前
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				// 显示进度框
				TransCircleListAct.this.showProgressDialog("载入中...");

			}

			//完成后调用，失败，成功
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				// 关闭进度框
				TransCircleListAct.this.removeDialog();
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

	//初始化itemlongclik触发对话框
	public void initItemLongClickTost(){
		//长按运力圈的操作对话框
		mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
		// Reuses the choose_avatar layout, relabelling its album button as edit and its camera
		// button as delete, shown in red.
		Button albumButton = (Button) mAvatarView.findViewById(R.id.choose_album);
		Button camButton = (Button)mAvatarView.findViewById(R.id.choose_cam);
		Button cancelButton = (Button) mAvatarView.findViewById(R.id.choose_cancel);
		albumButton.setText("编辑运力圈");
		camButton.setText("删除运力圈");
		camButton.setTextColor(Color.RED);

		//编辑运力圈
		albumButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//进入修改创建圈页面
				String[] strs = ((String)mAvatarView.getTag()).split("#", -1);
				// strs[1] is the comma-separated code list. Splitting with limit -1 keeps an empty
				// trailing field, so "Fleet#" still gives strs[1] as "" rather than a one-element
				// array.
				Intent intent = new Intent();
				intent.setClass(TransCircleListAct.this, TransCirclePlusAct.class);
				intent.putExtra("cname", strs[0]);
				intent.putExtra("codes", strs[1]);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

				AbDialogUtil.removeDialog(v.getContext());

			}
		});
		//删除运力圈
		camButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
				TextView msgTextView = (TextView)view.findViewById(R.id.msgTextView);
				msgTextView.setText("您确定要删除此运力圈吗?");
				// The delete runs only from the positive button of this confirmation, and only the
				// name is needed, so the split in it uses no limit.
				AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {

						String[] strs = ((String)mAvatarView.getTag()).split("#");
						deleteCricle(strs[0]);
					}
					@Override
					public void onNegativeClick() {
					}
				});

				// The option dialog is dismissed while the confirmation dialog stays on screen.
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
		//取消按钮
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
	}

	//删除运力圈
	public void deleteCricle(String name){
		AbRequestParams params = new AbRequestParams();
		params.put("name", name);

		mAbHttpUtil.post2("api/tccdelete/", params,new AbStringHttpResponseListener() {

			//开始执行前
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				// 显示进度框
				TransCircleListAct.this.showProgressDialog("正在删除...");

			}

			//完成后调用，失败，成功
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				// 关闭进度框
				TransCircleListAct.this.removeDialog();
			}

			//获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");

				// On a passing state the list is reloaded from the server, and the server message
				// is shown as a toast whether or not the state passed.
				if (ResultAnalysis.resState(content,TransCircleListAct.this)) {

					//刷新列表【有最新元素】
					initData();
				}
				AbToastUtil.showToast(TransCircleListAct.this, ResultAnalysis.resMsg(content));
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

	//定制topbar
	public void currentTitleBar() {
		AbTitleBar myTitleBar=myTitleBar("运力圈",true,false);
		//添加自动控件
		View rightViewApp = mInflater.inflate(R.layout.logistics_plus_top_btn, null);
		myTitleBar.addRightView(rightViewApp);
		Button appBtn = (Button)rightViewApp.findViewById(R.id.appBtn);
		appBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//进入修改创建圈页面
				Intent intent = new Intent();
				intent.setClass(TransCircleListAct.this, TransCirclePlusAct.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});


		myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	/**
	 * Set to 1 by setRefreshFlag from TransCirclePlusAct and consumed in onRestart.
	 */
	private int refresh=0;

	public void setRefreshFlag(){
		refresh=1;
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads only when flagged and then resets the flag, so later restarts, for example
		// returning from TransDetailsAct, do not fetch again.
		if(refresh==1){
			//设置了刷新标志，重新加载数据
			initData();
			refresh=0;
		}
	}

	//适配器 继承基类---参数可复写
	class DataAdapter extends CommExpandedAdapter<LogisticsItem>{

		public DataAdapter(Context context, List<?> parentList,
				HashMap<Integer, List<HashMap<String, Object>>> childData,
				int parentItemId, int childItemId) {
			super(context, parentList, childData, parentItemId, childItemId);
		}


		@Override
		public void setComParent(View convertView) {
			TextView titleView = (TextView) convertView.findViewById(R.id.titleView);
			TextView numView = (TextView) convertView.findViewById(R.id.numView);

			// Fills the holder inherited from CommExpandedAdapter, which setCompParentValue then
			// casts back to write the title and count.
			holder = new LogisticsItem();
			((LogisticsItem) holder).setParentTitleView(titleView);
			((LogisticsItem) holder).setParentNumView(numView);
		}



		@Override
		public void setCompParentValue(int groupPosition) {
			String circle  = (String) parentList.get(groupPosition);
			// The count is the size of the group's row list, for example 3 rows gives "3辆", and a
			// group with no list shows "0辆".
			int num =0;
			List<HashMap<String,Object>> list = childData.get(groupPosition);
			if(list!=null){
				num=list.size();
			}
			((LogisticsItem) holder).getParentNumView().setText(num+"辆");
			((LogisticsItem) holder).getParentTitleView().setText(circle);
		}



		@Override
		public void setComChild(View convertView) {

			holder = CommOperLogistics.getComp(convertView);
		}

		@Override
		public void setCompChildValue(int groupPosition, int childPosition) {

			// Passes the whole row list of the group together with childPosition, so
			// CommOperLogistics picks the row itself.
			CommOperLogistics.setCompValue(TransCircleListAct.this, (LogisticsItem) holder, childPosition, childData.get(groupPosition));
		}

	}

}
