/*
 * Shows a paged list of waybills from the server in a pull-to-refresh list, with two labels for
 * choosing start and destination provinces. onCreateView registers a broadcast receiver, wires the
 * views and then calls refreshData. A pull-down resets the cursor lastid and clears the list,
 * while a pull-up keeps the cursor, so each page continues from the last seqid received. initData
 * posts the cursor, turns every returned object into a row map through CommOperBill, appends the
 * rows to dataList and shows or hides the empty-data hint. The province labels are filled when the
 * area picker broadcasts its result back with a matching "from" tag.
 */
package com.meltenex.yljy.wayBills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.AreaSelectSimpleAct;
import com.meltenex.yljy.wayBills.item.WayBillsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单列表
 * 
 *
 */
public class BillListAct extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {

	private static final String TAG = "BillListAct";

	/**
	 * Set to this instance each time onCreateView runs, so it refers to the most recent instance
	 * whose view was built.
	 */
	public static BillListAct handle=null;

	//记录最后一条记录信息
	private String lastid=null;

	private Context mContext;

	//无数据提示
	private TextView tipstextView;

	private DataAdapter adapter;
	private ListView listView;
	/**
	 * Rows on screen; the adapter is given this same list, so clearing or appending here and then
	 * calling notifyDataSetChanged updates the list view.
	 */
	private List<HashMap<String, Object>> dataList;
	/**
	 * Holds the rows of one response while it is parsed; they are then appended to dataList in one
	 * step and the buffer is cleared.
	 */
	private List<HashMap<String, Object>> tempdataList;
	private MyBroadcastReciver myReceiver;
	private TextView startPView;  // 起始省份
	private TextView endPView;  // 目的省份
	private TextView ktView;

	/**
	 * Full names last returned by the area picker; the start label shows only part of its name,
	 * the end label shows the whole name.
	 */
	private String proviceSelect_e;
	private String proviceSelect_s;

	private View view = null;
	private AbHttpUtil mAbHttpUtil = null;
	private FragmentActivity mActivity = null;
	private AbPullToRefreshView mAbPullToRefreshView = null;

	//头像布局视图
	private View mAvatarView = null;
	//弹出菜单
	private Button choose_edit = null;
	//弹出菜单
	private Button choose_fav = null;

	public LayoutInflater mInflater;
	private int operIndex=0;
	private int selctionItem=0;
	/**
	 * The current user's mcode, or the literal string "null" when no user is found; it is passed
	 * to CommOperBill both to build and to bind each row.
	 */
	private String myCode;

	public static BillListAct newIntance(){
		return new BillListAct();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {}
		// Reuses the host activity's HTTP helper, so the host must be a MyActivity or this cast
		// throws ClassCastException.
		mAbHttpUtil =((MyActivity)getActivity()).mAbHttpUtil;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mContext=getActivity().getApplicationContext();
		view = inflater.inflate(R.layout.source_frm, null);

		mInflater=inflater;
		mActivity = getActivity();
		handle = this;
		myCode=AppUtils.getCurrentUser(mContext)==null?"null":AppUtils.getCurrentUser(mContext).getMcode();

		//注册广播
		myReceiver=new MyBroadcastReciver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(Constant.BROADCAST_BALANCE_AREA_SELECT);

		// Registered on the host activity and unregistered in onDestroy.
		mActivity.registerReceiver(myReceiver, intentFilter);

		// Must exist before refreshData, because initData clears and fills this list.
		tempdataList = new ArrayList<>();
		initView();

		initEvent();

		// Must come after initView, which assigns the pull-to-refresh view that refreshData uses.
		refreshData();
		return view;

	}

	public void initView() {

		startPView=(TextView)view.findViewById(R.id.startPView);
		endPView=(TextView)view.findViewById(R.id.endPView);

		tipstextView=(TextView)view.findViewById(R.id.tipstextView);
		tipstextView.setVisibility(View.GONE);

		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

		listView = (ListView)view.findViewById(R.id.mListView);
		dataList = new ArrayList<HashMap<String, Object>>();
		// The adapter shares dataList by reference, and DataAdapter binds each row through
		// CommOperBill.
		adapter = new DataAdapter(listView,dataList,mContext,R.layout.source_list_item);
		listView.setAdapter(adapter);

		// All three popup buttons share PopItemClickListener, which chooses its action from the id
		// of the clicked view.
		mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
		choose_edit = (Button) mAvatarView.findViewById(R.id.choose_album);
		choose_fav = (Button) mAvatarView.findViewById(R.id.choose_cam);
		Button cancelButton = (Button)mAvatarView.findViewById(R.id.choose_cancel);
		choose_edit.setText("编辑转派");
		choose_fav.setText("添加收藏");
		choose_fav.setVisibility(View.GONE);
		//设置按钮监听
		choose_edit.setOnClickListener(new PopItemClickListener());
		choose_fav.setOnClickListener(new PopItemClickListener());
		cancelButton.setOnClickListener(new PopItemClickListener());
	}
	
