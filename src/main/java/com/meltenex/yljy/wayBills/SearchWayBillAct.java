/*
 * Search screen for waybills that hands the chosen query to WayBilsFrm.handle and closes. A query
 * can come from three places: text submitted from the keyboard, a fixed label in the grid, or a
 * stored history entry. Each path calls setQueryText, then refreshData, then finishes. History is
 * read, written and cleared under searchType, and the history list ends in a null placeholder that
 * DataAdapterHis draws as the clear-history row. Typing switches between the history area and the
 * suggestion list, which getData fills from the server while leaving out the current user.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.entity.SearchHistory;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.item.LogisticParams;
import com.meltenex.yljy.ui.personalCenter.model.SearchSuggestionItem;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.ClearEditText;
import com.meltenex.yljy.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 报货搜索
 */
public class SearchWayBillAct extends MyActivity {
	private final static String TAG = "SearchWayBillAct";
	/**
	 * Scopes every history read, insert and clear on this screen to waybill searches.
	 */
	private final String searchType = "bill";
	/**
	 * Set at the end of onCreate; getData compares each result's code against it.
	 */
	private String currentMCode;
    
	private ListView autoListView;
	private DataAdapter adapter;
	
	private ListView listViewHis;
	private DataAdapterHis adapterHis;	
	
	/** 清空的EditText控件   **/
	private ClearEditText mClearEditText;
	private int resultCode;
	private MyGridView gridview;
	private SimpleAdapter gridViewAdapter;
	
	private LinearLayout hisLayout;
		
	/** 查询的关键词 **/
	private List<HashMap<String, Object>> keyDataList;
	
	private List<HashMap<String, Object>> dataList;
	private List<HashMap<String, Object>> dataListHis;
	private String                        queryText;
	
