/*
 * Shows the details of one vehicle transport capacity entry, identified by the "code" extra, and
 * lets its owner edit, delete, bind location services or open the authentication and scoring
 * screens. onCreate builds the title bar and popover menu, registers a receiver for the
 * vehicle-update broadcast, finds the views and then starts carData. carData's response handler
 * fills both the views and the string fields that later click handlers copy into intents for other
 * screens. Which panels appear depends on whether the signed-in user's mcode matches the owner
 * code in the response: owners see service, phone and edit controls, and others see a bottom
 * contact bar. A vehicle-update broadcast, including the one sent after cancelling network
 * registration here, reruns initData and reloads the whole page.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.app.AbPopoverView;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.VehTicket;
import com.meltenex.yljy.thirdparty.map.LocationMarkAct;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsBottomOpreaFrm;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsEvaluateFrm;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsServiceFrm;
import com.meltenex.yljy.ui.myLogistics.model.Vehicle;
import com.meltenex.yljy.ui.myLogistics.utils.TransUtils;
import com.meltenex.yljy.ui.myLogistics.utils.VehNetCancle;
import com.meltenex.yljy.ui.myLogistics.utils.VehUtils;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.widget.ImageFullScanAct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆运力详情
 */
public class TransDetailsAct extends MyActivity {
	private static final String TAG = "TransDetailsAct";
	private AbTitleBar myTitleBar;
	
	/**
	 * Popover menu that holds popView with the edit and delete items; it is built in initView and
	 * toggled by the title bar's appBtn.
	 */
	public AbPopoverView popoverView= null;
	private RelativeLayout rootView= null;
	/**
	 * The appBtn click sets this to the opposite of whether the popover was showing, so it is true
	 * right after the popover opens. onResume and the delete dialog's cancel read it to decide
	 * whether to dismiss.
	 */
	private boolean popoverViewState = false;
	private View popView;
	
	
	private View deleteView;
	private TextView editView;

	/**
	 * Photo URLs picked from the response's photoes array by phototype: 2 for bdzpURI, 4 for
	 * xszzpURI and 0 for clzpURI. The first two are handed to the edit screen.
	 */
	private String bdzpURI, xszzpURI, clzpURI;
	private String memo;

	/**
	 * Right-hand title bar view whose appBtn opens the popover; carData hides it for non-owners.
	 */
	private View rightViewApp;
	private RelativeLayout contentLayout;
	private RelativeLayout bottomLayout;
	private TextView phoneOwnerNameView;
	private TextView tcphoneResView;
	private TextView truckNoView;
	private TextView typeView;
	private TextView weightView;
	private TextView driverNameView;
	private TextView tcphoneView;
	private TextView baoFloView;
	private RelativeLayout dangqianweizhiLayout;
	private TextView positionView;
	private LinearLayout fwcLayout, phoneLayout;
	private RelativeLayout bindLayout;
	private LinearLayout vehcileFlagLayout;  //车辆评分
	private TextView gpsFlagView, xinFlagView,  shangxianFlagView, huoxianFlagView; //运力信息
	private LinearLayout transAuthLayout; //车辆信息
	private ImageView clImgView,rightImgView_pos; //车辆图像
	private ImageView imageFront, imageSide, imageEnd; //车辆图像
	private TextView memoView, authView; //车辆认证
	private ImageView imgAuthRight;
	private LinearLayout bxLayout;
	private TextView callTcPhoneView;
	private Button baowangBtn; 

	
	/**
	 * The string fields below are filled by carData's response handler and read later by click
	 * handlers when building intents. Until the first response arrives they are null.
	 */
	private String name;
	private String policyno;
	private String phoneno, plateno;
	private String tclen, tcweight, tcvol, tctype, gpsname, gpsphone;
	private String vehgpsid, vehgpsdate;
	private String vehAuthFlag, tc_real, vehcileFlag; //车辆认证
	/**
	 * driverCode, tcphone and thelbs are assigned only when the current user owns the vehicle; for
	 * other viewers they keep whatever they held before.
	 */
	private String mobgpsdate, driverCode, driverPhone,ownerCode,comname, tcphone;
	private String thelbs, lbsIDCard, lbsName;
	private String cityincheck,trunkincheck, cityincity, trunkincity;
	private String parkname;

	/**
	 * Raw JSON text of the vehcile object, forwarded unchanged to the authentication and scoring
	 * screens.
	 */
	protected String vehcileStr;
	/**
	 * 车辆code
	 */
	private String truckCode;
	/**
	 * Fragments declared in the layout and fetched by id in initView; carData pushes evaluation,
	 * service and contact data into them.
	 */
	private LogisticsServiceFrm serviceFrm;
	private LogisticsEvaluateFrm evaluateFrm;
	private LogisticsBottomOpreaFrm bottomFrm;
	private MyBroadcastReciver myReceiver;

	private SocialShare socialShare;
	  /**
	   * currentTitleBar runs first so that rightViewApp and myTitleBar exist before carData
	   * touches them. The popover itself is built later in initView, which works because appBtn's
	   * listener reads it only on click. initData must follow initView, since the response handler
	   * writes into the views and fragments that initView finds.
	   */
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        /** 设置布局 */
	       setAbContentView(R.layout.logistics_trans_details);
	      //初始化标题
	      currentTitleBar();
	      
