/*
 * Shows a pageable list of evaluation records fetched from api/getping/ for the code and paioryun
 * taken from the launching Intent. onCreate builds the views, then initData posts lastid, paioryun
 * and code and appends each parsed record to dataList through the staging list tempdataList. A
 * header pull clears the list and resets lastid to empty so the request starts from the beginning.
 * A footer pull keeps lastid, which holds the id of the last record received, to fetch the next
 * page. DataAdapter renders each row, and setEvaTitle picks the four score titles from paioryun.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.view.pullview.AbPullToRefreshView;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.item.WayBillEvaluateItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillEvaluateDetailAct extends MyActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	private static final String TAG = "BillEvaluateDetailAct";
	private String paioryun;
	private String code;
	/**
	 * Paging cursor sent as lastid: empty asks for the first page, and each parsed response leaves
	 * it at the id of the last record in that response.
	 */
	private String lastid;
	private List<HashMap<String, Object>> dataList;
	/**
	 * Per-request staging buffer: cleared at the start of each initData call, filled while
	 * parsing, then appended to dataList in one step.
	 */
	private List<HashMap<String, Object>> tempdataList;
	private DataAdapter adapter;
	private ListView listView;
	private AbPullToRefreshView mAbPullToRefreshView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.way_bill_evaluate_detail);
		myTitleBar("信用累积", true,true);
		code = this.getIntent().getStringExtra("code");
		paioryun = this.getIntent().getStringExtra("paioryun");
		tempdataList = new ArrayList<HashMap<String, Object>>();
        // initView must run first because it creates dataList; clearing it and emptying lastid
        // then start a first-page load.
        this.initView();
        dataList.clear();
        lastid = "";
        this.initData();
        
	}
	
	public void initView() {

    	mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
 		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
 		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        listView = (ListView) findViewById(R.id.mListView);
        dataList = new ArrayList<HashMap<String, Object>>();
        // dataList is handed to the adapter here; initData later appends to this same list and
        // calls notifyDataSetChanged to show the new rows.
        adapter=new DataAdapter(listView,dataList,BillEvaluateDetailAct.this,R.layout.way_bill_evaluate_list_item); 
        listView.setAdapter(adapter);
 	}
	
	public void initData() {
		tempdataList.clear();
		AbRequestParams params = new AbRequestParams();
		params.put("lastid", lastid);
		params.put("paioryun", paioryun);
		params.put("code", code);
		// The response is parsed only when ResultAnalysis.resState accepts it; otherwise nothing
		// is added to the list.
		mAbHttpUtil.post2("api/getping/", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						if (ResultAnalysis.resState(content,
								BillEvaluateDetailAct.this)) {
							JSONObject object=ResultAnalysis.str2json(content);
							try {
								JSONArray array=object.getJSONArray("objs");
								if(array!=null){
									for(int i=0;i<array.length();i++){
										JSONObject obj=array.getJSONObject(i);
										// Overwritten for each record, so after the loop lastid
										// holds the id of the final record, which the next footer
										// load sends as its cursor.
										lastid = AbStrUtil.obj2Str(obj.get("id"));
										HashMap<String, Object> perMap=new HashMap<String, Object>();
										perMap.put("content", AbStrUtil.obj2Str(obj.get("content")));
										perMap.put("mile", AbStrUtil.obj2Str(obj.get("mile")));
										// The xingxing value is stored under xx, and the adapter
										// later splits it into four comma-separated scores.
										perMap.put("xx", AbStrUtil.obj2Str(obj.get("xingxing")));
										perMap.put("billno", AbStrUtil.obj2Str(obj.get("sheetno")));
										tempdataList.add(perMap);
									}
								}
							} catch (JSONException e) {
								// Records parsed before a JSON error stay in tempdataList and are
								// still appended below; a missing objs array adds nothing, though
								// the adapter is still notified.
								e.printStackTrace();
							}
							dataList.addAll(tempdataList);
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
						// Both finish calls run after every request, ending whichever of the
						// header or footer indicators was active.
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

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		this.initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Clearing the list and resetting lastid to empty makes the reload start from the first
		// page instead of appending after the old last record.
		dataList.clear();
		adapter.notifyDataSetChanged();
		lastid = "";
		this.initData();
	}
	
	public void refreshData() {
  		mAbPullToRefreshView.headerRefreshing();
  	}
	
	/**
	 * Binds each record's map to a WayBillEvaluateItem holder: setComp looks up the row's views,
	 * and setCompValue fills them for a position.
	 */
	class DataAdapter extends CommAdapter<WayBillEvaluateItem>{
		public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList,
	                Context context, int itemLayoutId) {
			super(listView, dataList, context, itemLayoutId);
		}

		@Override
		public void setComp(View convertView) {
			TextView billDesView = (TextView) convertView
					.findViewById(R.id.billDesView);
			TextView lcView = (TextView) convertView.findViewById(R.id.lcView);
			TextView zhpjView = (TextView) convertView
					.findViewById(R.id.zhpjView);
			TextView titleView1 = (TextView) convertView
					.findViewById(R.id.titleView1);
			TextView titleView2 = (TextView) convertView
					.findViewById(R.id.titleView2);
			TextView titleView3 = (TextView) convertView
					.findViewById(R.id.titleView3);
			TextView titleView4 = (TextView) convertView
					.findViewById(R.id.titleView4);

			TextView xxView1 = (TextView) convertView
					.findViewById(R.id.xxView1);
			TextView xxView2 = (TextView) convertView
					.findViewById(R.id.xxView2);
			TextView xxView3 = (TextView) convertView
					.findViewById(R.id.xxView3);
			TextView xxView4 = (TextView) convertView
					.findViewById(R.id.xxView4);
			TextView contentView = (TextView) convertView
					.findViewById(R.id.contentView);
			// A fresh holder is assigned to holder, and setCompValue reads its views from there.
			holder = new WayBillEvaluateItem();
			holder.setBillDesView(billDesView);
			holder.setLcView(lcView);
			holder.setZhpjView(zhpjView);
			holder.setTitleView1(titleView1);
			holder.setTitleView2(titleView2);
			holder.setTitleView3(titleView3);
			holder.setTitleView4(titleView4);
			holder.setXxView1(xxView1);
			holder.setXxView2(xxView2);
			holder.setXxView3(xxView3);
			holder.setXxView4(xxView4);
			holder.setContentView(contentView);
		}

		@Override
		public void setCompValue(int position) {
			HashMap<String, Object> perMap=dataList.get(position);
			BillEvaluateDetailAct.this.setEvaTitle(holder);
			final String billno=AbStrUtil.obj2Str(perMap.get("billno"));
			holder.getBillDesView().setText("单号：" + billno);
			holder.getContentView().setText(AbStrUtil.obj2Str(perMap.get("content")));
			String xx=AbStrUtil.obj2Str(perMap.get("xx"));
			// Scores are shown only when xx has exactly four comma-separated parts, each of which
			// must parse as an integer; for example 4,5,3,4 sums to 16, and 16 / 4 gives 4.00,
			// shown as 4.00分. In every other case the score views are not set in this call.
			if(!AbStrUtil.isEmpty(xx)&&xx.contains(",")){
				String [] xxs=xx.split(",");
				if (xxs.length == 4) {
					holder.getXxView1().setText(xxs[0] + "分");
					holder.getXxView2().setText(xxs[1] + "分");
					holder.getXxView3().setText(xxs[2] + "分");
					holder.getXxView4().setText(xxs[3] + "分");
					double zhpj = (Integer.parseInt(xxs[0])
							+ Integer.parseInt(xxs[1])
							+ Integer.parseInt(xxs[2])
							+ Integer.parseInt(xxs[3])) / (double) 4;
					DecimalFormat df = new DecimalFormat("0.00");
					holder.getZhpjView().setText(
							df.format(zhpj) + "分");
				}
			}
			holder.getLcView().setText(
					"+" + AbStrUtil.obj2Str(perMap.get("mile")));
			holder.getLcView().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(BillEvaluateDetailAct.this,
									CargotraceAct.class);
							// Passes the number under the key billNo, while the description link
							// below uses billno.
							intent.putExtra("billNo",billno);
							startActivity(intent);
							overridePendingTransition(
									R.anim.slide_in_left,
									R.anim.slide_out_left);
						}
					});
			holder.getBillDesView().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(BillEvaluateDetailAct.this,
									BillDetailsAct.class);
							intent.putExtra("billno", billno);
							startActivity(intent);
							overridePendingTransition(
									R.anim.slide_in_left,
									R.anim.slide_out_left);
						}
					});
			// The links are active only when the logged-in user's mcode equals the code this
			// screen was opened with. Disabled views don't fire the click listeners set above, and
			// the text color shows which state applies.
			String currentMcode = AppUtils.getCurrentUser(
					BillEvaluateDetailAct.this).getMcode();
			if (currentMcode.equals(code)) {
				holder.getBillDesView().setEnabled(true);
				holder.getLcView().setEnabled(true);
				holder.getBillDesView().setTextColor(
						BillEvaluateDetailAct.this.getResources()
								.getColor(R.color.text_link));
				holder.getLcView().setTextColor(
						BillEvaluateDetailAct.this.getResources()
								.getColor(R.color.text_link));
			} else {
				holder.getBillDesView().setEnabled(false);
				holder.getLcView().setEnabled(false);
				holder.getBillDesView().setTextColor(
						BillEvaluateDetailAct.this.getResources()
								.getColor(R.color.text_not_click));
				holder.getLcView().setTextColor(
						BillEvaluateDetailAct.this.getResources()
								.getColor(R.color.text_not_click));
			}
		}
	}
	
	/**
	 * Chooses one of two sets of four titles: a paioryun of 0 gives the first set, and any other
	 * value, null included, gives the second; the fourth title is the same in both.
	 */
	private void setEvaTitle(WayBillEvaluateItem holder){
		if("0".equals(paioryun)){
			holder.getTitleView1().setText("在途追踪");
			holder.getTitleView2().setText("货品完好度");
			holder.getTitleView3().setText("送达准点度");
			holder.getTitleView4().setText("服务满意度");
		}else{
			holder.getTitleView1().setText("运单准确度");
			holder.getTitleView2().setText("结算守约度");
			holder.getTitleView3().setText("装卸守时度");
			holder.getTitleView4().setText("服务满意度");
		}
	}
}
