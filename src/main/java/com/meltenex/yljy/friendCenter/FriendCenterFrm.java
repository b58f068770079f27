/*
 * Shows the user's contact list: friends stored in shared preferences are turned into sort models,
 * sorted by the first pinyin letter of each name and shown in a ListView. A header row holds a
 * search box and a "new followers" entry whose badge count comes from getNewCareData. onCreate
 * must run before onCreateView because the HTTP helper is taken from the host activity there.
 * initView creates the adapter, which every later onStart relies on when it calls refreshData. The
 * static handle exposes the last fragment whose view was created, so other code can call
 * reLoadData or refreshData on it.
 */
package com.meltenex.yljy.friendCenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.InitBaseData;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.fragment.AbAlertDialogFragment;
import com.meltenex.base.http.AbHttpUtil;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.FriendCenterSortAdapter;
import com.meltenex.yljy.entity.Friend;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.personalCenter.model.FriendCenterSortModel;
import com.meltenex.yljy.startNew.homepage.OnFragmentHomeListener;
import com.meltenex.yljy.util.CharacterParser;
import com.meltenex.yljy.util.PinyinComparatorFriendCenter;
import com.meltenex.yljy.util.SharedPreferencesUtils;
import com.meltenex.yljy.view.ClearEditText;
import com.meltenex.yljy.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be a MyActivity, because onCreate casts getActivity() to it to borrow its
 * HTTP helper.
 */
public class FriendCenterFrm extends Fragment{
	private static final String TAG = "FriendCenterFrm";
	
	/**
	 * Null until onCreateView finishes; each new view creation overwrites it with that instance.
	 */
	public static FriendCenterFrm handle = null;
    /**
     * Set only through newIntance or setmListener and may stay null, so the scan logo checks it
     * before use.
     */
    private OnFragmentHomeListener mListener;

    
    /**
     * Kept so initView, currentTitleBar and the long-press dialog can inflate their extra layouts.
     */
    public LayoutInflater mInflater;
	
	private RelativeLayout newFousLayout;
	private TextView newFousNumView;
	/**
	 * Built before initView because the adapter receives it, and the long-press delete calls
	 * careDelete on it.
	 */
	private FriendCareDo friendCareDo;
	
//联系人相关
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private FriendCenterSortAdapter adapter;
	private ClearEditText mClearEditText;

	/**
	 * Intermediate string maps built by initData from stored Friend entities and read only by
	 * filledData.
	 */
	private List<HashMap<String,String>> dataList;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Full unfiltered list; filterData uses it as the base for every search.
	 */
	private List<FriendCenterSortModel> sourceDataList;
	
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparatorFriendCenter pinyinComparator;
	
	
	private View view;
	private Context mContext;
	private FragmentActivity actitvity;
	
	/**
	 * The "app_share" store that remembers the last seen new-follower count under "newCareNum".
	 */
	public SharedPreferences abSharedPreferences = null;
	private AbHttpUtil mAbHttpUtil = null;// 网络操作

