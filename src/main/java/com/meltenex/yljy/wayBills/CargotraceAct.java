/*
 * Shows the cargo trace for one waybill: a header fragment carrying route points and vehicle
 * details, then a list of trace nodes, each with its own entries. The bill JSON comes from the
 * "billObj" intent extra or, when that is empty, from a POST by bill number. initData parses it
 * into billInfo, the header model and the node list in that order. A registered receiver
 * re-fetches on bill status or freight payment broadcasts. Adapter clicks are handed to a
 * TraceEventDeal built from this activity and its HTTP helper.
 */
package com.meltenex.yljy.wayBills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.personalCenter.model.GpsPoint;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.wayBills.adapter.CargotraceAdapter;
import com.meltenex.yljy.wayBills.fragment.CargotraceTopFrm;
import com.meltenex.yljy.wayBills.model.BillInfo;
import com.meltenex.yljy.wayBills.model.CargotraceNode;
import com.meltenex.yljy.wayBills.model.CargotraceNodeContent;
import com.meltenex.yljy.wayBills.model.CargotraceTop;
import com.meltenex.yljy.wayBills.work.TraceEventDeal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CargotraceAct extends MyActivity implements CargotraceTopFrm.OnFragmentInteractionListener, CargotraceAdapter.OnAdapterListener {
    private static final String TAG = "CargotraceAct";

	private ListView mListView;
	/**
	 * Shared by reference with the adapter, so clearing or appending here changes what the list
	 * shows once notifyDataSetChanged runs.
	 */
	private List<CargotraceNode> dataNodeList;
	private CargotraceTopFrm cargotraceTopFrm;
	private CargotraceAdapter adapter;
	private CargotraceTop cargotraceTop;
	/**
	 * Raw bill JSON text; when empty the bill is fetched by billNo, and each successful fetch
	 * overwrites it before re-parsing.
	 */
	private String billObj = null;
	private String billNo = null;
	private BillInfo billInfo;
	/**
	 * Registered in onCreate for the two bill broadcasts and unregistered in onDestroy.
	 */
	private MyBroadcastReciver myReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.way_bill_cargotrace);

		titleBar();

		billObj = this.getIntent().getStringExtra("billObj");
		billNo = this.getIntent().getStringExtra("billNo");

		// Must run before billData or initData, because parsing writes into the adapter, the node
		// list and the header fragment that initView creates.
		initView();
		myReceiver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
		intentFilter.addAction(Constant.BROADCAST_BILL_PAY_FREIGHT_OK);
		registerReceiver(myReceiver, intentFilter);
		// With no bill JSON passed in, the bill is loaded asynchronously by number; otherwise the
		// passed JSON is parsed at once.
		if (AbStrUtil.isEmpty(billObj)) {
			billData();
		} else {
			initData();
		}
		// Built after loading starts; it is only used from adapter click callbacks, which need
		// rendered rows.
		traceEventDeal = TraceEventDeal.getTraceEventDeal(this,mAbHttpUtil);
	}
	
	public void initView(){ 
		cargotraceTopFrm = CargotraceTopFrm.newInstance(this);
		mListView = (ListView) findViewById(R.id.mListView);
		dataNodeList = new ArrayList<CargotraceNode>();
		RelativeLayout topView = new RelativeLayout(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		topView.setLayoutParams(params);
		// The header container needs an id so showFragment can place the fragment inside it before
		// the header is added to the list.
		topView.setId(Integer.parseInt("12345678"));
		showFragment(cargotraceTopFrm, topView.getId(), "CargotraceTopFrm");
		mListView.addHeaderView(topView);
		adapter = new CargotraceAdapter(dataNodeList, this, R.layout.way_bill_cargotrace_item,this);
		mListView.setAdapter(adapter);
		mListView.setClickable(false);
		
	}
	
	public void initData() {
	
		// Clearing first makes a re-parse after a broadcast replace the nodes instead of appending
		// a second copy.
		dataNodeList.clear();
		// Any failure is printed and stops the remaining steps, so a throw in paraseBillData
		// leaves both the header and the list unfilled.
		try {
			JSONObject obj = ResultAnalysis.str2json(billObj);
			paraseBillData(obj);
			// The adapter gets the bill before the rows are rebuilt, so rows can read it when
			// notifyDataSetChanged fires.
			adapter.setBillInfo(billInfo);
			parserTopData(obj);
			parserListData(obj);
			
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	private void paraseBillData(JSONObject obj) throws Exception {

		billInfo = CommOperBill.getBillInfo(obj);
}
	/**
	 * Turns each "tracelog" entry into a CargotraceNode, in server order; a missing or empty array
	 * leaves the list empty.
	 */
	private void parserListData(JSONObject obj) throws Exception {

		JSONArray traceArr = AbJsonUtil.getJSONArray(obj,"tracelog");
		
		if(traceArr == null || traceArr.length() == 0){
			return;
		}
		for (int i = 0; i < traceArr.length(); i++) {
			JSONObject itemObj = traceArr.getJSONObject(i);
			String oper 	 = AbStrUtil.objGetStr(itemObj,"oper");
			String title 	 = AbStrUtil.objGetStr(itemObj,"title");
			String doneflag  = AbStrUtil.objGetStr(itemObj,"doneflag");
			JSONObject buttonObj = AbJsonUtil.getJSONObject(itemObj,"button");
			String btn_oper  = AbStrUtil.objGetStr(buttonObj,"oper");
			String btn_name  = AbStrUtil.objGetStr(buttonObj,"opername");
			String btn_color = AbStrUtil.objGetStr(buttonObj,"color");
			JSONArray operlist = AbJsonUtil.getJSONArray(itemObj,"operlist");
			
			// doneflag must be an integer string; any other value throws and ends the loop, so
			// only the nodes already added stay.
			int nodeStatus = Integer.parseInt(doneflag);
			// The parent status is the previous entry's doneflag; the first entry always gets
			// NODE_STATUS_NO.
			int parentNodeStatus = getParentNodeStatus(traceArr,i);
			CargotraceNode node = new CargotraceNode();
			node.setNodeStatus(nodeStatus);
			node.setNodeParentStatus(parentNodeStatus);
			node.setNodeTitle(title); 
			node.setNodeBtnText(btn_name); 
			node.setNodeBtnOprea(btn_oper); 
			// The button defaults to black. A done node gets a green title, but a "red" button
			// color then sets the title red as well: doneflag OK with color red gives a red title
			// and button. "green", "gray" and "grey" change only the button.
			node.setNodeBtnColor(CargotraceNode.NODE_COLOR_BLACK); 
			node.setNodeoper(oper);
			node.setItemObj(itemObj);
			if( CargotraceNode.NODE_STATUS_OK == nodeStatus){
				node.setNodeTitleColor(CargotraceNode.NODE_COLOR_GREEN);
			}
			if ("red".equals(btn_color)) {
				node.setNodeBtnColor(CargotraceNode.NODE_COLOR_RED); 
				node.setNodeTitleColor(CargotraceNode.NODE_COLOR_RED);
			} else if ("green".equals(btn_color)) {
				node.setNodeBtnColor(CargotraceNode.NODE_COLOR_GREEN); 
			} else if ("gray".equals(btn_color)||"grey".equals(btn_color)) { 
				node.setNodeBtnColor(CargotraceNode.NODE_COLOR_GRAY); 
			}
			// May be null when the node has no entries and no placeholder applies.
			List<CargotraceNodeContent> contents = nodeContents(node,operlist);
			node.setNodeContents(contents); 
			
			dataNodeList.add(node);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * With an empty operlist, only nodes whose oper contains "valuate" or "receipt" get a single
	 * placeholder picture entry; every other node gets null. Otherwise each operlist item becomes
	 * one content entry.
	 */
	private List<CargotraceNodeContent> nodeContents(CargotraceNode node,JSONArray operlist) throws Exception{
		List<CargotraceNodeContent>  contents = new ArrayList<CargotraceNodeContent>(); 
		
		if(operlist == null || operlist.length() == 0){
			if(node.getNodeoper().indexOf("valuate") != -1 || node.getNodeoper().indexOf("receipt") != -1){
				CargotraceNodeContent contenct = new CargotraceNodeContent(); 
				contenct.setContentMsgText("... ...");
				contenct.setContentType(CargotraceNodeContent.CONTENT_TYPE_TEXT_PICTURE);
				contents.add(contenct);
			}else{
				return null;
			}
		}else{
			for (int i = 0; i < operlist.length(); i ++) { 
				JSONObject itemObj = operlist.getJSONObject(i);
				String oper 	= AbStrUtil.objGetStr(itemObj,"oper");
				String addtime 	= AbStrUtil.objGetStr(itemObj,"addtime");
				String msg 		= AbStrUtil.objGetStr(itemObj,"msg");
				String pingjia 	= AbStrUtil.objGetStr(itemObj,"pingjia");
				String receiptmemo	= AbStrUtil.objGetStr(itemObj,"receiptmemo");
				String paymsg	= AbStrUtil.objGetStr(itemObj,"paymsg");
				
				JSONObject gpslocObj = AbJsonUtil.getJSONObject(itemObj,"gpsloc");
				JSONArray pointArr = AbJsonUtil.getJSONArray(gpslocObj,"point");
				String addrname = AbStrUtil.objGetStr(gpslocObj, "name");				
				
				JSONArray photoArr = AbJsonUtil.getJSONArray(itemObj,"photo");
				// addtime is converted to local time before formatting, e.g. to "yyyy-MM-dd HH:mm"
				// text such as 2020-01-02 08:30.
				String time =  AbDateUtil.getStringByFormat(AbStrUtil.nationTime2Local(addtime), "yyyy-MM-dd HH:mm");
	 
				CargotraceNodeContent contenct = new CargotraceNodeContent(); 

				contenct.setContentText(msg);
				contenct.setContentTime(time);
				// Message text starts as receiptmemo, is replaced by paymsg when oper contains
				// "pay", then by pingjia when it contains "valuate". An empty pingjia becomes the
				// placeholder, so evaluation entries always carry text.
				contenct.setContentMsgText(receiptmemo);
				contenct.setContentOper(oper);
				contenct.setItemObj(itemObj);

				if(contenct.getContentOper().indexOf("pay") != -1){
					contenct.setContentMsgText(paymsg);
				}
				if(contenct.getContentOper().indexOf("valuate") != -1){
					if(AbStrUtil.isEmpty(pingjia)){
						pingjia = "... ...";
					}
					contenct.setContentMsgText(pingjia);
				}

				// The point array holds longitude at index 0 and latitude at index 1, e.g. [116.4,
				// 39.9] gives latitude 39.9.
				if(pointArr != null && pointArr.length() != 0){
					double latitude = Double.parseDouble(AbStrUtil.obj2Str(pointArr.get(1)));
					double longitude = Double.parseDouble(AbStrUtil.obj2Str(pointArr.get(0)));
					GpsPoint gpsPoint = new GpsPoint();
					gpsPoint.setPointAddress(addrname);
					gpsPoint.setPointName(addrname);
					gpsPoint.setLatitude(latitude);
					gpsPoint.setLongitude(longitude);

					contenct.setGpsPoint(gpsPoint);

					contenct.setContentType(CargotraceNodeContent.CONTENT_TYPE_TEXT_POINT);
				}
				// The picture type wins over the point type whenever there are photos or any
				// message text, so an entry can be typed as a picture yet still carry its
				// gpsPoint.
				if((photoArr != null && photoArr.length() != 0) || !AbStrUtil.isEmpty(contenct.getContentMsgText())){
					contenct.setContentType(CargotraceNodeContent.CONTENT_TYPE_TEXT_PICTURE);
					if(photoArr != null && photoArr.length() != 0){
						List<String> ImgPaths = new ArrayList<String>(); 
						for(int k = 0;k < photoArr.length(); k ++){
							JSONObject photoObj = photoArr.getJSONObject(k);
							// Each photo object must hold a "photo" key, or get throws and parsing
							// stops.
							ImgPaths.add(AbStrUtil.obj2Str(photoObj.get("photo"))); 
						}
						contenct.setImgPaths(ImgPaths);
					}
				}

				contents.add(contenct); 
			}
		}

		return contents;
	}
 
	/**
	 * Index 0 has no predecessor, so NODE_STATUS_NO stands in for its parent.
	 */
	private int getParentNodeStatus(JSONArray traceArr, int i) throws JSONException {

		int parentNodeStatus = CargotraceNode.NODE_STATUS_NO;

		if(i != 0){
			JSONObject itemObj = traceArr.getJSONObject(i - 1);
			String doneflag  = AbStrUtil.objGetStr(itemObj,"doneflag");
			parentNodeStatus = Integer.parseInt(doneflag);
		}

		return parentNodeStatus;
	} 

	/**
	 * Builds the header model. Points are appended in a fixed order: end, then start, then the
	 * vehicle's latest fix, each only when its object exists.
	 */
	private void parserTopData(JSONObject obj) throws NumberFormatException, JSONException {

		cargotraceTop = new CargotraceTop();

		List<GpsPoint> gpsPoints = new ArrayList<GpsPoint>();
        
		JSONObject cargoObj = AbJsonUtil.getJSONObject(obj,"cargo");
		JSONObject endpObj = AbJsonUtil.getJSONObject(cargoObj,"endp");
		JSONObject startpObj = AbJsonUtil.getJSONObject(cargoObj,"startp");

		if(endpObj != null){
			JSONArray pointArray = AbJsonUtil.getJSONArray(endpObj,"point");

			// When endp exists, its point array must hold at least two entries, or get throws and
			// initData stops here.
			double latitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(1)));
			double longitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(0)));
			String locName = AbStrUtil.objGetStr(endpObj, "name");

			GpsPoint point = new GpsPoint();
			point.setLatitude(latitude);
			point.setLongitude(longitude);
			point.setPointName(locName);
			point.setPointType(GpsPoint.POINT_TYPE_END);
			gpsPoints.add(point);
		}
		if(startpObj != null){
			JSONArray pointArray = AbJsonUtil.getJSONArray(startpObj,"point");

			double latitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(1)));
			double longitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(0)));
			String locName = AbStrUtil.objGetStr(startpObj, "name");

			GpsPoint point = new GpsPoint();
			point.setLatitude(latitude);
			point.setLongitude(longitude);
			point.setPointName(locName);
			point.setPointType(GpsPoint.POINT_TYPE_START);
			gpsPoints.add(point);
		} 

		JSONObject vehObj = AbJsonUtil.getJSONObject(obj,"veh");
		if(vehObj != null){

			// The plate is read from the nested vehicle object first, then from the flat
			// "vehcile__plateno" key when that gives nothing.
			String plateno_ = AbStrUtil.objGetStr(AbJsonUtil.getJSONObject(vehObj,"vehcile"),"plateno");
			if(AbStrUtil.isEmpty(plateno_))plateno_ = AbStrUtil.objGetStr(vehObj,"vehcile__plateno");
			String plateno = AppUtils.plateNoCut(plateno_);
			cargotraceTop .setPlateno(plateno);

			// The driver phone falls back to "tcphone" when "thedriver__phoneno" is empty.
			String truckPhone = AbStrUtil.objGetStr(vehObj,"thedriver__phoneno");
			if(AbStrUtil.isEmpty(truckPhone))
				truckPhone = AbStrUtil.objGetStr(vehObj,"tcphone");
			cargotraceTop .setVehPhone(truckPhone);

			String portrait = AbStrUtil.objGetStr(vehObj,"portrait");
			cargotraceTop .setVehPortrait(portrait);
		}

		JSONObject gpsdataObj = AbJsonUtil.getJSONObject(obj,"gpsdata");
		// Both a missing key and an explicit JSON null skip the vehicle point.
		if(gpsdataObj != null && ! gpsdataObj.equals(JSONObject.NULL)){
			JSONArray pointArray = AbJsonUtil.getJSONArray(gpsdataObj,"point");

			String dataType = AbStrUtil.objGetStr(gpsdataObj,"tp");
			String addtime = AbStrUtil.objGetStr(gpsdataObj,"addtime");
			double latitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(1)));
			double longitude = Double.parseDouble(AbStrUtil.obj2Str(pointArray.get(0)));
			String locName = AbStrUtil.objGetStr(gpsdataObj, "name");

			GpsPoint point = new GpsPoint();
			point.setDataTime(AbStrUtil.nationTime2Local(addtime));
			point.setLatitude(latitude);
			point.setLongitude(longitude);
			point.setPointAddress(locName);
			point.setPointName(locName);
			point.setPointType(GpsPoint.POINT_TYPE_VEH);
			point.setDataFrom(dataType);
			gpsPoints.add(point);
		} 

		cargotraceTop.setGpsPoints(gpsPoints);
		// The fragment receives the finished model, including the list of points.
		cargotraceTopFrm.setCargotraceTop(cargotraceTop);

	}
 
	/**
	 * Posts the bill number to api/getonesheet/ with a progress dialog shown from start to finish.
	 * On success the "obj" field becomes billObj and initData re-parses it; a rejected result
	 * shows the server message as a toast; a transport failure goes to failureDeal.
	 */
	public void billData() { 
 
		AbRequestParams params = new AbRequestParams();
		params.put("no", billNo);  
		mAbHttpUtil.post2("api/getonesheet/", params,
				new AbStringHttpResponseListener() {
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
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess"); 
						if (ResultAnalysis.resState(content,CargotraceAct.this)) { 
							JSONObject object = ResultAnalysis.str2json(content);
							try {
								JSONObject obj = object.getJSONObject("obj");
								billObj = obj.toString();
								initData();
							} catch (JSONException e) { 
								e.printStackTrace();
							}
						} else {
							AbToastUtil.showToast(CargotraceAct.this, ResultAnalysis.resMsg(content));
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d(TAG, "onFailure"); 
						failureDeal(statusCode,content,error); 
					}
				});
	

	}
	
	/**
	 * Dials a fixed number through AppUtils; the View argument is not read.
	 */
	public void tsClick(View v){
		AppUtils.callTelPhone(this, "13800000000"); 
	} 
	/**
	 * Centers the title bar, shows only the share icon from the inflated right-hand view and hides
	 * its app button.
	 */
	private void titleBar() {
		
		AbTitleBar myTitleBar = myTitleBar("货物追踪", true, false);
		
		View rightViewApp = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
		myTitleBar.addRightView(rightViewApp);
 
		ImageView shareView = (ImageView) rightViewApp.findViewById(R.id.shareView);
		shareView.setVisibility(View.VISIBLE);
		Button appBtn = (Button) rightViewApp.findViewById(R.id.appBtn);
		appBtn.setVisibility(View.GONE);
		
		
		shareView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//分享显示内容
				String billContent = CargotraceAct.this.getIntent().getStringExtra("billContent");
				// The share link is the bill number under webapi/shareonesht/ with a trailing
				// slash, e.g. billNo "A1" gives ".../webapi/shareonesht/A1/".
				String url = URLContent.getUrl("webapi/shareonesht/")+billNo+"/";
				SocialShare share = SocialShare.newInstance(CargotraceAct.this);
				// billInfo is set only once bill data has parsed; before that the share goes out
				// with the default picture instead of the sender's portrait.
				share.openWChat(url, "货物追踪", billContent, billInfo == null ? null : billInfo.getSender().getPortrait()); 
				
			}
		});
		
		myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; every key press returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestory"); 
		// Any exception from unregistering is ignored, so teardown always completes.
		try {
			if (myReceiver!=null)
				unregisterReceiver(myReceiver);
		} catch (Exception e) {
		}
	}
	private class MyBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Either bill broadcast triggers a full re-fetch, which clears and rebuilds the trace.
			if(action.equals(Constant.BROADCAST_BILL_STATUS_UPDATE) ||
					action.equals(Constant.BROADCAST_BILL_PAY_FREIGHT_OK)){
				intent.getStringExtra("broadcastText");
				//更新订单
				billData();
			}
		}
	}
	
	/**
	 * Receives every adapter click callback; the three methods below only forward their arguments
	 * to it.
	 */
	private TraceEventDeal traceEventDeal;
	@Override
	public void setScanClickEvent(View view, BillInfo billInfo_, CargotraceNodeContent nodeContent) {
		traceEventDeal.setScanClickEvent(view, billInfo_, nodeContent);
	}

	@Override
	public void setBtnClickEvent(View view, BillInfo billInfo_, CargotraceNode node) {
		traceEventDeal.setBtnClickEvent(view, billInfo_, node);
	}

	@Override
	public void setLocationClickEvent(View view, GpsPoint point_) {
		traceEventDeal.setLocationClickEvent(view, point_);
	}
	
	
	
	
}
