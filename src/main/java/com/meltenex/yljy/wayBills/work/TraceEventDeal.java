/*
 * Wires click handling for cargo trace views: rows, buttons and location links get listeners that
 * turn an opcode into either a new screen or a server request. setBtnClickEvent and doBtnClick
 * dispatch on a CargotraceNode's button opcode, and setScanClickEvent dispatches on a
 * CargotraceNodeContent's opcode. Every screen is started from the application context. The two
 * POST requests go through the caller's AbHttpUtil and show progress through MyActivity.handle.
 */
package com.meltenex.yljy.wayBills.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.PayBillInfoAct;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.thirdparty.map.LocationMarkAct;
import com.meltenex.yljy.ui.myLogistics.TransDetailsAct;
import com.meltenex.yljy.personalCenter.model.GpsPoint;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.wayBills.BillEvaluateAct;
import com.meltenex.yljy.wayBills.BillReceiptAct;
import com.meltenex.yljy.wayBills.BillReceiptScanAct;
import com.meltenex.yljy.wayBills.CargotraceAct;
import com.meltenex.yljy.wayBills.SendToObjectAct;
import com.meltenex.yljy.wayBills.item.BillOperParam;
import com.meltenex.yljy.wayBills.item.StandardBill;
import com.meltenex.yljy.wayBills.model.BillInfo;
import com.meltenex.yljy.wayBills.model.BillReceipt;
import com.meltenex.yljy.wayBills.model.CargotraceNode;
import com.meltenex.yljy.wayBills.model.CargotraceNodeContent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 操作按钮的以及信息中链接点动作处理
 * @ClassName: TraceEventDeal 
 */
public class TraceEventDeal {
	/**
	 * Used only as the activity argument to ResultAnalysis.resState.
	 */
	private FragmentActivity mActivity;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * Supplied by the caller; both POST requests go through it.
	 */
	private AbHttpUtil mAbHttpUtil;

	
	/**
	 * Each caller gets its own instance, bound to that caller's activity and http util.
	 */
	public static TraceEventDeal getTraceEventDeal(FragmentActivity activity,AbHttpUtil abHttpUtil){
		return new TraceEventDeal(activity,abHttpUtil);
	}
	
	/**
	 * 构造函数
	 */
	public TraceEventDeal(FragmentActivity activity,AbHttpUtil abHttpUtil){
		this.mActivity = activity;
		// The application context is not an activity, so every startActivity call in this class
		// adds FLAG_ACTIVITY_NEW_TASK.
		mContext = mActivity.getApplicationContext();
		mAbHttpUtil = abHttpUtil;
	}
	
