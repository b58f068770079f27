/*
 * Paged list of the vehicles owned by the user given in the "mcode" extra. A header refresh clears
 * lastid and the shown rows before loading. A footer load requests the next page using the current
 * lastid. initData posts to gettranscapalist and converts the "objs" array through
 * CommOperLogistics. It then appends that page to dataList and advances lastid. DataAdapter draws
 * each row with CommOperLogistics from the same dataList.
 */
package com.meltenex.yljy.ui.friendCenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.CommOperLogistics;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自有车数详情页面
 */
public class PersonalVehListAct extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	private static final String TAG = "PsersonalVehListAct";
	private ListView mListView; 
	private DataAdapter adapter;
	private List<HashMap<String, Object>> dataList;
	private ArrayList<HashMap<String,Object>> dataTempList;
	private AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * Sent as "cocode" so the server returns vehicles for this owner only.
	 */
	private String ownerCode;
	/**
	 * Empty for the first page. After each response it takes the value getLastId derives from the
	 * array, with the previous value passed as a fallback.
	 */
	private String lastid; //请求翻页记录的id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.friend_center_personal_veh_list);
		String title = getIntent().getStringExtra("title");
		myTitleBar(title, true, true);
		ownerCode = getIntent().getStringExtra("mcode");
		initView();
		// initData is not called directly here; the first load goes through the pull view's header
		// refresh.
		mAbPullToRefreshView.headerRefreshing();
	}
	
	public void initView(){
		//下拉刷新
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		dataTempList = new ArrayList<HashMap<String, Object>>();
		mListView = (ListView) findViewById(R.id.mListView);
		dataList = new ArrayList<HashMap<String, Object>>();
		// The adapter is given the same dataList that initData appends to, so notifyDataSetChanged
		// shows new rows.
		adapter = new DataAdapter(mListView, dataList, PersonalVehListAct.this,R.layout.gp_joint_distri_trucks_list_item);
		mListView.setAdapter(adapter);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Cleared each call so that only the rows from this response are appended to dataList.
		dataTempList.clear();
		if (mListView.getAdapter() != adapter) {
			mListView.setAdapter(adapter);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("lastid", lastid);
		// Empty circlename and q with the own-vehicle coop flag request the full unfiltered list
		// for this owner.
		params.put("circlename", "");
		params.put("coopflag", Constant.TRANS_COOP_FLAG_OWN);
		params.put("q", "");
		params.put("cocode", ownerCode);
		mAbHttpUtil.post2("api/gettranscapalist/", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if (ResultAnalysis.resState(content, PersonalVehListAct.this)) {
					JSONObject object = ResultAnalysis.str2json(content);
					try {
						JSONArray array = object.getJSONArray("objs");
						dataTempList.addAll(CommOperLogistics.transDataList(PersonalVehListAct.this, array,null,null,""));
						// lastid only moves when the array parses. If parsing throws, dataTempList
						// stays empty and nothing new is appended.
						lastid = CommOperLogistics.getLastId(array, lastid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dataList.addAll(dataTempList);
					// The list is hidden when there are no rows at all, for example after a
					// refresh that returns an empty array.
					if(dataList.size() == 0){
						mListView.setVisibility(View.GONE);
					}else{
						mListView.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				// Both indicators are stopped because a single onFinish serves header and footer
				// loads alike.
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}
		});
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting lastid and clearing and notifying dataList before the request makes the page
		// start over and removes stale rows at once.
		lastid = "";
		dataList.clear();
		adapter.notifyDataSetChanged();
		initData();
	}

	class DataAdapter extends CommAdapter<LogisticsItem>{
		public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context,int resId) {
			super(listView, dataList, context, resId);
		}

		@Override
		public void setComp(View convertView) {
			// Stores the row's view holder in the inherited holder field for setCompValue to fill.
			holder = CommOperLogistics.getComp(convertView);
		}

		@Override
		public void setCompValue(int position) {
			// Fills the holder from the dataList entry at this position.
			CommOperLogistics.setCompValue(PersonalVehListAct.this, holder, position, dataList);
		}
	}

}