	      //添加广播动作(车辆刷新)
	      myReceiver = new MyBroadcastReciver();
	    	 
	      // Only BROADCAST_VEHCILE_UPDATE is filtered, and that matches the action check in
	      // MyBroadcastReciver.
	      IntentFilter intentFilter = new IntentFilter();
	      intentFilter.addAction(Constant.BROADCAST_VEHCILE_UPDATE);
	      /* 注册监听器 */
	      this.registerReceiver(myReceiver, intentFilter);
	      
	      initView();
	      initData();
	      initEvent();
	    }
	    
		@Override
        protected void onStart() {
               super.onStart();
       }
		public void initData(){
			// The truck code is reread from the launching intent on every call, so
			// broadcast-triggered reloads reuse the original "code" extra rather than any code
			// carried by the broadcast.
			Intent intent = getIntent();
	        truckCode = intent.getStringExtra("code");
	        //车辆信息
	        carData();
		}
   
        /**
         * 初始化控件
         */
        public void initView(){
        	//找到弹出窗体的父窗体
        	rootView = (RelativeLayout)findViewById(R.id.rootView);
       	
	        //找到容器
	        contentLayout = (RelativeLayout)this.findViewById(R.id.contentLayout);
	        bottomLayout = (RelativeLayout)this.findViewById(R.id.bottomLayout);
	        //加载布局文件
	        View view = mInflater.inflate(R.layout.logistics_trans_details_content, null);
	        // The detail content is inflated and added to contentLayout before the findViewById
	        // calls below, which is what lets those calls on the activity reach its views.
	        contentLayout.addView(view);
	      //通过LayoutInfalter获取view
		  	popView=mInflater.inflate(R.layout.popover_trans_more_showed_view, null);
		  	//从layout中找到需要设置监听对象的按钮
		  	editView = (TextView)popView.findViewById(R.id.editView);
		  	// popView is inflated detached and is attached only when the popover shows it. Its
		  	// edit and delete items share ViewClick with the rest of the page.
		  	editView.setOnClickListener(new ViewClick());
		  	deleteView = popView.findViewById(R.id.deleteView);
		  	deleteView.setOnClickListener(new ViewClick());
		  	
        	//内容控件初始化
        	phoneOwnerNameView = (TextView)this.findViewById(R.id.phoneOwnerNameView);
       	 	tcphoneResView = (TextView)this.findViewById(R.id.tcphoneResView);
       	 	callTcPhoneView = (TextView) findViewById(R.id.callTcPhoneView);
       	 	truckNoView = (TextView)this.findViewById(R.id.truckNoView);
       	 	typeView =  (TextView)this.findViewById(R.id.typeView);
       	 	weightView =  (TextView)this.findViewById(R.id.weightView);
       	 	baoFloView =  (TextView)this.findViewById(R.id.baoFloView);
       	 	driverNameView =  (TextView)this.findViewById(R.id.driverNameView);
       	 	dangqianweizhiLayout =  (RelativeLayout)this.findViewById(R.id.dangqianweizhiLayout);
       	 	positionView =  (TextView)this.findViewById(R.id.positionView);
       	 	tcphoneView =  (TextView)this.findViewById(R.id.tcphoneView);
       	 	bxLayout =  (LinearLayout)this.findViewById(R.id.bxLayout);
       	 	clImgView =  (ImageView)this.findViewById(R.id.clImgView);
       	 	rightImgView_pos =  (ImageView)this.findViewById(R.id.rightImgView_pos);
       	 	
       	 	imageFront =  (ImageView)this.findViewById(R.id.imageFront);
       	 	imageSide =  (ImageView)this.findViewById(R.id.imageSide);
       	 	imageEnd =  (ImageView)this.findViewById(R.id.imageEnd);
       	 	
       	 	memoView =  (TextView)this.findViewById(R.id.textView350);
       	 	authView =  (TextView)this.findViewById(R.id.transRzView);
       	 	imgAuthRight =  (ImageView)this.findViewById(R.id.imageView19);
       	 	
       	 	transAuthLayout = (LinearLayout) findViewById(R.id.transAuthLayout);
       	 	fwcLayout = (LinearLayout) findViewById(R.id.fwcLayout);
       	 	phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
       	 	bindLayout = (RelativeLayout) findViewById(R.id.bindLayout);
       	 	vehcileFlagLayout = (LinearLayout) findViewById(R.id.scoreLayout);
       	 	gpsFlagView = (TextView) findViewById(R.id.gpsFlagView);
       	 	xinFlagView = (TextView) findViewById(R.id.xinFlagView);
       	 	shangxianFlagView = (TextView) findViewById(R.id.shangxianFlagView);
       	 	huoxianFlagView = (TextView) findViewById(R.id.huoxianFlagView);
       	 	baowangBtn = (Button) findViewById(R.id.baowangBtn);
       	 	
       	 	// Owner-only and non-owner-only sections start hidden, and carData reveals the right
       	 	// set once it knows who owns the vehicle. Until the response arrives, neither set is
       	 	// shown.
       	 	fwcLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE); 
			phoneOwnerNameView.setVisibility(View.GONE);
			baowangBtn.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
        	
       	 	// Popover content is fixed at 120 x 80 dp, converted to pixels for the current screen
       	 	// density.
       	 	popoverView = new AbPopoverView(this);
    		//设置窗体属性
        	popoverView.setBackgroundDrawable(getResources().getDrawable(R.drawable.popover_bg));
        	//设置窗体箭头图片属性
        	popoverView.setArrowLeftDrawable(getResources().getDrawable(R.drawable.popover_arrow_left));
        	popoverView.setArrowRightDrawable(getResources().getDrawable(R.drawable.popover_arrow_right));
        	popoverView.setArrowDownDrawable(getResources().getDrawable(R.drawable.popover_arrow_down));
        	popoverView.setArrowUpDrawable(getResources().getDrawable(R.drawable.popover_arrow_up));
        	//设置大小
        	popoverView.setContentSizeForViewInPopover(new Point((int)AbViewUtil.dip2px(this, 120),(int)AbViewUtil.dip2px(this, 80)));
        	//获取fragment
        	serviceFrm = (LogisticsServiceFrm) getSupportFragmentManager().findFragmentById(R.id.fragment_fwc);
        	// carData calls evaluateFrm, bottomFrm and serviceFrm without null checks, so the
        	// layout must declare fragments with these ids and types.
        	evaluateFrm = (LogisticsEvaluateFrm) getSupportFragmentManager().findFragmentById(R.id.fragment_evaluate);
        	bottomFrm = (LogisticsBottomOpreaFrm) getSupportFragmentManager().findFragmentById(R.id.fragment_logistics_bottom);
        	
		}
        
        /**
         * 初始化事件
         */
        public void initEvent(){
        	//定位设备
        	bindLayout.setOnClickListener(new ViewClick());
        	// Each view gets its own ViewClick instance; ViewClick holds no state, so every
        	// instance behaves the same.
        	callTcPhoneView.setOnClickListener(new ViewClick());
        	transAuthLayout.setOnClickListener(new ViewClick());
        	vehcileFlagLayout.setOnClickListener(new ViewClick());
			
		}
        /**
         * Shared click handler that dispatches on the view id. One fresh Intent is created per
         * click, and each branch sets its target class and extras from the fields carData filled.
         */
        class ViewClick implements View.OnClickListener{
        	@Override
			public void onClick(View v) {
    	    Intent intent =new Intent();
			switch (v.getId()) { 				
			//baowangBtn
			case R.id.baowangBtn:{
				String isNetTrans = "0";
				// Registration counts as active when either check flag is "1". For example,
				// trunkincheck "1" with cityincheck "0" gives isNetTrans "1" and cancels; only
				// when neither is "1" does TransNetAct open to register.
				if ("1".equals(trunkincheck) || "1".equals(cityincheck)){
					isNetTrans = "1";
				}
				if ("1".equals(isNetTrans)){
					netTransCancleClick();
				} else{
					intent.setClass(TransDetailsAct.this, TransNetAct.class);
					intent.putExtra("tccode", truckCode);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
				break;}

		    //编辑
			case R.id.editView:{
				// Passes the current values to the edit screen. tcvol may already be "-" here,
				// because carData substitutes that when the volume is empty.
				intent.setClass(TransDetailsAct.this, TransPlusAct.class); 
				intent.putExtra("tccode", truckCode);
				intent.putExtra("plateno", plateno);
				intent.putExtra("tcphone", tcphone);
				intent.putExtra("tctype", tctype);
				intent.putExtra("tcweight", tcweight);
				intent.putExtra("tcvol", tcvol);
				intent.putExtra("tclen", tclen);
				intent.putExtra("policyno", policyno);
				intent.putExtra("bdzpURI", bdzpURI);
				intent.putExtra("xszzpURI", xszzpURI);
				intent.putExtra("memo", memo);
				startActivity(intent);		
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;}
			//删除
			case R.id.deleteView:{				
				// This local view is separate from the popover's deleteView field; it is the
				// confirm dialog's body, with the question text set below.
				View deleteView = mInflater.inflate(R.layout.app_cofirm_dialog, null);
					TextView dt = (TextView)deleteView.findViewById(R.id.msgTextView);
					dt.setText("您确定要删除此运力吗?");
					AbDialogUtil.showAlertDialog("温馨提示", deleteView, new  AbAlertDialogFragment.AbDialogOnClickListener() {
						
						@Override
						public void onPositiveClick() {
							// Confirm starts deleteCar, which leaves this screen when the delete
							// succeeds.
							deleteCar();
						}
						@Override
						public void onNegativeClick() {
							// Cancel closes the popover only when the last appBtn click opened it.
							if(popoverViewState){
								popoverView.dissmissPopover(true);
							}
						}
					});
				break;}
			//绑定定位服务和定位电话
			case R.id.bindLayout:{
				intent.setClass(TransDetailsAct.this, BindLocationPhoneAct.class); 
				intent.putExtra("driverCode", driverCode);
				intent.putExtra("tccode", truckCode);
				intent.putExtra("tcphone", tcphone);
				intent.putExtra("thelbs", thelbs);
				intent.putExtra("lbsName", lbsName);
				intent.putExtra("lbsIDCard", lbsIDCard);
				intent.putExtra("title", "定位服务");
				// The mode is "bind" only when both driverCode and thelbs are empty; if either one
				// is set, the mode switches to "unbind".
				if(AbStrUtil.isEmpty(driverCode) && AbStrUtil.isEmpty(thelbs)){
					intent.putExtra("todo", "bind");
				}else{
					intent.putExtra("todo", "unbind");
				}
				startActivity(intent);		
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;}
			case R.id.callTcPhoneView:{
				// Dials tcphone, which carData fills only for owners.
				AppUtils.callTelPhone(TransDetailsAct.this, tcphone);
				break;}
			//车辆认证	
			case R.id.transAuthLayout:{
				// After a load by a non-owner this branch is not reached, because carData disables
				// transAuthLayout and a disabled view does not deliver clicks.
				intent.setClass(TransDetailsAct.this, TransAuthAct.class); 
				intent.putExtra("tc_real", tc_real);
				intent.putExtra("tccode", truckCode);
				intent.putExtra("vehcileStr", vehcileStr);
				intent.putExtra("name", name);
				intent.putExtra("phoneno", phoneno);
				intent.putExtra("vehAuthFlag", vehAuthFlag);
				intent.putExtra("parkname", parkname);
				intent.putExtra("comname", comname);
				startActivity(intent);		
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;}
				//车辆评分
			case R.id.scoreLayout:{
				// The scoring screen receives owner, driver, GPS and vehicle details. The keys
				// repeated below overwrite the same extras with the same values.
				intent.setClass(TransDetailsAct.this, TransScoreAct.class);
				intent.putExtra("vehcileFlag", vehcileFlag);
				intent.putExtra("ownerCode", ownerCode);
				intent.putExtra("driverCode", driverCode);
				intent.putExtra("tccode", truckCode);
				
				intent.putExtra("vehcileFlag", vehcileFlag);
				intent.putExtra("plateno", plateno);
				intent.putExtra("gpsname", gpsname);
				intent.putExtra("gpsphone", gpsphone);
				intent.putExtra("name", name);
				intent.putExtra("phoneno", phoneno);
				intent.putExtra("vehgpsid", vehgpsid);
				intent.putExtra("vehgpsdate", vehgpsdate);
				intent.putExtra("vehAuthFlag", vehAuthFlag);
				intent.putExtra("name", name);
				intent.putExtra("phoneno", phoneno);
				intent.putExtra("vehcileStr", vehcileStr);
				startActivity(intent);		
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				break;}
					
			default:
				break;
			}}};
        
		/**
		 * 车辆删除
		 */
		private void deleteCar(){
			// Posts only the truck code as tccode. Success is decided by ResultAnalysis.resState
			// on the response text, not by the HTTP status.
			AbRequestParams params = new AbRequestParams();
			params.put("tccode", truckCode);
			String url = "api/transcaparemove/";
			mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {
				@Override
				public void onSuccess(int statusCode, String res) {
					if (ResultAnalysis.resState(res, TransDetailsAct.this)) {
						Intent intent =new Intent();
						// After a delete this vehicle no longer exists, so the activity returns to
						// the main tabs with indexItem 1 and finishes instead of staying here.
						intent.setClass(TransDetailsAct.this, MainTabActNew.class); 
						intent.putExtra("indexItem", 1);
						startActivity(intent);		
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
						finish();
					}else{
						AbToastUtil.showToast(TransDetailsAct.this, ResultAnalysis.resMsg(res));
					}
				}
				
				
				// onStart and onFinish bracket the request with the progress dialog; failures go
				// to the shared failureDeal.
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
        
	/**
	 * 车辆信息
	 */
	public void carData() {
		// Loads the full vehicle record with the truck code under the key "code". It reruns on
		// every update broadcast, so each step of the handler overwrites the fields and views from
		// the previous load.
		AbRequestParams params = new AbRequestParams();
		params.put("code", truckCode);
		String url = "api/getonetranscapa/";
		mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String res) {
				if (ResultAnalysis.resState(res, TransDetailsAct.this)) {
					JSONObject obj_ = ResultAnalysis.str2json(res);
					// obj, owner and vehcile are read with getJSONObject, so if any of them is
					// missing a JSONException is thrown. The catch at the end only logs it, and
					// everything after the failing line is skipped.
					try {
						//返回数据
						JSONObject obj = obj_.getJSONObject("obj");
						//所有人
						JSONObject ownerObj = obj.getJSONObject("owner");
						//车辆信息
						JSONObject vehcileObj = obj.getJSONObject("vehcile");
						//获取最后更新时间
						mobgpsdate = AbStrUtil.objGetStr(obj, "overtime");
						//所有人
						ownerCode = AbStrUtil.objGetStr(ownerObj,"code");
						comname = AbStrUtil.objGetStr(ownerObj,"comname");
						
						//定位仪回调信息
						JSONObject gpsdataObj = AbJsonUtil.getJSONObject(obj, "gpsdata");
				        //车辆手机定位信息
					    JSONObject lbsrealObj = AbJsonUtil.getJSONObject(obj, "lbsreal");
					    // gpsdata and lbsreal are fetched through AbJsonUtil and are null-checked
					    // before use below.
					    JSONObject wlytcobj = AbJsonUtil.getJSONObject(obj, "wlytcobj");
					    //联系电话
					    String businessphone = AbStrUtil.objGetStr(ownerObj,"businessphone");
				        
				      //初始化评价
				        TransUtils.setTransEvaluate(evaluateFrm, truckCode, obj);
				        
				    	//运力信息
				    	//市内配送
				    	 cityincheck = AbStrUtil.objGetStr(vehcileObj,"cityincheck");
				    	//长途配送
				    	 trunkincheck = AbStrUtil.objGetStr(vehcileObj,"trunkincheck");
				    	//市内配送配送区域
				    	 cityincity = AbStrUtil.objGetStr(vehcileObj,"cityincity");
				    	//长途配送配送始发地
				    	 trunkincity = AbStrUtil.objGetStr(vehcileObj,"trunkincity");
				    	//长途配送配送目的地
				    	 String trunkout = AbStrUtil.objGetStr(vehcileObj,"trunkout");
				    	 
				    	 // The label and button are reset before the checks, so a reload after
				    	 // cancelling drops the old route text. If both flags are "1", the
				    	 // long-haul route replaces the city text: for example, city area "A" plus
				    	 // a trunk route from "B" to "C" ends as "B->C".
				    	 baoFloView.setText("");
				    	 baowangBtn.setText("车辆报网");
				    	 //配送区域判断
			   			if("1".equals(cityincheck)){
			   				baoFloView.setText("市内配送：" + cityincity );
			   				baowangBtn.setText("取消报网");
			   			}
			   			//长途配送
			   			if("1".equals(trunkincheck)){
			   				baoFloView.setText( trunkincity + "->" + trunkout);
			   				baowangBtn.setText("取消报网");
			   			}
			   			
				    	//车辆信息
						vehcileStr = vehcileObj.toString();
						//获取parkname
						parkname = AbStrUtil.objGetStr(wlytcobj, "parkname");
						//获取lbsreal
						if (lbsrealObj != null){
							// The card number and name from lbsreal are passed on to the bind
							// screen.
							lbsIDCard = AbStrUtil.objGetStr(lbsrealObj, "cardno");
							lbsName = AbStrUtil.objGetStr(lbsrealObj, "name");
						}
						//多照片信息
						JSONArray photosArray = obj.getJSONArray("photoes");
						// getJSONArray throws when "photoes" is absent, which aborts the parse. An
						// empty array hides the small vehicle image.
						if (photosArray != null && photosArray.length() != 0){
							JSONObject photoObj;
							String photo, phototype, path = "";
							for (int i=0; i<photosArray.length(); i++){
								// Entries with the same phototype overwrite each other, so the
								// last one in the array wins; other types are ignored.
								photoObj = photosArray.getJSONObject(i);
								phototype = AbStrUtil.objGetStr(photoObj, "phototype");
								photo = AbStrUtil.objGetStr(photoObj, "photo");
								if ("2".equals(phototype)){
									bdzpURI = photo;				
								}
								//车辆信息(行驶证照片)
								else if ("4".equals(phototype)){
									xszzpURI = photo;
								}
								//车辆信息(车辆照片)
								else if ("0".equals(phototype)){
									clzpURI = photo;
									path = photo;
								}
							}
							// path comes only from type 0, so when there are photos but no vehicle
							// photo, clImgView keeps its current visibility.
							if (!AbStrUtil.isEmpty(path)){
								clImgView.setVisibility(View.VISIBLE);
								// The thumbnail is requested here and again inside scanImage,
								// which also makes it visible and opens it full screen on tap.
								AppUtils.imageSmallDownloader(TransDetailsAct.this, clImgView, R.drawable.truck_default,  AbStrUtil.obj2Str(path));
								scanImage( clImgView, path);
							}
						}else{
							clImgView.setVisibility(View.GONE);
						}
						//车辆前照片
	   					if(!AbStrUtil.isEmpty(vehcileObj.getString("vehpic_front"))){
	   						// vehpic_front, vehpic_side and vehpic_end use getString, which throws
	   						// if the key is absent; a present but empty value just skips that
	   						// image.
	   						String frontPath = vehcileObj.getString("vehpic_front");
	   						scanImage( imageFront, frontPath);
	   					}
	   					//车辆侧照片
	   					if(!AbStrUtil.isEmpty(vehcileObj.getString("vehpic_side"))){
	   						String sidePath = vehcileObj.getString("vehpic_side");
	   						scanImage( imageSide, sidePath);
	   					}
	   					//车辆尾部照片
	   					if(!AbStrUtil.isEmpty(vehcileObj.getString("vehpic_end"))){
	   						String endPath = vehcileObj.getString("vehpic_end");
	   						scanImage( imageEnd, endPath);
	   					}
				        
				        // name and phoneno are read for every viewer and go to the authentication
				        // and scoring screens.
				        name = AbStrUtil.objGetStr(ownerObj, "name");
				        phoneno = AbStrUtil.objGetStr(ownerObj, "phoneno");
				        // Ownership is decided by comparing the signed-in user's mcode with the
				        // owner code. currMcode must be non-null, since equals is called on it.
				        String currMcode = AppUtils.getCurrentUser(TransDetailsAct.this).getMcode();
				        //判断当前用户是否为车辆所有人
				        if(!currMcode.equals(ownerCode)){
				        	// Non-owner view: the service and phone sections, the edit menu button
				        	// and the authentication label are hidden, and transAuthLayout is
				        	// disabled. The bottom bar shows contact numbers instead.
				        	fwcLayout.setVisibility(View.GONE);
				        	phoneLayout.setVisibility(View.GONE); 
				        	rightViewApp.setVisibility(View.GONE);
				       	 	authView.setVisibility(View.GONE);
				       	 	imgAuthRight.setVisibility(View.GONE);
				       	 	transAuthLayout.setEnabled(false);
				       	 	
				       	 myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
				       	 	
				       	 	bottomLayout.setVisibility(View.VISIBLE);
				        	
				       	 	// deleted defaults to 1 when the owner object lacks the key; it is
				       	 	// passed to bottomFrm together with rphone and bphone.
				       	 	int deleted = AbJsonUtil.getInt(ownerObj, "deleted", 1);
				       	 	
				        	String rphone = AbStrUtil.objGetStr(obj, "rphone");
				        	String bphone = AbStrUtil.objGetStr(obj, "bphone");
				        	
				       	 bottomFrm.setTelInfo(TransDetailsAct.this, rphone, ownerCode, bphone, deleted);
				        	
				        }else{
				        	//隐藏底部操作按钮
				        	bottomLayout.setVisibility(View.GONE);
				        	// Owner view: the bottom bar and network button are hidden, the
				        	// service and phone sections are shown, and driver and location-phone
				        	// data are stored for the bind and call actions.
				        	fwcLayout.setVisibility(View.VISIBLE);
				        	phoneLayout.setVisibility(View.VISIBLE); 
				        	baowangBtn.setVisibility(View.GONE);
				        	//司机信息
				        	JSONObject thedriverObj = AbJsonUtil.getJSONObject(obj, "thedriver");
				        	thelbs = AbStrUtil.objGetStr(obj, "thelbs");
				        	//定位电话
				        	tcphone = AbStrUtil.objGetStr(obj,"tcphone");
				        	// The driver name comes from thedriver when present, otherwise from
				        	// the thelbs text. With neither, the label keeps its earlier text.
				        	if(thedriverObj != null){
				        		driverNameView.setText(AbStrUtil.objGetStr(thedriverObj, "name") + "(司机)");
				        		driverCode = AbStrUtil.objGetStr(thedriverObj, "code");
				        		driverPhone = AbStrUtil.objGetStr(thedriverObj, "phoneno");
				        	}else if(AbStrUtil.isEmpty(thelbs) == false){
				        		driverNameView.setText(thelbs);
				        	}
				        }
				        // tcphone is set only in the owner branch above; for other viewers this
				        // masks whatever value tcphone held before.
				        tcphoneView.setText(AppUtils.tcphoneCut(tcphone));
				        String tcphoneflag = AbStrUtil.objGetStr(obj, "tcphoneflag");
				        // When tcphoneflag is "1", the phone's user from tcphoneuser is shown as a
				        // link to their profile and the status text says the app is installed.
				        // Otherwise, tapping the name opens SocialShare.
				        if ("1".equals(tcphoneflag)){
				        	JSONObject tcphoneuserObj = AbJsonUtil.getJSONObject(obj, "tcphoneuser");
					        // Declared final so the click listener below can capture it.
					        final String tcphoneCode = AbStrUtil.objGetStr(tcphoneuserObj, "code");
					        String tcphoneName = AbStrUtil.objGetStr(tcphoneuserObj, "name");
					        
					        phoneOwnerNameView.setText(tcphoneName);
				       	 	phoneOwnerNameView.setBackgroundColor(getResources().getColor(R.color.white));
				       	 	phoneOwnerNameView.setTextColor(getResources().getColor(R.color.text_link));
				       	 	
				       	 	//点击联系人跳转到个人信息界面
				       	 	phoneOwnerNameView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
								Intent intent =new Intent();
								intent.setClass(TransDetailsAct.this, PersonalInfoAct.class); 
								intent.putExtra("mCode", tcphoneCode);
								startActivity(intent);		
								overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							}
						});
				       	 	tcphoneResView.setText("已安装APP");
				        }else{
				        	phoneOwnerNameView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									SocialShare share = SocialShare.newInstance(TransDetailsAct.this);
									share.open();
								}
							});				        	
				        }
				        // The name view is made visible for both tcphoneflag cases; initView hid
				        // it until this point.
				        phoneOwnerNameView.setVisibility(View.VISIBLE);
				        
				        
				       	//保单号
				    	policyno = AbStrUtil.objGetStr(vehcileObj,"policyno");
						//车牌号
						plateno = AbStrUtil.objGetStr(vehcileObj, "plateno").toUpperCase();
              			//车长
						tclen = AbStrUtil.objGetStr(vehcileObj, "vehlen");
						//车荷载
						tcweight = AbStrUtil.objGetStr(vehcileObj, "vehweight");
						//车容积
						tcvol = AbStrUtil.objGetStr(vehcileObj, "vehvol");
						//车类型
						tctype = AbStrUtil.objGetStr(vehcileObj, "vehtype");
						//定位仪名称
						gpsname = AbStrUtil.objGetStr(vehcileObj, "gpsname");;
						//定位电话
						gpsphone = AbStrUtil.objGetStr(vehcileObj, "gpsphone");;
						//定位仪id
						vehgpsid = AbStrUtil.objGetStr(vehcileObj, "vehgpsid");
						//定位仪报备时间
						vehgpsdate = AbStrUtil.objGetStr(vehcileObj, "vehgpsdate");
						
						//部分隐藏车辆车牌号
						String plate = AppUtils.plateNoCut(plateno);
						// The plate is upper-cased before masking, and the full upper-cased
						// plateno is kept for the edit, scoring and cancel calls.
						truckNoView.setText(plate);
						//车辆类型
						typeView.setText(tctype + "、" + tclen + "米");
						
						// An empty volume becomes "-"; for example, weight "10" with volume ""
						// displays as 10吨/-方. The field itself keeps "-" afterwards.
						if (AbStrUtil.isEmpty(tcvol))
							tcvol = "-";
						
						//最大载量详情
						weightView.setText(tcweight + "吨/" + tcvol + "方");
						

						
						// This block is skipped when gpsdata is null or equals JSONObject.NULL.
						if (gpsdataObj != null && !gpsdataObj.equals(JSONObject.NULL)){
							
							//回调地址位置
							JSONArray pointArray = gpsdataObj.getJSONArray("point");
							//车辆经纬度
							final String latitude = AbStrUtil.obj2Str(pointArray.get(1));
							// point holds longitude first; for example, [116.4, 39.9] gives
							// longitude 116.4 and latitude 39.9.
							final String longitude = AbStrUtil.obj2Str(pointArray.get(0));
							
							//回调地址时间
							final String timebefore = AbStrUtil.objGetStr(gpsdataObj, "timebefore");
							//定位数据类型
							final String dataType = AbStrUtil.objGetStr(gpsdataObj, "tp");
							// The placeholder row is hidden and the place name becomes a link to
							// the map screen.
							dangqianweizhiLayout.setVisibility(View.GONE);
							positionView.setText(AbStrUtil.objGetStr(gpsdataObj, "name"));
							positionView.setTextColor(getResources().getColor(R.color.text_link));
							positionView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent =new Intent();
									intent.setClass(TransDetailsAct.this, LocationMarkAct.class); 
									// The coordinate strings are parsed to doubles only when the
									// link is tapped, not while loading.
									intent.putExtra("longitude", Double.parseDouble(longitude));
									intent.putExtra("latitude", Double.parseDouble(latitude));
									intent.putExtra("locname", positionView.getText().toString());
									intent.putExtra("timebefore", timebefore);
									intent.putExtra("dataType", dataType);
									intent.putExtra("ycode", truckCode);
									intent.putExtra("thelbs", thelbs);
									startActivity(intent);		
									overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
								}
							});
							//当前位置图标可见
							rightImgView_pos.setVisibility(View.VISIBLE);
						}
						
	    	   			//车辆备注
				        memo = AbStrUtil.objGetStr(vehcileObj, "memo");

             			//车辆认证状态
				        tc_real = AbStrUtil.objGetStr(obj, "tc_real");
             			
             			//车辆评分标识
             			vehcileFlag = AbStrUtil.objGetStr(obj, "vehcileFlag");
             			vehAuthFlag = AbStrUtil.objGetStr(obj, "vehAuthFlag");
             			// tc_real picks the authentication label: "2" shows 车辆认证 in orange, "1"
             			// the in-review text in shihuang, and any other value the submit prompt in
             			// orange.
             			if(tc_real.equals("2")){
             				authView.setText("车辆认证");
             				authView.setBackgroundResource(R.color.orange);
             			}else if(tc_real.equals("1")){
             				authView.setText("审核中");
             				authView.setBackgroundResource(R.color.shihuang);
             			}else{
             				authView.setText("提交认证资料");
             				authView.setBackgroundResource(R.color.orange);
             			}
             			
             			// VehUtils sets the four score flag views from vehcileFlag.
             			VehUtils.vehScoreFlag(TransDetailsAct.this, vehcileFlag, gpsFlagView, xinFlagView, shangxianFlagView, huoxianFlagView);

             			memoView.setText(memo);
				        
					  //初始化服务相关信息
					  String tostreet = AbStrUtil.objGetStr(vehcileObj, "tostreet");
					  String overtime = AbStrUtil.objGetStr(obj, "overtime");
					  // The service fragment gets a Vehicle snapshot. Its gpsphone is set from
					  // tcphone rather than from the gpsphone field, and driverCode is filled only
					  // for owners.
					  Vehicle vehicle = new Vehicle();
					  vehicle.setDriverCode(driverCode);
					  vehicle.setGpsname(gpsname);
					  vehicle.setGpsphone(tcphone);
					  vehicle.setName(name);
					  vehicle.setOvertime(overtime);
					  vehicle.setPhoneno(phoneno);
					  vehicle.setPlateno(plateno);
					  vehicle.setTostreet(tostreet);
					  vehicle.setTruckCode(truckCode);
					  vehicle.setVehcileFlag(vehcileFlag);
					  vehicle.setVehgpsdate(vehgpsdate);
					  vehicle.setVehgpsid(vehgpsid);
					  
				        // VehTicket bundles the engine number, frame number and payment ticket
				        // values for serviceFrm.
				        VehTicket vehTicket = new VehTicket();
				        vehTicket.setEngineno(AbStrUtil.objGetStr(vehcileObj, "engineno"));
				        vehTicket.setFrameno(AbStrUtil.objGetStr(vehcileObj,"frameno"));
				        vehTicket.setPaytickit(AbStrUtil.objGetStr(obj,"paytickit"));
				        vehTicket.setPlateno(plateno);
				        vehTicket.setPt10(AbStrUtil.objGetStr(obj,"pt10"));
				        vehTicket.setPt50(AbStrUtil.objGetStr(obj,"pt50"));
				        vehTicket.setTc_real(tc_real);
				        
				        serviceFrm.setParams(vehicle,vehTicket);

						
					} catch (JSONException e) {
						// Parse errors only print the stack trace; fields assigned before the
						// failure keep their new values.
						e.printStackTrace();
					}					
				}else{
					AbToastUtil.showToast(TransDetailsAct.this, ResultAnalysis.resMsg(res));
				}}

			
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
	
	/**
	 * 扫描高清大图
	 * @param imView
	 * @param imgPath
	 */
    private void scanImage(ImageView imView, String imgPath){
    	// The image is always loaded, with the default truck drawable, and shown; only a non-empty
    	// path makes it tappable.
    	AppUtils.imageSmallDownloader(this, imView, R.drawable.truck_default, imgPath);
		imView.setVisibility(View.VISIBLE);
		if (!AbStrUtil.isEmpty(imgPath)){
			// The path is stored in the view tag, so the listener reads the current path on tap; a
			// reload replaces both the tag and the listener.
			imView.setTag(imgPath);
			imView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ImageView vv = (ImageView) v;
					String path = vv.getTag().toString();
					ArrayList<String> imgPaths = new ArrayList<String>();
					imgPaths.add( path);
					Intent intent = new Intent();
					intent.setClass(TransDetailsAct.this, ImageFullScanAct.class);
					intent.putStringArrayListExtra("imgPaths", imgPaths);
					// The full-screen viewer gets a one-item list and starts at index 0.
					intent.putExtra("firstIndex", 0);
					startActivity(intent);
				}
			});
		}
    }
    

	   /**
     * 加载TitleBar
     */
  public void currentTitleBar(){
		myTitleBar = myTitleBar("车辆运输服务详情", true, true);
		
		// rightViewApp is inflated here, before carData can hide it for non-owners.
		rightViewApp = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
		
		myTitleBar.addRightView(rightViewApp);
		rightViewApp.findViewById(R.id.appBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShown decides the toggle: if the popover is hidden it opens, anchored to the
				// button's frame inside rootView; if it is shown it is dismissed.
				popoverViewState = !popoverView.isShown();
				if (popoverViewState) {
					popoverView.setPopoverContentView(popView);
					popoverView.showPopoverFromRectInViewGroup(rootView, AbPopoverView.getFrameForView(v), 1, true);
				} else {
					popoverView.dissmissPopover(true);
				}
			}
		});
		myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
}

  	@Override
	protected void onResume() {
		super.onResume();
  		Log.v(TAG, "onResume");
  		  // Closes the popover when the user comes back from another screen, such as the edit
  		  // screen opened from it.
  		  if(popoverViewState){
  	        popoverView.dissmissPopover(true);
  		  }
		
	}
  	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//解除广播
		Log.d(TAG, "myReceiver 解除");
		try {
			// Exceptions are swallowed here, since unregisterReceiver throws
			// IllegalArgumentException when the receiver is not registered.
			this.unregisterReceiver(myReceiver);
		} catch (Exception e) {
		}
	}
	/**
	 * 自主取消网络运力自动报网
	 */
	public void netTransCancleClick(){
		// Cancels network registration for this plate and truck code at position 0. On success it
		// broadcasts the vehicle update, which this activity's own receiver turns into a reload.
		VehNetCancle netCancle = VehNetCancle.newInstance(this, mAbHttpUtil, plateno, truckCode);
		netCancle.cancleNet(0, new VehNetCancle.OnCancleNetListener() {
			
			@Override
			public void cancleNetSuccess(int postion) {
				
		       	//发起广播
				Intent intent = new Intent();
				// tccode is attached for other listeners; this screen's receiver reloads from its
				// own intent instead.
				intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
				intent.putExtra("tccode", truckCode);

				sendBroadcast(intent);
			}
		});
	}
	
	
	
   private class MyBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
		        // Reloads through initData, which reads the original "code" extra from the
		        // launching intent.
		        if(action.equals(Constant.BROADCAST_VEHCILE_UPDATE)){
		    	String actionFlag = intent.getStringExtra("actionFlag");
		        	initData();
		        }}}
  
   
	}
