/*
 * Shows an HTML page from the server, chosen by the "serviceType" intent extra, in a WebView under
 * a title bar that uses the "title" extra. onCreate reads both extras and builds the title bar,
 * then initView sets up the WebView and calls initData. initData posts the service type to
 * "api/getservices/" and loads the response's "content" field as HTML. While the request runs, a
 * progress dialog is shown. A server-side error status shows the server's message as a toast, and
 * transport failures go to failureDeal.
 */
package com.meltenex.yljy.startNew.cityfreight;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.ResultAnalysis;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoXianAct extends MyActivity {

    private static final String TAG = "AboutAppAct";

    private WebView wView;

    private String serviceType;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.seting_about_app);
        serviceType = getIntent().getStringExtra("serviceType");
        title = getIntent().getStringExtra("title");

        AbTitleBar mAbTitleBar = myTitleBar(title, true, false);

        // Calling equals on the constant keeps a missing serviceType extra (null) from throwing;
        // the smaller title text applies only to that one service type.
        if (Constant.SERVICE_TYPE_JOINT_DISTRI_TRUCK_MANAGE.equals(serviceType)){
            mAbTitleBar.getTitleTextButton().setTextSize(17);
        }

        initView();
    }

    public void initView() {
        Button shareBtn = (Button) findViewById(R.id.shareBtn);
        // The layout carries a share button that this screen does not use, so it is hidden.
        shareBtn.setVisibility(View.GONE);
        wView = (WebView) findViewById(R.id.webView1);
        // 支持javascript
        WebSettings wSet = wView.getSettings();
        // setJavaScriptEnabled(true) 支持js的调用
        wSet.setJavaScriptEnabled(true);
        wSet.setPluginState(WebSettings.PluginState.ON);
        /**** 设置数据缓存 */
        // LOAD_DEFAULT （默认）根据cache-control决定是否从网络上取数据
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        /***** 设置HTML 5（本地存储） */
        // setDomStorageEnabled(true) 是否开启 DOM storage API
        // 功能，开启 localStorage 功能开发的网页需要设置此属性，否则 localStorage 无效
        wSet.setDomStorageEnabled(true);
        // setDatabaseEnabled(true) 是否开启数据库形式的存储 API 功能
        wSet.setDatabaseEnabled(true);
        /**** 设置Application Caches 缓存目录 */
        String cacheDirPath = getFilesDir().getAbsolutePath() + "lly";
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        // 设置数据库缓存路径
        wSet.setDatabasePath(cacheDirPath);
        // 设置 Application Caches 缓存目录
        wSet.setAppCachePath(cacheDirPath);
        // 开启 Application Caches 功能
        wSet.setAppCacheEnabled(true);
        // initData runs last so that JavaScript, DOM storage and cache settings are already on the
        // WebView when the HTML arrives.
        initData();


    }

    public void initData() {
        AbRequestParams params = new AbRequestParams();
        // The service type is the only request parameter and decides which page the server
        // returns; a null extra is passed on as is.
        params.put("service", serviceType);
        mAbHttpUtil.post2("api/getservices/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                JSONObject json = ResultAnalysis.str2json(content);
                // The JSON is parsed before the status check, but it is only read when resState
                // reports success.
                if (ResultAnalysis.resState(content, BaoXianAct.this)) {
                    try {
                        // getString throws JSONException when "content" is absent; the catch below
                        // only logs it, so the WebView stays blank.
                        String htmlData = json.getString("content");
                        // Loading with a null base URL and UTF-8 encoding means the HTML is taken
                        // as plain UTF-8 text, not URL-encoded or base64.
                        wView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-success status nothing is loaded and the server's message is shown
                    // instead.
                    AbToastUtil.showToast(BaoXianAct.this, ResultAnalysis.resMsg(content));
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
                // onFinish removes the dialog that onStart opened.
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // Transport-level errors (no response, bad status) are handed to the shared
                // failureDeal handling.
                failureDeal(statusCode, content, error);
            }

        });
    }

}
