/*
 * Shows a server-hosted page in a WebView, picked by matching the "title" extra against four fixed
 * titles, with a default page when none match. onCreate chooses the URL and sets up the title bar,
 * then initView configures the WebView and loads that URL. The view client stops loading on any
 * SSL error and handles every navigation itself, acting only on tel: links. The chrome client
 * grants geolocation only to an origin that matches the loaded page.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;

/**
 * 计费标准 装卸费标准
 *
 */
public class JFStandardAct extends MyActivity {

    private static final String TAG = "AboutAppAct";
    private int statusCode = 0;
    private WebView webView;
    /**
     * This default stays in place when the title matches none of the four known titles.
     */
    String url = URLContent.getUrl("logistics/standard/");
    private String serviceType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_about_app);
        // The caller must supply "title". It is dereferenced in the comparisons below and shown in
        // the title bar.
        String title = getIntent().getStringExtra("title");
        serviceType = getIntent().getStringExtra("type");
        statusCode = getIntent().getIntExtra("s", 0);
        if (title.equals("计费标准")) {
            url = URLContent.getUrl("logistics/standard/");
        } else if (title.equals("装卸费标准")) {
            url = URLContent.getUrl("logistics/standardnew/");
        }else if (title.equals("帮助司机认证")){
            url = URLContent.getUrl("webapi/helpdriver/");
        } else if (title.equals("如何开票")){
            url = URLContent.getUrl("webapi/howtomakeinvoice/");
        }

        AbTitleBar mAbTitleBar = myTitleBar(title, true, false);
        // The title text shrinks to 17sp only when the "type" extra equals this service-type
        // constant.
        if (Constant.SERVICE_TYPE_JOINT_DISTRI_TRUCK_MANAGE.equals(serviceType)){
            mAbTitleBar.getTitleTextButton().setTextSize(17.0f);
        }
        // initView has to run after url is chosen: it loads url, and the geolocation check
        // compares origins against it.
        initView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {

        Button btn = findViewById(R.id.shareBtn);
        btn.setVisibility(View.GONE);
        webView = findViewById(R.id.webView1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置cache
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        // This replaces the LOAD_DEFAULT mode set above. A cached copy is served even when it is
        // stale, and the network is used only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // getAbsolutePath has no trailing separator, so "lly" joins the directory name itself. The
        // result is a sibling path ending in "fileslly", not a folder inside it.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "lly";
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        //开启Application H5 Caches功能
        webSettings.setAppCacheEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling ends the load on any certificate error, so such a page stays blank.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();
                // Only URLs with the tel: scheme are treated as phone links. The text after the
                // last slash becomes the dial target.
                if (requestUrl.startsWith(WebView.SCHEME_TEL)) {
                    // Worked case: for "tel:123" there is no slash, so lastIndexOf gives -1 and
                    // substring keeps the whole string. The Intent data then still carries the
                    // tel: scheme.
                    String mobile = requestUrl.substring(requestUrl.lastIndexOf("/") + 1);
                    Log.e("mobile----------->", mobile);
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse(mobile);
                    intent.setData(data);
                    // ACTION_CALL dials without further confirmation and needs CALL_PHONE. When
                    // that permission is missing, it is requested with request code 1 and this tap
                    // places no call.
                    if (ActivityCompat.checkSelfPermission(JFStandardAct.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(JFStandardAct.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
                // Returning true for every URL means the WebView never follows a link itself.
                // Links that are not tel: are simply dropped.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                /*设置地理定位访问权限*/
                // Only the origin of the page this activity loads gets location.
                Uri o = Uri.parse(origin);
                // Host, scheme and port must all match. getPort returns -1 when no port is
                // written, so an origin with an explicit ":443" fails against a url that omits it.
                // String.valueOf turns a null scheme into "null".
                Uri page = Uri.parse(url);
                boolean allowed = o.getHost() != null && o.getHost().equals(page.getHost())
                        && String.valueOf(o.getScheme()).equals(page.getScheme())
                        && o.getPort() == page.getPort();
                callback.invoke(origin, allowed, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            }
        });
        webView.loadUrl(url);


    }

}
