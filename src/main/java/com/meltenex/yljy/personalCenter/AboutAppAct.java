/*
 * Shows a web page chosen by the "type" intent extra, with the title from the "title" extra.
 * Depending on that type it loads a fixed page, a URL passed in the intent, or HTML fetched from
 * the server. onCreate reads both extras into serviceType before initView runs, because initView
 * and initData both branch on that field.
 */
package com.meltenex.yljy.personalCenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.util.SocialShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:关于APP
 */
public class AboutAppAct extends MyActivity {
    private static final String TAG = "AboutAppAct";
    /**
     * Set in initView and read later by the request callback in initData, which loads the fetched
     * HTML into it.
     */
    private WebView wView;
    /**
     * Holds the "type" extra. It decides which page initView loads and is sent as the "service"
     * parameter in initData, so it is null when no extra was given.
     */
    private String serviceType;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_about_app);
        String title = getIntent().getStringExtra("title");
        serviceType = getIntent().getStringExtra("type");
        AbTitleBar mAbTitleBar = this.myTitleBar(title, true, true);

        //车队管理详情页面标题字号改为17
        if (Constant.SERVICE_TYPE_JOINT_DISTRI_TRUCK_MANAGE.equals(serviceType)) {
            Button textView = mAbTitleBar.getTitleTextButton();
            textView.setTextSize(17.0f);
        }

        initView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void initView() {
        Button btn = (Button) findViewById(R.id.shareBtn);
        // The share button is hidden in every branch except the web-URL one, which is also the
        // only branch that gives it a click handler.
        wView = (WebView) findViewById(R.id.webView1);
        // 获取WebSetting实例
        WebSettings wSet = wView.getSettings();
        // 要支持javascript，这句话一定要加
        wSet.setJavaScriptEnabled(true);
        // 启用插件
        wSet.setPluginState(WebSettings.PluginState.ON);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓冲的模式
        // 设置是否开启DOM存储API权限，默认false，

        wSet.setDomStorageEnabled(true); //本地存储

        wSet.setDatabaseEnabled(true); //数据库

        //cacheDirPath为自定义的缓存路径
        String cacheDirPath = getFilesDir().getAbsolutePath() + "lly";
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);

        wSet.setDatabasePath(cacheDirPath);

        // 设置H5的缓存路径
        wSet.setAppCachePath(cacheDirPath);
        //开启H5应用缓存功能
        wSet.setAppCacheEnabled(true);
        // The service type picks the content: a trial page, the about page, a caller-supplied URL,
        // or, for any other value including null, HTML fetched from the server.
        if (Constant.SERVICE_APPLY_TEST.equals(serviceType)) {
            wView.loadUrl(URLContent.getUrl("tryapp"));
        } else if (Constant.SERVICE_TYPE_ABOUT.equals(serviceType)) {
            btn.setVisibility(View.GONE);
            wView.loadUrl(URLContent.getUrl("http://www.freight-app.example/about.html"));
            // Only in the about branch, every followed link is loaded inside this same WebView,
            // and returning true tells the WebView that the load has already been handled.
            wView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    wView.loadUrl(url);
                    return true;
                }
            });
        } else if (Constant.SERVICE_TYPE_WEB.equals(serviceType)) {
            // The URL is loaded exactly as given, with no check for null or empty.
            String url = getIntent().getStringExtra("url");
            wView.loadUrl(url);
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SocialShare share = SocialShare.newInstance(AboutAppAct.this);
                    share.open();
                }
            });
        } else {
            btn.setVisibility(View.GONE);
            initData();
        }
    }

    /*
     * 加载页面*/
    public void initData() {
        // 设置请求参数
        AbRequestParams params = new AbRequestParams();
        params.put("service", serviceType);
        // 设置回调函数
        mAbHttpUtil.post2("api/getservices/", params,
                new AbStringHttpResponseListener() {

                    // 获取数据成功会调用这里
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess" + content);

                        // The body is parsed before the state check. The "content" field is read
                        // only when ResultAnalysis.resState accepts the response, and a
                        // JSONException there leaves the page blank.
                        JSONObject json = ResultAnalysis.str2json(content);
                        if (ResultAnalysis.resState(content, AboutAppAct.this)) {

                            try {
                                String htmlData = json.getString("content");
                                // A null base URL is passed, so the HTML is shown as inline data
                                // with no page address.
                                wView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The server message is shown as a toast after every successful HTTP
                        // response, even when resState rejected it.
                        AbToastUtil.showToast(AboutAppAct.this,
                                ResultAnalysis.resMsg(content));
                    }

                    // 开始执行前
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        AboutAppAct.this.showProgressDialog("载入中...");
                    }

                    // 完成后调用，失败，成功都调用
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        // onFinish runs after both success and failure, so the progress dialog
                        // from onStart is always removed here.
                        AboutAppAct.this.removeDialog();

                    }

                    // 获取数据失败会调用这里
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        AboutAppAct.this.failureDeal(statusCode, content, error);
                    }

                });
    }
}