	//监听函数
	private void initEvent(){

		// Both labels open the same area picker with the same extras except "from", which the
		// receiver later matches to decide which label to fill.
		startPView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent  intent = new Intent();
				intent.setClass(getActivity(), AreaSelectSimpleAct.class);
				intent.putExtra("areaStep",  2);
				intent.putExtra("selectIndex",  0);
				intent.putExtra("from", "SourceFrm_startPView");
				intent.putExtra("areaCode", "0");
				intent.putExtra("isShowAll", false);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		endPView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent  intent = new Intent();
				intent.setClass(getActivity(), AreaSelectSimpleAct.class);
				intent.putExtra("areaStep",  2);
				intent.putExtra("selectIndex",  0);
				intent.putExtra("from", "SourceFrm_endPView");
				intent.putExtra("areaCode", "0");
				intent.putExtra("isShowAll", false);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}


	/**
	 * Loads one page after the current lastid and appends it. A JSONException partway through the
	 * array keeps the rows already parsed. onFinish stops both the header and the footer
	 * indicators, whichever one started the load.
	 */
	public void initData() {
		// Clears leftovers so that only this response's rows are appended.
		tempdataList.clear();
		AbRequestParams params = new AbRequestParams();
		params.put("lastid",lastid);
		mAbHttpUtil.post2("api/getsheet/", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");

						if(ResultAnalysis.resState(content, mActivity)){
							JSONObject object=ResultAnalysis.str2json(content);

							try {
								JSONArray array = object.getJSONArray("objs");
								if(array!=null){
									for (int i = 0; i < array.length(); i++) {
										JSONObject obj=array.getJSONObject(i);
										// 同时记录，最后一个ID
										lastid=AbStrUtil.objGetStr(obj,"seqid");
										HashMap<String,Object> perMap=CommOperBill.billMap(obj, myCode);
										tempdataList.add(perMap);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Appended even when parsing stopped early, so a partial page is still
							// shown.
							dataList.addAll(tempdataList);
							tempdataList.clear();
							adapter.notifyDataSetChanged();

							// The hint appears only when no rows at all are loaded, not when a
							// later page returns nothing.
							if(dataList.size()==0){
								tipstextView.setVisibility(View.VISIBLE);
							}else{
								tipstextView.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						mAbPullToRefreshView.onFooterLoadFinish();
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						Log.d(TAG, "onFailure");
						// Error reporting is handed to the static MyActivity handle.
						MyActivity.handle.failureDeal(statusCode, content, error);
					}
				});
	}

	/**
	 * A pull-up keeps dataList and lastid, so the next page is appended after the rows already
	 * shown.
	 */
	public void onFooterLoad(AbPullToRefreshView view) {
		initData();
	}

	/**
	 * A pull-down discards the loaded rows before the request returns and reloads from an empty
	 * cursor.
	 */
	public void onHeaderRefresh(AbPullToRefreshView view) {
		dataList.clear();
		lastid="";
		initData();
	}

	/**
	 * Does the same reset as a pull-down, then puts the pull-to-refresh view into its
	 * header-refreshing state instead of calling initData directly.
	 */
	public void refreshData(){
		dataList.clear();
		lastid="";
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * setComp creates the holder for a row view through CommOperBill, and setCompValue fills it
	 * from dataList at the given position using myCode.
	 */
	class DataAdapter extends CommAdapter<WayBillsItem> {
		public DataAdapter(ListView listView, List<HashMap<String, Object>> data,
						   Context context, int layout) {
			super(listView, data, context, layout);
		}

		@Override
		public void setComp(View convertView) {
			holder =CommOperBill.getComp(convertView);
		}

		@Override
		public void setCompValue(final int position) {
			CommOperBill.setCompValue(mContext, holder, position, dataList, myCode);
		}

	}

	class ClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long rowid) {
			AbStrUtil.obj2Str(dataList.get(position).get("no"));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Exceptions are swallowed, so a receiver that was never registered, for example when
		// onCreateView did not run, does not break destruction.
		try{
			mActivity.unregisterReceiver(myReceiver);
		}catch(Exception e){};

	}

	/**
	 * Handles area-picker results; the "from" extra sends the chosen name to the start label or
	 * the end label.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Constant.BROADCAST_BALANCE_AREA_SELECT)) {
				String from = intent.getStringExtra("from");
				if ("SourceFrm_startPView".equals(from)) {
					proviceSelect_s=intent.getStringExtra("name");

					String proviceSelect=proviceSelect_s;

					// The start label keeps only the text after the first 省, so "河北省石家庄" shows
					// "石家庄"; a name without 省 is shown whole.
					if(!AbStrUtil.isEmpty(proviceSelect_s)&&proviceSelect_s.indexOf("省")!=-1){
						proviceSelect=proviceSelect_s.substring(proviceSelect_s.indexOf("省")+1);
					}

					startPView.setText(proviceSelect);
				} else if ("SourceFrm_endPView".equals(from)) {
					proviceSelect_e=intent.getStringExtra("name");
					endPView.setText(proviceSelect_e);
				}
			}
		}
	}


	/**
	 * The textAreaView id opens SearchWayBillAct with resultCode 1; any other id shows an
	 * under-construction toast.
	 */
	class PopItemClickListener implements View.OnClickListener{
		//实现onClick方法
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.textAreaView:{
					intent.setClass(mContext, SearchWayBillAct.class);
					intent.putExtra("resultCode", 1);
					startActivity(intent);
			}
			break;
			default:
				AbToastUtil.showToast(mContext, "功能正在建设中.....");
				break;
			}
		}
	}

}
