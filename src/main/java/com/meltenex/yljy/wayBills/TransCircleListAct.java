/*
 * Fetches a list of names from api/gettcclist/, lets the user tick any of them and hands the
 * ticked names back to the calling screen as one comma-separated string. onCreate reads the
 * caller's result code and optional bundle, initView wires the list to the adapter, and initData
 * posts the request and fills dataList and checkPos in step. Tick state lives only in checkPos,
 * keyed by row position: the adapter reads it when binding a row and the checkbox listener writes
 * it. The OK button joins the ticked names and passes them to setResult, together with the bundle
 * when one was passed in.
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

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.CommAdapter;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.myLogistics.item.LogisticsItem;
import com.meltenex.yljy.wayBills.item.StandardBill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运力圈列表
 */
public class TransCircleListAct extends MyActivity {
	private ListView mListView;
	private DataAdapter adapter;
	private List<HashMap<String, Object>> dataList; // 列表数据
	/**
	 * Rebuilt from scratch on every OK press, so ticks from an earlier press never carry over.
	 */
	private String selectCodes = "";
	/**
	 * Must hold a key for every row in dataList, because setCompValue unboxes
	 * checkPos.get(position) directly; initData adds the key and the row together.
	 */
	public Map<Integer, Boolean> checkPos = new HashMap<Integer, Boolean>(); // 列表项是否被选中
	private String coopflag;
	private static final String TAG = "TransCircleListAct";
	private StandardBill standardBill;
	/**
	 * Sent back unchanged as the code for setResult, so the caller can tell which request this
	 * screen answers.
	 */
	private int resultCode;
	/**
	 * Decides the OK behaviour: when it is null an empty selection is allowed, and when it is
	 * present at least one entry must be ticked and the bundle is returned.
	 */
	private Bundle bundle;
	private Button okBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.logistics_trans_list);
		myTitleBar("选择运力圈", true, true);

		coopflag = getIntent().getStringExtra("coopflag");
		// Falls back to 1 when the caller supplied no result code.
		resultCode = getIntent().getIntExtra("resultCode", 1);
		bundle = getIntent().getBundleExtra("bundle"); // 详情对象
		if (bundle != null) {
			standardBill = (StandardBill) bundle.getSerializable("standardBill");
		}
		// initView must run first, because the response handler in initData writes into dataList
		// and the adapter that initView creates.
		initView();
		initData();
	}

	public void initView() {
		mListView = (ListView) findViewById(R.id.mListView);
		// Hidden until a response brings at least one row, so an empty or failed load shows no
		// list.
		mListView.setVisibility(View.GONE);

		okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new ClickListener());
		dataList = new ArrayList<HashMap<String, Object>>();
		adapter = new DataAdapter(mListView, dataList, this, R.layout.way_bill_trans_circle_select_item);// 加载适配器
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new IClickListener());
	}

	public void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("coopflag", Constant.TRANS_COOP_FLAG_COOP);
		mAbHttpUtil.post2("api/gettcclist/", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				// Rows are parsed only when ResultAnalysis.resState accepts the response;
				// otherwise the list stays as it was.
				if (ResultAnalysis.resState(content, TransCircleListAct.this)) {
					JSONObject resObj = ResultAnalysis.str2json(content);
					try {
						JSONArray arr = resObj.getJSONArray("objs");
						if (arr != null) {
							// 每一项为运力圈名称
							for (int i = 0; i < arr.length(); i++) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								// Each array element is a plain value rather than an object, so
								// its string form becomes both the shown text and the returned
								// value.
								map.put("name", AbStrUtil.obj2Str(arr.get(i)));
								// Every row starts unticked, and its index i matches the position
								// that dataList.add gives it on the next line.
								checkPos.put(i, false);
								dataList.add(map);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (dataList.size() == 0) {
						mListView.setVisibility(View.GONE);
					} else {
						mListView.setVisibility(View.VISIBLE);
					}
					// Runs even when parsing stopped part way, so rows added before a
					// JSONException are still shown.
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				// This dialog stays up until onFinish removes it.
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
				failureDeal(statusCode, content, error);
			}
		});
	}

	class DataAdapter extends CommAdapter<LogisticsItem> {

		public DataAdapter(ListView listView, List<HashMap<String, Object>> data, Context context, int layoutResourceId) {
			super(listView, data, context, layoutResourceId);
		}

		@Override
		public void setComp(View v) {
			TextView codeView = (TextView) v.findViewById(R.id.codeView);
			TextView titleView = (TextView) v.findViewById(R.id.titleView);

			ImageView selectItemView = (ImageView) v.findViewById(R.id.imgCheckBoxView);
			// Builds a fresh holder for each newly created row view; setCompValue then fills that
			// holder for the row's position.
			holder = new LogisticsItem();
			((LogisticsItem) holder).setSelectItemView(selectItemView);
			((LogisticsItem) holder).setCodeView(codeView);
			((LogisticsItem) holder).setPlatenoView(titleView);
		}

		@Override
		public void setCompValue(int position) {
			Map<String, Object> item = this.dataList.get(position);
			((LogisticsItem) holder).getCodeView().setText(AbStrUtil.obj2Str(item.get("name")));
			((LogisticsItem) holder).getPlatenoView().setText(AbStrUtil.obj2Str(item.get("name")));

			((LogisticsItem) holder).getSelectItemView().setVisibility(View.VISIBLE);
			// The tag written here, such as "1#3" for a ticked row 3, is what the click listener
			// decodes, so it has to be reset on every bind.
			if (checkPos.get(position)) {
				((LogisticsItem) holder).getSelectItemView().setTag("1#" + position);
				((LogisticsItem) holder).getSelectItemView()
						.setImageDrawable(getResources().getDrawable(R.drawable.check_box_f));
			} else {
				((LogisticsItem) holder).getSelectItemView().setTag("0#" + position);
				((LogisticsItem) holder).getSelectItemView()
						.setImageDrawable(getResources().getDrawable(R.drawable.check_box_n));
			}

			((LogisticsItem) holder).getSelectItemView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ImageView vv = (ImageView) v;
					// The row number is read from the tag rather than from the bind-time position,
					// so a tap always updates the row this view currently shows.
					String _tag = vv.getTag().toString();
					String[] arr = _tag.split("#");
					// For "1#3" the split gives tag 1 and position 3: the icon switches to
					// unticked, the tag becomes "0#3" and checkPos[3] becomes false.
					int tag = Integer.parseInt(arr[0]);
					int position = Integer.parseInt(arr[1]);
					if (tag == 1) {
						vv.setImageDrawable(getResources().getDrawable(R.drawable.check_box_n));
						vv.setTag("0#" + position);
						checkPos.put(position, false);
					} else {
						vv.setImageDrawable(getResources().getDrawable(R.drawable.check_box_f));
						vv.setTag("1#" + position);
						checkPos.put(position, true);
					}

				}
			});
		}

	}

	// ListView 单击事件
	class IClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			Intent it = new Intent();
		}
	};

	// 按钮事件
	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okBtn:
				selectCodes="";
				// Names are appended in the map's key iteration order, which is not necessarily
				// the order the rows appear on screen.
				Iterator<Integer> keys = checkPos.keySet().iterator();
				while (keys.hasNext()) {
					Integer key = keys.next();
					if (checkPos.get(key)) {
						Map<String, Object> me = dataList.get(key);
						selectCodes += AbStrUtil.obj2Str(me.get("name")) + ",";
					}
				}
				// Drops the trailing separator; ticking rows 0 and 2 of "A", "B", "C" gives "A,C,"
				// and then "A,C".
				if(!AbStrUtil.isEmpty(selectCodes)) {
					if(selectCodes.charAt(selectCodes.length()-1)==',') {
						selectCodes = selectCodes.substring(0,selectCodes.length()-1);
					}
				}
				// With no bundle, the codes are returned even when empty, and the caller decides
				// what an empty string means.
				if (bundle == null) {
					Intent intent = new Intent();
					intent.putExtra("codes", selectCodes);
					setResult(resultCode, intent);
					finish();
				} else {
					// With a bundle, the screen stays open until something is ticked.
					if(AbStrUtil.isEmpty(selectCodes)) {
						AbToastUtil.showToast(TransCircleListAct.this, "请选择报货对象");
						return;
					}
					// The bill read from the bundle in onCreate gets the joined codes before the
					// result is returned along with the bundle.
					standardBill.setSendCodes(selectCodes);
					Intent intent = new Intent();
					intent.putExtra("codes", selectCodes);
					intent.putExtra("bundle", bundle);
					setResult(resultCode, intent);
					finish();
				}
				break;
			default:
				AbToastUtil.showToast(TransCircleListAct.this, "功能正在建设中.....");
				break;
			}
		}

	}
}
