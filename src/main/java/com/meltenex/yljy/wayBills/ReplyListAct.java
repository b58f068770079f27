/*
 * Shows who has replied to one waybill contact sheet and what each of them wrote. The sheet
 * arrives as JSON text in the "billObj" extra. When that is empty, billData fetches it by
 * "billNo", stores the result in billObj and calls initData again, so the second pass parses
 * instead of fetching. initData runs on every onResume and clears the list first, so rows are
 * rebuilt rather than appended. DataAdapter binds each parsed map to a row, and a tap opens either
 * the replier's profile or the sheet's details for that replier.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.util.Utility;
import com.meltenex.yljy.wayBills.item.WayBillAnswerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListAct extends MyActivity {
	private final static String TAG = "ReplyListAct";
	/**
	 * Bound to dataList, whose rows are parsed maps keyed "ansname", "anscode", "portrait",
	 * "reply" and "addtime".
	 */
	private DataAdapter 										adapter;
	
	private List<HashMap<String, Object>> 		dataList;	
	private ListView 													mListView;
	/**
	 * JSON text of the sheet; null or empty means it still has to be fetched with billNo.
	 */
	private String                            billObj = null;
	/**
	 * Replaced by the sheet's "no" field whenever billObj is parsed, and sent as "billno" when a
	 * reply row is opened.
	 */
	private String                            billNo = null;        

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.app_normal_list);
		billObj = getIntent().getStringExtra("billObj");
		billNo = getIntent().getStringExtra("billNo");
		myTitleBar("联络单回复",true,true);
		// No data is loaded here; onResume, which follows onCreate, triggers the first initData.
		initView();
	}
	
	public void initView() {
		mListView = (ListView) findViewById(R.id.mListView);
		dataList = new ArrayList<HashMap<String, Object>>();    
    adapter = new DataAdapter(mListView, dataList, this, R.layout.way_bill_reply_list_item);
    mListView.setAdapter(adapter);
    mListView.setClickable(false);
	}
	
	public void initData() {
		// An empty billObj routes to the network; billData later fills billObj and re-enters here,
		// taking the else branch.
		if(AbStrUtil.isEmpty(billObj)) {
			billData();
		} else {
			try {
				dataList.clear();
				JSONObject obj = ResultAnalysis.str2json(billObj);
				billNo = AbStrUtil.obj2Str(obj.get("no"));
				// getJSONArray throws when "replyby" is missing, which lands in the catch below
				// with the list left empty.
				JSONArray array = obj.getJSONArray("replyby");
				if(array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject logobj = array.getJSONObject(i);
						HashMap<String, Object> perMap = new HashMap<String, Object>();
						JSONObject ansObj = logobj.getJSONObject("operator");
						perMap.put("ansname", AbStrUtil.obj2Str(ansObj.get("name")));
						perMap.put("anscode", AbStrUtil.obj2Str(ansObj.get("code")));
						perMap.put("portrait", AbStrUtil.obj2Str(ansObj.get("portrait")));
  					// Unreplied entries get an empty "reply" and no "addtime", which the adapter
  					// shows as a placeholder row with a blank date.
  					if(isReplyed(logobj)) {
  						perMap.put("reply", AbStrUtil.obj2Str(logobj.get("reply"))); 
  						// The server time goes through nationTime2Local before being formatted
  						// with the month-day hour:minute pattern.
  						String strDate = AbDateUtil.getStringByFormat(
   		    			AbStrUtil.nationTime2Local(AbStrUtil.obj2Str(logobj.get("addtime"))), 
   		    			"MM-dd HH:mm");  						
  						perMap.put("addtime", strDate);
  					} else {
  						perMap.put("reply", "");
  					}
  					dataList.add(perMap);
					}
			    adapter.notifyDataSetChanged();
			    // Runs after notifyDataSetChanged so the helper sees the new rows.
			    Utility.setListViewHeightBasedOnChildren(mListView);
				}			
			} catch (Exception e) {
				// If one entry fails to parse, the rows already added are still shown by the two
				// calls below.
				e.printStackTrace();
				adapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(mListView);
			} 
		}
	}
	
	/**
	 * An entry counts as replied only when its "reply" field is present, not null and not empty.
	 */
	private boolean isReplyed(JSONObject obj) {
		boolean res = false;
		if(obj != null && !obj.isNull("reply")) {
			if(!AbStrUtil.isEmpty(obj.optString("reply"))) {
				res = true;
			}
		}
		return res;
	}
	
	public void billData() {
		AbRequestParams params = new AbRequestParams();
		// Sends the sheet number as "no".
		params.put("no", billNo);
		mAbHttpUtil.post2("api/getonesheet/", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if(ResultAnalysis.resState(content,ReplyListAct.this)){
			  	JSONObject object = ResultAnalysis.str2json(content);
			  	try {
						JSONObject obj = object.getJSONObject("obj");
						// Storing the object text makes the nested initData call parse it instead
						// of issuing another request.
						billObj = obj.toString();
						initData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					AbToastUtil.showToast(ReplyListAct.this, ResultAnalysis.resMsg(content));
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
			}
		  @Override
		  public void onFailure(int statusCode, String content, Throwable error) {
		    Log.d(TAG, "onFailure");
		    failureDeal(statusCode,content,error);
		  }
		});	
	}
	
	/**
	 * Opens the profile screen for the given member code, passed as "mCode", with a left slide
	 * animation.
	 */
	private void turnTo(String code) {
		Intent intent = new Intent();
		intent.setClass(this, PersonalInfoAct.class);
		intent.putExtra("mCode", code);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);		
	}
	
	@Override  
  public void onResume() {  
      super.onResume();  
	 	  // Called on the first showing and on each return to this screen.
	 	  initData();
  }
	
	/**
	 *  回复列表适配器 
	 */
	class DataAdapter extends CommAdapter<WayBillAnswerItem> {
		public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, 
				Context mContext, int resId) {
			super(listView, dataList, mContext, resId);
		}

		@Override
		public void setComp(View convertView) {
			ImageView personPicImgView = (ImageView)convertView.findViewById(R.id.personPicImgView);
			TextView nameTextView = (TextView)convertView.findViewById(R.id.nameTextView);
			TextView replyDateView = (TextView)convertView.findViewById(R.id.replyDateView);			
			TextView replyView = (TextView)convertView.findViewById(R.id.replyView);
			
			// Creates a fresh holder for each row view built here; setCompValue reads it back
			// through the inherited holder field.
			holder = new WayBillAnswerItem();
		  holder.setNameTextView(nameTextView); 
		  holder.setPersonPicImgView(personPicImgView);	
		  holder.setReplyDateView(replyDateView); 
		  holder.setReplyView(replyView);
		  
		}
		@Override
		public void setCompValue(int position) {
			final Map<String, Object> map = dataList.get(position);
			final String ansname = AbStrUtil.obj2Str(map.get("ansname"));
			final String anscode = AbStrUtil.obj2Str(map.get("anscode"));
			String portrait = AbStrUtil.obj2Str(map.get("portrait"));
			String reply = AbStrUtil.obj2Str(map.get("reply"));
			String addtime = AbStrUtil.obj2Str(map.get("addtime"));
			
    	// Both the portrait and the name open the replier's profile by code.
    	holder.getPersonPicImgView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					turnTo(anscode);
				}
			});
			
    	holder.getNameTextView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					turnTo(anscode);
				}
			});    	
			
			/** 设置头像 **/
			AppUtils.imageDownloader(ReplyListAct.this, holder.getPersonPicImgView(), R.drawable.person_pic, portrait);			
			/** 设置人名 **/
			holder.getNameTextView().setText(ansname);			
			/** 设置回复内容和日期 **/
			holder.getReplyView().setTag(anscode);	
			// Both branches set the date, text and colour, so a row's look depends only on its own
			// map.
			if(AbStrUtil.isEmpty(reply)) {
				holder.getReplyDateView().setText("");
				holder.getReplyView().setText("<未回复>");
    		holder.getReplyView().setTextColor(getResources().getColor(R.color.text_not_click));				
			} else {
				holder.getReplyDateView().setText(addtime);
				holder.getReplyView().setText(reply);
				holder.getReplyView().setTextColor(getResources().getColor(R.color.black));
			}
			
    	holder.getReplyView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					TextView tv = (TextView)arg0;
					Intent intent = new Intent();
					intent.setClass(ReplyListAct.this, DefinedBillDetailsAct.class);
					intent.putExtra("billno", billNo);
					// The target is the tag set above, that is, the code of the replier whose row
					// was tapped.
					intent.putExtra("target", tv.getTag().toString());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);		
				}
			});			
    	
		}
	}	

}
