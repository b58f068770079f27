/*
 * Computes a fee by running a JavaScript formula taken from the dictionary that AbConstant.getDict
 * returns. callFunc packs the inputs into one JSON string and rewrites the script with doWith so
 * that it defines a function named myFunc. It then asks the shared JsEvaluator to call myFunc with
 * that JSON. The result string is parsed by Gson into a JsBean for the caller's JsCallBack, or the
 * error text is passed on unchanged.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.meltenex.yljy.base.common.js.JsEvaluator;
import com.meltenex.yljy.base.common.js.interfaces.JsCallback;
import com.meltenex.yljy.base.global.AbConstant;
import com.meltenex.yljy.bean.JsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  计算运费的工具类
 */

public class JSUtils {
    /**
     * Created lazily from the first context passed in, then reused for every later call.
     */
    private static JsEvaluator jsEvaluator;
    private static JsEvaluator getJsEvaluator(Context mContext){
        if(jsEvaluator==null){
            jsEvaluator=new JsEvaluator(mContext);
        }
        return  jsEvaluator;
    }
    public static String code="";

    public static  void callFunc(Context mContext,String weight,String pieces,String startstandard,String endstandard,String upstairs,String endcount,String overtime,String vehtypereq,String distance,String insure,final JsCallBack listener) {
        final String param=getJsonStr( weight,  pieces,  startstandard,  endstandard,  upstairs,  endcount,  overtime,  vehtypereq,  distance, insure);
        Log.i("callFunc", "callFunc: "+param);
        String jsfee = null;
        // With no dictionary, jsfee stays null and doWith turns it into an empty script.
        if (AbConstant.getDict(mContext)!=null){
            jsfee = AbConstant.getDict(mContext).getJsfee();
        }
        getJsEvaluator(mContext).callFunction(doWith(jsfee), new JsCallback() {
            @Override
            public void onResult(String s) {
                Log.i("callFunc", "onResult: "+s);
                // Expects the script's return value to be JSON that Gson can map onto JsBean.
                listener.onResult(new Gson().fromJson(s, JsBean.class));
            }


            @Override
            public void onError(String s) {
                Log.i("callFunc", "onError: "+s);
                listener.onError(s);
            }
        }, "myFunc", param);
    }

    private static String getJsonStr(String weight,String pieces,String startstandard,String endstandard,String upstairs,String endcount,String overtime,String vehtypereq,String distance,String insure){
        JSONObject object = new JSONObject();
        try {
            object.put("weight",weight);
            object.put("pieces",pieces);
            object.put("startstandard",startstandard);
            object.put("endstandard",endstandard);
            object.put("upstairs",upstairs);
            object.put("endcount",endcount);
            object.put("overtime",overtime);
            object.put("vehtypereq",vehtypereq);
            object.put("distance",distance);
            // A fixed entry sent with every call, whatever the inputs.
            object.put("returnstring","true");
            object.put("insure",insure);
        } catch (JSONException e) {
        }
        return  object.toString();
    }



    public interface JsCallBack{
        void onResult(JsBean s);
        void onError(String s);
    }

    /**
     * Turns the stored formula into a named function: the first "(function" becomes "function
     * myFunc", and the last ")" in the result is deleted. Empty or null input returns an empty
     * string.
     */
    private static String doWith(String originalCode) {
        String finCode = "";
        if (TextUtils.isEmpty(originalCode)){
            return finCode;
        }
        //需要替换成的函数名，调用时需要一致,不可变更
        String betweenFunction = "function myFunc";
        // The name myFunc must match the name passed to callFunction in callFunc.
        String replacedCode = originalCode.replaceFirst("\\(function", betweenFunction);

        //原始计算公式中"();" ,去掉最后一个")"
        //替换后字符串中字符位置
        int i = replacedCode.lastIndexOf(")");
        StringBuilder sb = new StringBuilder();
        sb.append(replacedCode);
        sb.replace(i, i + 1, "");
        finCode = sb.toString();
        return finCode;
    }
}
