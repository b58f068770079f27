/*
 * Abstract Handler that turns a payment result message into either an onSuccess call or an alert
 * dialog. Messages with what 1 carry a JSON string in obj, and its ret_code picks the path. Other
 * what values only reach Handler.handleMessage. Subclasses supply onSuccess.
 */
package com.meltenex.yljy.thirdparty.llPay.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.meltenex.yljy.base.pay.utils.BaseHelper;

import org.json.JSONObject;

public abstract  class PayHandler extends Handler {

	private FragmentActivity mActivity = null;
	private Context mContext;
	public PayHandler(FragmentActivity activity) {
		mContext = activity.getApplicationContext();
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) { // 处理支付结果
		// This cast runs for every message before the switch, so any message sent here must carry
		// a String or null in obj.
		String strRet = (String) msg.obj;
		switch (msg.what) {
			case 1: {
				JSONObject objContent = BaseHelper.string2JSON(strRet);
				String retCode = objContent.optString("ret_code");
				String retMsg = objContent.optString("ret_msg");
				// 0000 is the only code that calls onSuccess, and it shows no dialog.
				if("0000".equals(retCode)){
					onSuccess();
				}else if("2008".equals(retCode)){
					String resulPay=objContent.optString("result_pay");
					if("PROCESSING".equalsIgnoreCase(resulPay)){
						BaseHelper.showDialog(mActivity,"提示", objContent.optString("ret_msg") +"交易状态码：" + retCode, android.R.drawable.ic_dialog_alert);
					}
				}else{
					// Every other code shows ret_msg together with the code. This includes the
					// empty string that optString returns when ret_code is missing.
					BaseHelper.showDialog(mActivity,"提示", retMsg +"，交易状态码:" + retCode, android.R.drawable.ic_dialog_alert);
				}
				break;
			}
		}
		// Runs after the switch for every message, whatever its what value.
		super.handleMessage(msg);
	}

	/**
	 * 支付成功
	 */
	public  abstract void onSuccess();
}
