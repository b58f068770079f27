/*
 * Reads the payment result as a JSON string from message what 1. It calls the subclass's onSuccess
 * when ret_code is "0000", and otherwise shows an alert over the activity given to the
 * constructor. Messages with any other what are only passed on to the base Handler.
 */
package com.meltenex.yljy.llPay.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.meltenex.base.pay.utils.BaseHelper;

import org.json.JSONObject;

/**
 * 支付返回处理类
 * 
 */
public abstract class PayHandler extends Handler {

	private FragmentActivity mActivity = null;

	private Context mContext = null;

	public PayHandler(FragmentActivity activity) {
		mContext = activity.getApplicationContext();
		mActivity = activity;
	}

	public abstract void onSuccess();

	@Override
	public void handleMessage(Message msg) {
		// The cast runs for every message, so a non-String obj throws ClassCastException even when
		// what is not 1.
		String strRet = (String) msg.obj;
		switch (msg.what) {
		case 1: // 支付结果
			JSONObject objContent = BaseHelper.string2JSON(strRet);
			String retCode = objContent.optString("ret_code");
			String retMsg = objContent.optString("ret_msg");

			if ("0000".equals(retCode)) {
				onSuccess();
			} else if ("2008".equals(retCode)) {
				String resulPay = objContent.optString("result_pay");
				// Under code 2008 a dialog appears only when result_pay is PROCESSING, compared
				// ignoring case; any other value shows nothing.
				if (resulPay.equalsIgnoreCase("PROCESSING")) {
					BaseHelper.showDialog(mActivity, "提示",
							objContent.optString("ret_msg") + "交易状态码：" + retCode,
							android.R.drawable.ic_dialog_alert);
				}
			} else {// 支付失败
				BaseHelper.showDialog(mActivity, "提示", retMsg + "，交易状态码:"
						+ retCode, android.R.drawable.ic_dialog_alert);
			}
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
