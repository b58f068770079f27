/*
 * Shows a web page in a WebView and chooses the page from the title extra: the Q&A path with a
 * title bar, or the training path carrying the current user's mcode as its code parameter.
 * initView configures scripting, storage, caching and geolocation, then loads the path through
 * URLContent.getUrl. The page can close this activity by navigating to any URL containing
 * /jumpout, and location requests go through a confirmation dialog.
 */
package com.meltenex.yljy.startNew.my;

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

import com.meltenex.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.util.AppUtils;

public class QuestionAct extends MyActivity {
    private WebView wView;
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_about_app);
        String title = getIntent().getStringExtra("title");
        // Any other title leaves url empty and sets up no title bar here.
        if (title.equals("常见问题")) {
            url = "logistics/qanda/";
            myTitleBar(title, true, false);
        } else if (title.equals("司机培训教程")) {
            url = "webapi/cultivate/?code=" + AppUtils.getCurrentUser(this).getMcode();
        }

        initView();
    }

    public void initView() {
        ((Button) findViewById(R.id.shareBtn)).setVisibility(View.GONE);
        wView = (WebView) findViewById(R.id.webView1);
        WebSettings wSet = wView.getSettings();
        // Geolocation data is kept under the app's private files directory.
        wSet.setGeolocationDatabasePath(getFilesDir().getPath());
        wSet.setGeolocationEnabled(true);
        wSet.setJavaScriptEnabled(true);
        wSet.setPluginState(WebSettings.PluginState.ON);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        // Serves cached content when present and goes to the network only when nothing is cached.
        wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String cacheDirPath = getFilesDir().getAbsolutePath() + "lly";
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        wSet.setDatabasePath(cacheDirPath);
        wSet.setAppCachePath(cacheDirPath);
        wSet.setAppCacheEnabled(true);
        // Mixed content mode exists only from API 21. Compatibility mode lets a secure page load
        // some insecure content.
        if (Build.VERSION.SDK_INT >= 21) {
            wView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i(TAG, "onPageStarted: "+url);
                // A /jumpout URL is the page's way to close this screen. The check runs at page
                // start, so finish() is called as soon as that navigation begins.
                if (url.contains("/jumpout")){
                    finish();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Skips the default finished handling for the /jumpout page, which is closing
                // anyway.
                if (!url.contains("/jumpout")){
                    super.onPageFinished(view, url);
                }
                Log.i(TAG, "onPageFinished: "+url);
            }
        });

        wView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Asks the user before granting location to the requesting origin, without
                // remembering the answer.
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
        // The path becomes a full URL only here, after all settings and clients are in place.
        wView.loadUrl(URLContent.getUrl(url));
    }
}