	/**
	 * Attaches the listener directly, without an arguments bundle.
	 */
	public static FriendCenterFrm newIntance(OnFragmentHomeListener mListener) {
		FriendCenterFrm fcf = new FriendCenterFrm();
		fcf.setmListener(mListener);
		return fcf;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
	    if (getArguments() != null) {
		}
	    mAbHttpUtil = ((MyActivity) getActivity()).mAbHttpUtil;
	    // MODE_MULTI_PROCESS asks for the file to be reread when another process may have changed
	    // it.
	    abSharedPreferences = getActivity().getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
    }
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 软键盘弹出时平移窗口
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);		 
		actitvity  = getActivity();
		mContext = getActivity().getApplicationContext();
		view = inflater.inflate(R.layout.friend_center_frm, null);
		mInflater = inflater;
		sourceDataList = new ArrayList<FriendCenterSortModel>();
		friendCareDo = new FriendCareDo(actitvity, mContext, mAbHttpUtil);
		// Set before initView so the adapter gets the object already configured.
		friendCareDo.setCancleTagClick(false);
		initView();
		currentTitleBar();
		// Published only after the views exist, so code reaching the fragment through handle finds
		// initialized fields.
		handle = this;
		return view;
	}

	@Override
	public void onStart() {	
		super.onStart();
		// Reloads friends from stored data each time the fragment starts; the adapter created in
		// initView must already exist.
		this.refreshData();
	}
	
	// 查询是否有最新的关注某人
	public void getNewCareData(final String type) {
		// With a non-empty type, the server's count is stored as the new baseline and the badge is
		// shown if it is above zero. With null or empty type, the badge appears only when the
		// count exceeds the stored one: stored 3 and 5 objects returned shows "5", while 3
		// returned hides the badge.
		mAbHttpUtil.post2("api/getnewcare/", new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				try {
					if (ResultAnalysis.resState(content, actitvity)) {
						JSONObject jObject = ResultAnalysis.str2json(content);
						JSONArray jArray = jObject.getJSONArray("objs");
						if (!AbStrUtil.isEmpty(type)) {// 点击具体那一条的情况
							int newValue = 0;
							if(jArray != null){
								newValue =  jArray.length();
							}
							SharedPreferences.Editor sharedata = abSharedPreferences.edit();
							sharedata.putInt("newCareNum", newValue);
							sharedata.apply();
							// A count of zero leaves the badge exactly as it was; it is never
							// hidden in this branch.
							if( newValue > 0 ){
								newFousNumView.setVisibility(View.VISIBLE);
								newFousNumView.setText(""+jArray.length());
							}
						} else {// 正常的查询状况
							// After the header entry is tapped this holds 99999, so normal queries
							// keep the badge hidden until a typed call stores a real count.
							int remCareNum = abSharedPreferences.getInt("newCareNum", 0);
							if (jArray != null && jArray.length() > remCareNum) {
								newFousNumView.setVisibility(View.VISIBLE);
								newFousNumView.setText(""+jArray.length());
							}else{
								newFousNumView.setVisibility(View.GONE);
							}
						}
					} else {
						// The server answered but reported a failure state, so its message is
						// shown as a toast.
						AbToastUtil.showToast(mContext, ResultAnalysis.resMsg(content));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				// Transport errors are handled by the shared activity handler, not locally.
				MyActivity.handle.failureDeal(statusCode, content, error);
			}
		});
		
		
	}
	
	/**
	 * Reads Friend entities saved under Constant.SHARED_DATA_KEY_FRIEND and flattens each into a
	 * map. With nothing stored, dataList stays empty and preSourceData is skipped, so
	 * sourceDataList keeps whatever refreshData left in it.
	 */
	public void initData(){
		dataList = new ArrayList<HashMap<String,String>>();
		List<Friend> friends = new ArrayList<Friend>();
		List<Object> objs = SharedPreferencesUtils.getEntitys(mContext, Constant.SHARED_DATA_KEY_FRIEND, Friend.class);
		if(objs != null && objs.size() != 0){
			for (int k = 0; k < objs.size(); k++) {
				Friend friend = (Friend) objs.get(k);				
				friends.add(friend);
			}
		}

	    if(friends != null && friends.size() != 0){
	    	for(Friend friend:friends){
				HashMap<String,String> map = new HashMap<String,String>();
				// The id is kept as text; the item click parses it back with Integer.parseInt,
				// which throws NumberFormatException if it is not numeric.
				map.put("id",""+friend.getId());
				map.put("danflag", friend.getDanflag());
				map.put("vehflag", friend.getVehflag());				
				map.put("code", friend.getCode());
				map.put("name", friend.getName());				
				map.put("portrait", friend.getPortrait());				
				map.put("desc", friend.getDesc());
				map.put("lctext", friend.getLctext());
				map.put("pjtext", friend.getPjtext());
				map.put("com_real", friend.getCom_real());
				map.put("idcard_real", friend.getIdcard_real());
				// The company is stored under "comname", the key filledData reads back.
				map.put("comname", friend.getCompany());
				dataList.add(map);
			}

	    	// preSourceData replaces sourceDataList with a new sorted list, so refreshData must
	    	// pass the field to the adapter only after this call.
	    	preSourceData();
	    }	    
	}
	
	/**
	 * Clearing first means an empty store ends with an empty list on screen rather than stale
	 * entries.
	 */
	public void refreshData(){
		sourceDataList.clear();
		initData();
		adapter.updateListView(sourceDataList);
	}
	
	/**
	 * Runs the normal badge query (null type) and then InitBaseData.initFriendCircle for the host
	 * activity.
	 */
	public void reLoadData(){
		getNewCareData(null);
		InitBaseData initBase = new InitBaseData(actitvity);
		initBase.initFriendCircle();
	}
	
	/**
	 * The top layout is added as a ListView header, so it scrolls with the list. Because
	 * addHeaderView(View) passes no data object, getItem returns null for the header row.
	 */
	public void initView() {
		//************************************** 顶部的内容 
		View topview = mInflater.inflate(R.layout.friend_center_frm_top,null);
		newFousLayout = (RelativeLayout)topview.findViewById(R.id.newFousLayout);
		newFousNumView = (TextView)topview.findViewById(R.id.newFousNumView);
		newFousLayout.setOnClickListener(new PopItemClickListener());
		//**************************************  联系人的内容 
		characterParser = CharacterParser.getInstance();
		
		pinyinComparator = new PinyinComparatorFriendCenter();
		
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}
				
			}
		});
		
		sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
		sortListView.addHeaderView(topview);
		
		adapter = new FriendCenterSortAdapter(mContext, sourceDataList,friendCareDo);
		sortListView.setAdapter(adapter);
		
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override   
            public  void  onItemClick ( AdapterView < ? >  parent,  View  view,  int  position,   long  id)  {

            	FriendCenterSortModel sortModel = (FriendCenterSortModel)parent.getAdapter().getItem(position);
				// A null item means the header row was tapped, so no profile is opened.
				if (sortModel == null) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("mCode", sortModel.getMcode());
				intent.putExtra("id", Integer.parseInt(sortModel.getId()));
				intent.setClass(mContext,PersonalInfoAct.class); 
				startActivity(intent);
            }
        });
        
        // Returning true consumes the long press, so the normal item click does not also open the
        // profile.
        sortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View arg1,
					int arg2, long arg3) {
				View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
				TextView textV = (TextView)view.findViewById(R.id.msgTextView);
				textV.setText(Html.fromHtml("您确定要删除吗?"));
				final FriendCenterSortModel sortModel = (FriendCenterSortModel)parent.getAdapter().getItem(arg2);
				if (sortModel == null) {
					return true;
				}
				AbDialogUtil.showAlertDialog("温馨提示", view, new AbAlertDialogFragment.AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {
						// Deletes by the friend's code, not by the list id.
						friendCareDo.careDelete(sortModel.getMcode());
					}
					@Override
					public void onNegativeClick() {
					}
				});
				return true;
			}
        	
        });
        
        sortListView.setFocusable(false);
		
		// The search box is part of the header view, so it is looked up in topview rather than in
		// the fragment layout.
		mClearEditText = (ClearEditText) topview.findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filtering runs on every keystroke, including deletions back to an empty box.
				filterData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	}

	/**
	 * Builds a fresh list from dataList and sorts it with the pinyin comparator. The field then
	 * points to the new list, and the list is also returned.
	 */
	public List<FriendCenterSortModel> preSourceData(){
		sourceDataList = filledData(dataList);
		Collections.sort(sourceDataList, pinyinComparator);
		return  sourceDataList;
	}
	
	private List<FriendCenterSortModel> filledData(List<HashMap<String,String>> data) {
		List<FriendCenterSortModel> mSortList = new ArrayList<FriendCenterSortModel>();

		for (int i = 0; i < data.size(); i++) {
			Map<String,String> paramMap = data.get(i);
			FriendCenterSortModel sortModel = new FriendCenterSortModel();
			sortModel.setId(paramMap.get("id"));
			sortModel.setMcode(paramMap.get("code"));
			sortModel.setName(paramMap.get("name"));
			sortModel.setDanflag(paramMap.get("danflag"));
			sortModel.setDes(paramMap.get("desc"));
			sortModel.setPortrait(paramMap.get("portrait"));
			sortModel.setVehflag(paramMap.get("vehflag"));
			sortModel.setLctext(paramMap.get("lctext")); 
			sortModel.setPjtext(paramMap.get("pjtext"));
			sortModel.setIdcard_real(paramMap.get("idcard_real"));
			sortModel.setCom_real(paramMap.get("com_real"));
			sortModel.setComname(paramMap.get("comname"));
			// An empty pinyin becomes a single space so substring(0, 1) cannot throw. The space
			// fails the [A-Z] test and falls under "#". A name whose pinyin starts with "zhang"
			// gets "Z", and one starting with a digit gets "#".
			String pinyin = characterParser.getSelling(paramMap.get("name"));
			if(AbStrUtil.isEmpty(pinyin)){
				pinyin = " ";
			}
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		
		return mSortList;
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr){
		List<FriendCenterSortModel> filterDataList = new ArrayList<FriendCenterSortModel>();
		if(AbStrUtil.isEmpty(filterStr)){
			// An empty filter reuses sourceDataList itself, so the sort below reorders the full
			// list in place.
			filterDataList = sourceDataList;
		}else{
			filterDataList.clear();
			for(FriendCenterSortModel sortModel : sourceDataList){
				String name = sortModel.getName();
				// A model matches if the typed text appears anywhere in the name or starts the
				// name's pinyin; "zh" matches a name whose pinyin begins "zhang".
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDataList.add(sortModel);
				}
			}
		}
		
		// The list is sorted again before the adapter receives it.
		Collections.sort(filterDataList, pinyinComparator);
		adapter.updateListView(filterDataList);
	}
	public void setmListener(OnFragmentHomeListener mListener) {
        this.mListener = mListener;
    }
	
	// 标题部分
	public void currentTitleBar() {
		// Builds the "通讯录" title bar inside the titleView container. A right-hand button opens
		// FriendPlusWayAct, and the logo forwards to mListener.scanQr.
		LinearLayout.LayoutParams layoutParamsFW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout titleLayout = (RelativeLayout)view.findViewById(R.id.titleView);
		final AbTitleBar myTitleBar = new AbTitleBar(getActivity());
		myTitleBar.setTitleText("通讯录");
		myTitleBar.setTitleBarBackground(R.drawable.top_bg);
		myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		titleLayout.addView(myTitleBar, layoutParamsFW);
		
		// 右侧添加好友按钮
		View rightViewApp = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
		myTitleBar.addRightView(rightViewApp);
		Button appBtn = (Button)rightViewApp.findViewById(R.id.appBtn);
        appBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		Intent intent = new Intent();
        		intent.setClass(mContext, FriendPlusWayAct.class);
        		startActivity(intent);
        	}
        });
        
        myTitleBar.setLogo(R.drawable.scan);
        myTitleBar.setLogoOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		if(mListener != null){
        			mListener.scanQr();
        		}
        	}
        });
		myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}


    /**
     * Handles clicks on the header's new-follower entry. It stores 99999 as the seen count, which
     * suppresses the badge on later normal queries, then opens NewFousMeAct. Any other view id
     * only shows an "under construction" toast.
     */
    class PopItemClickListener implements View.OnClickListener {
	        @Override
	        public void onClick(View v) {	        	
				Intent intent = new Intent();
				switch (v.getId()) {
					case R.id.newFousLayout:
						SharedPreferences.Editor sharedata = abSharedPreferences.edit();
						sharedata.putInt("newCareNum", 99999);
						sharedata.apply();
						intent.setClass(mContext,NewFousMeAct.class); 
						startActivity(intent);
					break;
					default:
						AbToastUtil.showToast(mContext, "功能正在建设中.....");
				}
	        }
    }
	/**
	 * Adds nothing beyond the base class; data reloads happen in onStart.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
}
