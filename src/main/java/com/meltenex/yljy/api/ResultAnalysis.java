/*
 * Parses raw JSON response strings from the server into simple values: a boolean status from the
 * "result" or "success" key, the "msg" text, or a whole JSONObject. Each parse failure is caught
 * and turned into a default (false, an empty string or null) instead of being thrown, so a
 * malformed payload reads the same as a negative or empty answer. The session check in resState
 * runs on the raw text before any parsing.
 */
package com.meltenex.yljy.api;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meltenex.yljy.base.common.MyActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**返回值解析类
 */
public class ResultAnalysis {

	/**
	 * 判断接口调用结果
	 *
	 * @param mActivity 用来退回到登录界面
	 */
	public static boolean resState(String json, FragmentActivity mActivity) {
		boolean re = false;
		// This is a substring test on the raw body, so "need_login" anywhere in it, even inside a
		// message text, counts as an expired session and yields false. A null json throws
		// NullPointerException here, before the try block.
		if (json.contains("need_login")) {
			MyActivity.turnToLogin(mActivity);
			return re;
		}
		try {
			JSONObject json1 = new JSONObject(json);
			// A missing "result" key or a non-JSON body raises JSONException, which is caught
			// below, so re stays false.
			re = json1.getBoolean("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return re;
	}
	/**
	 * 判断接口调用结果
	 */
	public static boolean resState(String json) {
		boolean re = false;
		if (json.contains("need_login")) {
			return re;
		}
		try {
			JSONObject json1 = new JSONObject(json);
			re = json1.getBoolean("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return re;
	}

	/**
	 * 获取返回消息(反馈)
	 */
	public static String resMsg(String json) {
		String msg = "";
		try {
			JSONObject json1 = new JSONObject(json);
			msg = json1.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 判断接口是否成功(success字段)
	 */
	public static boolean resSucc(String json) {
		boolean re = false;
		try {
			JSONObject json1 = new JSONObject(json);
			re = json1.getBoolean("success");
		} catch (JSONException e) {
			// 解析失败时按失败处理
		}
		return re;
	}

	/**
	 * String to JSONObject
	 */
	public static JSONObject str2json(String json) {
		JSONObject json1 = null;
		try {
			json1 = new JSONObject(json);
		} catch (JSONException e) {
			// A malformed string gives null instead of an exception, so callers must null-check
			// the result.
			json1 = null;
			e.printStackTrace();
		}
		return json1;
	}

	/**
	 * 获取json里的值，值为null回空——防止出现本身值为null，但又要取值转换为string时，
	 * 会出现空指针
	 */
	private static String getValue(Object obj) {
		if (obj == null) {
			return "";
		} else {
			return obj.toString();
		}
	}

	/**
	 * 弹出提示信息
	 */
	private static void toastMessage(Context ctx, String info, int LENGTHlong) {
		Toast toast = Toast.makeText(ctx, info, LENGTHlong);
		toast.show();
	}

	/**
	 * 重新到登录界面
	 */
	private static void doRelogin(Context context) {
		Intent intent = new Intent();
	}
}
