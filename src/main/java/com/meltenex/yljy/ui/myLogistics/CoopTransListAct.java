/*
 * Shows a paged, pull-to-refresh list of transport capacity records from the
 * "api/gettranscapalist/" endpoint, filtered by values taken from the launching Intent. A header
 * refresh clears lastid so the server sends the first page and the list is replaced, while a
 * footer load keeps lastid and appends the next page. Each response is parsed into dataTempList
 * and then merged into dataList, the list the adapter draws through CommOperLogistics. In
 * vehicle-auth mode a tap on a row opens TransAuthAct. When isShowNetBtn is "1", rows are flagged
 * and cancel clicks come back here, where VehNetCancle runs and two check fields of the row are
 * reset.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.inter.OnNetTransListener;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;
import com.meltenex.yljy.ui.myLogistics.utils.VehNetCancle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述：联合运力列表
 */
public class CoopTransListAct extends MyActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener , OnNetTransListener {

	private final static String TAG = "CoopTransListAct";
	
	/**
	 * actionType value that turns on row clicks into TransAuthAct, shows each row's right image
	 * and sets CommOperLogistics.itemClickAble to false.
	 */
	public static final int ACTION_TYPE_VEH_AUTH = 1;
	
	public AbPullToRefreshView mAbPullToRefreshView = null;	
	private ListView mListView;
	private TextView tipsView;
	private DataAdapter adapter;
	/**
	 * Backing list of the adapter. VehNetCancle and the click listener also index it, so positions
	 * must match what is on screen.
	 */
	private List<HashMap<String, Object>> dataList;
	/**
	 * Holds only the page just received, so the net-button flag is applied to new rows before they
	 * join dataList.
	 */
	private List<HashMap<String, Object>> dataTempList;
	/**
	 * Paging cursor sent to the server. Null or empty means the first page.
	 */
	private String lastid;
	private String circlename;
	private String coopflag;
	private String isShowNetBtn;
	private String tc_real;
	
	private int actionType;
	private String wlyCode;
	private String category;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setAbContentView(R.layout.logistics_coop_trans_list);
		String title = getIntent().getStringExtra("title");
		myTitleBar(title, true, true);
		
		circlename = getIntent().getStringExtra("circlename");
		isShowNetBtn = getIntent().getStringExtra("isShowNetBtn");
		tc_real = getIntent().getStringExtra("tc_real");
		// Defaults to 0, which matches no mode, so rows get no click listener.
		actionType = getIntent().getIntExtra("actionType", 0);
		wlyCode = getIntent().getStringExtra("wlyCode");
		category = getIntent().getStringExtra("category");
		// Falls back to Constant.TRANS_COOP_FLAG_COOP when the extra is missing or empty.
		coopflag = AbStrUtil.isEmpty(getIntent().getStringExtra("coopflag")) ? Constant.TRANS_COOP_FLAG_COOP : getIntent().getStringExtra("coopflag");
		dataList = new ArrayList<HashMap<String, Object>>();
		dataTempList = new ArrayList<HashMap<String, Object>>();
		