	/** 结果ID **/
	private String resultId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myTitleBar("报货搜索",true,false);
		setAbContentView(R.layout.search_sug_bill);
		// The lists must exist before initView, since the adapters are built on them there.
		keyDataList= new ArrayList<HashMap<String,Object>>();
		dataList = new ArrayList<HashMap<String,Object>>();
		dataListHis = new ArrayList<HashMap<String,Object>>();		
		// initView builds the adapters that initHisData and initData notify, so it has to run
		// first.
		initView();
		initHisData();
		initData();
		resultCode=getIntent().getIntExtra("resultCode", 0);
		currentMCode		= AppUtils.getCurrentUser(this).getMcode();
	}
	
	public void initView() {
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only action id 3 runs a search; any other action falls through and returns
				// false.
				if(actionId == 3) {
					AbViewUtil.showInputMode(mClearEditText, false);
					String text = mClearEditText.getText().toString();
					// Empty text is not stored, yet it is still handed on as the query below.
					if(!AbStrUtil.isEmpty(text)) {
						// The same text is stored as both key and display text.
						AppUtils.historySearchDataInsert(SearchWayBillAct.this, text, text, searchType);
					}
					WayBilsFrm.handle.setQueryText(mClearEditText.getText().toString());
					WayBilsFrm.handle.refreshData();	   
					finish();					
    		}
				return false;
			}
    });
		autoListView = (ListView) findViewById(R.id.autoListView); //自动匹配列表
		hisLayout = (LinearLayout) findViewById(R.id.hisLayout);
		gridview = (MyGridView) findViewById(R.id.gridView1);
		
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridViewAdapter = new SimpleAdapter(this, keyDataList, R.layout.search_grid_view_item,
			new String[] {"text"}, new int[] {R.id.titleTextView});

		gridview.setAdapter(gridViewAdapter);
		gridview.setOnItemClickListener(new GridItemClick());
		
		adapter = new DataAdapter(autoListView, dataList, this, R.layout.search_list_item);
		autoListView.setAdapter(adapter);
		
		mClearEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An empty box shows the history area; any text shows the suggestion list instead.
				if(s.length()==0) {
					hisLayout.setVisibility(View.VISIBLE);
					autoListView.setVisibility(View.GONE);
				} else {
					hisLayout.setVisibility(View.GONE);
					autoListView.setVisibility(View.VISIBLE);
				}
			}
		});
		
		listViewHis = (ListView) findViewById(R.id.hisListView); //历史列表
		adapterHis = new DataAdapterHis(listViewHis, dataListHis, this, R.layout.search_history_list_item);
		listViewHis.setAdapter(adapterHis);
	}
	
	public void initData() {
		// GridItemClick treats position 0 of this list as the empty query.
		String[] texts = {"全部","未指派车辆","未收货回单","未装车发货","我派出的运单","已承运",
				"未接单","双方已评","已回单未评价","已关闭"};
		// Cleared first so that a repeated call does not duplicate the labels.
		keyDataList.clear();
	  for(String t : texts) {
  		HashMap<String, Object> map0 = new HashMap<String, Object>();
  		map0.put("text", t);
  		keyDataList.add(map0);
	  }
	  gridViewAdapter.notifyDataSetChanged();
 		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
 			(int) AbViewUtil.dip2px(this, (keyDataList.size()+1) * 40));
 		gridview.setLayoutParams(params);		  
	}
	
	public void initHisData() {
		List<SearchHistory> list = AppUtils.historySearchData(this, searchType);
		// With no history, nothing is added, not even the placeholder, so no clear row is shown.
		if(list == null || list.size() == 0) {
			return;
		}
		for(SearchHistory his : list) {
  		HashMap<String, Object> map = new HashMap<String, Object>();
  		map.put("qkey", his.getQkey());
  		map.put("qtext", his.getQtext());
  		dataListHis.add(map);
		}
		// The trailing null marks the position that DataAdapterHis renders as the clear-history
		// row.
		dataListHis.add(null);
	  adapterHis.notifyDataSetChanged();
	}
	
	public void getData() {
		dataList.clear();
		AbRequestParams params = new AbRequestParams();
		  // The request sends whatever is in the box as "q".
		  params.put("q", mClearEditText.getText().toString());
		  mAbHttpUtil.post2("api/findsomeone/", params, new AbStringHttpResponseListener() {
		  @Override
		  public void onSuccess(int statusCode, String content) {
		    Log.d(TAG, "onSuccess");
		    if(ResultAnalysis.resState(content,SearchWayBillAct.this)){
		    	JSONObject object = ResultAnalysis.str2json(content);
					try {
  					JSONArray array = object.getJSONArray("objs");
  					if(array != null) {
  						for (int i = 0; i < array.length(); i++) {
  							JSONObject obj = array.getJSONObject(i);
    		  		HashMap<String, Object> perMap = new HashMap<String, Object>();
    		  		perMap.put("code", obj.getString("code"));
    		  		perMap.put("name", obj.getString("name"));
    					// Entries whose code matches the current user's code are dropped from the
    					// suggestions.
    					if(!currentMCode.equals(obj.getString("code"))) {
    						dataList.add(perMap);
    					}
  						}
    				}
					} catch (JSONException e) {
						e.printStackTrace();
					}
		      // Runs even after a parse error, showing whatever rows were added before it.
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
		  }
		  @Override
		  public void onFailure(int statusCode, String content, Throwable error) {
		    Log.d(TAG, "onFailure");
		    failureDeal(statusCode,content,error);
		  }
		});
	}
	
	class GridItemClick implements AdapterView.OnItemClickListener {

  	@Override
  	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
  	  LogisticParams param = new LogisticParams();
  		// The first label sets an empty query; every other label sends its own text.
  		if(position==0) {
  		  WayBilsFrm.handle.setQueryText("");
  		} else {
  			@SuppressWarnings("unchecked")
        HashMap<String, Object> map = keyDataList.get(position);
	  		WayBilsFrm.handle.setQueryText(AbStrUtil.obj2Str(map.get("text")));
  		}
  		WayBilsFrm.handle.refreshData();	   
  		finish();
		}
	}
	

		
	class DataAdapterHis extends CommAdapter<SearchSuggestionItem> {
		public DataAdapterHis(ListView listView, List<HashMap<String, Object>> dataList, 
				Context mContext, int resId) {
			super(listView, dataList, mContext, resId);
		}

		@Override
		public void setComp(View convertView) {
			TextView nameView = (TextView)convertView.findViewById(R.id.titleTextView);
			TextView delHisView = (TextView)convertView.findViewById(R.id.delHisView);
			RelativeLayout delHisLayout = (RelativeLayout)convertView.findViewById(R.id.delHisLayout);
			
			holder = new SearchSuggestionItem();		
		  holder.setNameText(nameView); 
		  holder.setDelHisView(delHisView); 
		  holder.setDelHisLayout(delHisLayout); 
		}
		@Override
		public void setCompValue(final int position) {
			
			// While history exists, the last position is the null placeholder; the return below
			// keeps this row from reading that null map.
			if(position == (dataListHis.size()-1)) {
				holder.getDelHisLayout().setVisibility(View.VISIBLE);
				holder.getNameText().setVisibility(View.GONE);
			  holder.getDelHisView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// History is cleared with searchType. Clearing
						// empties the list entirely, placeholder included, so the clear row
						// disappears as well.
						AppUtils.historySearchDataClear(SearchWayBillAct.this, searchType);
					  dataListHis.clear();
					  adapterHis.notifyDataSetChanged();
					}
				});				
				return;
			}
			// Set explicitly so that a regular row never shows the clear layout.
			holder.getDelHisLayout().setVisibility(View.GONE);
			holder.getNameText().setVisibility(View.VISIBLE);
			Map<String, Object> map = dataListHis.get(position);
			final String nameStr = AbStrUtil.obj2Str(map.get("qtext"));
			holder.getNameText().setText(nameStr);
			
			holder.getNameText().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				TextView vv = (TextView) v;
				// The query is the text shown in the row, which is the entry's "qtext".
				WayBilsFrm.handle.setQueryText(vv.getText().toString());
				WayBilsFrm.handle.refreshData();	   
				finish();
				}
			});
		}
	}	
	
	/**
	 * 搜索建议列表适配器 
	 */
	class DataAdapter extends CommAdapter<SearchSuggestionItem> {
		public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, 
				Context mContext, int resId) {
			super(listView, dataList, mContext, resId);
		}

		@Override
		public void setComp(View convertView) {
			TextView nameView = (TextView)convertView.findViewById(R.id.titleTextView);
			
			holder = new SearchSuggestionItem();		
		  holder.setNameText(nameView); 
		}
		@Override
		public void setCompValue(int position) {
			// Rows show the "name" of each server match; the "code" is stored in the map but not
			// shown here.
			Map<String, Object> map = dataList.get(position);
			holder.getNameText().setText(AbStrUtil.obj2Str(map.get("name")));
		}
	}	


}
