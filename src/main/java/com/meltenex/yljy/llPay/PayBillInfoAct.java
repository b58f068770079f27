/*
 * Shows one bill's details fetched from the server, with a timeline of its processing steps, and
 * sends the user onward from it. onCreate reads the bill's identifying extras from the Intent and
 * builds the title bar with a hidden share view. initView then binds the widgets and calls
 * initData, which posts to "api/getonebill/". On success, the callback fills the text views, lets
 * typeAbout toggle the share views and styling by account type, and has processData turn the
 * "process" array into CargotraceNode rows drawn by ProgressAdapter. Each bottom button either
 * navigates at once or, when agreeBox is ticked, opens a WeChat share first and navigates once the
 * share ends, whether it succeeds, fails or is cancelled.
 */
package com.meltenex.yljy.llPay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbDateUtil;
import com.meltenex.base.util.AbJsonUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbViewUtil;
import com.meltenex.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.CommAdapter;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.llPay.model.PayBill;
import com.meltenex.yljy.llPay.tools.PayTypeIcon;
import com.meltenex.yljy.startNew.MainTabActNew;
import com.meltenex.yljy.ticket.util.TicketUtils;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.SocialShare;
import com.meltenex.yljy.wayBills.adapter.CargotraceViewHolder;
import com.meltenex.yljy.wayBills.model.CargotraceNode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单详情
 */
public class PayBillInfoAct extends MyActivity {
	
	private final static String TAG = "PayBillInfoAct"; 
		
	private ListView mListView; 
	/**
	 * The same list instance is handed to ProgressAdapter, so nodes appended here appear in the
	 * timeline after notifyDataSetChanged.
	 */
	private List<CargotraceNode> dataNodeList;
	private ProgressAdapter adapter; 
	 
	private TextView moneyView;
	private TextView desceView;
	private TextView payWayView;
	private TextView targetView;
	private TextView payDateView;
	private TextView billNoView;
	private ImageView billTypeView;
	
	private Button backTransBtn;
	private Button toTicketBtn;  
	
	/**
	 * When checked, both bottom buttons share first and navigate afterwards.
	 */
	private CheckBox agreeBox;
	/**
	 * The bill keys below come straight from Intent extras; a missing extra stays null and is put
	 * into the request as is.
	 */
	private String ticketno;   
	private String billid;
	private String billno;
	private String no_order;
	private String info_order;
	private String tid;
	
	private UserInfo userinfo; 
	
	private LinearLayout shareLayout;
	
	/**
	 * Together with the account type, decides whether the share views are shown.
	 */
	private boolean showShareBtn;
	
	/**
	 * Created in titleBar and kept hidden until typeAbout makes it visible.
	 */
	private TextView rightView;
	
