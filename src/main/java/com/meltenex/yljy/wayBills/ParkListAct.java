/*
 * Loads parks from "api/getlogpark/" with mypark=1 and shows them as a list of rows with check-box
 * images. Exactly one picked park code is handed back to the caller through setResult. dataList
 * and checkPos share row positions as keys: onSuccess fills both together, the adapter and the
 * check-box click read and toggle checkPos, and the OK listener reads both. initView must run
 * before initData, because the response handler writes into the list and adapter that initView
 * creates.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkListAct extends MyActivity {

	private final static String TAG = "ParkListAct";

	private ListView mListView;
	private DataAdapter adapter;
	/**
	 * One map per park row, filled in onSuccess; its index i is also the key of that row in
	 * checkPos.
	 */
	private List<HashMap<String, Object>> dataList;
	private Button okBtn;
	//选择的物流园编码
	private String selectCodes = "";
	/**
	 * Set only when the launching intent carries a bundle; on OK it receives the chosen code
	 * through setSendCodes.
	 */
	private StandardBill standardBill ;
	/**
	 * Passed back unchanged in the result intent when present.
	 */
	private Bundle bundle;
	private String coopflag;
	private int resultCode;//保存之后返回的码

	//每个item的点击状态
	public Map<Integer, Boolean> checkPos = new HashMap<Integer,Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_trans_list);
		myTitleBar("选择物流园", true, true);
		coopflag = getIntent().getStringExtra("coopflag");
		// Defaults to 1 when the caller gives no "resultCode" extra.
		resultCode = getIntent().getIntExtra("resultCode", 1);
		bundle = getIntent().getBundleExtra("bundle");
		if(bundle!=null){
			standardBill = (StandardBill)bundle.getSerializable("standardBill");
		}
		// Order matters: initData's callback adds to dataList and notifies adapter, both built in
		// initView.
		initView();
		initData();
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		mListView = (ListView) findViewById(R.id.mListView);
		// Hidden until the response arrives; onSuccess shows it only when at least one row was
		// loaded.
		mListView.setVisibility(View.GONE);

		okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new ClickListener());

		dataList = new ArrayList<HashMap<String, Object>>();
		// The adapter is given the same dataList instance, so rows added in onSuccess appear after
		// notifyDataSetChanged.
		adapter = new DataAdapter(this.mListView, dataList, this,
				R.layout.way_bill_trans_circle_select_item);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new IClickListener());
	}

	public void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("mypark", "1");
		mAbHttpUtil.post2("api/getlogpark/", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						// Rows are built only when resState accepts the response.
						if (ResultAnalysis.resState(content, ParkListAct.this)) {
							JSONObject jsonRes = ResultAnalysis
									.str2json(content);
							JSONArray jsonObjs;
							try {
								// getJSONArray throws JSONException when "objs" is absent; that is
								// caught below, and rows added before a failing element remain.
								jsonObjs = jsonRes.getJSONArray("objs");
								if (jsonObjs != null
										&& jsonObjs.length() != 0) {
									for (int i = 0; i < jsonObjs.length(); i++) {
										JSONObject jsonObj = jsonObjs
												.getJSONObject(i);
										HashMap<String, Object> vo = new HashMap<String, Object>();
										vo.put("code",
												AbStrUtil.objGetStr(jsonObj,
														"code"));
										vo.put("parkname",
												AbStrUtil.objGetStr(jsonObj,
														"parkname"));
										vo.put("parkcity",
												AbStrUtil.objGetStr(jsonObj,
														"parkcity"));
										vo.put("parklogo",
												AbStrUtil.objGetStr(jsonObj,
														"parklogo"));
										vo.put("parkdesc",
												AbStrUtil.objGetStr(jsonObj,
														"parkdesc"));
										vo.put("parkimg1",
												AbStrUtil.objGetStr(jsonObj,
														"parkimg1"));
										vo.put("parkimg2",
												AbStrUtil.objGetStr(jsonObj,
														"parkimg2"));
										vo.put("parkimg3",
												AbStrUtil.objGetStr(jsonObj,
														"parkimg3"));
										vo.put("parkimg4",
												AbStrUtil.objGetStr(jsonObj,
														"parkimg4"));
										vo.put("parkurl",
												AbStrUtil.objGetStr(jsonObj,
														"parkurl"));
										vo.put("parkphone",
												AbStrUtil.objGetStr(jsonObj,
														"parkphone"));
										// "parkloc" is optional; its "point" array holds longitude
										// at index 0 and latitude at index 1, so point [116.4,
										// 39.9] yields parklocLon "116.4" and parklocLat "39.9".
										JSONObject parklocObj=AbJsonUtil.getJSONObject(jsonObj, "parkloc");
										if(parklocObj!=null){
											JSONArray parkpointArr=parklocObj.getJSONArray("point");
											vo.put("parklocLat",AbStrUtil.obj2Str(parkpointArr.get(1)));
											vo.put("parklocLon",AbStrUtil.obj2Str(parkpointArr.get(0)));
											vo.put("parklocName",AbStrUtil.objGetStr(parklocObj,
													"name"));
										}
										//设置每个item不被选中
										checkPos.put(i,false);
										dataList.add(vo);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The list stays hidden when nothing was parsed, including after a
							// JSONException on the first element.
							if (dataList.size() == 0) {
								mListView.setVisibility(View.GONE);
							} else {
								mListView.setVisibility(View.VISIBLE);
							}
							// Refreshes rows from the shared dataList.
							adapter.notifyDataSetChanged();
						}

					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						// Dialog opened here is closed in onFinish.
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
						failureDeal(statusCode, content, error);
					}

				});
	}

	/**
	 * Listview adapter
	 *
	 */
	class DataAdapter extends
			CommAdapter<LogisticsItem> {

		/**
		 * Hands the ListView, the shared row list and the row layout to CommAdapter.
		 */
		public DataAdapter(ListView view, List<HashMap<String, Object>> data,
				Context context, int layoutid) {
			super(view, data, context, layoutid);
		}

		/**
		 * Looks up the row views and stores them in the holder field, which setCompValue then
		 * reads to fill the row.
		 */
		@Override
		public void setComp(View convertView) {
			TextView codeView = (TextView) convertView
					.findViewById(R.id.codeView);
			TextView titleView = (TextView) convertView
					.findViewById(R.id.titleView);
			ImageView selectItemView = (ImageView) convertView
					.findViewById(R.id.imgCheckBoxView);

			holder = new LogisticsItem();
			holder
					.setSelectItemView(selectItemView);
			holder.setCodeView(codeView);
			holder.setPlatenoView(titleView);

		}

		@Override
		public void setCompValue(final int position) {
			// Row data comes from the outer dataList, the same list the adapter was built with.
			Map<String, Object> vo = dataList.get(position);
			holder.getCodeView()
					.setText(AbStrUtil.obj2Str(vo.get("code")));
			holder.getPlatenoView().setText(
					AbStrUtil.obj2Str(vo.get("parkname")));
			holder.getSelectItemView().setVisibility(View.VISIBLE);

			// Every loaded row has a checkPos entry from onSuccess. The tag stores
			// "state#position", e.g. "1#3" means row 3 is checked.
			if(checkPos.get(position)){
				holder.getSelectItemView().setTag(
						"1#" + position);
				holder.getSelectItemView().setImageDrawable(
						getResources().getDrawable(R.drawable.check_box_f));
			}else{
				holder.getSelectItemView().setTag(
						"0#" + position);
				holder.getSelectItemView().setImageDrawable(
						getResources().getDrawable(R.drawable.check_box_n));
			}
			holder.getSelectItemView().setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {
					ImageView vv = (ImageView)view;
					// The state and position are read back from the tag, not from the enclosing
					// position: tag "0#2" gives state 0 and row 2, so the image turns checked, the
					// tag becomes "1#2" and checkPos maps 2 to true.
					String[] tags = vv.getTag().toString().split("#");
					int tag = Integer.parseInt(tags[0]);
					int position = Integer.parseInt(tags[1]);
					if (tag == 1) {
						vv.setImageDrawable(getResources().getDrawable(R.drawable.check_box_n));
						vv.setTag("0#" + position);
						checkPos.put(position,false);
					} else {
						vv.setImageDrawable(getResources().getDrawable(R.drawable.check_box_f));
						vv.setTag("1#" + position);
						checkPos.put(position,true);
					}
				}
			});
		}
	}

	/**
	 * 事件监听类
	 *
	 */
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okBtn:
			{
				// Cleared so repeated presses rebuild the list from the current check state.
				selectCodes = "";
				// Joins every checked row's code with a trailing comma. HashMap order is not
				// fixed, but only a single selection is accepted below.
				for (Map.Entry<Integer, Boolean> entry : checkPos.entrySet()) {
					if(entry.getValue()){
						Map<String, Object> vo = dataList.get(entry.getKey());
						selectCodes += AbStrUtil.obj2Str(vo.get("code")) + ",";
					}
				}
				// Drops the trailing comma: "A," becomes "A", while two picks "A,B," become "A,B".
				if (!AbStrUtil.isEmpty(selectCodes)
						&& selectCodes.charAt(selectCodes.length() - 1) == ',') {
					selectCodes = selectCodes.substring(0,
							selectCodes.length() - 1);
				}
				if (AbStrUtil.isEmpty(selectCodes)) {
					AbToastUtil.showToast(ParkListAct.this, "请选择报货对象");
				} else {
					// A remaining comma means more than one row was checked; a single code that
					// itself contains a comma is rejected the same way.
					if (selectCodes.contains(",")) {
						AbToastUtil.showToast(ParkListAct.this, "只能选择一个报货对象");
					}else{
						// Without a bundle, the single code is returned under "codes" with the
						// resultCode taken from the launching intent (default 1), and the screen
						// closes. With a bundle, the code is also stored on standardBill and the
						// bundle is returned the same way.
						if(null==bundle) {
							//传递给前一个activity
							Intent intent = new Intent();
							intent.putExtra("codes", selectCodes);
							setResult(resultCode, intent);
							finish();
						}else{
							if(AbStrUtil.isEmpty(selectCodes)){
								AbToastUtil.showToast(ParkListAct.this,"请选择报货对象");
								return;
							}
							standardBill.setSendCodes(selectCodes);
							Intent intent = new Intent();
							intent.putExtra("codes", selectCodes);
							intent.putExtra("bundle", bundle);
							setResult(resultCode, intent);
							finish();
						}
					}
				}
			}
				break;
			default:
				// Reached for any view id other than okBtn.
				AbToastUtil.showToast(ParkListAct.this, "功能正在建设中.....");
				break;
			}
		}
	}

	class IClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
		}
	}

}
