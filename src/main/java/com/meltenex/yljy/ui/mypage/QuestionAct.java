/*
 * Shows a web page in a WebView, choosing a relative path from the title extra and resolving it
 * through URLContent.getUrl. onCreate picks the path, then initView configures geolocation,
 * JavaScript, storage and caching, attaches the clients and starts the load. A page can close the
 * screen by navigating to a URL containing /jumpout.
 */
package com.meltenex.yljy.ui.mypage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.utils.AppUtils;

/**
 * webview加载url
 */
public class QuestionAct extends MyActivity {
    private WebView wView;
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_about_app);
        String title = getIntent().getStringExtra("title");
        // Only 常见问题 sets the title bar; 司机培训教程 puts the stored user's mcode in the query, and any
        // other title leaves url empty.
        if (title.equals("常见问题")) {
            url = "logistics/qanda/";
            myTitleBar(title, true, false);
        } else if (title.equals("司机培训教程")) {
            url = "webapi/cultivate/?code=" + AppUtils.getCurrentUser(this).getMcode();
        }
        initView();
    }

    public void initView() {
        Button shareBtn = (Button) this.findViewById(R.id.shareBtn);
        shareBtn.setVisibility(View.GONE);
        wView = (WebView) this.findViewById(R.id.webView1);
        WebSettings wSet = wView.getSettings();
        wSet.setGeolocationDatabasePath(this.getFilesDir().getPath());
        wSet.setGeolocationEnabled(true);// 启用地理定位
        wSet.setJavaScriptEnabled(true);//启用Js交互
        wSet.setPluginState(WebSettings.PluginState.ON);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        // This call replaces LOAD_DEFAULT, so cached resources are used whenever present, even if
        // expired, and the network only otherwise.
        wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String cacheDirPath = getFilesDir().getAbsolutePath() + "lly";
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        wSet.setDatabasePath(cacheDirPath);
        wSet.setAppCachePath(cacheDirPath);
        wSet.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            //页面开始加载
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i(TAG, "onPageStarted: " + url);
                // Reaching a /jumpout URL closes this activity, letting the web page end the
                // screen.
                if (url.contains("/jumpout")) {
                    finish();
                }
            }

            @Override
            //当页面加载结束
            public void onPageFinished(WebView view, String url) {
                // The super call is skipped for /jumpout pages, as the activity is already
                // finishing.
                if (!url.contains("/jumpout")) {
                    super.onPageFinished(view, url);
                }
                Log.i(TAG, "onPageFinished: " + url);
            }
        });
        wView.setWebChromeClient(new WebChromeClient() {
            // Because the answer isn't retained, the dialog appears again on later requests; it
            // can't be dismissed without choosing.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // 先询问用户，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                new AlertDialog.Builder(QuestionAct.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }
        });
        // Loaded last, after all settings and clients are in place, so the first page already uses
        // them.
        wView.loadUrl(URLContent.getUrl(url));
    }
}
