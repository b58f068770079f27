/*
 * Shows the current user's favorited waybills in a pull-to-refresh list that loads in pages, using
 * the id of the last favorite received as the cursor. onCreate only builds the views; loading
 * starts from onResume through refreshData. A header refresh empties the list and resets the
 * cursor before calling initData, and a footer load calls initData with the current cursor so the
 * new page is appended. initData parses each response into tempdataList and then appends it to
 * dataList, which the adapter reads directly. A long press confirms and then deletes a favorite by
 * its id, and a tap opens the bill details for that row's "no".
 */
package com.meltenex.yljy.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.fragment.AbAlertDialogFragment;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.CommAdapter;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.wayBills.BillDetailsAct;
import com.meltenex.yljy.wayBills.CommOperBill;
import com.meltenex.yljy.wayBills.item.WayBillsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 类说明  我的收藏
*/
public class FavoriteAct extends MyActivity implements   AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private static final String TAG = "FavoriteAct";
	// 下拉刷新控件和加载控件
	private AbPullToRefreshView mAbPullToRefreshView = null;
	//ListView 数据
	private ListView listView;
	/**
	 * Shares dataList with the screen, so rows appear only after notifyDataSetChanged follows a
	 * change to that list.
	 */
	private DataAdapter adapter;
	//列表数据
	private List<HashMap<String, Object>> dataList;
	/**
	 * Holds only the page being parsed. initData clears it at the start, so a page is never
	 * appended twice.
	 */
	private List<HashMap<String, Object>> tempdataList;
	//最后一项ID
	private String lastid=null;
	/**
	 * Current user's code, passed to CommOperBill both when mapping rows and when rendering them.
	 */
	private String myCode;
	/**
	 * Empty-state hint, made visible when a load leaves the list with no rows.
	 */
	private TextView tipstextView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.personal_favorite);
        myTitleBar("我的收藏",true,true);
        // Must be set before the first load, because initData and the adapter both pass it to
        // CommOperBill.
        myCode=AppUtils.getCurrentUser(this).getMcode();
        // Created here because initData calls clear on it before anything is added.
        tempdataList=new ArrayList<HashMap<String, Object>>();
        initView();
    }  
   
	
	/**
	 * 功能描述：初始化组件
	 */
	public void initView(){
		tipstextView=(TextView)findViewById(R.id.tipstextView);
		// Stays hidden until a successful load finds dataList empty.
		tipstextView.setVisibility(View.GONE);
		
		mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		//初始化ListView数据
		listView = (ListView)findViewById(R.id.mListView);
		// This exact list is handed to the adapter; later clear, addAll and remove calls on it
		// change what is shown.
		dataList = new ArrayList<HashMap<String, Object>>();
		adapter = new DataAdapter(listView,dataList,FavoriteAct.this,R.layout.way_bill_list_item);
		listView.setAdapter(adapter);	
		listView.setOnItemClickListener(new ClickListener());
		// A long press asks for confirmation before removing the favorite at that position.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				  View myview = mInflater.inflate(R.layout.app_cofirm_dialog, null);
				  TextView msgTextView = (TextView)myview.findViewById(R.id.msgTextView);
				  msgTextView.setText("删除此条收藏?");
				  AbDialogUtil.showAlertDialog("温馨提示", myview, new AbAlertDialogFragment.AbDialogOnClickListener() {
						@Override
						public void onPositiveClick() {
							// Passes the position from the long press; favDel reads the favorite
							// id from dataList at that index.
							favDel(pos);
						}
						@Override
						public void onNegativeClick() {		
							
						}
					});
				// Returning true consumes the long press, so the item click listener does not also
				// open the bill details.
				return true;
			}
		});
	}
	
	/**
	 * 功能描述：获取初始化数据
	 */
	public void initData(){
		// Empties the page buffer so only this response's rows are appended to dataList.
		tempdataList.clear();
		//表单key   favtype  sheet
		AbRequestParams params = new AbRequestParams();
		// This is the paging cursor. After a header refresh it is "", and after an earlier page it
		// is the id of that page's last favorite.
		params.put("lastid",lastid);
		params.put("favtype","sheet");
		mAbHttpUtil.post2("api/getfav/",params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if(ResultAnalysis.resState(content,FavoriteAct.this)){
					JSONObject object=ResultAnalysis.str2json(content);
					JSONArray array;
					try {
						// A missing "objs" key throws JSONException. The catch below lets the
						// method still append whatever rows were parsed and update the empty-state
						// hint.
						array = object.getJSONArray("objs");
						if(array!=null){
							for(int i=0;i<array.length();i++){
								JSONObject objFav=array.getJSONObject(i);
								// Overwritten for each element, so it ends up as the last item's
								// id. For example, a page with ids 31, 30, 29 leaves lastid as
								// "29" for the next footer load.
								lastid=AbStrUtil.obj2Str(objFav.get("id"));
								//收藏的运单对象
								JSONObject obj=objFav.getJSONObject("favobj");
								HashMap<String, Object> perMap=CommOperBill.billMap(obj,myCode);
								//属性特殊添加 id
								perMap.put("id", lastid);
								tempdataList.add(perMap);
							}
						}
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Appends even when parsing stopped partway, so any rows read before the
					// exception are kept.
					dataList.addAll(tempdataList);
					adapter.notifyDataSetChanged();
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
				
				//关闭下拉刷新控件和加载控件
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d(TAG, "onFailure");
				handle.failureDeal(statusCode, content, error);
			}
			
		});
	}

	/**
	 * 功能描述：上拉加载.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		//获取数据
		initData();
	}

	/**
	 * 功能描述：下拉刷新.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets the list and the cursor so the next request fetches the first page again instead
		// of appending to the old rows.
		dataList.clear();
		lastid="";
		//获取数据
		initData();
	}
	

	/**
	 * 刷新数据
	 */
	public void refreshData(){
		// Starts the pull view's header refresh from code, such as when the screen resumes.
		mAbPullToRefreshView.headerRefreshing();
	}
	
	//收藏删除 api/favdel/，参数 favid
	public void favDel(final int pos){
		// Looks up the row by its list position. Its "id" holds the favorite id set in initData.
		Map<String, Object> map=dataList.get(pos);
		String favid= AbStrUtil.obj2Str(map.get("id"));
		AbRequestParams params = new AbRequestParams();
		params.put("favid", favid);
		mAbHttpUtil.post2("api/favdel/",params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if(ResultAnalysis.resState(content,FavoriteAct.this)){
					// The row is removed only after the server confirms the delete. On failure the
					// list is left unchanged.
					dataList.remove(pos);
					adapter.notifyDataSetChanged();
					AbToastUtil.showToast(FavoriteAct.this, ResultAnalysis.resMsg(content));
				}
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
			public void onFailure(int statusCode, String content,Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}
			
		});
    }
	
	/**
	* 类说明  列表数据
	 */
	class DataAdapter extends CommAdapter<WayBillsItem>{
		/**
		 * setComp stores CommOperBill's view holder for an item view, and setCompValue casts that
		 * holder to WayBillsItem and fills it from dataList at the given position.
		 */
		public DataAdapter(ListView listView, List<HashMap<String,Object>> dataList, Context context, int itemLayoutResId) {
			super(listView, dataList, context, itemLayoutResId);
		}

		@Override
		public void setComp(View itemV) {
			holder=CommOperBill.getComp(itemV);
		}

		@Override
		public void setCompValue(int position) {
			CommOperBill.setCompValue(FavoriteAct.this, (WayBillsItem)holder, position, dataList,myCode);
		}
	}
	
	/**
	* 类说明  列表监听事件
	 */
	class ClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
			// Sends the row's "no" value to BillDetailsAct under the extra key "billno".
			Map<String, Object> map=dataList.get(pos);
			String no= AbStrUtil.obj2Str(map.get("no"));
			Intent intent = new Intent();
    		intent.setClass(FavoriteAct.this, BillDetailsAct.class);
    		intent.putExtra("billno", no);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the first page every time the screen resumes, including the first time it
		// is shown and each return from the bill details.
		refreshData();
	}
}
