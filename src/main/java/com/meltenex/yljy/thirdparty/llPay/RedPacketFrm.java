/*
 * Shows the current user's red packets in a list. onCreate borrows the shared HTTP helper from the
 * hosting MyActivity. onCreateView inflates the layout, builds an empty list and adapter, and
 * posts a request; the reply's JSON "objs" array becomes maps appended to dataList. The inner
 * adapter reads those same maps by position, so dataList is the one store shared by the response
 * callback and the row binder.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.thirdparty.llPay.item.BalanceBillItem;
import com.meltenex.yljy.ui.adapter.CommAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketFrm extends Fragment   {

	private static final String TAG = "RedPacketFrm";
	private View view;
	public LayoutInflater mInflater;
	private ListView listView;
	private TextView tipstextView;
	private Context mContext;
	private DataAdapter adapter;
	private List<HashMap<String, Object>> dataList;
	private AbHttpUtil mAbHttpUtil = null;
	private FragmentActivity mActivity = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {}
		// Casts the host to MyActivity, so this fragment can only sit in a MyActivity subclass;
		// any other host throws ClassCastException here.
		mAbHttpUtil = ((MyActivity)this.getActivity()).mAbHttpUtil;
	}

	// Fragment Create
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The application context serves toasts and the adapter, while the activity itself is kept
		// because ResultAnalysis.resState is given the activity.
		mContext = getActivity().getApplicationContext();
		mActivity = getActivity();
		mInflater = inflater;
		// Inflated without a parent, so the root's layout_ attributes are not resolved against the
		// container; the fragment manager attaches the returned view.
		view = inflater.inflate(R.layout.pay_settle_accounts_red_packet,null);
		// initView must run before initData, because the response callback writes into dataList,
		// adapter and tipstextView, which initView creates.
		initView(); 
		initData(); 
		return view;
	}
	
	// Fragment Start
	@Override
	public void onStart() {
		super.onStart();
	}

	public void initView(){
		listView = (ListView) view.findViewById(R.id.mListView);
		tipstextView = (TextView)view.findViewById(R.id.tipstextView); 
		// Hidden at start so the empty tip appears only after a reply has been handled.
		tipstextView.setVisibility(View.GONE);  
		
		dataList = new ArrayList<HashMap<String, Object>>();
		// The adapter gets the same list instance the response callback fills, so adding to
		// dataList and calling notifyDataSetChanged refreshes the rows.
		adapter = new DataAdapter(listView, dataList,mContext, R.layout.pay_settle_accounts_red_packet_list_item);
		listView.setAdapter(adapter);
		
	}

	public void initData() {
		// Posted with no parameters; of the four callbacks, only onSuccess touches the UI.
		mAbHttpUtil.post2("api/getredbag/",   new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				// A reply that resState rejects is shown as a toast with its message, and the list
				// and tip are left as they were.
				if(!ResultAnalysis.resState(content,mActivity))  { 
					AbToastUtil.showToast(mContext,ResultAnalysis.resMsg(content));
					return;
				}  
				JSONObject obj = ResultAnalysis.str2json(content);
				try {
					// getJSONArray throws JSONException when "objs" is absent or not an array,
					// which lands in the catch below and skips the tip update.
					JSONArray array = obj.getJSONArray("objs");
					if(array==null ||array.length()==0){
					}else{
						// Each element becomes one row map; the server's code field is stored
						// under the key id, and money goes through digitFormat first, so the
						// adapter shows it as stored.
						for(int i=0,m=array.length();i<m; i++){
							JSONObject tempobj = array.getJSONObject(i);
							HashMap<String, Object> item = new HashMap<String, Object>();
							item.put("id",AbStrUtil.objGetStr(tempobj, "code")); 
							item.put("name",AbStrUtil.objGetStr(tempobj, "name")); 
							item.put("desc",AbStrUtil.objGetStr(tempobj, "desc")); 
							item.put("money", AbStrUtil.digitFormat(AbStrUtil.objGetStr(tempobj, "money")));
							item.put("addtime",AbStrUtil.objGetStr(tempobj, "addtime"));
							item.put("overtime",AbStrUtil.objGetStr(tempobj, "overtime"));
							// Rows are appended and the list is never cleared here.
							dataList.add(item); 
						}
						adapter.notifyDataSetChanged();
					} 
					// Decided on the whole list rather than the array, e.g. an empty objs array
					// with no earlier rows shows the tip.
					if(dataList.size()==0) {
						tipstextView.setVisibility(View.VISIBLE);  
					}else{
						tipstextView.setVisibility(View.GONE);  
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
			public void onFailure(int statusCode, String content,Throwable error) {
				Log.d(TAG, "onFailure");
				
			}
		});
	}
 
	/**
	 * setComp looks up the row's four text views and stores them in a new BalanceBillItem holder,
	 * and setCompValue then fills the holder that setComp last set from the map at the given
	 * position.
	 */
	class DataAdapter extends CommAdapter<BalanceBillItem> {

		public DataAdapter(ListView listView, List<HashMap<String, Object>> datas,Context context, int lid) {
			super(listView, datas, context, lid);
		}

		@Override
		public void setComp(View convertView) {
			TextView moneyView = (TextView) convertView.findViewById(R.id.moneyView);
			TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
			TextView descView = (TextView) convertView.findViewById(R.id.descView);  
			TextView addDateView = (TextView) convertView.findViewById(R.id.addDateView);

			holder = new BalanceBillItem();
			holder.setAddDateView(addDateView); 
			holder.setDescView(descView); 
			holder.setMoneyView(moneyView); 
			holder.setNameView(nameView); 

		}

		@Override
		public void setCompValue(int position) {
			// Reads the fragment's dataList directly rather than the list passed to the
			// constructor; both are the instance created in initView.
			Map<String, Object> data = (Map<String, Object>) dataList.get(position);
			holder.getMoneyView().setText(
					AbStrUtil.obj2Str(data.get("money")));
			holder.getNameView().setText(
					AbStrUtil.obj2Str(data.get("name"))); 
			holder.getDescView().setText(
					AbStrUtil.obj2Str(data.get("desc"))); 
			
			// The expiry comes from overtime, not addtime, converted to local time first; only a
			// non-empty result is reformatted to yyyy-MM-dd, otherwise the label shows the prefix
			// alone.
			String datestr = AbStrUtil.nationTime2Local(AbStrUtil.obj2Str(data.get("overtime")));
			if(!AbStrUtil.isEmpty(datestr)){
				datestr = AbDateUtil.getStringByFormat(datestr, "yyyy-MM-dd");
			}
			holder.getAddDateView().setText(
					"有效期至："+datestr);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
