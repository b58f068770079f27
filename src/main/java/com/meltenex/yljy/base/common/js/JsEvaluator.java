package com.meltenex.yljy.base.common.js;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meltenex.yljy.base.common.js.interfaces.HandlerWrapperInterface;
import com.meltenex.yljy.base.common.js.interfaces.JsCallback;
import com.meltenex.yljy.base.common.js.interfaces.JsEvaluatorInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs JavaScript in a hidden WebView and hands each result back to its callback on the main
 * thread. callFunction runs the given code, then calls the named function with the parameters
 * (texts quoted, numbers and JSON as they are).
 */
public class JsEvaluator implements JsEvaluatorInterface {

    private static final String JS_NAMESPACE = "yljyJsEvaluator";

    private final Context mContext;
    private final HandlerWrapperInterface mHandler = new HandlerWrapper();
    private final List<JsCallback> callbacks = new ArrayList<JsCallback>();
    private WebView mWebView;

    public JsEvaluator(Context context) {
        mContext = context;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public WebView getWebView() {
        if (mWebView == null) {
            mWebView = new WebView(mContext);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.addJavascriptInterface(new Bridge(), JS_NAMESPACE);
        }
        return mWebView;
    }

    @Override
    public void evaluate(String func, JsCallback callback) {
        int id;
        synchronized (callbacks) {
            callbacks.add(callback);
            id = callbacks.size() - 1;
        }
        String code = "try{" + JS_NAMESPACE + ".returnResult(String(eval(" + JSONObject.quote(func) + "))," + id + ");}"
                + "catch(e){" + JS_NAMESPACE + ".returnError(String(e)," + id + ");}";
        getWebView().loadUrl("javascript:" + code);
    }

    @Override
    public void evaluate(String func) {
        evaluate(func, null);
    }

    @Override
    public void callFunction(String func, JsCallback callback, String name, Object... params) {
        StringBuilder call = new StringBuilder(func == null ? "" : func).append(";").append(name).append("(");
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                call.append(",");
            }
            Object p = params[i];
            if (p instanceof String) {
                call.append(JSONObject.quote((String) p));
            } else if (p instanceof JSONObject || p instanceof JSONArray || p instanceof Number || p instanceof Boolean) {
                call.append(p);
            } else {
                call.append(JSONObject.quote(String.valueOf(p)));
            }
        }
        call.append(")");
        evaluate(call.toString(), callback);
    }

    @Override
    public void destroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    private JsCallback take(int id) {
        synchronized (callbacks) {
            return id >= 0 && id < callbacks.size() ? callbacks.set(id, null) : null;
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void returnResult(final String value, int id) {
            final JsCallback cb = take(id);
            if (cb != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onResult(value);
                    }
                });
            }
        }

        @JavascriptInterface
        public void returnError(final String error, int id) {
            final JsCallback cb = take(id);
            if (cb != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onError(error);
                    }
                });
            }
        }
    }
}
