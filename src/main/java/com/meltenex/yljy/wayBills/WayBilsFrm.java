/*
 * Shows a paged list of waybills fetched from "api/getsheet/" inside a pull-to-refresh view. It
 * also shows a scrolling notice line filled from "api/getbroadcast/", a title-bar button that
 * opens a popover for starting a new bill, and row actions for editing a bill or toggling its
 * favorite state. Paging runs through the lastid field. A full reload clears dataList and lastid,
 * each request sends lastid with the search text, and each response appends its rows and moves
 * lastid to the last row's seqid. A receiver registered in onCreateView and unregistered in
 * onDestroy forces a full reload when a bill status update is broadcast.
 */
package com.meltenex.yljy.wayBills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyActivityManager;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.app.AbPopoverView;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.base.view.sample.AbScrollTextView;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.startNew.homepage.OnFragmentHomeListener;
import com.meltenex.yljy.utils.AppLoginCheckUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.item.StandardBill;
import com.meltenex.yljy.wayBills.item.WayBillsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both pull-view listener interfaces so the header (refresh) and footer (load more)
 * gestures call back into this fragment, which then drives initData.
 */
public class WayBilsFrm extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private final static String TAG = "WayBilsFrm";
	/**
	 * Borrowed from the host MyActivity in onCreate, so every request in this fragment goes
	 * through the activity's shared HTTP helper.
	 */
	private AbHttpUtil mAbHttpUtil = null;
	private FragmentActivity mActivity = null;
	private OnFragmentHomeListener mListener;
	private Context mContext;
    
    /**
     * Stores the listener directly on the new instance through setmListener instead of through
     * fragment arguments.
     */
    public static WayBilsFrm newIntance(OnFragmentHomeListener mListener){
    	WayBilsFrm wbf = new WayBilsFrm();
    	wbf.setmListener(mListener);
    	return wbf;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
        }
		// The cast requires the host activity to be a MyActivity; any other host throws
		// ClassCastException before the view is built.
		mAbHttpUtil= ((MyActivity)getActivity()).mAbHttpUtil;
		}
	
	/**
	 * Static reference to the fragment whose view was created most recently; assigned in
	 * onCreateView.
	 */
	public static WayBilsFrm handle = null; 
	public LayoutInflater mInflater;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView listView = null;
	private DataAdapter adapter = null;
	/**
	 * The same list object is handed to DataAdapter, so adding, removing or replacing entries here
	 * changes what the ListView shows after notifyDataSetChanged.
	 */
	private List<HashMap<String, Object>> dataList;
	/**
	 * Holds only the rows of the response being parsed; it is emptied before each request and
	 * again after its rows are merged into dataList.
	 */
	private List<HashMap<String, Object>> tempdataList;//临时存放本次加载的数据
	/**
	 * Sequence id of the last row received, sent with the next page request; reset to an empty
	 * string whenever the list is reloaded from the top.
	 */
	private String lastid = null;
	/**
	 * Current user's mcode, or the literal text "null" when no user is stored; CommOperBill uses
	 * it both to build row maps and to render rows.
	 */
	private String myCode = null;
	public AbPopoverView popoverView = null;
	private RelativeLayout rootView = null; 
	private View popView;
	private TextView ktView,pydView,pksdView,pzdyydView,textAreaView; 
	private View view;
    private static final int SCANNIN_GREQUEST_CODE = 1;//调用扫描二维码的类的请求码
    private MyBroadcastReciver myReceiver;
    private AbScrollTextView tipsTextView;
    //以下为行操作弹出控件使用
	private View mAvatarView = null;
	private Button choose_edit,choose_fav;
	/**
	 * Position in dataList that the edit and favorite actions and the favorite response handler
	 * read and update.
	 */
	private int operIndex = 0;//行操作
	private TextView tipstextView;//列表为空时的提示
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mContext = getActivity().getApplicationContext();
		view = inflater.inflate(R.layout.way_bill, null);
		mInflater = inflater;
		mActivity = getActivity();
		currentTitleBar();
		handle = this;
		// getCurrentUser is called a second time only when the first call returned a user.
		myCode = AppUtils.getCurrentUser(mContext)==null?"null":AppUtils.getCurrentUser(mContext).getMcode();
		myReceiver=new MyBroadcastReciver();//创建BroadcastReceiver
	    IntentFilter intentFilter=new IntentFilter();
	    intentFilter.addAction(Constant.BROADCAST_BILL_STATUS_UPDATE);//只有持有相同的action的接受者才能接收此广播
	    // Registration is paired with the unregister call in onDestroy; only intents carrying
	    // BROADCAST_BILL_STATUS_UPDATE reach myReceiver.
	    mActivity.registerReceiver(myReceiver, intentFilter);
		
		// Must exist before refreshData and any load, because initData clears it on every call and
		// onSuccess appends to it.
		tempdataList = new ArrayList<HashMap<String, Object>>();
		initView();
		// refreshData uses mAbPullToRefreshView, so it has to run after initView has looked that
		// view up.
		refreshData();
		getBroadcast();
		return view;
	}
	
	/*
	 * 初始化视图
	 */
	public void initView(){
		rootView = (RelativeLayout) view.findViewById(R.id.rootView);
		tipstextView = (TextView) view.findViewById(R.id.tipstextView);
		tipstextView.setVisibility(View.GONE);
		// Popover content for the title-bar button; its three entries start a standard, quick or
		// defined bill.
		popView = mInflater.inflate(R.layout.popover_way_bill_showed_view, null);
		pydView = (TextView)popView.findViewById(R.id.pydView);
		pksdView = (TextView)popView.findViewById(R.id.pksdView);
		pzdyydView = (TextView)popView.findViewById(R.id.pzdyydView);
		// The search field lives in the main layout, not in the popover; its text is sent as "q"
		// on every load, and tapping it opens the search screen.
		textAreaView = (TextView)view.findViewById(R.id.textAreaView);
		tipsTextView = (AbScrollTextView) view.findViewById(R.id.tipsTextView);
		
		pydView.setOnClickListener(new PopItemClickListener());
		pksdView.setOnClickListener(new PopItemClickListener());
		pzdyydView.setOnClickListener(new PopItemClickListener());

		textAreaView.setOnClickListener(new PopItemClickListener());
		popoverView = new AbPopoverView(mContext);
		
		popoverView.setBackgroundDrawable(getResources().getDrawable(R.drawable.popover_bg));
		popoverView.setArrowLeftDrawable(getResources().getDrawable(R.drawable.popover_arrow_left));
		popoverView.setArrowRightDrawable(getResources().getDrawable(R.drawable.popover_arrow_right));
		popoverView.setArrowDownDrawable(getResources().getDrawable(R.drawable.popover_arrow_down));
		popoverView.setArrowUpDrawable(getActivity().getResources().getDrawable(R.drawable.popover_arrow_up));
		// Popover content area is 120 by 144 dp, converted to pixels for the current screen
		// density.
		popoverView.setContentSizeForViewInPopover(new Point((int)AbViewUtil.dip2px(mContext, 120), (int)AbViewUtil.dip2px(mContext, 144)));
		
		mAbPullToRefreshView = (AbPullToRefreshView)view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		
		listView = (ListView) view.findViewById(R.id.mListView);
		dataList = new ArrayList<HashMap<String, Object>>();
		// The adapter shares dataList, so initData only needs to fill the list and notify.
		adapter = new DataAdapter(listView,dataList,mContext, R.layout.way_bill_list_item_pd);
		listView.setAdapter(adapter);
		
		//以下使用弹出控件choose_avatar
		mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
		// The album and camera buttons of the shared choose_avatar layout are reused as the
		// edit/reassign and add-favorite actions; the favorite button is hidden.
		choose_edit = (Button) mAvatarView.findViewById(R.id.choose_album);
		choose_fav = (Button) mAvatarView.findViewById(R.id.choose_cam);
		Button cancelButton = (Button) mAvatarView.findViewById(R.id.choose_cancel);
		choose_edit.setText("编辑转派");
		choose_fav.setText("添加收藏");
		choose_fav.setVisibility(View.GONE);
		choose_edit.setOnClickListener(new PopItemClickListener());
		choose_fav.setOnClickListener(new PopItemClickListener());
		cancelButton.setOnClickListener(new PopItemClickListener());
	

	}
	
	/*
	 * 加载数据
	 */
	public void initData(){
		// Clears staged rows so nothing from an earlier response can be appended twice.
		tempdataList.clear();
		
		AbRequestParams params = new AbRequestParams();
		params.put("lastid", lastid);//最后一条的序号
		params.put("q",textAreaView.getText().toString());
		
		// The call is asynchronous; rows reach dataList only in onSuccess, and loading indicators
		// stop in onFinish.
		mAbHttpUtil.post2("api/getsheet/", params, new AbStringHttpResponseListener() {			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				// One request method serves both refresh and load-more, so onFinish stops both
				// indicators whichever gesture started the request.
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				// When resState rejects the response, nothing is appended and the empty-list tip
				// keeps its previous visibility.
				if(ResultAnalysis.resState(content, mActivity)){
					JSONObject object = ResultAnalysis.str2json(content);
					 try {
						JSONArray array = object.getJSONArray("objs");
						if(array != null) {
							HashMap<String, Object> perMap = null;
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								// Overwritten on every row, so after the loop lastid holds the
								// seqid of the final row in this page, which becomes the cursor
								// for the next footer load.
								lastid = AbStrUtil.obj2Str(obj.get("seqid"));
								perMap = CommOperBill.billMap(obj, myCode);
								
								tempdataList.add(perMap);
							}
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dataList.addAll(tempdataList);
					//操作完成对临时表进行初始
					tempdataList.clear();
					adapter.notifyDataSetChanged();
					// The tip reflects the whole list after the merge, so an empty later page does
					// not show it while earlier rows remain.
					if(dataList.size()==0){
						tipstextView.setVisibility(View.VISIBLE);
					}else{
						tipstextView.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				// Failure handling is delegated to the static MyActivity.handle, which must be set
				// by the time a request fails.
				MyActivity.handle.failureDeal(statusCode, content, error);
			}
			
		});
	
	}
	
	//加载更多
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Keeps dataList and lastid as they are, so the next page is appended below the current
		// rows.
		initData();
	}
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Drops all rows and the cursor first so the request fetches from the top and replaces the
		// list.
		dataList.clear();
		lastid = "";
		initData();
	}
	
	//强制刷新，清空已有记录
	public void refreshData(){
		// Clears rows and cursor like onHeaderRefresh, then puts the pull view into its refreshing
		// state.
		dataList.clear();
		lastid = "";
		mAbPullToRefreshView.headerRefreshing();
	}
	
	//列表数据适配器
	class DataAdapter extends CommAdapter<WayBillsItem> {
		public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int resource) {
			super(listView, dataList, context, resource);
		}
		@Override
		public void setComp(View convertView){
			holder = CommOperBill.getComp(convertView);
		}
		@Override
		public void setCompValue(int position){
			CommOperBill.setCompValue(mContext,holder,position,dataList,myCode);
			
		}
	}
	/*局部变量查询关键词设置，便于其他座面跳转后的页面处理*/
	public void setQueryText(String qtext){
		// Only changes the field text; the new query takes effect on the next load, because
		// initData reads textAreaView each time.
		textAreaView.setText(qtext);
	}
	
	/*
	 * 取消收藏确认
	 */
	private void delFavFirm(final String favflag_,final String no,final String favid ){
		 // Asks for confirmation before removing a favorite; only the positive button proceeds,
		 // passing the same flag, number and favorite id on to favPlus.
		 View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
		 TextView msgTextView = (TextView)view.findViewById(R.id.msgTextView);
		 msgTextView.setText("您确定要取消收藏吗?");
		 AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
	          @Override
	          public void onPositiveClick() {
	        	  favPlus(favflag_,no,favid);
	          }
	          @Override
	          public void onNegativeClick() {
	           
	          }
	      });   
	}
	
	/**
	 * A favflag of "1" calls the delete endpoint and any other value calls the add endpoint; favid
	 * identifies an existing favorite and favtype is always "sheet".
	 */
	public void favPlus(final String favflag,String  no ,String favid){
		String url = "api/favplus/";
		if("1".equals(favflag)){
			url = "api/favdel/";
		}
		AbRequestParams params = new AbRequestParams();
		params.put("favobj", no);
		params.put("favid",favid);
		params.put("favtype","sheet");
		mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				// The progress dialog opened here is removed in onFinish, which runs after success
				// or failure.
				MyActivity.handle.showProgressDialog("正在执行操作...");
			}
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				MyActivity.handle.removeDialog();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if(ResultAnalysis.resState(content, mActivity)){
					// The response is applied to the row at operIndex; the row is not looked up
					// again by bill number.
					Map<String,Object> map = dataList.get(operIndex);
						// Example: a row with favflag "0" becomes favflag "1" with the objid
						// returned by the server; a row with favflag "1" becomes "0" with an empty
						// favid.
						if("0".equals(favflag)){
							JSONObject obj = ResultAnalysis.str2json(content);
							String oid = AbStrUtil.objGetStr(obj,"objid");
							map.put("favflag", "1");
						    map.put("favid", oid);
						}
						else{
							map.put("favflag", "0");
							map.put("favid", "");
						}
						// Puts the updated map back at the same position so the row keeps its
						// place, then redraws the list.
						dataList.remove(operIndex);
						dataList.add(operIndex, (HashMap<String, Object>) map);
						adapter.notifyDataSetChanged();
						AbToastUtil.showToast(mContext,ResultAnalysis.resMsg(content));
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				MyActivity.handle.failureDeal(statusCode, content, error);
			}
			
		});
	
	}
	
	//获取系统通知
	public void getBroadcast(){
		// Joins the "msg" value of every returned object, each followed by two spaces, into a
		// single notice line.
		mAbHttpUtil.post2("api/getbroadcast/", new AbStringHttpResponseListener() {			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if(ResultAnalysis.resState(content, mActivity)){
					try {
						JSONObject object = ResultAnalysis.str2json(content);
						JSONArray array = object.getJSONArray("objs");
						StringBuilder msg = new StringBuilder();
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								msg.append(AbStrUtil.objGetStr(obj,"msg"));
								msg.append("  ");
							}
						}
						// The notice text is replaced only when at least one message was
						// collected, so an empty response leaves the previous text in place.
						if(!AbStrUtil.isEmpty(msg.toString()))
							tipsTextView.setText(msg.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
	
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A failed notice request is only logged and shows nothing to the user.
				Log.d(TAG, "onFailure");
			}
			
		});
	}
	
	/**
     * 获取二维码后信息
     */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only SCANNIN_GREQUEST_CODE; on RESULT_OK the scanned text is read from the
        // "result" extra and shown in a toast.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == getActivity().RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("result");
                    AbToastUtil.showToast(mContext,"读取的结果："+scanResult);
                }
                break;
        }
    }
     
	/*
	 * 连接Container和Frgment
	 */
	public void setmListener(OnFragmentHomeListener mListener) {
		this.mListener = mListener;
	}

	/***************以下是顶部按钮及下拉功能****************************/
	/*
	 * 集成当前Activity的TitleBar
	 */
	public void currentTitleBar(){
		
    	 LinearLayout.LayoutParams layoutParamsFW = new LinearLayout.LayoutParams(
                 LinearLayout.LayoutParams.FILL_PARENT,
                 LinearLayout.LayoutParams.WRAP_CONTENT);
         // The title bar is built in code and added to the titleView container, so the layout only
         // provides the empty slot.
         RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.titleView);
         //以下设置Titlebar
 		AbTitleBar myTitleBar = new AbTitleBar(getActivity());
         myTitleBar.setTitleText("报货/结款");
         myTitleBar.setTitleBarBackground(R.drawable.top_bg);

 		ktView = new TextView(getActivity());
 		ktView.setText("我要报货");
 		ktView.setTextColor(Color.WHITE);

 		ktView.setGravity(Gravity.CENTER);
 		// The button is 90 by 35 dp, converted to pixels.
 		ktView.setHeight((int)AbViewUtil.dip2px(getActivity(), 35));
 		ktView.setWidth((int)AbViewUtil.dip2px(getActivity(), 90));
 		myTitleBar.addRightView(ktView);
         
 		ktView.setOnClickListener(new View.OnClickListener() {
      	  @Override
            public void onClick(View v) {
      		  // The popover opens only through loginedToDo, so showing it depends on
      		  // AppLoginCheckUtil's login check.
      		  AppLoginCheckUtil.loginCheck(getActivity(), new AppLoginCheckUtil.OnToDoInteractionListener(){
 					@Override
 					public void loginedToDo() {	
 						showRightUpMenu();//必须在登录后才能允许	
 					}
 		      });
 			
  		  }
  	  });
         
         myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
         titleLayout.addView(myTitleBar, layoutParamsFW);
   }

	/*
	 * 弹出popuplayout
	 */
	private void showRightUpMenu(){   
        // Acts as a toggle: a second tap on the title button closes an open popover instead of
        // showing it again.
        if(popoverView.isShown()){
        	popoverView.dissmissPopover(true);
        }
        else{
            popoverView.setPopoverContentView(popView);
            //箭头方向参数
	        popoverView.showPopoverFromRectInViewGroup(rootView,AbPopoverView.getFrameForView(ktView), 1, true);
        }
	}	
	
	/*
	 * 关闭弹出WINDOW
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Closes an open popover when the fragment pauses so it is not left on screen while
		// another screen is shown.
		if(popoverView.isShown()){
			popoverView.dissmissPopover(true);
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is swallowed, for example the IllegalArgumentException
		// Android throws when onCreateView never registered the receiver.
		try{
			mActivity.unregisterReceiver(myReceiver);
		}catch(Exception e){}
	}

	//接收订单状态修改
	private class MyBroadcastReciver extends BroadcastReceiver{
		@Override
			public void onReceive(Context context, Intent intent) {
			
				String action = intent.getAction();//反回广播BROADCAST_BILL_STATUS_UPDATE
				if(action.equals(Constant.BROADCAST_BILL_STATUS_UPDATE)){
					String broadcastText = intent.getStringExtra("broadcastText");
					String iszp = intent.getStringExtra("iszp");
					// When the broadcast reports a successfully added bill, every activity above
					// MainTabActNew is finished and the first tab is selected.
					if(Constant.BROADCAST_BILL_PLUSS_SUCCESSED.equals(broadcastText)){
						MyActivityManager actManager = MyActivityManager.getAppManager();
						actManager.finishToUpActivity(MainTabActNew.class);
						((MainTabActNew)getActivity()).setCurrentPage(0);
						
					}
					// Runs for every bill status update, so the list is reloaded from the top
					// whatever the broadcast text.
					refreshData();
				}
		}	
    }
	/*
	 * 点击项操作
	 */
	class ClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Map<String,Object> map = dataList.get(position);
	    	String no = AbStrUtil.obj2Str(map.get("no"));
	    
		}
	}
	
	//弹出菜单及行操作点击
	class PopItemClickListener implements  View.OnClickListener {
    	@Override
    	public void onClick(View v) {
    		Intent intent = new Intent();
    		StandardBill standardBill = new StandardBill();
    		Bundle bundle =new Bundle();
    		
    		switch (v.getId()) {  
            // Edit/reassign action: closes the dialog, reads the bill number and category of the
            // row at operIndex, and picks the editing screen.
            case R.id.choose_album:
            	AbDialogUtil.removeDialog(v.getContext());
            	Map<String,Object> map = dataList.get(operIndex);
            	String no = AbStrUtil.obj2Str(map.get("no"));
            	String category = AbStrUtil.obj2Str(map.get("category"));
            	intent.putExtra("billno", no);
            	// A standard bill with a non-empty "startp" array opens StandardBillPlusAct0, a
            	// standard bill without one opens QuickBillPlusAct, and any other category opens
            	// DefinedBillPlusAct.
            	if(Constant.SHEET_CATEGORY_STANDARD.equals(category)){
            		JSONArray startp = null;
            		if(map.get("startp")!=null){
            			// The cast requires "startp" to be stored in the row map as a JSONArray.
            			startp = (JSONArray) map.get("startp");
            		}
            		if(startp!=null&&startp.length()>0){
            			intent.setClass(mContext, StandardBillPlusAct0.class);
            		}else{
            			intent.setClass(mContext, QuickBillPlusAct.class);
            		}
            	}else{
            		intent.setClass(mContext, DefinedBillPlusAct.class);
            	}
            	startActivity(intent);
                break;
            case R.id.choose_cam:
            	AbDialogUtil.removeDialog(v.getContext());
            	Map<String,Object> map_ = dataList.get(operIndex);
            	String no_ = AbStrUtil.obj2Str(map_.get("no"));
            	String favflag = AbStrUtil.obj2Str(map_.get("favflag"));
            	String favid = AbStrUtil.obj2Str(map_.get("favid"));
            	// Removing a favorite asks for confirmation first; the break inside the if skips
            	// the direct favPlus call below.
            	if("1".equals(favflag)){
            		delFavFirm(favflag, no_, favid);
            		break;
            	}
            	favPlus(favflag, no_, favid);
                break;
            case R.id.choose_cancel:
            	AbDialogUtil.removeDialog(v.getContext());
                break;
            // Each popover entry opens SendToObjectAct with a "from" tag and a StandardBill
            // carrying the bill category and allowed transport categories.
            case R.id.pydView: 
            	intent.setClass(mContext, SendToObjectAct.class);
        		intent.putExtra("from", "standardBill");
        		standardBill.setCategory(Constant.SHEET_CATEGORY_STANDARD);
        		// Standard bills allow two transport categories, passed as one comma-separated
        		// string.
        		standardBill.setTransCategory(Constant.TRANS_CATEGORY_TRAN+","+Constant.TRANS_CATEGORY_JINT_DISTRI);
        		bundle.putSerializable("standardBill",standardBill);
        		intent.putExtra("bundle",bundle);
        		startActivity(intent);
        		popoverView.dissmissPopover(true);
                break;  
            case R.id.pksdView:
            	intent.setClass(mContext, SendToObjectAct.class);
        		intent.putExtra("from", "quickBill");
        		// The quick-bill entry is the only one that also sets the sheet category, and it
        		// allows a single transport category.
        		standardBill.setSheetCategory(Constant.SHEET_CATEGORY_QUICK);
        		standardBill.setCategory(Constant.SHEET_CATEGORY_QUICK);
        		standardBill.setTransCategory(Constant.TRANS_CATEGORY_NO_JINT_DISTRI);
        		
        		bundle.putSerializable("standardBill",standardBill);
        		intent.putExtra("bundle",bundle);
        		startActivity(intent);
                popoverView.dissmissPopover(true);
                break; 
               
            case R.id.pzdyydView:
            	intent.setClass(mContext, SendToObjectAct.class);
        		intent.putExtra("from", "definedBill");
        		standardBill.setCategory(Constant.SHEET_CATEGORY_DEFINED);
        		standardBill.setTransCategory(Constant.TRANS_CATEGORY_TRAN+","+Constant.TRANS_CATEGORY_JINT_DISTRI);
        		bundle.putSerializable("standardBill",standardBill);
        		intent.putExtra("bundle",bundle);
        		startActivity(intent);
                popoverView.dissmissPopover(true);
                break;  
                
            // Opens the search screen; the query it yields comes back through setQueryText.
            case R.id.textAreaView:
            	intent.setClass(mContext, SearchWayBillAct.class);
        		intent.putExtra("resultCode", 1);//查询返回值
        		startActivity(intent);
                break; 
                
            // Any other id shows an under-construction toast and closes the popover.
            default:  
                AbToastUtil.showToast(mContext, "功能正在建设中.....");  
                popoverView.dissmissPopover(true);
                break;  
            }  
    	}	
    }

}