		initView();
		
    }
	
	/**
	 * 初始化控件
	 */
	public void initView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));	
		
		tipsView = (TextView) findViewById(R.id.tipsView);
		mListView = (ListView) findViewById(R.id.mListView);
		tipsView.setVisibility(View.GONE);
		// The adapter wraps dataList itself, so clear/addAll on dataList followed by
		// notifyDataSetChanged is enough to redraw.
		adapter = new DataAdapter(mListView, dataList, this, R.layout.gp_joint_distri_trucks_list_item);
		mListView.setAdapter(adapter);
		
		if(actionType == ACTION_TYPE_VEH_AUTH) {//车辆认证
			mListView.setOnItemClickListener(new ItemClickListener());
		}
	}	

    @Override
    public void onResume(){
    	super.onResume();
		// Asks the pull view for a header refresh each time the activity comes to the foreground,
		// for example on returning from TransAuthAct. onCreate starts no load of its own.
		mAbPullToRefreshView.headerRefreshing();
    }    	
	
	/**
	 * 加载运力列表数据（从lastid之后）
	 */
	public void initData() {
		// The temp list is reused by every request, so it is emptied first to hold only this page.
		dataTempList.clear();
		
		AbRequestParams params = new AbRequestParams();
		params.put("lastid", lastid);
		params.put("circlename", circlename);
		params.put("category", category);
		params.put("wly", wlyCode);
		params.put("coopflag", coopflag);
		params.put("q",  "");
		params.put("tc_real",  tc_real);
		// Captured before the request because onSuccess overwrites lastid before the merge. For
		// example, lastid "" gives firstPage true, and dataList is cleared and refilled.
		final boolean firstPage = AbStrUtil.isEmpty(lastid);

		mAbHttpUtil.post2("api/gettranscapalist/", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				
				if (ResultAnalysis.resState(content,CoopTransListAct.this)) {
					JSONObject object = ResultAnalysis.str2json(content);
				
					try {
						JSONArray array = object.getJSONArray("objs");
						// this.lastid is still the value sent in the request at this point, since
						// the cursor is only advanced on the next line.
						dataTempList.addAll(
								CommOperLogistics.transDataList(CoopTransListAct.this, array, null, null, CoopTransListAct.this.lastid));
						// Advances the cursor, passing the current value as the fallback.
						lastid = CommOperLogistics.getLastId(array, lastid);
					} catch (JSONException e) {
						// On a parse error the cursor stays put, and the merge below still runs
						// with whatever dataTempList holds.
						e.printStackTrace();
					}
					
					if("1".equals(isShowNetBtn)) {
						setShowNetBtnFlag();
					}
					
					// Only a first-page load replaces the list; later pages are appended.
					if(firstPage) {
						dataList.clear();
					}
					dataList.addAll(dataTempList);
					
					// An empty list hides the pull view and shows the tips view instead.
					if(dataList.size() == 0) {
						mAbPullToRefreshView.setVisibility(View.GONE);
						tipsView.setVisibility(View.VISIBLE);
					} else {
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						tipsView.setVisibility(View.GONE);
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
				// Both indicators are stopped whatever gesture started the load, and this also
				// happens after a failure.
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
	
	/**
	 * 给本次加载的数据设置显示网约车按钮的标记
	 */
	private void setShowNetBtnFlag() {
		// Writes "isShowNetBtn" = "1" into each new row map. These are the same map objects that
		// are then added to dataList.
		for(Iterator<HashMap<String, Object>> dataIt = dataTempList.iterator();dataIt.hasNext();) {
			HashMap<String, Object> dataMap = dataIt.next();
			dataMap.put("isShowNetBtn", "1");
		}
	}	

	// 加载布局中的每个控件
	class DataAdapter extends CommAdapter<LogisticsItem> {

		public DataAdapter(ListView mListView, List<HashMap<String, Object>> data, Context context, int layoutResId) {
			super(mListView, data, context, layoutResId);
		}

		/**
		 * Builds the row holder through CommOperLogistics, then adds the right image view that
		 * vehicle-auth mode shows.
		 */
		@Override
		public void setComp(View convertView) {
			holder = CommOperLogistics.getComp(convertView);
			ImageView rightImgView = (ImageView) convertView.findViewById(R.id.rightImgView);
			holder.setRightImgView(rightImgView);
		}

		@Override
		public void setCompValue(int position) {
			if(actionType == ACTION_TYPE_VEH_AUTH) {//车辆认证
				// Static flag on CommOperLogistics, set before CommOperLogistics.setCompValue runs
				// for the row.
				CommOperLogistics.itemClickAble = false;
				holder.getRightImgView().setVisibility(View.VISIBLE);
			}
			
			CommOperLogistics.setCompValue(CoopTransListAct.this, holder, position, dataList);
			if("1".equals(isShowNetBtn)) {
				// Registers this activity with CommOperLogistics on every bind, so
				// netTransCancleClick is called for cancel taps.
				CommOperLogistics.setNetTransListtener(CoopTransListAct.this);
			}
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {	
		// Resetting lastid makes a pull-down load the first page, which replaces the list
		// instead of appending to it.
		lastid = "";
		initData();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// lastid is kept so the next page is appended. If lastid is still empty, for example after
		// a failed first load, this load counts as a first page and replaces the list.
		initData();
	}

	// 点击监听
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes dataList directly, since no header views are added to this
			// ListView.
			Map<String, Object> item = (Map<String, Object>) dataList.get(position);
			
			Intent intent = new Intent();
			intent.setClass(CoopTransListAct.this, TransAuthAct.class);
			intent.putExtra("tc_real", tc_real);
			// The row's "code" becomes "tccode", and the sender's real name and phone fields
			// become "name" and "phoneno".
			intent.putExtra("tccode", AbStrUtil.obj2Str(item.get("code")));
			intent.putExtra("name", AbStrUtil.obj2Str(item.get("send_name_real")));
			intent.putExtra("phoneno", AbStrUtil.obj2Str(item.get("send_phoneno")));
			startActivity(intent);
			
			CoopTransListAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
	}	

	@Override
	public void netTransCancleClick(int postion) {
		// VehNetCancle is given dataList so it can find the row at the clicked position.
		VehNetCancle netCancle = VehNetCancle.newInstance(this, mAbHttpUtil, dataList);
		
		netCancle.cancleNet(postion, new VehNetCancle.OnCancleNetListener() {
			
			@Override
			public void cancleNetSuccess(int postion) {
				// On success the row is updated in place and redrawn, with no reload from the
				// server.
				HashMap<String, Object> map = dataList.get(postion);
				map.put("cityincheck", "0");
				map.put("trunkincheck", "0");	
				adapter.notifyDataSetChanged();
			}
		});	
	}
	
}