	/**
	 * 设置链接点事件
	 */
	public void setScanClickEvent(View view,BillInfo billInfo_,CargotraceNodeContent nodeContent){
		final CargotraceNodeContent node = nodeContent;
		// With no BillInfo, no listener is set, so clicks on this view start nothing from here.
		if(billInfo_==null){
			Log.d("CargotraceAdapter:", "未设置BillInfo数据");
		}else{
			final BillInfo billInfo = billInfo_;
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Checks run in order and the first match wins. "receipt" and "evaluate" match
					// anywhere in the opcode, while the two payment opcodes match only exactly.
					if(node.getContentOper().indexOf("receipt")!=-1){
						BillReceipt receipt = new BillReceipt();
						// Copies the entry's image paths into a new list, which stays empty when
						// the entry has none. The receipt is then stored on the shared BillInfo
						// before that BillInfo is sent to the viewer.
						ArrayList<String> imgs = new ArrayList<String>();
						if(node.getImgPaths()!=null){
							imgs.addAll(node.getImgPaths());
						}
						receipt.setImgPaths(imgs);
						receipt.setReceiptContent(node.getContentMsgText());
						billInfo.setReceipt(receipt);
						intent.setClass(mContext, BillReceiptScanAct.class);
						intent.putExtra("billInfo", billInfo);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}else if(node.getContentOper().indexOf("evaluate")!=-1){
						
					}else if("viewpayment".equals(node.getContentOper())){
						// Both payment opcodes open the same payment details screen; no freight
						// check is made from this path.
						doToPayBillInfo(billInfo);
					}else if("payment".equals(node.getContentOper())){
						doToPayBillInfo(billInfo);
					}
				}

			});
		}
	}
	
	/**
	 * 设置链接点事件
	 */
	public void setBtnClickEvent(View view,BillInfo billInfo_,CargotraceNode node){
		// No BillInfo means no listener, as in setScanClickEvent.
		if(billInfo_==null){
			Log.d("CargotraceAdapter:", "未设置BillInfo数据");
		}else{
			final BillInfo billInfo = billInfo_;
			final CargotraceNode nodeItem = node;
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					doBtnClick(billInfo, nodeItem);
				}
			});
		}
	}

	/**
	 * 执行按钮的操作
	 */
	public void doBtnClick(BillInfo billInfo,CargotraceNode nodeItem){
		// The opcode is never null here because getNodeBtnOprea returns an empty string instead.
		Log.d(">>>>>>>>>",nodeItem.getNodeBtnOprea());
		// Branch order matters because the "view" prefix is tested first. "viewreceipt" opens the
		// receipt viewer and never reaches the "receipt" branch below that calls doReceipt.
		// Likewise "viewpayment" opens payment details instead of the freight check that plain
		// "payment" runs.
		if(nodeItem.getNodeBtnOprea().indexOf("view")==0){
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if("viewpayment".equals(nodeItem.getNodeBtnOprea())){
				doToPayBillInfo(billInfo);
			}else if("viewreceipt".equals(nodeItem.getNodeBtnOprea())){
				// The receipt viewer needs a receipt already on the BillInfo, for example one
				// stored by setScanClickEvent. Without one, only a toast is shown.
				if(billInfo.getReceipt()==null){
					ToastUtils.showCenterToastMessage(mContext, "未找到回单数据");;
				}else{
					intent.setClass(mContext, BillReceiptScanAct.class);
					intent.putExtra("billInfo", billInfo);
					mContext.startActivity(intent);
				}
			}else if("viewtrans".equals(nodeItem.getNodeBtnOprea())){
				intent.setClass(mContext, TransDetailsAct.class);
				intent.putExtra("code", billInfo.getTccode());
				mContext.startActivity(intent);
			}else{
				// Any other opcode starting with "view" falls back to the cargo trace screen for
				// this bill.
				intent.setClass(mContext, CargotraceAct.class);
				intent.putExtra("billNo", billInfo.getBillno());
				mContext.startActivity(intent);
			}
		}else if(nodeItem.getNodeBtnOprea().indexOf("remind")==0){
			// This is a prefix test: any opcode starting with "remind", and likewise "report"
			// below, posts its full opcode through doRemind.
			BillOperParam param = new BillOperParam();
			param.setBillNo(billInfo.getBillno());
			param.setOper(nodeItem.getNodeBtnOprea());
			doRemind(param);
		}else if(nodeItem.getNodeBtnOprea().indexOf("report")==0){
			BillOperParam param = new BillOperParam();
			param.setBillNo(billInfo.getBillno());
			param.setOper(nodeItem.getNodeBtnOprea());
			doRemind(param);
		}else if("transagain".equals(nodeItem.getNodeBtnOprea())||"trans".equals(nodeItem.getNodeBtnOprea())){
			// 转运后重新分配
			doAssignTrans(billInfo, nodeItem);
		}else if(nodeItem.getNodeBtnOprea().indexOf("receipt")!=-1){
			// From here on the tests look for the word anywhere in the opcode. An opcode not
			// caught above is routed by the first of "receipt", "evaluate" or "payment" that it
			// contains.
			doReceipt(billInfo, nodeItem);
		}else if(nodeItem.getNodeBtnOprea().indexOf("evaluate")!=-1){
			doEvaluate(billInfo, nodeItem);
		}else if(nodeItem.getNodeBtnOprea().indexOf("payment")!=-1){
			getFreight(billInfo);
		}
	}

	/**
	 * 进入支付结算详情页面
	 * @param billInfo
	 */
	private void doToPayBillInfo(BillInfo billInfo){
		Intent intent = new Intent();
		intent.setClass(mContext, PayBillInfoAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The ticket number is sent empty, so only the bill number identifies the payment.
		intent.putExtra("ticketno", "");
		intent.putExtra("billno", billInfo.getBillno());
		mContext.startActivity(intent);
	}

	/**
	 * 评价
	 * @param billInfo
	 * @param node
	 */
	private void doEvaluate(BillInfo billInfo,CargotraceNode node){
		Intent intent = new Intent();
		intent.setClass(mContext, BillEvaluateAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Unlike doReceipt, this passes the whole serializable BillInfo rather than only its
		// number.
		intent.putExtra("billInfo", billInfo);
		intent.putExtra("oper", node.getNodeBtnOprea());
		intent.putExtra("title", node.getNodeBtnText());
		mContext.startActivity(intent);
	}

	/**
	 * 回单操作
	 * @param billInfo
	 * @param node
	 */
	private void doReceipt(BillInfo billInfo,CargotraceNode node){
		Intent intent = new Intent();
		intent.setClass(mContext, BillReceiptAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The extra keys here are "oprea" and "billNo", which differ from those in doEvaluate and
		// doAssignTrans, so each key must stay exactly as written.
		intent.putExtra("oprea", node.getNodeBtnOprea());
		intent.putExtra("billNo", billInfo.getBillno());
		intent.putExtra("title", node.getNodeBtnText());
		mContext.startActivity(intent);
	}

	/**
	 * 转运后重新分配
	 * @param billInfo
	 * @param node
	 */
	private void doAssignTrans(BillInfo billInfo,CargotraceNode node){
		Intent intent = new Intent();
		intent.setClass(mContext, SendToObjectAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("todo", "billOprea");
		intent.putExtra("opreType", node.getNodeBtnOprea());
		intent.putExtra("title", node.getNodeBtnText());
		intent.putExtra("billno", billInfo.getBillno());
		// The StandardBill carries only Constant.TRANS_CATEGORY_TRAN and
		// Constant.TRANS_COOP_FLAG_OWN. It travels inside a Bundle under "bundle" rather than as a
		// direct extra.
		StandardBill standardBill = new StandardBill();
		standardBill.setTransCategory(Constant.TRANS_CATEGORY_TRAN);
		standardBill.setTransCoopFlag(Constant.TRANS_COOP_FLAG_OWN);
		Bundle bundle = new Bundle();
		bundle.putSerializable("standardBill", standardBill);
		intent.putExtra("bundle", bundle);
		mContext.startActivity(intent);
	}

	/**
	 * 设置链接点事件
	 */
	public void setLocationClickEvent(View view,GpsPoint point_){
		// The point is captured when the listener is set and read only on click; the screen title
		// is fixed.
		final GpsPoint point = point_;
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, LocationMarkAct.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("title", "位置信息");
				intent.putExtra("longitude", point.getLongitude());
				intent.putExtra("latitude", point.getLatitude());
				intent.putExtra("locname", point.getPointName());
				mContext.startActivity(intent);
			}
		});
	}
	
	/**
	 * 运单催办
	 * @param param
	 */
	private void doRemind(BillOperParam param){
		AbRequestParams params = new AbRequestParams();
		// A remind request and a report request differ only in the full opcode sent as "oper" next
		// to the bill number.
		params.put("no", param.getBillNo());
		params.put("oper",param.getOper());
		mAbHttpUtil.post2("api/sheetdo/", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d("doRemind>>>", "onSuccess");
				// Only a success state from ResultAnalysis.resState triggers the bill status
				// broadcast, while the server message is shown as a toast in either case.
				if(ResultAnalysis.resState(content,mActivity)){
					Intent intent = new Intent();
					intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
					ResultAnalysis.str2json(content);
					mContext.sendBroadcast(intent);
				}
				AbToastUtil.showToast(mContext, ResultAnalysis.resMsg(content));
			}

			@Override
			public void onStart() {
				Log.d("doRemind>>>", "onStart");
				// The dialog is shown through the static MyActivity.handle, and onFinish removes
				// it.
				MyActivity.handle.showProgressDialog("正在执行操作...");
			}

			@Override
			public void onFinish() {
				Log.d("doRemind>>>", "onFinish");
				MyActivity.handle.removeDialog();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d("doRemind>>>", "onFailure");
				// Errors are passed to MyActivity.handle.failureDeal, and neither a toast nor a
				// broadcast is sent here.
				MyActivity.handle.failureDeal(statusCode, content, error);

			}
		});
	}
	
	/**
	 * 获取运费，进交去交费详情页
	 * @param billInfo_
	 */
	public void getFreight(final BillInfo billInfo_){
		final BillInfo billInfo = billInfo_;
		AbRequestParams params = new AbRequestParams();
		// redcode is sent empty, so the bill number alone selects the freight.
		params.put("redcode", "");
		params.put("no", billInfo_.getBillno());
		mAbHttpUtil.post2("api/checkfreight/", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				if (ResultAnalysis.resState(content,mActivity)) {
					JSONObject objs = ResultAnalysis.str2json(content);
					String price1,price2;
					try {
						// price2 becomes the amount to pay. For example, a response whose price2
						// is "35.00" opens the payment screen with money "35.00".
						price1 = AbStrUtil.objGetStr(objs, "price1");
						price2 = AbStrUtil.objGetStr(objs, "price2");
						PayBill payBill = new PayBill();
						payBill.setMoney(price2);
						payBill.setBillType(PayBill.PAY_BILL_TYPE_ZHIYUYUNFEI);
						payBill.setBillInfo(billInfo);
						Intent intent = new Intent();
						intent.setClass(mContext, BillPayActNew.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("title", "立即结款");
						intent.putExtra("payBill", payBill);
						mContext.startActivity(intent);
					} catch (Exception e) {
						// Any exception while reading the prices or starting the screen is only
						// printed, so the user sees no screen and no message.
						e.printStackTrace();
					}
				} else {
					// A failed state shows a fixed freight error toast rather than the server's
					// message, which differs from doRemind.
					AbToastUtil.showToast(mContext, "运费计算出错");
				}
			}

			@Override
			public void onStart() {
				MyActivity.handle.showProgressDialog("正在计算运费...");
			}

			@Override
			public void onFinish() {
				MyActivity.handle.removeDialog();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				MyActivity.handle.failureDeal(statusCode, content, error);
			}

		});
	}

	
}
