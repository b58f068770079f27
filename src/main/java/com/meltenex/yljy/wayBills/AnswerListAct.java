/*
 * Shows the quotes that other parties sent back for one waybill and lets the user act on a quote.
 * onCreate reads the intent extras and builds the views, then initData either parses bill JSON
 * passed in or fetches it through billData, whose success callback stores the JSON and calls
 * initData again. Each "answerby" entry becomes a map in dataList, which DataAdapter renders; each
 * row button's tag carries code, price, unit and plate. Clicking a row button turns that tag into
 * a BillOperParam through getParam. Under the "brokered" operation the user first enters a price
 * in the applyBill dialog; otherwise the request goes straight to CommOperBill.billTransfer.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.widget.OnNoFastDoubleClickListener;
import com.meltenex.yljy.ui.myLogistics.CommOperLogistics;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.wayBills.item.BillOperParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//下游等待同行报价的界面
public class AnswerListAct extends MyActivity{
	private static final String TAG = "AnswerListAct";
	
	private AbTitleBar myTitleBar;
	/**
	 * JSON text of the bill; when empty, initData fetches the bill instead of parsing it.
	 */
	private String billObj = null;
	private String billNo = null;
	/**
	 * Operation code taken from the intent and possibly replaced by "brokered" in initData; it
	 * decides button text and behaviour in setCompValue and goes into every BillOperParam.
	 */
	private String oper;
	private String currenMcode;
	private String cyCode;
	/**
	 * Only when this is 1 are answers without a quote ("opername") added to the list.
	 */
	private int billArea = 0;//收单区
	/**
	 * When 1, the list keeps only the quote whose answerer code equals cyCode.
	 */
	private int cySelf=0; // 判断是否是承运商
	/**
	 * Any value above 110 hides the row buttons while oper is not "no".
	 */
	private int status;
	private String mystatusName;
	/**
	 * Nonzero together with oper "no" makes every row button read "竞价中".
	 */
	private int seeSelfBaojia = 0;
	/**
	 * Parent bill number from "leftsheet.no"; also stored as the tag of parentTitleView for the
	 * parent-bill click.
	 */
	private String leftNo;
	/**
	 * "0" makes the carrier's own row read "已承运"; any other value gives "已被认可".
	 */
	private String sheettype;
	private String todosStr = ""; //所有操作
	private LinearLayout parentInfoLayout;//父单据（被拆分的单据）
	private TextView parentTitleView;
	private TextView parentInfoView;
	
	private ListView mListView;
	/**
	 * Same list instance the adapter holds, one map per listed answer.
	 */
	private List<HashMap<String, Object>> dataList;
	private DataAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.bill_answer_list);
		
		// Extras are read before initView and initData, because both the list filter and the
		// button states depend on them.
		billObj = this.getIntent().getStringExtra("billObj");
		billNo = getIntent().getStringExtra("billNo");
		oper = getIntent().getStringExtra("oper");
		cyCode = getIntent().getStringExtra("cy_code");
		billArea = getIntent().getIntExtra("billArea", 0);
		cySelf = getIntent().getIntExtra("cy_self", 0);
		status = getIntent().getIntExtra("status", 0);
		seeSelfBaojia = getIntent().getIntExtra("seeSelfBaojia", 0);
		
		String title = getIntent().getStringExtra("title");
		myTitleBar = this.myTitleBar(title, true, true);
		
		// Compared with the bill's sender code and passed to personOnly for each answer.
		currenMcode = AppUtils.getCurrentUser(this).getMcode();
		
		// initView must run first: initData adds to dataList and notifies the adapter, which
		// initView creates.
		initView();
		
		initData();
	}
	
	public void initView(){
		parentInfoLayout = (LinearLayout) findViewById(R.id.parentInfoLayout);
		parentTitleView = (TextView) findViewById(R.id.parentTitleView);
		parentInfoView = (TextView) findViewById(R.id.parentInfoView);
		
		// The listener is registered even while the parent section stays hidden; it is only
		// reachable once initData shows that layout.
		initparentInfoBtn();
		
		// 数据列表	
		mListView = (ListView)findViewById(R.id.mListView);
		
		// 数据列表
		dataList = new ArrayList<HashMap<String, Object>>();	
		// The adapter shares dataList, so rows added later appear only after notifyDataSetChanged.
		adapter = new DataAdapter(mListView, dataList, this, R.layout.way_bill_answer_list_item);
	    mListView.setAdapter(adapter);
	    mListView.setClickable(false);
	}
	
	public void initData(){
		// Empty billObj means a network fetch; its success callback fills billObj and re-enters
		// here, this time taking the parse branch.
		if(AbStrUtil.isEmpty(billObj)){
			billData();
		}else{
			try {
				JSONObject obj = ResultAnalysis.str2json(billObj);
				
				//判断是否有父单据，如果有，显示相关内容，并可以点击跳转
				JSONObject leftsheetObj = AbJsonUtil.getJSONObject(obj, "leftsheet");
				// Empty when the bill has no "leftsheet", which skips the parent section.
				leftNo = AbStrUtil.objGetStr(leftsheetObj, "no");
				
				if(!AbStrUtil.isEmpty(leftNo)){
					JSONObject senderObj = AbJsonUtil.getJSONObject(obj, "sender");
					String senderCode = AbStrUtil.objGetStr(senderObj, "code");
					// The parent section and the "下游竞价" title appear only when the current user is
					// the bill's sender; the tag keeps leftNo for the click handler.
					if(!AbStrUtil.isEmpty(currenMcode)&&currenMcode.equals(senderCode)){
						myTitleBar.setTitleText("下游竞价");
						parentTitleView.setText("我是承运商，撮合了运单"+leftNo+".");
						parentTitleView.setTag(leftNo);
						parentInfoLayout.setVisibility(View.VISIBLE);
					}
				}
				
				sheettype = AbStrUtil.objGetStr(obj, "sheettype"); 
				
				// Overwrites the billNo extra with the bill's own number, which getParam later
				// sends.
				billNo = AbStrUtil.objGetStr(obj, "no"); 

				JSONArray array = AbJsonUtil.getJSONArray(obj, "answerby");
				JSONArray todos = AbJsonUtil.getJSONArray(obj, "todo");
				if (todos != null) {
					todosStr = todos.toString();
				} 
				
				/**
				 * 进入报价界面，如果todo包含brokered，则operator就是brokered
				 */
				String from = getIntent().getStringExtra("from");
				if("bill_list_oper".equals(from)&&todosStr.contains("brokered")){
					oper = "brokered";
				}
				
				// A missing or empty array leaves the list empty and skips the notify call.
				if(array!=null&&array.length()!=0){
					for(int i=0;i<array.length();i++){
						JSONObject logobj = array.getJSONObject(i);
						
						HashMap<String, Object> perMap = new HashMap<String, Object>();
						
						JSONObject ansObj = AbJsonUtil.getJSONObject(logobj, "operator");
						String anscode = AbStrUtil.objGetStr(ansObj, "code");
						// anscode is stored before personOnly runs; personOnly receives and
						// returns the map, and the returned map is the one used afterwards.
						perMap.put("anscode", anscode);
						//获取人信息，根据不同的角色信息
						perMap = CommOperLogistics.personOnly(perMap,ansObj,currenMcode);
						
						//tccode
						JSONObject truckObj = AbJsonUtil.getJSONObject(logobj, "tccode");
						// With a truck, category "0" fills vehicle details and any other value
						// fills merged-dispatch details; without one, plateno is "" so the row
						// later hides itemLayout and tags its button with "-".
						if(truckObj != null && JSONObject.NULL != truckObj){
							JSONObject gpsdataObj = AbJsonUtil.getJSONObject(truckObj, "gpsdata");
							perMap.put("gpsdataObj", gpsdataObj);
							
							JSONObject vehObj = AbJsonUtil.getJSONObject(truckObj, "vehcile");
							
							String category = AbStrUtil.objGetStr(truckObj, "category");
							perMap.put("category", category);
							if("0".equals(category)){
								perMap = CommOperLogistics.vehcileOnly(perMap, vehObj);
							}else{
								JSONObject dispatchObj = AbJsonUtil.getJSONObject(truckObj, "mergedispatch");
								perMap = CommOperLogistics.jointDistriOnly(perMap, dispatchObj);
							}
							perMap.put("code", AbStrUtil.objGetStr(truckObj, "code"));
						}else{
							perMap.put("plateno", "");
						}
						
						String objStr = logobj.toString();
						// An entry counts as quoted when "opername" appears anywhere in its JSON
						// text, not only as its own key.
						if(objStr.contains("opername")){
							perMap.put("isBaojia", "1");
							
							perMap.put("opername", AbStrUtil.objGetStr(logobj, "opername"));
							perMap.put("baoprice", AbStrUtil.objGetStr(logobj, "baoprice"));
							perMap.put("priceunite", AbStrUtil.objGetStr(logobj, "baopriceunit"));
							
							// 如果是承运商自己，只显示自己的报价
							if (cySelf == 1) {
								if(anscode.equals(cyCode)){
									dataList.add(perMap);
								}
							} else {
								dataList.add(perMap);
							}
						}else{
							perMap.put("isBaojia", "0");
							// Unquoted answers are listed only in the receiving area (billArea 1).
							if(billArea == 1){
								dataList.add(perMap);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 转报：必须要填写价格。
	 * @param theone
	 * @param baoprice
	 * @param unite
	 */
	public void applyBill(final String theone,String baoprice, String unite){
		// Builds a dialog prefilled with the chosen quote; OK sends a transfer with the newly
		// typed price and unit.
		View view = mInflater.inflate(R.layout.way_bill_up_apply, null);
		
		final EditText baopriceView = (EditText) view.findViewById(R.id.priceView);
		final EditText uniteView = (EditText) view.findViewById(R.id.uniteView);
		
		// The price field accepts at most two digits after the decimal point.
		AbViewUtil.setEditTextDot(baopriceView, 2); //第二个参数：保留小数点后2位
		
		RadioGroup radioGroup1 = (RadioGroup)view.findViewById(R.id.radioGroup1);
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				RadioButton radio=(RadioButton)radioGroup.findViewById(checkedId);  
				uniteView.setText(radio.getText());
	            
	            //选中项白色文字，其余黑色
	            for (int j = 0; j < 3; j++) {
	            	RadioButton radio_=(RadioButton)radioGroup.getChildAt(j);  
					if(radio_.getId()==checkedId){
						radio_.setTextColor(Color.WHITE);
					}
					else{
						radio_.setTextColor(Color.BLACK);
					}
	            }
	        }  
		});
		
		baopriceView.setText(baoprice);//这里的报价是以前报价金额（显示用）
		uniteView.setText(unite);
		
		Button okBtn = (Button)view.findViewById(R.id.okBtn_upaply);
		Button cancleBtn = (Button)view.findViewById(R.id.cancleBtn_upaply);
		
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(AnswerListAct.this);
			}
		});
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String price_ = baopriceView.getText().toString();
				
				// An empty price stops submission with a toast and keeps the dialog open.
				if(AbStrUtil.isEmpty(price_)){
					AbToastUtil.showToast(AnswerListAct.this, "请填写报价");
					return ;
				}
				
				// Every "元" is stripped from the unit text and one is put in front. Example: "元/吨"
				// becomes "/吨" then "元/吨"; "吨" becomes "元吨". No vehicle code is sent here.
				BillOperParam param = getParam(oper, theone, price_,"元"+uniteView.getText().toString().replace("元", ""),null);
				// The dialog is removed right after the transfer call is made, without waiting for
				// its result.
				CommOperBill.billTransfer(AnswerListAct.this, mAbHttpUtil, TAG, param, null, AnswerListAct.class);
				AbDialogUtil.removeDialog(AnswerListAct.this);
			}
		});
		
		AbDialogUtil.showDialog(view);
	}
	
	/**
	 * 单据数据
	 */
	public void billData(){
		// Posts the bill number to api/getonesheet/; a progress dialog is shown in onStart and
		// removed in onFinish.
		AbRequestParams params = new AbRequestParams();
		params.put("no", billNo);
		mAbHttpUtil.post2("api/getonesheet/", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				// A response that resState rejects shows its message as a toast and leaves the
				// list empty.
				if (ResultAnalysis.resState(content, AnswerListAct.this)) {
					JSONObject object = ResultAnalysis.str2json(content);
					try {
						JSONObject obj = object.getJSONObject("obj");
						// Storing the text first makes the re-entered initData parse it instead of
						// fetching again.
						billObj = obj.toString();
						initData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					AbToastUtil.showToast(AnswerListAct.this, ResultAnalysis.resMsg(content));
				}
			}
			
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
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}
		});
	}
	
	//查看父单据
	public void initparentInfoBtn(){
		parentInfoView.setOnClickListener(new OnNoFastDoubleClickListener(20) {
			@Override
			public void onNoFastDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AnswerListAct.this, BillDetailsAct.class);
				// The tag is set only in initData when the parent section is shown, and the view
				// is reachable only then.
				intent.putExtra("billno", parentTitleView.getTag().toString());
				intent.putExtra("category", Constant.SHEET_CATEGORY_STANDARD);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
	
	/**
	 * The bill number always comes from the field, not from an argument; tccode may be null (from
	 * applyBill) or "" (row without a plate).
	 */
	private BillOperParam getParam(String oper,String theone,String baoprice,String unite, String tccode){
		BillOperParam param = new BillOperParam();
		param.setBillNo(billNo);
		param.setTheone(theone);
		param.setOper(oper);
		
		param.setBaoprice(baoprice);
		param.setPriceunit(unite);
		param.setTccode(tccode);
		return param;
	}

	
	/**
	 * 数据适配器
	 */
	class DataAdapter extends CommAdapter<LogisticsItem>{
		public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList,
				Context context, int resId) {
			super(listView, dataList, context, resId);
		}
		
		/**
		 * 设置组件
		 * **/
		@Override
		public void setComp(View convertView) {
			//物流类型标识
			TextView textTypeView = (TextView) convertView.findViewById(R.id.textTypeView);
			
			//图片
			TextView personNameView = (TextView) convertView.findViewById(R.id.personNameView);
			ImageView personPicView = (ImageView) convertView.findViewById(R.id.personPicView);
			
			TextView platenoView = (TextView) convertView.findViewById(R.id.platenoView);
			TextView startp2View = (TextView) convertView.findViewById(R.id.startp2View);
			
			//车辆状态
			ImageView coopflagView = (ImageView) convertView.findViewById(R.id.coopflagView);
			//是否保险
			TextView safeFlagView = (TextView) convertView.findViewById(R.id.safeFlagView);
			//车辆信息
			TextView descView = (TextView) convertView.findViewById(R.id.descView);
			//定位
			TextView positionView = (TextView) convertView.findViewById(R.id.locationView);
			//商家信息
			TextView companyView = (TextView) convertView.findViewById(R.id.companyView);

			LinearLayout bxLayout = (LinearLayout) convertView.findViewById(R.id.bxLayout);
			
			//选择
			LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
			TextView codeView = (TextView) convertView.findViewById(R.id.codeView);
			ImageView selectItemView = (ImageView) convertView.findViewById(R.id.imgCheckBoxView);
			
			//价格
			LinearLayout priceLayout = (LinearLayout) convertView.findViewById(R.id.priceLayout);
			TextView priceView = (TextView) convertView.findViewById(R.id.priceView);
			ImageView statusView = (ImageView) convertView.findViewById(R.id.statusView); 
			
			TextView baopriceView = (TextView)convertView.findViewById(R.id.baopriceView);
			Button okBtn = (Button) convertView.findViewById(R.id.okBtn);
			
			// A fresh LogisticsItem gathers the row's views so setCompValue can reach them through
			// holder.
			holder=new LogisticsItem();    

			holder.setCoopflagView(coopflagView);
			holder.setDescView(descView);
			holder.setPersonPicView(personPicView);
			holder.setPlatenoView(platenoView);
			holder.setPositionView(positionView);
			holder.setSafeFlagView(safeFlagView);
			holder.setBxLayout(bxLayout);
			holder.setPersonNameView(personNameView);
			holder.setSelectItemView(selectItemView);
			holder.setCodeView(codeView);
			holder.setItemLayout(itemLayout);
			holder.setTextTypeView(textTypeView);
			holder.setCompanyView(companyView);
			holder.setStartp2View(startp2View);
			holder.setPriceLayout(priceLayout);
			holder.setPriceView(priceView);
			holder.setStatusView(statusView);
			holder.setOkBtn(okBtn);
			holder.setBaopriceView(baopriceView);
		}

		@Override
		public void setCompValue(int position) {
			// The shared helper fills the common row fields first; the code below then sets the
			// type label and all of okBtn's state.
			CommOperLogistics.setCompValueAnswerList(AnswerListAct.this, holder, position, dataList);
			Map<String, Object> map = dataList.get(position);
			
			String category = AbStrUtil.obj2Str(map.get("category"));
			holder.getTextTypeView().setText(CommOperLogistics.logisticsTypeText4AnswerList(category));
			
			//承运商编号
			final String anscode = AbStrUtil.obj2Str(map.get("anscode"));
			final String baoprice = AbStrUtil.obj2Str(map.get("baoprice"));
			final String priceunite = AbStrUtil.obj2Str(map.get("priceunite"));
			final String plateno = AbStrUtil.obj2Str(map.get("plateno"));
			String opername = AbStrUtil.obj2Str(map.get("opername"));
			
			//是否报价过
			String isBaojia = AbStrUtil.obj2Str(map.get("isBaojia"));
			
			// The tag always has four comma-joined parts; an empty plate becomes "-". Example:
			// "A,500,元/吨,-".
			if(AbStrUtil.isEmpty(plateno)){
				holder.getOkBtn().setTag(anscode+","+baoprice+","+priceunite+","+"-");
			}else{
				holder.getOkBtn().setTag(anscode+","+baoprice+","+priceunite+","+plateno);
			}
			
			if(AbStrUtil.isEmpty(plateno)){
				holder.getItemLayout().setVisibility(View.GONE);
			}else{
				holder.getItemLayout().setVisibility(View.VISIBLE);
			}
			
			// A price that is non-empty and not exactly "无法接单" is shown with its unit and the
			// button reads "同意".
			if(!AbStrUtil.isEmpty(baoprice) && !"无法接单".equals(baoprice)){
				holder.getBaopriceView().setText(baoprice+priceunite);
				holder.getOkBtn().setText("同意");
				
				holder.getOkBtn().setTextColor(getResources().getColor(R.color.white));
			}else{
				holder.getBaopriceView().setText("");
				holder.getOkBtn().setText("未报价");
				holder.getOkBtn().setTextColor(getResources().getColor(R.color.text_not_click));
				holder.getOkBtn().setBackgroundColor(getResources().getColor(R.color.white));
			}
			
			// Under "no" the button is always disabled and only shows the row's outcome.
			if("no".equals(oper)){
				holder.getOkBtn().setEnabled(false);
				
				if( seeSelfBaojia != 0){
					holder.getOkBtn().setText("竞价中");
					holder.getOkBtn().setTextColor(getResources().getColor(R.color.text_not_click));
					holder.getOkBtn().setBackgroundColor(getResources().getColor(R.color.white));
				} else {
					// The row whose answerer code equals cyCode is shown in red as the chosen one.
					if(anscode.equals(cyCode)){
						if(!"0".equals(sheettype)){
							holder.getOkBtn().setText("已被认可");
						}else{
							holder.getOkBtn().setText("已承运");
						}
						holder.getOkBtn().setTextColor(getResources().getColor(R.color.white));
						holder.getOkBtn().setBackgroundColor(getResources().getColor(R.color.bc_bg_red));
					}else{
						holder.getOkBtn().setTextColor(getResources().getColor(R.color.text_not_click));
						holder.getOkBtn().setBackgroundColor(getResources().getColor(R.color.white));
						// "无法接单" alone fails the first test and is caught by the containment test;
						// an empty price falls through to "未报价".
						if(!AbStrUtil.isEmpty(baoprice) && !"无法接单".equals(baoprice)){
							holder.getOkBtn().setText("已结束");
						}else if(!AbStrUtil.isEmpty(baoprice) && baoprice.indexOf("无法接单") != -1){
							holder.getOkBtn().setText("无法接单");
						}else{
							holder.getOkBtn().setText("未报价");
						}
					}
				}
			}else{
				if(status > 110){
					holder.getOkBtn().setVisibility(View.GONE);
				}else{
					// For "firm" the button shows the answerer's opername; for quoted rows this
					// text stays unless the price contains "无法接单".
					if("firm".equals(oper)){
						holder.getOkBtn().setText(opername);
					}
					
					if("1".equals(isBaojia)){
						holder.getOkBtn().setEnabled(true);
						if("brokered".equals(oper)){
							holder.getOkBtn().setText("转报");
						}
						
						holder.getOkBtn().setBackgroundResource(R.drawable.button_selector_green_small);
						
						holder.getOkBtn().setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Button vv = (Button)v;
								// Tag parts: index 0 answerer code, 1 price, 2 unit, 3 plate or
								// "-".
								final String[] ps = vv.getTag().toString().split(",");
								
								//tag: 承运商编号、报价数字、单位、车牌号，目前是 0、1、2、3 的顺序
								
								String tcode = "";
								// "-" stands for no plate and is sent as an empty vehicle code.
								if(!"-".equals(ps[3])){
									tcode = ps[3];
								}
								BillOperParam param_ = getParam(oper, ps[0], ps[1], ps[2], tcode);
								
								//我方选择转报，需要填写价格相关信息
								if("brokered".equals(oper)){
									applyBill(anscode, ps[1], ps[2]);
								}else{
									CommOperBill.billTransfer(AnswerListAct.this, mAbHttpUtil, TAG, param_, null, AnswerListAct.class);
								}
							}
						});
						
						// Runs after the listener is attached, so a "无法接单" row keeps the listener
						// but its disabled button shows "无法接单".
						if(!AbStrUtil.isEmpty(baoprice) && baoprice.indexOf("无法接单") != -1){
							holder.getOkBtn().setEnabled(false);
							holder.getOkBtn().setText("无法接单");
							holder.getOkBtn().setTextColor(getResources().getColor(R.color.text_not_click));
							holder.getOkBtn().setBackgroundColor(getResources().getColor(R.color.white));
						}
					}else{
						// Rows without a quote cannot be acted on.
						holder.getOkBtn().setEnabled(false);
						holder.getOkBtn().setText("未报价");
						holder.getOkBtn().setTextColor(getResources().getColor(R.color.text_not_click));
						holder.getOkBtn().setBackgroundColor(getResources().getColor(R.color.white));
					}
				}
			}
		}
	}
}
