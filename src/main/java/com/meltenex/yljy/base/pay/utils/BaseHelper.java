package com.meltenex.yljy.base.pay.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers of the LLPay payment: the order as JSON, the signed text, the plug-in's answer, a
 * message dialog.
 */
public class BaseHelper {

    public static String toJSONString(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * The text that is signed: the order's non-empty fields but sign, sorted by name, as
     * "name=value&name=value".
     */
    public static String sortParam(PayOrder order) {
        JSONObject json = string2JSON(toJSONString(order));
        Map<String, String> sorted = new TreeMap<String, String>();
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            String v = json.optString(k);
            if (!"sign".equals(k) && v != null && v.length() > 0) {
                sorted.put(k, v);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** The text as a JSON object; an empty object when it is no JSON. */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void showDialog(Context context, String title, String message, int icon) {
        new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}
