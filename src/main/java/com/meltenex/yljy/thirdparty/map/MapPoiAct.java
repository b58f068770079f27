/*
 * Lets the user pick a place on a map and returns it to the calling screen. A location client
 * supplies the first position and the city name. Typing a keyword runs a city-scoped place search
 * that fills the result list. Choosing a list row, tapping the map or a place, or dragging the
 * marker starts a reverse geocode, whose result redraws the single marker, recenters the map and
 * shows the address. The search button runs a forward geocode instead. The confirm handler sends
 * back the address, the place name, the coordinates and the city. The listeners share currentPt,
 * cityName and the result list.
 */
package com.meltenex.yljy.thirdparty.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.thirdparty.map.item.PoiItem;
import com.meltenex.yljy.ui.adapter.MySimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapPoiAct extends MyActivity implements OnGetSuggestionResultListener,
		OnGetGeoCoderResultListener {
	private static final String LTAG = MapPoiAct.class.getSimpleName();
	private BaiduMap mBaiduMap;
	private PoiSearch mPoiSearch;
	private ListView poiListView;
	private DataAdapter adapter;
	/**
	 * The same list instance is handed to DataAdapter, so clearing or filling it here and then
	 * calling notifyDataSetChanged is how the result list is redrawn.
	 */
	private List<HashMap<String, Object>> dataList;
	private TextView pnameView;
	private TextView paddressView;
	/**
	 * 关键词输入框
	 */
	private EditText keyWorldsView = null;
	private ArrayAdapter<String> sugAdapter = null;
	/**
	 * The last chosen point, set by location, map taps, drags and geocode results; confirming
	 * returns nothing while it is still null.
	 */
	private LatLng currentPt = null;
	/**
	 * Marker icon used by updateMapState; the geocode handlers build their own descriptor from the
	 * same drawable.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);
	private GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用

	public MyLocationListenner myListener = new MyLocationListenner();
	private Button searchBtn;
	private LocationClient mLocClient;
	boolean isFirstLoc = true;// 是否首次定位
	private TextView cityView;
	private Button okSelBtn;
	private int resultCode;
	/**
	 * Filled from each location fix and used to scope both the place search and the forward
	 * geocode.
	 */
	private String cityName = "";
	private Marker mMarkerA;
	private boolean isbackKey = false;// 是否由选中结果回填输入框，回填时不触发检索

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is inflated because the map fragment inside it needs the SDK
		// initialized first.
		SDKInitializer.initialize(getApplicationContext());
		setAbContentView(R.layout.map_poi);
		// Used unchanged as the result code in clickPosInfoLayout; defaults to 1 when the caller
		// passes none.
		resultCode = getIntent().getIntExtra("resultCode", 1);

		paddressView = (TextView) findViewById(R.id.paddressView);
		pnameView = (TextView) findViewById(R.id.pnameView);
		cityView = (TextView) findViewById(R.id.cityView_map);
		okSelBtn = (Button) findViewById(R.id.okSelBtn);
		searchBtn = (Button) findViewById(R.id.search);
		poiListView = (ListView) findViewById(R.id.poiListView);

		searchBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchButtonProcess();
			}
		});
		myTitleBar("位置信息", true, true);

		// 地图初始化
		mBaiduMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getBaiduMap();

		mSearch = GeoCoder.newInstance();
		// Forward results arrive in onGetGeoCodeResult and reverse results in
		// onGetReverseGeoCodeResult of this activity.
		mSearch.setOnGetGeoCodeResultListener(this);

		// 初始化搜索模块，注册事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener());
		keyWorldsView = (EditText) findViewById(R.id.searchkey);

		dataList = new ArrayList<HashMap<String, Object>>();
		adapter = new DataAdapter(dataList, this, R.layout.map_poi_item);
		poiListView.setAdapter(adapter);

		poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				AbViewUtil.showInputMode(keyWorldsView, false);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = dataList
						.get(arg2);
				// TextWatcher callbacks run synchronously inside setText, so raising the flag
				// around it stops onTextChanged from starting a new search for the name just
				// chosen.
				isbackKey = true;
				keyWorldsView.setText(AbStrUtil.obj2Str(map.get("poiName")));
				isbackKey = false;

				pnameView.setText(AbStrUtil.obj2Str(map.get("poiName")));
				// Emptying the list hides the suggestions once one is picked; the reverse geocode
				// below then fills in the address and moves the marker.
				dataList.clear();
				adapter.notifyDataSetChanged();
				ReverseGeoCodeOption reverseOption = new ReverseGeoCodeOption();
				// The LatLng stored under this key by PoiSearchResultListener.
				LatLng ll = (LatLng) map.get("poiLat");
				reverseOption.location(ll);
				mSearch.reverseGeoCode(reverseOption);
			}
		});

		// 编辑框输入监听
		keyWorldsView.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// 根据关键字查询地址信息
				if (AbStrUtil.isEmpty(keyWorldsView.getText().toString())) {
					// Clearing the box empties the list instead of searching.
					dataList.clear();
					adapter.notifyDataSetChanged();

				} else {
					if (!isbackKey) {
						// Before any location fix has supplied a city, searches fall back to a
						// fixed default city.
						if (AbStrUtil.isEmpty(cityName)) {
							cityName = "长春市";
						}

						PoiCitySearchOption searchOption = new PoiCitySearchOption();
						searchOption.city(cityName);
						searchOption.keyword(keyWorldsView.getText().toString());
						// At most 10 places per page; they arrive in
						// PoiSearchResultListener.onGetPoiResult.
						searchOption.pageCapacity(10);
						mPoiSearch.searchInCity(searchOption);
					}
				}

			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			public void afterTextChanged(Editable arg0) {
			}
		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			public void onMapClick(LatLng point) {
				// A plain map tap has no place name, so both fields are blanked until the reverse
				// geocode fills the address.
				paddressView.setText("");
				pnameView.setText("");
				currentPt = point;
				updateMapState();
			}

			public boolean onMapPoiClick(MapPoi poi) {
				currentPt = poi.getPosition();
				updateMapState();
				// The name is set after updateMapState; the reverse geocode result only sets the
				// address, so this name survives it.
				pnameView.setText(poi.getName());
				return true;
			}
		});
		mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
			public void onMarkerDrag(Marker marker) {

			}

			public void onMarkerDragEnd(Marker marker) {
				// The marker's new position becomes the selection and is reverse geocoded; the
				// result redraws the marker there.
				currentPt = marker.getPosition();
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(marker.getPosition()));
			}

			public void onMarkerDragStart(Marker marker) {

			}

		});

		// 定位初始化
		mBaiduMap.setMyLocationEnabled(true);

		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.NORMAL, true, null));
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");
		// dispose converts these coordinates from the COMMON type before they are shown on the
		// map.
		option.setCoorType("gcj02"); // 设置坐标类型
		option.setScanSpan(100);
		mLocClient.setLocOption(option);
		// The listener stops this client after the first fix, so only the first fix moves the
		// camera.
		mLocClient.start();

	}

	/**
	 * Requires currentPt to be set. Clearing first keeps a single draggable marker on the map, and
	 * the reverse geocode then replaces it again at the resolved location.
	 */
	public void updateMapState() {
		OverlayOptions ooA = new MarkerOptions().position(currentPt)
				.icon(bdA).zIndex(9).draggable(true);
		mBaiduMap.clear();
		mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(currentPt));
	}

	/**
	 * 响应地理编码结果
	 */
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Both fields are blanked first, so a failed lookup leaves them empty.
		paddressView.setText("");
		pnameView.setText("");
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast toast = Toast.makeText(this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			return;
		} else {
			// Replaces every overlay with one draggable marker at the geocoded point and centers
			// the map there.
			mBaiduMap.clear();
			mBaiduMap.addOverlay(new MarkerOptions()
					.position(result.getLocation())
					.icon(
							BitmapDescriptorFactory
									.fromResource(R.drawable.icon_gcoding))
					.draggable(true));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));
			String strInfo = String.format("纬度：%f 经度：%f",
					result.getLocation().latitude,
					result.getLocation().longitude);
			currentPt = result.getLocation();
			paddressView.setText(result.getAddress());
			// The result describes an address rather than a place, so any earlier place name is
			// dropped.
			pnameView.setText("");
			dealCityName(result.getAddress());
		}
	}

	/**
	 * 响应反向地理编码结果
	 */
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Unlike the forward handler, a failure here leaves the marker, the address and the name
		// exactly as they were.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast toast = Toast.makeText(this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		if (result != null) {
			mBaiduMap.clear();
			mBaiduMap.addOverlay(new MarkerOptions()
					.position(result.getLocation())
					.icon(
							BitmapDescriptorFactory
									.fromResource(R.drawable.icon_gcoding))
					.draggable(true));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));

			// Adopting the resolved location keeps currentPt in step with the marker that was just
			// drawn.
			currentPt = result.getLocation();

			// Only the address is replaced, so a place name set by a list choice or a place tap
			// stays next to it.
			paddressView.setText(result.getAddress());
			List<PoiInfo> list = result.getPoiList();
		}
	}

	private void dealCityName(String address) {
	}

	/**
	 * 
	 * 方法描述：地址信息检索
	 */
	public void searchButtonProcess() {
		// Resolves the same view held in keyWorldsView.
		EditText editSearchKey = (EditText) findViewById(R.id.searchkey);

		dataList.clear();
		adapter.notifyDataSetChanged();
		AbViewUtil.showInputMode(editSearchKey, false);

		// The geocode is scoped to the current cityName; emptying the list first keeps stale
		// suggestions off screen while the result is pending.
		mSearch.geocode(new GeoCodeOption().city(cityName).address(
				editSearchKey.getText().toString()));
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			dispose(location);
		}

		public void onReceivePoi(BDLocation poiLocation) {
			dispose(poiLocation);
		}

		/**
		 * Converts the fix from COMMON coordinates and writes the converted values back into the
		 * location, so every later read in this method sees map coordinates. The direction is
		 * fixed at 100. Only the first fix zooms to level 12 and sets currentPt, but every fix
		 * updates cityName and the address and city fields.
		 */
		private void dispose(BDLocation location) {
			// A null fix only shows a toast, leaving the map and fields untouched.
			if (location == null) {
				Toast.makeText(MapPoiAct.this, "定位失败",
						Toast.LENGTH_LONG).show();
				;
				return;
			}
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.COMMON);
			// 待转换坐标
			converter.coord(new LatLng(location.getLatitude(), location
					.getLongitude()));
			LatLng desLatLng = converter.convert();

			location.setLatitude(desLatLng.latitude);
			location.setLongitude(desLatLng.longitude);
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				// Stopping here, together with clearing isFirstLoc, keeps later fixes from yanking
				// the camera after the user starts picking.
				mLocClient.stop();
				LatLng ll = new LatLng(location.getLatitude(), location
						.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLngZoom(ll, 12.0f);
				mBaiduMap.animateMapStatus(u);

				currentPt = ll;
			}

			cityName = location.getCity();
			paddressView.setText(location.getAddrStr());
			pnameView.setText("");
			cityView.setText(location.getCity());
			// An empty city after a fix is taken as location permission being off, and the user is
			// told to enable it.
			if (AbStrUtil.isEmpty(cityName)) {
				AbDialogUtil.showAlertDialog(MapPoiAct.this, "温馨提示",
						"请开启定位服务权限!");
			}
		}
	}

	/**
	 * 
	 * 方法描述：点击确定按钮
	 * 
	 */
	public void clickPosInfoLayout(View v) {

		// Joins the address and the name with a comma. For example, address "A" and name "B" give
		// "A,B", an empty address with name "B" gives ",B", and an empty name gives just "A".
		StringBuffer addressSb = new StringBuffer();
		if (paddressView.getText() != null
				&& !AbStrUtil.isEmpty(paddressView.getText()
						.toString())) {
			addressSb.append(paddressView.getText().toString());
		} 
		if(!AbStrUtil.isEmpty(pnameView.getText().toString()))
		{
			addressSb.append(",");
			addressSb.append(pnameView.getText().toString());
		}

		// Without a chosen point the tap does nothing and the screen stays open.
		if (currentPt != null) {
			Intent intent = new Intent();
			intent.putExtra("dibiao", pnameView.getText().toString());
			intent.putExtra("address", addressSb.toString());
			intent.putExtra("longitude", currentPt.longitude);
			intent.putExtra("latitude", currentPt.latitude);
			intent.putExtra("cityName", cityView.getText().toString());
			setResult(resultCode, intent);
			finish();
		}
	}

	/**
	 * 获取在线建议检索结果，得到requestSuggestion返回的搜索结果
	 */
	public void onGetSuggestionResult(SuggestionResult res) {
		// Skips null results; otherwise the suggestion adapter is refilled with every non-null
		// key.
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		sugAdapter.clear();
		for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
			if (info.key != null)
				sugAdapter.add(info.key);
		}
		sugAdapter.notifyDataSetChanged();
	}

	/**
	 * 定义事件监听类 用于获取地址信息检索结果
	 */
	private class PoiSearchResultListener implements OnGetPoiSearchResultListener {

		public void onGetPoiResult(PoiResult result) {
			// A successful search replaces the list; an empty result leaves it cleared. The map
			// keys written here are the ones read by the row click handler and DataAdapter. Any
			// error, ambiguous keyword included, leaves the list as it was.
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {

				dataList.clear();
				List<PoiInfo> list = result
						.getAllPoi();
				if (list == null || list.size() == 0) {

				} else {
					for (int i = 0; i < list.size(); i++) {
						PoiInfo info = list.get(i);
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("poiaddress", info.address);
						map.put("poiCity", info.city);
						map.put("poiLat", info.location);
						map.put("poiName", info.name);
						dataList.add(map);
					}
				}

				adapter.notifyDataSetChanged();
			} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			}
		}

		public void onGetPoiDetailResult(PoiDetailResult result) {
			// Shows the place name and address briefly, and only when the detail lookup succeeded.
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(MapPoiAct.this.getApplicationContext(),
						result.getName() + ": " + result.getAddress(),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

		}
	}

	/**
	 * Binds each result row: setComp wraps the row's two text views in a PoiItem stored in holder,
	 * and setCompValue fills them for one position.
	 */
	class DataAdapter extends MySimpleAdapter<PoiItem> {

		public DataAdapter(List<HashMap<String, Object>> dataList,
				Context context, int resId) {
			super(dataList, context, resId);
		}

		public void setComp(View convertView) {
			TextView poiNameView = (TextView) convertView
					.findViewById(R.id.poiNameView);
			TextView poiAddressView = (TextView) convertView
					.findViewById(R.id.poiAddressView);
			holder = new PoiItem();
			holder.setPoiAddressView(poiAddressView);
			holder.setPoiNameView(poiNameView);

		}

		public void setCompValue(int position) {
			HashMap<String, Object> map = dataList.get(position);

			// Wraps the current keyword in green font markup. For example, with keyword "park" the
			// name "City park" becomes "City <font color='#057404'>park</font>" before
			// Html.fromHtml renders it.
			StringBuffer keyTextBf = new StringBuffer();
			keyTextBf.append("<font color='#057404'>");
			keyTextBf.append(keyWorldsView.getText().toString());
			keyTextBf.append("</font>");
			String nametext = AbStrUtil.obj2Str(map.get("poiName"));
			String addresstext = AbStrUtil.obj2Str(map.get("poiaddress"));

			String poiName = null;
			String poiAddress = null;

			if (!AbStrUtil.isEmpty(nametext)) {
				// String.replace highlights every occurrence, but only exact, case-sensitive
				// matches of the typed text.
				poiName = nametext.replace(keyWorldsView.getText()
						.toString(), keyTextBf.toString());
				holder.getPoiNameView().setText(
						Html.fromHtml(poiName));

			} else {
				holder.getPoiNameView().setText("");
			}

			if (!AbStrUtil.isEmpty(addresstext)) {
				poiAddress = addresstext.replace(keyWorldsView
						.getText().toString(), keyTextBf.toString());
				holder.getPoiAddressView().setText(
						Html.fromHtml(poiAddress));
			} else {
				holder.getPoiAddressView().setText("");
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the geocoder and the place search and stops the location client; an exception
		// here is printed and does not escape onDestroy.
		try {
			// 释放检索和定位资源
			mSearch.destroy();
			mPoiSearch.destroy();
			mLocClient.stop();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
