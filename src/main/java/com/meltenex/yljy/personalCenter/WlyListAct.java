/*
 * Lists logistics parks fetched from api/getlogpark/ and lets the user pick one. The "from" extra
 * decides both which parks are requested and what a tap does. For "addPark", the chosen code is
 * posted to api/mdselectpark/ and a vehicle-update broadcast follows; otherwise the code and park
 * name are returned to the caller. Each response item becomes a map in dataList, which the inner
 * adapter reads by position to show the park name and logo.
 */
package com.meltenex.yljy.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.item.ParkItem;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择物流园列表
 */
public class WlyListAct extends MyActivity {
	private static final String TAG = "WlyListAct";
	private DataAdapter adapter;
	
	private ListView listView;

	private List<HashMap<String, Object>> dataList;
	/**
	 * Read from the launching intent, 0 if absent, and later passed to setResult as the result
	 * code.
	 */
	private int requestCode;
	private String oldcode;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.personal_wly_list);
		myTitleBar("物流园选择", true, false);
		
		this.requestCode = getIntent().getIntExtra("requestCode",0);
		this.oldcode = getIntent().getStringExtra("oldcode");
		this.from = getIntent().getStringExtra("from");
		// dataList is created before initView because the adapter is built around this same list,
		// which initData then fills in place.
		this.dataList = new ArrayList<HashMap<String, Object>>();
		
		this.initView();
		this.initData();
	}

	public void initView() {
		listView = (ListView) findViewById(R.id.mListView);
		
		adapter = new DataAdapter(listView, dataList, this, R.layout.logistics_my_park_list_item);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes dataList directly, the same list the adapter
				// displays.
				Map<String, Object> map = dataList.get(position);
				// In add mode the activity stays open until the server answers; addMyPark finishes
				// it only when the result is accepted.
				if ("addPark".equals(from)) {
					addMyPark(AbStrUtil.obj2Str(map.get("code")));
				} else {
					Intent intent = new Intent();
					intent.putExtra("code", AbStrUtil.obj2Str(map.get("code")));
					intent.putExtra("parkname", AbStrUtil.obj2Str(map.get("parkname")));
					// The caller receives requestCode as the result code, with "code" and
					// "parkname" as extras.
					setResult(requestCode, intent);
					finish();
				}
			}
		});

	}

	public void initData() {
		// Clearing first means a repeated call replaces the shown parks instead of appending to
		// them.
		dataList.clear();
		AbRequestParams params = new AbRequestParams();
		// "addPark" sends mypark=not, "jointDistriTruckPlus" sends mypark=md, and any other value,
		// including null, sends no mypark parameter.
		if ("addPark".equals(from)) {
			params.put("mypark", "not");
		}else if ("jointDistriTruckPlus".equals(from)) {
			params.put("mypark", "md");
		}
		//发送请求
		mAbHttpUtil.post2("api/getlogpark/", params, new AbStringHttpResponseListener() {
			//请求成功
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if(ResultAnalysis.resState(content,WlyListAct.this)){
					JSONObject object = ResultAnalysis.str2json(content);
					try {
						JSONArray array = object.getJSONArray("objs");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("code", AbStrUtil.objGetStr(obj, "code"));// 物流园编号
								map.put("parkname", AbStrUtil.objGetStr(obj, "parkname"));// 物流园名称
								map.put("parkcity", AbStrUtil.objGetStr(obj, "parkcity"));// 物流园所在城市
								map.put("parklogo", AbStrUtil.objGetStr(obj, "parklogo"));// 物流园logo
								map.put("parkdesc", AbStrUtil.objGetStr(obj, "parkdesc"));// 物流园描述
								map.put("parkimg1", AbStrUtil.objGetStr(obj, "parkimg1"));// 物流园图片1
								map.put("parkimg2", AbStrUtil.objGetStr(obj, "parkimg2"));// 物流园图片2
								map.put("parkimg3", AbStrUtil.objGetStr(obj, "parkimg3"));// 物流园图片3
								map.put("parkimg4", AbStrUtil.objGetStr(obj, "parkimg4"));// 物流园图片4
								map.put("parkurl", AbStrUtil.objGetStr(obj, "parkurl"));// 物流园网址
								map.put("parkphone", AbStrUtil.objGetStr(obj, "parkphone"));// 物流园联系方式
								// Location keys are added only when the item has a "parkloc"
								// object, so maps without one lack parklocLat, parklocLon and
								// parklocName.
								JSONObject parklocObj = AbJsonUtil.getJSONObject(obj, "parkloc");// 物流园定位
								if (parklocObj != null) {									
									// The point array is read as [longitude, latitude]: for
									// [116.4, 39.9], parklocLon becomes "116.4" and parklocLat
									// "39.9". A point with fewer than two entries makes get throw
									// JSONException.
									JSONArray parkpointArr = parklocObj.getJSONArray("point");
									map.put("parklocLat", AbStrUtil.obj2Str(parkpointArr.get(1)));//纬度
									map.put("parklocLon", AbStrUtil.obj2Str(parkpointArr.get(0)));//经度
									map.put("parklocName", AbStrUtil.objGetStr(parklocObj,"name"));//名称
								}								
								dataList.add(map);
							}
							// The adapter is refreshed once, after the loop. If a JSONException
							// stops parsing midway, the maps already added stay in dataList but
							// this refresh is skipped.
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}				
			}
			//开始请求
			@Override
			public void onStart() {
				Log.d(TAG, "onSuccess-load");
				// The progress dialog opened here is dismissed in onFinish, which runs after both
				// success and failure.
				showProgressDialog("载入中...");
			}
			//完成请求(成功或失败)
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish-load");
				removeDialog();
			}
			//请求失败
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				failureDeal(statusCode, content, error);
			}
		});
	}
	
	/**
	 * Registers the chosen park with the server. On an accepted result it broadcasts
	 * BROADCAST_VEHCILE_UPDATE with actionFlag "logisticsPatk" and closes the activity.
	 */
	public void addMyPark(String code) {
		AbRequestParams params = new AbRequestParams();
		params.put("code",code);
		mAbHttpUtil.post2("api/mdselectpark/", params, new AbStringHttpResponseListener() {
			//请求成功
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				if (ResultAnalysis.resState(content, WlyListAct.this)) {
					Intent intent = new Intent();
					intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
					intent.putExtra("actionFlag", "logisticsPatk");
					sendBroadcast(intent);
					finish();
				}
				// The server message is toasted whether or not resState accepted the result, so on
				// success it still appears after finish has been called.
				AbToastUtil.showToast(WlyListAct.this, ResultAnalysis.resMsg(content));				
			}
			//开始请求
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				showProgressDialog("正在执行操作...");
			}
			//完成请求(成功或失败)
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				removeDialog();
			}
			//请求失败
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}
		});
	}
	
	/**
	 * 自定义适配器
	 */
	class DataAdapter extends CommAdapter<ParkItem> {

		/**
		 * Passes the list view, data, context and item layout straight to CommAdapter, whose
		 * inherited holder field the two overrides below share.
		 */
		public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int resource) {
			super(listView, dataList, context, resource);
		}

		@Override
		public void setComp(View convertView) {
			// Looks up the logo and name views of a row and stores them in a new ParkItem holder
			// for setCompValue to fill.
			ImageView parkLogoView = (ImageView) convertView.findViewById(R.id.parkLogoView);
			TextView parkNameView = (TextView) convertView.findViewById(R.id.parkNameView);

			holder = new ParkItem();
			holder.setParkLogoView(parkLogoView);
			holder.setParkNameView(parkNameView);
		}

		@Override
		public void setCompValue(int position) {
			// Fills the row at this position from its map: parkname as text, and parklogo handed
			// to the image downloader together with R.drawable.image_no.
			HashMap<String, Object> map = dataList.get(position);
			holder.getParkNameView().setText(AbStrUtil.obj2Str(map.get("parkname")));

			AppUtils.imageSmallDownloader(WlyListAct.this, holder.getParkLogoView(), R.drawable.image_no, AbStrUtil.obj2Str(map.get("parklogo")));
		}
	}
}
