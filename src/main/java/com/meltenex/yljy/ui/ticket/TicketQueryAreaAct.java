/*
 * Lets the user pick an area in three successive levels from one list. Each level is fetched by
 * posting the choices made so far, plus the current level, to api/queryarea/, and the response
 * rows replace the list contents. Tapping a row stores its area code in areas[index]. It then
 * either moves down a level or, at the third level, returns the name and all three codes to the
 * caller. The title bar's logo acts as back: it clears the current level and refetches the
 * previous one, or closes the screen at the first level.
 */
package com.meltenex.yljy.ui.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.ui.adapter.CommAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketQueryAreaAct extends MyActivity {

	private static final String TAG = "TicketQueryAreaAct";
	private ListView mListView;
	/**
	 * Selected area code per level, indexed by level 0 to 2. Slots past the current level stay
	 * empty, so the request sends blanks for them.
	 */
	private String[] areas = new String[] { "", "", "" };
	/**
	 * Current level, from 0 to 2; it is also sent as the level request parameter.
	 */
	private int index = 0;
	/**
	 * Rows of the current level, each map holding name and area strings. The adapter shares this
	 * list, so it is cleared and filled in place, never replaced.
	 */
	private List<HashMap<String, Object>> dataList;
	private DataAdapter adapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.ticket_query_area);
		AbTitleBar mAbTitleBar = this.myTitleBar("缴费地区", true, false);
		mAbTitleBar.getLogoView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the slot of the level being left, then refetches the previous level. The
				// slot of the level returned to keeps its earlier choice until a row is tapped,
				// which overwrites it.
				if (index == 0) {
					finish();
				} else {
					areas[index] = "";
					index--;
					initData();
				}
			}
		});
		initView();
	}

	public void initView() {
		mListView = (ListView) this.findViewById(R.id.mListView);
		dataList = new ArrayList<HashMap<String, Object>>();
		adapter = new DataAdapter(mListView, dataList,
				TicketQueryAreaAct.this, R.layout.ticket_query_area_item);
		mListView.setAdapter(adapter);
		// Runs only after the adapter exists, because initData notifies it before requesting level
		// 0.
		initData();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HashMap<String, Object> map = dataList.get(position);
				String name = AbStrUtil.obj2Str(map.get("name"));
				String area = AbStrUtil.obj2Str(map.get("area"));
				// The choice is recorded before the level check so that the level-2 result
				// includes it.
				areas[index] = area;
				// Level 2 ends the flow: the tapped row's name and all three codes go back with
				// result code 100. Earlier levels advance index and fetch the next list.
				if (index == 2) {
					Intent i = new Intent();
					i.putExtra("name", name);
					i.putExtra("area1", areas[0]);
					i.putExtra("area2", areas[1]);
					i.putExtra("area3", areas[2]);
					setResult(100, i);
					finish();
				} else {
					index++;
					initData();
				}
			}
		});
	}

	/**
	 * 
	 * 获取列表数据
	 * 
	 */
	private void initData() {
		// Clearing and notifying first makes the old level's rows vanish while the request runs;
		// rows are added only when a response arrives.
		dataList.clear();
		adapter.notifyDataSetChanged();
		AbRequestParams params = new AbRequestParams();
		params.put("area1", areas[0]);
		params.put("area2", areas[1]);
		params.put("area3", areas[2]);
		// The level is sent as a string, e.g. index 1 becomes "1".
		params.put("level", "" + index);

		mAbHttpUtil.post2("api/queryarea/", params,
				new AbStringHttpResponseListener() {
					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						// Rows are read only when resState accepts the response; otherwise the
						// list stays empty.
						if (ResultAnalysis.resState(
								content, TicketQueryAreaAct.this)) {
							JSONObject jsons = ResultAnalysis
									.str2json(content);
							try {
								JSONArray objs = AbJsonUtil.getJSONArray(
										jsons, "objs");
								// On an empty result nothing is added; the adapter was already
								// notified of the clear above, so no old rows remain drawn.
								if (objs == null || objs.length() == 0) {
									return;
								} else {
									for (int i = 0; i < objs.length(); i++) {
										JSONObject job = objs.getJSONObject(i);
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("name",
												AbStrUtil.objGetStr(job, "name"));
										map.put("area",
												AbStrUtil.objGetStr(job, "area"));
										dataList.add(map);
									}
									adapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								// A parse error ends the loop; rows already added stay in
								// dataList, and the adapter is not notified of them here.
								e.printStackTrace();
							}
						}
					}

					// 开始执行前
					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						showProgressDialog("载入中...");
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						// Closes the progress dialog opened in onStart, on both success and
						// failure.
						removeDialog();
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure");
						// Failures go to the shared failureDeal handler; the list stays cleared.
						failureDeal(statusCode, content, error);
					}

				});
	}

	/**
	 * 
	 * ListView绑定
	 * 
	 */
	class DataAdapter extends CommAdapter<TicketAreaHolder> {

		public DataAdapter(ListView mListView,
				List<HashMap<String, Object>> mData, Context mContext,
				int res_item_id) {
			super(mListView, mData, mContext, res_item_id);
		}

		/**
		 * Binds a new TicketAreaHolder to the row's titleView and stores it in the inherited
		 * holder field, which setCompValue then reads.
		 */
		@Override
		public void setComp(View convertView) {
			TextView titleView = (TextView) convertView
					.findViewById(R.id.titleView);
			holder = new TicketAreaHolder();
			holder.setTitleView(titleView);
		}

		@Override
		public void setCompValue(int position) {
			// Reads from the activity's dataList, which is the same list object passed to the
			// adapter's constructor.
			String name = AbStrUtil.obj2Str(dataList.get(position).get("name")); // 信息
			holder.getTitleView().setText(name);
		}
	}

	/**
	 * Holds the single title TextView of an area row.
	 */
	class TicketAreaHolder {
		public TextView titleView;

		public TextView getTitleView() {
			return titleView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

	}
}
