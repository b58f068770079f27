/*
 * Shows a web page in a WebView for the URL passed in the "url" extra, with JavaScript, DOM
 * storage, database storage, app cache and geolocation turned on. initView must run after the
 * views are bound and the URL is read, because it ends by loading that URL. The back button
 * returns result code 99 with an empty intent and finishes.
 */
package com.meltenex.yljy.startNew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltenex.base.common.MyActivity;
import com.meltenex.yljy.R;

public class ScanResultActivity extends MyActivity {
    @BindView(R.id.button_back)
    Button buttonBack;
    @BindView(R.id.textview_title)
    TextView textviewTitle;
    @BindView(R.id.webView)
    WebView wView;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sacn_result);
        ButterKnife.bind(this);
        // Read before initView, which loads this URL as its last step.
        url=getIntent().getStringExtra("url");
        initView();
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Result code 99 with an empty intent goes back to whichever activity started this
                // one for a result.
                setResult(99, intent);
                finish();
            }
        });
    }

    public void initView(){
        final WebSettings wSet = wView.getSettings();
        // Geolocation permissions are stored under the app's files directory.
        wSet.setGeolocationDatabasePath( getFilesDir().getPath() );
        wSet.setGeolocationEnabled( true );
        wSet.setJavaScriptEnabled(true);
        wSet.setPluginState(WebSettings.PluginState.ON);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);

        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        // This second cache mode replaces the LOAD_DEFAULT set above. Cached content is used
        // whenever it exists, even if stale, before going to the network.
        wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // The same path serves both the web database and the app cache.
        final String cacheDirPath = getFilesDir().getAbsolutePath() + "lly";
        wSet.setDatabasePath(cacheDirPath);
        wSet.setAppCachePath(cacheDirPath);
        wSet.setAppCacheEnabled(true);

        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21){
            wView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);}

        wView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        } );
        wView.setWebChromeClient(new WebChromeClient() {
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // Every geolocation request asks the user. The third argument false to invoke
                // means the answer is not remembered, so the next request asks again. Because the
                // dialog is not cancelable, the user must choose.
                new AlertDialog.Builder(ScanResultActivity.this)
                        .setMessage("Allow " + origin + " to access your location?")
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
                        .setCancelable(false)
                        .show();
            }
        });

        wView.loadUrl(url);
    }
}
