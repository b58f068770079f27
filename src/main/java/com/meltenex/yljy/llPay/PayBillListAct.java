/*
 * Lists companies for the current user's park code from "api/getparkcom/" in a pull-to-refresh
 * list that loads in pages. A header refresh clears the cursor and the list and then requests
 * again. A footer load requests the next page using lastid, which each successful response sets to
 * its last row's addtime. Each page's rows are gathered in dataTempList, appended to dataList and
 * shown by DataAdapter as a logo and a name.
 */
package com.meltenex.yljy.llPay;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.adapter.CommAdapter;
import com.meltenex.yljy.ui.personalCenter.item.PersonMenuItem;
import com.meltenex.yljy.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停车费用结算企业列表
 */

public class PayBillListAct extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	
	private static final String TAG = "PayBillListAct";
	
	//views
	private ListView listView;  
	private DataAdapter adapter;
	public AbPullToRefreshView mAbPullToRefreshView = null;
	
	//data
	private List<HashMap<String,Object>> dataList;
	/**
	 * A per-request buffer, recreated at the start of every initData call.
	 */
	private List<HashMap<String,Object>> dataTempList;
	/**
	 * Paging cursor; the empty string set by a header refresh means the first page.
	 */
	private String lastid;
	private String parkcode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setAbContentView(R.layout.gp_company_list);  
		this.myTitleBar("我的订单", true,true);  
		parkcode = AppUtils.getCurrentUser(this).getParkcode();
		initView();
		// Needs initView to have run first so mAbPullToRefreshView is bound.
		mAbPullToRefreshView.headerRefreshing();
	}
	
	
	public void initView(){
		this.listView=(ListView) this.findViewById(R.id.mListView);
		this.mAbPullToRefreshView=(AbPullToRefreshView) this.findViewById(R.id.mPullRefreshView);
		this.mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		this.mAbPullToRefreshView.setOnFooterLoadListener(this);
		this.mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		this.mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
 	
		dataList = new ArrayList<HashMap<String, Object>>(); 
		// The adapter wraps dataList itself, so rows appended later show after
		// notifyDataSetChanged.
		adapter = new DataAdapter(listView, dataList, this, R.layout.list_menu_item);
		listView.setAdapter(adapter);
		
	}
	

	public void initData(){ 
		dataTempList = new ArrayList<HashMap<String, Object>>();
		AbRequestParams params=new AbRequestParams();
		params.put("code", parkcode); 
		params.put("lastid", lastid);
		
		String url="api/getparkcom/";
		
		mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener(){
		
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");    
				if(ResultAnalysis.resState(content,PayBillListAct.this)){
					JSONObject result= ResultAnalysis.str2json(content); 
					try {
						
						JSONArray objs = result.getJSONArray("objs");  
						// An empty page leaves both the list and lastid unchanged.
						if(objs==null||objs.length()==0){
							return;
						}
						// lastid is overwritten on every row, so it ends as the last row's
						// addtime; for rows timed A, B and C, the next footer load sends C.
						for (int i=0;i<objs.length();i++) {
							JSONObject obj=objs.getJSONObject(i);
							// 分页游标：最后一条记录的添加时间
							lastid = AbStrUtil.objGetStr(obj, "addtime");
							
							HashMap<String,Object>map = new HashMap<String,Object>();
							map.put("comname", AbStrUtil.objGetStr(obj, "comname"));//名字
							map.put("comlogo", AbStrUtil.objGetStr(obj, "comlogo"));//img logo
							dataTempList.add(map);
							 						
						}
						
						// Rows are added only after the whole loop finishes, so a JSONException
						// mid-page adds none of them, even though lastid may already have moved
						// forward.
						dataList.addAll(dataTempList);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					AbToastUtil.showToast(PayBillListAct.this,
							ResultAnalysis.resMsg(content));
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
				// One request serves both gestures, so both spinners are stopped.
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) { 
				Log.d(TAG, "onFailure"); 
				failureDeal(statusCode,content,error);
			} 

		});
	}
	

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		initData();
	}


	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The cursor and list are reset before the request, so a refresh starts from the first
		// page with no duplicates.
		lastid="";
		dataList.clear();
		adapter.notifyDataSetChanged();
		initData();
	}


	@Override
	protected void onRestart() { 
		super.onRestart(); 
	} 

	class DataAdapter extends CommAdapter<PersonMenuItem> {

		public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int listItemViewResId) {
			super(listView, dataList, context, listItemViewResId);
		}

		@Override
		public void setComp(View view) {
			holder = new PersonMenuItem();
			holder.setIconImgView((ImageView) view.findViewById(R.id.iconView));
			holder.setTitleTextView((TextView) view.findViewById(R.id.titleTextView));
		}

		@Override
		public void setCompValue(int position) {
			// dataList here is the activity's field, the same list passed to the constructor;
			// image_no is the placeholder given to the downloader.
			HashMap<String, Object> map = dataList.get(position);
			AppUtils.imageSmallDownloader(context, holder.getIconImgView(), R.drawable.image_no, AbStrUtil.obj2Str(map.get("comlogo")));
			holder.getTitleTextView().setText(AbStrUtil.obj2Str(map.get("comname")));
		}
	}
}