	// title bar
	private AbTitleBar myTitleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.pay_bill_info);
		// Runs before initView so that rightView and myTitleBar already exist when the request
		// callback reaches typeAbout.
		titleBar();
		userinfo=  AppUtils.getCurrentUser(this);
		
		// Defaults to true when the caller passes no extra.
		showShareBtn=this.getIntent().getBooleanExtra("showShareBtn", true);
		
		ticketno=this.getIntent().getStringExtra("ticketno");
		billid=this.getIntent().getStringExtra("billid");
		billno=this.getIntent().getStringExtra("billno");
		no_order=this.getIntent().getStringExtra("no_order");
		info_order=this.getIntent().getStringExtra("info_order");
		tid=this.getIntent().getStringExtra("tid");
		
		// Must follow the extras reads, because initData sends those fields as request parameters.
		initView(); 
	}
	
	public void initView(){
		mListView=(ListView) this.findViewById(R.id.mListView);
		moneyView=(TextView) findViewById(R.id.moneyView);
		desceView=(TextView) findViewById(R.id.desceView);
		payWayView=(TextView) findViewById(R.id.payWayView);
		targetView=(TextView) findViewById(R.id.targetView);
		payDateView=(TextView) findViewById(R.id.payDateView);
		billNoView=(TextView) findViewById(R.id.billNoView);
		billTypeView=(ImageView) findViewById(R.id.billTypeView); 
		agreeBox=(CheckBox) findViewById(R.id.agreeBox);
		backTransBtn=(Button) findViewById(R.id.backTransBtn);
		toTicketBtn=(Button) findViewById(R.id.toTicketBtn); 
		shareLayout=(LinearLayout) findViewById(R.id.shareLayout);
		// Hidden here; only typeAbout shows it, for the FADADAIJIAO account type.
		shareLayout.setVisibility(View.GONE);
		
		dataNodeList=new ArrayList<CargotraceNode>(); 
		adapter=new ProgressAdapter(dataNodeList,this,R.layout.ticket_progress_item);
		mListView.setAdapter(adapter); 
		
		// Repeated in processData after nodes are added, so the list height follows its content.
		AbViewUtil.setAbsListViewHeight(mListView, 1, 1);  
		 
		initData();
		
		// One listener serves both buttons and dispatches on the view id.
		ViewClickListener viewListener=new ViewClickListener(); 
		backTransBtn.setOnClickListener(viewListener);
		toTicketBtn.setOnClickListener(viewListener); 
	} 
	
		
	

	/**
	 * 处理订单进度
	 */
	private void processData(JSONArray processArr) throws JSONException{ 
		
		// A null array adds no nodes and skips the refresh.
		if(processArr!=null){  
			for (int i = 0; i < processArr.length(); i++) {
				JSONObject statusJson=processArr.getJSONObject(i);
				String desc = AbStrUtil.objGetStr(statusJson, "desc");//处理状态描述
				String doneflag = AbStrUtil.objGetStr(statusJson, "doneflag");
				String lastmodify = AbStrUtil.objGetStr(statusJson, "lastmodify"); 
				// Converted to local time before being reformatted for the node's button text.
				lastmodify=AbStrUtil.nationTime2Local(lastmodify);
				int nodeStatus=0;
				// An empty doneflag counts as 0; otherwise the string is parsed as an int.
				if(AbStrUtil.isEmpty(doneflag)){
					nodeStatus=0;
				}else{
					nodeStatus=Integer.parseInt(doneflag);
				}
				// The previous entry's status; the adapter uses it to colour the connector line
				// above this node.
				int parentNodeStatus=getParentNodeStatus(processArr, i); 

				CargotraceNode node=new CargotraceNode();
				node.setNodeStatus(nodeStatus);
				node.setNodeParentStatus(parentNodeStatus);
				node.setNodeTitle(desc); 
				// The timestamp is shown as button text; the adapter hides the button only when
				// this text is empty.
				node.setNodeBtnText(AbDateUtil.getStringByFormat(lastmodify, "MM-dd HH:mm:ss"));
				node.setNodeBtnColor(CargotraceNode.NODE_COLOR_GRAY); 
				// Completed nodes get a green title, all others gray.
				if(CargotraceNode.NODE_STATUS_OK==nodeStatus){
					node.setNodeTitleColor(CargotraceNode.NODE_COLOR_GREEN);
				}else{
					node.setNodeTitleColor(CargotraceNode.NODE_COLOR_GRAY);
				}
				// Nodes are appended, never replaced, so each successful response adds to the
				// list.
				dataNodeList.add(node); 
			}
			
			adapter.notifyDataSetChanged();  
			AbViewUtil.setAbsListViewHeight(mListView, 1, 1);
		}
	} 
	
	/**
	 * 获取父亲节点的状态
	 */
	private int getParentNodeStatus(JSONArray statusList,int nodePosition) throws JSONException{
		int parentStatus=0;
		// The first node has no predecessor, so it gets NODE_STATUS_NO. Any other node reads entry
		// nodePosition-1 with the same empty-is-0 rule; for example, node 2 takes entry 1's
		// doneflag.
		if(nodePosition!=0){
			JSONObject statusJson=statusList.getJSONObject(nodePosition-1);
			String doneflag = AbStrUtil.objGetStr(statusJson, "doneflag");
			if(AbStrUtil.isEmpty(doneflag)){
				parentStatus=0;
			}else{
				parentStatus=Integer.parseInt(doneflag);
			}
		}else{
			parentStatus=CargotraceNode.NODE_STATUS_NO;
		}
		return parentStatus;
	}
	  
	
	
	public void initData(){ 
		 
		AbRequestParams params=new AbRequestParams();
		params.put("ticketno", ticketno); 
		params.put("id", billid);   //账单id
		params.put("tid", tid);
		params.put("no", billno);
		params.put("no_order", no_order);
		params.put("info_order", info_order);
		
		String url="api/getonebill/"; 
		
		// Asynchronous: onStart shows the loading dialog, onFinish removes it, and the views are
		// filled only in onSuccess.
		mAbHttpUtil.post2(url, params, new AbStringHttpResponseListener(){
		
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");    
				// If the server reports failure, none of the views are filled.
				if(ResultAnalysis.resState(content,PayBillInfoAct.this)){
					JSONObject result= ResultAnalysis.str2json(content);  
					JSONObject json=null;
					String type=null;
					String money=null;    
					String desc=null;  
					String targetdesc=null;
					String targetwhat=null;
					JSONArray processArr=null;
					String addtime=null;
					String orderno=null;
					
					try {
						 json = AbJsonUtil.getJSONObject(result, "obj"); 
						 processArr=AbJsonUtil.getJSONArray(json, "process");
						 type = AbStrUtil.objGetStr(json, "acctype");
						 money = AbStrUtil.objGetStr(json, "money");
						 desc = AbStrUtil.objGetStr(json, "desc");
						 targetdesc = AbStrUtil.objGetStr(json, "targetdesc");
						 targetwhat = AbStrUtil.objGetStr(json, "targetwhat");
						 addtime = AbStrUtil.objGetStr(json, "addtime");
						 orderno = AbStrUtil.objGetStr(json, "orderno");
						 
						// An empty acctype falls back to 0 before the icon and typeAbout lookups.
						int acctype=0;
						if(AbStrUtil.isEmpty(type)){
							acctype=0;
						}else{
							acctype=Integer.parseInt(type);
						}
						typeAbout(acctype);
						billTypeView.setImageResource(PayTypeIcon.getTypeIcon(acctype));
						desceView.setText(desc);
						moneyView.setText(money);
						payWayView.setText(targetdesc);
						targetView.setText(targetwhat);
						payDateView.setText(AbStrUtil.nationTime2Local(addtime));
						billNoView.setText(orderno);
						
						// Runs last, so a JSONException while parsing the steps leaves the summary
						// fields already set; the exception is only printed.
						processData(processArr);
						 
					} catch (JSONException e) {
						e.printStackTrace();
					}  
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
			public void onFailure(int statusCode, String content,
					Throwable error) { 
				Log.d(TAG, "onFailure"); 
				failureDeal(statusCode,content,error);
			}  

		});
	}
	
	
	
	 /**
	  * Renders each CargotraceNode as a timeline row. setComp binds the row's views into holder,
	  * and setCompValue then fills that holder for the given position.
	  */
	 class ProgressAdapter extends CommAdapter<CargotraceViewHolder>{
		private List<CargotraceNode> dataNodeList;
		private Context mContext;
		private LayoutInflater mInflater;
		
		public ProgressAdapter(List<CargotraceNode> temlist, Context context, int itemlayout) {
			super(temlist, context, itemlayout);
			dataNodeList=temlist;
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}  

		@Override
		public void setComp(View convertView) { 
			TextView uplineView = (TextView) convertView.findViewById(R.id.uplineView); 
			TextView downlineView = (TextView) convertView.findViewById(R.id.downlineView); 
			
			ImageView statusImgView = (ImageView) convertView.findViewById(R.id.statusImgView);  
			TextView nodeTitleView = (TextView) convertView.findViewById(R.id.nodeTitleView);  
			Button nodeBtn = (Button) convertView.findViewById(R.id.nodeBtn);  
			LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);   
			
			holder=new CargotraceViewHolder();
			((CargotraceViewHolder) holder).setContentLayout(contentLayout);
			((CargotraceViewHolder) holder).setDownlineView(downlineView);
			((CargotraceViewHolder) holder).setNodeBtn(nodeBtn);
			((CargotraceViewHolder) holder).setNodeTitleView(nodeTitleView);
			((CargotraceViewHolder) holder).setStatusImgView(statusImgView);
			((CargotraceViewHolder) holder).setUplineView(uplineView);
			
		}  

		@Override
		public void setCompValue(final int position) {
			CargotraceNode nodeItem=dataNodeList.get(position);
			((CargotraceViewHolder) holder).getNodeTitleView().setText(nodeItem.getNodeTitle());
			((CargotraceViewHolder) holder).getNodeTitleView().setTextColor(nodeItem.getNodeTitleColor());
			
			// An empty timestamp hides the button; otherwise it shows the text and is styled by
			// the node.
			if(AbStrUtil.isEmpty(nodeItem.getNodeBtnText())){
				((CargotraceViewHolder) holder).getNodeBtn().setVisibility(View.GONE);
			}else{
				((CargotraceViewHolder) holder).getNodeBtn().setVisibility(View.VISIBLE);
				((CargotraceViewHolder) holder).getNodeBtn().setText(nodeItem.getNodeBtnText());
				nodeItem.setNodeBtnStyle(((CargotraceViewHolder) holder).getNodeBtn());
			} 
			
			// A completed node gets a green dot, or red when nodeoper is "payment", and the line
			// below it is drawn in the nav colour. Any other node gets gray for both.
			if(CargotraceNode.NODE_STATUS_OK==nodeItem.getNodeStatus()){
				if("payment".equals(nodeItem.getNodeoper())){
					((CargotraceViewHolder) holder).getStatusImgView().setImageResource(R.mipmap.node_red);
				}else{
					((CargotraceViewHolder) holder).getStatusImgView().setImageResource(R.mipmap.node_green);
				}
				
				((CargotraceViewHolder) holder).getDownlineView().setBackgroundResource(R.color.top_nav_bg);
			}else{
				((CargotraceViewHolder) holder).getStatusImgView().setImageResource(R.mipmap.node_gray);
				((CargotraceViewHolder) holder).getDownlineView().setBackgroundResource(R.color.gray_line);
			}
			
			// Colouring the upper line by the parent's status matches the lower line of the
			// previous row, so both halves of each connector share one colour.
			if(CargotraceNode.NODE_STATUS_OK==nodeItem.getNodeParentStatus()){ 
				((CargotraceViewHolder) holder).getUplineView().setBackgroundResource(R.color.top_nav_bg);
			}else{
				((CargotraceViewHolder) holder).getUplineView().setBackgroundResource(R.color.gray_line);
			}
			
			// The ends of the timeline are made transparent; with a single node, both of its lines
			// are hidden.
			if(position==0){
				((CargotraceViewHolder) holder).getUplineView().setBackgroundResource(R.color.transparent);
			}
			if(position==dataNodeList.size()-1){
				((CargotraceViewHolder) holder).getDownlineView().setBackgroundResource(R.color.transparent);
			}
		}
	}
	
	class ViewClickListener implements View.OnClickListener { 
		@Override
		public void onClick(View v) { 
			
			// The button name is passed on as a string so toTargetPage can pick the destination,
			// even after the share callback returns.
			switch (v.getId()) {
			case R.id.backTransBtn:
				if(agreeBox.isChecked()){
					showShareView("backTransBtn");
				}else{
					toTargetPage("backTransBtn");
				}
				
				break;
			case R.id.toTicketBtn:
				if(agreeBox.isChecked()){
					showShareView("toTicketBtn");
				}else{
					toTargetPage("toTicketBtn");
				}
				
				break;
			default:
				break;
			} 
		}  

	}   
	
	private void typeAbout(int acctype){
		// Only the FADADAIJIAO type, and only while showShareBtn is true, reveals the title share
		// button and shareLayout.
		if(PayBill.PAY_BILL_TYPE_FADADAIJIAO==acctype && showShareBtn){
			rightView.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.VISIBLE);
			myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
			
		}else if(PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI==acctype
				|| PayBill.PAY_BILL_TYPE_SHOUDAOYUNFEI==acctype){  
			// The two freight types instead give the description a selector background and padding
			// (in pixels). Other types change nothing.
			desceView.setBackgroundResource(R.drawable.selector_way_bill_item);
			desceView.setPadding(5, 10, 5, 5);
		}
	}
	
	/**
	 * 分享页面，分享结束后跳转到目标页面
	 */
	private void showShareView(final String btn) { 
		 
		SocialShare share=SocialShare.newInstance(this);
		String[]infos=TicketUtils.getShareInfo(userinfo);
		// The first three share strings come from TicketUtils. In every outcome (result, error,
		// cancel) the listener shows a toast and then calls toTargetPage, so navigation never
		// depends on the share succeeding.
		share.openWChat(infos[0],infos[1],infos[2],null, new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
				Log.w("plat", "platform" + platform);
				Toast.makeText(PayBillInfoAct.this, " 分享成功", Toast.LENGTH_SHORT)
						.show();
				toTargetPage(btn);

			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Toast.makeText(PayBillInfoAct.this, " 分享失败", Toast.LENGTH_SHORT)
						.show();
				toTargetPage(btn);
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(PayBillInfoAct.this, " 分享取消", Toast.LENGTH_SHORT)
						.show();
				toTargetPage(btn);
			}
		});
	}

	private void toTargetPage(String btn){
		// "backTransBtn" returns to MainTabActNew and switches it to page 1. "toTicketBtn"
		// broadcasts "go_to_ticket" and closes this screen. Any other string does nothing.
		if("backTransBtn".equals(btn)){
			getActManager().finishToUpActivity(MainTabActNew.class);
			MainTabActNew.handle.setCurrentPage(1);
			
		}else if("toTicketBtn".equals(btn)){
			
			Intent intent=new Intent();
			intent.setAction("go_to_ticket");
			sendBroadcast(intent);
			
			finish();  
		}
	}
	
	
	
	 // title bar
		private void titleBar() {
			myTitleBar = myTitleBar("账单详情", true, false);
			//右侧按钮
			rightView=new TextView(this);
			
			rightView.setText("分享给好友");
			rightView.setTextColor(Color.WHITE);
			rightView.setGravity(Gravity.CENTER);
			// The 35 dp × 90 dp size is converted to pixels for the current screen density.
			rightView.setHeight((int)AbViewUtil.dip2px(this,35));
			rightView.setWidth((int)AbViewUtil.dip2px(this,90));
			
			myTitleBar.addRightView(rightView);
			rightView.setVisibility(View.GONE);
			rightView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) { 
					
					// Unlike the bottom buttons, this share opens through TicketUtils and
					// navigates nowhere afterwards.
					TicketUtils.showShareView(PayBillInfoAct.this, userinfo);
				}
			});
		 
			myTitleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
		} 
	    
}
