/*
 * Walks the user through three levels of payment area, one list per level, and hands the chosen
 * path back to the caller. The current depth lives in index (0 to 2), and the area code picked at
 * each depth lives in areas. A row click stores the code and either goes one level deeper or, at
 * depth 2, returns the result, while the title-bar logo steps back up a level. Every level change
 * goes through initData, which posts all three stored codes plus the depth to api/queryarea/ and
 * refills the shared dataList behind the adapter from the reply's objs array.
 */
package com.meltenex.yljy.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbJsonUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.CommAdapter;
import com.meltenex.yljy.http.ResultAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 名称：TicketQueryAreaAct.java
 * </p>
 * 车票查询-缴费地区
 */
public class TicketQueryAreaAct extends MyActivity{
	private static final String TAG = "TicketQueryAreaAct";
	 private ListView mListView;
	 private DataAdapter adapter;
	 private List<HashMap<String, Object>> dataList;
	 /**
	  * Area codes chosen at depths 0, 1 and 2, sent as area1 to area3 on every request and
	  * returned as extras; a slot not yet chosen holds an empty string.
	  */
	 private String[] areas = new String[]{"","",""};
	 /**
	  * Current depth, kept between 0 and 2 by the click handlers: 0 is the top list, and 2 is the
	  * last list before a result is returned.
	  */
	 private int index = 0;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置内容
        setAbContentView(R.layout.ticket_query_area);
        //设置标题栏
       AbTitleBar  mAbTitleBar = myTitleBar("缴费地区",true,false);

       mAbTitleBar.getLogoView().setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	// At the top level the logo closes the screen without setting a result. Deeper
            	// down it blanks the slot at the current depth, moves up one level and reloads
            	// that level's list, while the code already stored at the level above stays in
            	// areas and is sent with the request.
            	if (index == 0) {
            		finish();
				}else {
					areas[index] = "";
					index --;
					initData();
				}
            }  
        });  
        initView();
	}
	
	public void initView(){
		mListView = (ListView)findViewById(R.id.mListView);
		// dataList is the same list the adapter reads, so initData refills it in place rather than
		// replacing it.
		dataList = new ArrayList<HashMap<String,Object>>();
		adapter = new DataAdapter(mListView,dataList,this,R.layout.ticket_query_area_item);
		mListView.setAdapter(adapter);
		initData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's area code is written at the current depth before the depth check, so
				// at depth 2 the third slot is filled just before the extras are read.
				HashMap<String, Object> map = dataList.get(position);
				String name = AbStrUtil.obj2Str(map.get("name"));
				String area = AbStrUtil.obj2Str(map.get("area"));
				areas[index] = area;
				if (index == 2) {
					Intent intent=new Intent();  
				    intent.putExtra("name",name);  
				    intent.putExtra("area1",areas[0]);  
				    intent.putExtra("area2",areas[1]);  
				    intent.putExtra("area3",areas[2]);  

				    // Result code 100 carries the chosen row's display name and all three codes;
				    // for example, picking rows with codes a, b and c yields area1=a, area2=b and
				    // area3=c.
				    setResult(100,intent);  
				    finish();  
				}else {
					// Below depth 2 a click only descends: the stored code goes into the next
					// request, and the list is reloaded for the new depth.
					index ++;
					initData();
				}
			}
		});
		
	}
	private void initData(){
		// The list is emptied before the request starts and the adapter is told at once; if the
		// server returns no objs, the early return leaves it empty.
		dataList.clear();
		adapter.notifyDataSetChanged();
		AbRequestParams params = new AbRequestParams();
		params.put("area1", areas[0]);
		params.put("area2", areas[1]);
		params.put("area3", areas[2]);
		// The depth is sent as a decimal string, so index 1 sends level "1" together with the
		// codes stored in all three slots.
		params.put("level", "" + index);
		
		mAbHttpUtil.post2("api/queryarea/", params,
	            new AbStringHttpResponseListener() {

	                @Override
	                public void onSuccess(int statusCode, String content) {
	                	Log.d(TAG, "onSuccess");
	                	// Rows are added only when resState accepts the response; otherwise the
	                	// list stays empty.
	                	if (ResultAnalysis.resState(content, TicketQueryAreaAct.this)) {
		                   JSONObject obj = ResultAnalysis.str2json(content);
	                	   try {
	   					      JSONArray jsonArray = AbJsonUtil.getJSONArray(obj,"objs");
	   					      if (jsonArray == null || jsonArray.length() == 0) {
	   					    	  
	   					    	  return;
	   					      }
	   					      for (int i = 0; i < jsonArray.length(); i++) {
	   							JSONObject jobj = jsonArray.getJSONObject(i);
	   							
	   							HashMap<String, Object> map = new HashMap<String, Object>();
	   							// Each row keeps only name, which is shown in the list, and area,
	   							// which is the code stored on click.
	   							map.put("name", AbStrUtil.objGetStr(jobj, "name"));
	   							map.put("area", AbStrUtil.objGetStr(jobj, "area"));
								dataList.add(map);
	   						   }
	   					      adapter.notifyDataSetChanged();
	                	   } catch (Exception e) {
	   					    e.printStackTrace();
	   				   }
	                	}
	                }

	                @Override
	                public void onStart() {
	                	Log.d(TAG, "onStart");
	                	// The progress dialog opened here is closed by onFinish.
	                	showProgressDialog("载入中...");
	                }

	                
	                 
	                @Override
	                public void onFinish() {
	                	Log.d(TAG, "onFinish");
	                	removeDialog();
	                }

	                 
	                 
	                @Override
	                public void onFailure(int statusCode, String content,
	                        Throwable error) {
	                	Log.d(TAG, "onFailure");
	                	// Failures go to failureDeal from MyActivity, and the list stays empty.
	                	failureDeal(statusCode, content, error);
	                }

	            });
	}
	
	class TicketAreaHolder{
		public TextView titleView;

		public TextView getTitleView() {
			return titleView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}
	}
	
	/**
	 * Binds each row through a TicketAreaHolder: setComp builds the holder from a row view, and
	 * setCompValue writes that position's name into its text view.
	 */
	class DataAdapter extends CommAdapter<TicketAreaHolder>{

		public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList,
				Context context, int layoutId) {
			super(listView, dataList, context, layoutId);
		}

		@Override
		public void setComp(View convertView) {
			TextView titleView = (TextView) convertView.findViewById(R.id.titleView);
			holder = new TicketAreaHolder();
			holder.setTitleView(titleView);
		}

		@Override
		public void setCompValue(int position) {
			String name = AbStrUtil.obj2Str(dataList.get(position).get("name"));
			holder.getTitleView().setText(name);
		}
		
	}
}
