/*
 * Computes a fee by running a JavaScript fee script held in the app dictionary. callFunc packs the
 * order parameters into a JSON string, rewrites the script with doWith so it defines a function
 * named myFunc, and calls myFunc on a shared JsEvaluator with that JSON. The script's string
 * result is parsed by Gson into a JsBean and handed to the caller's JsCallBack, and errors are
 * passed on as text.
 */
package com.meltenex.yljy.startNew.myutils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.meltenex.base.common.js.JsEvaluator;
import com.meltenex.base.common.js.interfaces.JsCallback;
import com.meltenex.base.global.AbConstant;
import com.meltenex.yljy.startNew.splash.JsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JSUtils {
    /**
     * Created lazily from the first Context passed in, then shared by all later calls.
     */
    private static JsEvaluator jsEvaluator;
    public static String code = "";

    private static JsEvaluator getJsEvaluator(Context mContext) {
        if (jsEvaluator == null) {
            jsEvaluator = new JsEvaluator(mContext);
        }
        return jsEvaluator;
    }


    public static void callFunc(Context mContext, String weight, String pieces, String
            startstandard, String endstandard, String upstairs, String endcount, String overtime, String
                                        vehtypereq, String distance, String insure, final JsCallBack listener) {


        // Every value is sent as a string; getJsonStr fixes the exact keys.
        String param = getJsonStr(weight, pieces, startstandard, endstandard, upstairs, endcount,
                overtime, vehtypereq, distance, insure);
        Log.i("callFunc", "callFunc: " + param);

        // If the dictionary is missing, jsCode stays null and doWith turns it into an empty
        // script.
        String jsCode = null;
        if (AbConstant.getDict(mContext) != null) {
            jsCode = AbConstant.getDict(mContext).getJsfee();
        }
        // The name "myFunc" passed below must match the name doWith writes into the script.
        getJsEvaluator(mContext).callFunction(doWith(jsCode), new JsCallback() {
            @Override
            public void onResult(String s) {
                Log.i("callFunc", "onResult: " + s);
                // Gson throws JsonSyntaxException if the result is not valid JSON for JsBean.
                listener.onResult(new Gson().fromJson(s, JsBean.class));
            }

            @Override
            public void onError(String s) {
                Log.i("callFunc", "onError: " + s);
                listener.onError(s);
            }
        }, "myFunc", param);
    }


    /**
     * Receives the outcome of callFunc: a parsed JsBean on success, or the evaluator's error text.
     */
    public interface JsCallBack {
        void onResult(JsBean s);

        void onError(String s);

    }

    private static String getJsonStr(String weight, String pieces, String startstandard, String
            endstandard, String upstairs, String endcount, String overtime, String vehtypereq, String
                                             distance, String insure) {

        JSONObject object = new JSONObject();

        try {
            object.put("weight", weight);
            object.put("pieces", pieces);
            object.put("startstandard", startstandard);
            object.put("endstandard", endstandard);
            object.put("upstairs", upstairs);
            object.put("endcount", endcount);
            object.put("overtime", overtime);
            object.put("vehtypereq", vehtypereq);
            object.put("distance", distance);
            // returnstring is always sent as the string "true", whatever the caller passes.
            object.put("returnstring", "true");
            object.put("insure", insure);
        } catch (
                JSONException e)

        {
            // On a JSONException the object is returned with only the keys put so far.
            return object.toString();
        }

        return object.toString();
    }


    // Turns the "(function ...)" fee script into a named function "myFunc" by dropping the wrapping parentheses
    private static String doWith(String code) {
        // Null or empty code yields an empty string, not a function.
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();

        // For example, "(function(a){return a;})" becomes "function myFunc(a){return a;})" here,
        // then loses its last ")" below, giving "function myFunc(a){return a;}".
        String s = code.replaceFirst("\\(function", "function myFunc");
        // code must contain a ")"; otherwise i is -1 and the replace call throws
        // StringIndexOutOfBoundsException.
        int i = s.lastIndexOf(")");
        stringBuilder.append(s);
        stringBuilder.replace(i, i + 1, "");
        return stringBuilder.toString();
    }


}
