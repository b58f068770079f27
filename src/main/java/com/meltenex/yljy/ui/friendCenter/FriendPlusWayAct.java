/*
 * Screen that offers ways to add a contact: opening the contacts list, scanning a QR code,
 * searching, or picking the user's company or one of their parks from a list. onCreate reads the
 * title and isFromStaff extras, then initView wires the click handlers and fills dataList.
 * dataList is the single list shared by the adapter and the item click handler. It gets a company
 * row when AppUtils.authCompany passes, plus park rows from a POST to api/getlogpark/. A tapped
 * row opens FriendPsersonPlusListAct with its code, type and name. A scan comes back through
 * onActivityResult, where a person QR opens a profile screen and closes this one.
 */
package com.meltenex.yljy.ui.friendCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.friendCenter.SearchSomeOneAct;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.personalCenter.StaffInfoAct;
import com.meltenex.yljy.ui.personalCenter.model.QrParam;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendPlusWayAct extends MyActivity{
	private static final String TAG = "FriendPlusWayAct";
	
	/* 二维码 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	
	private LinearLayout contactsLayout; //通讯录
	private LinearLayout saoLayout; //扫一扫
	private TextView textAreaView;

	private ListView mListView;// ListView对象
	private DataAdapter adapter;
	/**
	 * Rows for the list, each a map with keys fromType, code, logo, name and title2. The company
	 * row is added first (index 0) when present, and park rows are appended after it by
	 * initParkData.
	 */
	private List<HashMap<String,Object>> dataList;
	
	private UserInfo userinfo;
	/**
	 * Forwarded to the contacts and search screens, and it decides whether a scanned person opens
	 * StaffInfoAct or PersonalInfoAct.
	 */
	private boolean isFromStaff;//是否来自员工列表页面
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
        setAbContentView(R.layout.friend_plus_way);
        userinfo = AppUtils.getCurrentUser(this);
        String title=getIntent().getStringExtra("title");
        if(AbStrUtil.isEmpty(title)) {
        	title="添加联系人";
        }
        isFromStaff=getIntent().getBooleanExtra("isFromStaff", false);
        // Checked after the title extra, so it overrides it: a title of "X" with isFromStaff true
        // still shows 添加企业员工.
        if(isFromStaff) {
        	title="添加企业员工";
        }
        myTitleBar(title,true,true);
        initView();
	}
	/**
	 * 加载控件 
	 */
	public void initView(){	
		mListView=(ListView)findViewById(R.id.listView1);
		
		contactsLayout=(LinearLayout)findViewById(R.id.contactsLayout); //通讯录
		saoLayout=(LinearLayout)findViewById(R.id.saoLayout); //扫一扫
		textAreaView=(TextView)findViewById(R.id.textAreaView);
		textAreaView.setHint("搜  索");
		
		contactsLayout.setOnClickListener(new ClickListener());
		saoLayout.setOnClickListener(new ClickListener());
		textAreaView.setOnClickListener(new ClickListener());
		
		dataList= new ArrayList<HashMap<String,Object>>();
		// The adapter holds this same list instance, so later adds to dataList appear once
		// notifyDataSetChanged runs in refreshParkView.
		adapter=new DataAdapter(mListView, dataList,this,R.layout.friend_plus_way_item);
		mListView.setAdapter(adapter);
		
		//加载企业和园区
		if(AppUtils.authCompany(this)) {
			mListView.setVisibility(View.VISIBLE);
			
			HashMap<String,Object> map=new HashMap<String,Object>();
			// The company row uses the literal "com" for both fromType and code, and these are
			// forwarded as the fromType and fromCode extras on click.
			map.put("fromType", "com");
			map.put("code", "com");
			map.put("logo", userinfo.getCom_logo());
			map.put("name", userinfo.getComname());
			//企业
			map.put("title2", "添加企业员工为联系人");
			dataList.add(map);
			
			//先加载一次
			refreshParkView();
			
			initParkData();
		}else{
			mListView.setVisibility(View.GONE);
		}
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is used directly as an index into dataList, which matches because the
				// adapter renders dataList in order and no header views are added here.
				Map<String,Object> map=dataList.get(arg2);
				Intent intent=new Intent();
				intent.setClass(FriendPlusWayAct.this, FriendPsersonPlusListAct.class);
				intent.putExtra("fromCode", AbStrUtil.obj2Str(map.get("code")));
				intent.putExtra("fromType", AbStrUtil.obj2Str(map.get("fromType")));
				intent.putExtra("title", AbStrUtil.obj2Str(map.get("name")));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				
			}
		});
	}
	
	class ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Dispatches on the id of the clicked view. One stateless listener type serves all
			// three views.
			switch (v.getId()) {
			case R.id.contactsLayout:
				intent.setClass(FriendPlusWayAct.this, ContactsAct.class);
				intent.putExtra("isFromStaff", isFromStaff);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				break;
			case R.id.saoLayout:
				intent.setClass(FriendPlusWayAct.this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				break;
			case R.id.textAreaView:
				intent.setClass(FriendPlusWayAct.this, SearchSomeOneAct.class);
				intent.putExtra("tagClassIndex", 0);
				intent.putExtra("isFromStaff", isFromStaff);
				startActivity(intent);
				break;
			default:
				// Only reached if this listener is attached to a view other than the three handled
				// above.
				AbToastUtil.showToast(FriendPlusWayAct.this,"功能正在建设中.....");
				break;
			}
		}
	}
	
	/**
	 * 列表适配器
	 *
	 */
	class DataAdapter extends CommAdapter<FriendPlusWayItem> {

	    public DataAdapter(ListView listView,List<HashMap<String,Object>> data,Context context,int itemLayoutId) {
			super(listView,data,context,itemLayoutId);
		}
 
		@Override
		public void setComp(View convertView) {
			ImageView iconView=(ImageView)convertView.findViewById(R.id.iconView);
			TextView titleView=(TextView)convertView.findViewById(R.id.titleView);
			TextView title2View=(TextView)convertView.findViewById(R.id.title2View);
			
			FriendPlusWayItem  item=new FriendPlusWayItem();
			item.setIconView(iconView);
			item.setTitleView(titleView);
			item.setTitle2View(title2View);			
			this.holder=item;
		}
		@Override
		public void setCompValue(int position) {
			// Values are read through AbStrUtil.obj2Str, since the maps store plain Objects and
			// park fields come from JSON.
			Map<String,Object> it=this.dataList.get(position);
	    	
	    	//设置内容部分
			AppUtils.imageSmallDownloader(FriendPlusWayAct.this , this.holder.getIconView(), R.drawable.image_no, AbStrUtil.obj2Str(it.get("logo")));
			this.holder.getTitleView().setText(AbStrUtil.obj2Str(it.get("name")));
	    	this.holder.getTitle2View().setText(AbStrUtil.obj2Str(it.get("title2")));
		}
	}
	
	/**
	 * Holds the icon and two text views of one list row, so setCompValue needs no further
	 * findViewById calls.
	 */
	class FriendPlusWayItem {
		private ImageView iconView;
		private TextView titleView;
		private TextView title2View;
		public ImageView getIconView() {
			return iconView;
		}
		public void setIconView(ImageView iconView) {
			this.iconView = iconView;
		}
		public TextView getTitleView() {
			return titleView;
		}
		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}
		public TextView getTitle2View() {
			return title2View;
		}
		public void setTitle2View(TextView title2View) {
			this.title2View = title2View;
		}
	}
	
	/**
	 * 刷新
	 */
	private void refreshParkView() {
		// An empty or null list hides the ListView. Otherwise the adapter is notified and
		// AbViewUtil.setAbsListViewHeight resizes the list after the data change.
		if(null!=dataList&&0!=dataList.size()){
			mListView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			AbViewUtil.setAbsListViewHeight(mListView, 1, 1);
		}else{
			mListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 加载园区数据
	 */
	public void initParkData(){
		AbRequestParams params = new AbRequestParams();
		// Sends mypark=1 to api/getlogpark/. The rows returned are added after the company row.
		params.put("mypark","1");
		mAbHttpUtil.post2("api/getlogpark/",params,new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				// When resState rejects the response, only a toast with resMsg is shown and
				// dataList is left unchanged.
				if(ResultAnalysis.resState(content, FriendPlusWayAct.this)){
					JSONObject json=ResultAnalysis.str2json(content);
					try {
						JSONArray jsonArray=json.getJSONArray("objs");
						if(null!=jsonArray&&0!=jsonArray.length()){
							for(int i=0;i<jsonArray.length();i++){
								// Each element of "objs" becomes a park row: parkname maps to
								// name, parklogo to logo, and fromType is "park". For example, two
								// parks plus the company row give three rows.
								JSONObject t=jsonArray.getJSONObject(i);
								HashMap<String,Object> map=new HashMap<String,Object>();
								map.put("fromType", "park");
								map.put("code", AbStrUtil.objGetStr(t, "code"));
								map.put("name", AbStrUtil.objGetStr(t, "parkname"));
								map.put("logo", AbStrUtil.objGetStr(t, "parklogo"));
								//园区
								map.put("title2", "我的物流园中添加联系人");
								dataList.add(map);
							}
						}
					} catch (JSONException e) {
						// Rows added before the exception stay in dataList, and refreshParkView
						// below still runs.
						e.printStackTrace();
					}
					//刷新
					refreshParkView();
				}else{
					AbToastUtil.showToast(FriendPlusWayAct.this,ResultAnalysis.resMsg(content));
				}
			}
			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				// The progress dialog shown here is closed in onFinish.
				FriendPlusWayAct.this.showProgressDialog("载入中...");
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				FriendPlusWayAct.this.removeDialog();
			}
			
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				Log.d(TAG, "onFailure");
				// Error handling is left to failureDeal, which MyActivity provides.
				failureDeal(statusCode, content, error);
			}
		});	
	}
	
	/** 
     * 二维码返回
     */  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        switch (requestCode) {  
    	case SCANNIN_GREQUEST_CODE:
    		// The data extras are read only on RESULT_OK, so a cancelled scan does nothing.
    		if (resultCode == RESULT_OK) {  
                Bundle bundle = data.getExtras();  
                String scanResult = bundle.getString("result");  
                QrParam qrParam=AppUtils.qrParam(this, scanResult, false);
                // A null result or any QR type other than a person is ignored, and this screen
                // stays open.
                if(null!=qrParam&&QrParam.QR_TYPE_PERSON.equals(qrParam.getType())){
                	Intent intent = new Intent();
                	if(isFromStaff) {
                		intent.setClass(this, StaffInfoAct.class);
                	}
                	else {
                		intent.setClass(this, PersonalInfoAct.class);
                	}
                	intent.putExtra("mCode",qrParam.getMcode());
                	startActivity(intent);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    				// Closes this screen after opening the profile, so going back skips it.
    				finish();
                }
            }	
        	break;
		default:
			break;
        }		
    }   
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
