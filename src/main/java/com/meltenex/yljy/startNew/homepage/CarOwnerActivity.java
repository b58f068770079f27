/*
 * Shows one web page for the signed-in user inside a Tencent X5 WebView, with a SeekBar that
 * tracks page load progress. onCreate styles the title bar, builds the page address from the
 * current user's phone number, then calls initView, which configures the WebView and loads that
 * address. Html5WebChromeClient feeds progress to the SeekBar, grants geolocation only to the
 * loaded page's own origin, and reuses the same view for pop-up windows. Both the title-bar back
 * button and the hardware back key step back through WebView history before they leave the
 * activity.
 */
package com.meltenex.yljy.startNew.homepage;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.meltenex.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.util.AppUtils;

public class CarOwnerActivity extends MyActivity {
    @BindView(R.id.invite_webView)
    WebView wView;
    String url;
    @BindView(R.id.web_sbr)
    SeekBar webSbr;
    /**
     * Set again on every onKeyDown call, so no value carries over between key presses.
     */
    private boolean isback=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("currentTimeMillis", "onItemClick0: "+System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_owner);
        // Binding must run before initView, which reads wView and webSbr.
        ButterKnife.bind(this);
        setMyTitle("优惠加油", true, "返回", "");
        left_btn.setImageDrawable(null);
        left_btn.setImageDrawable(getResources().getDrawable(R.drawable.back_n));
        titleView.setTextColor(getResources().getColor(R.color.white));
        LeftText.setTextColor(getResources().getColor(R.color.white));
        titleview.setBackgroundColor(getResources().getColor(R.color.top_nav_bg));
        // The phone number is appended with no separator. url must be set before initView, which
        // loads it and whose geolocation check compares against it.
        url= URLContent.chezhu+ AppUtils.getCurrentUser(this).getPhoneNum();
        Log.i(TAG, "onCreate: "+url);
        initView();
        Log.i("currentTimeMillis", "onItemClick1: "+System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("currentTimeMillis", "onItemClick2: "+System.currentTimeMillis());
        Log.i("currentTimeMillis", "onItemClick3: "+System.currentTimeMillis());
    }

    @Override
    public void leftBtnClick(View v) {
        // With history, a tap goes one page back; the activity finishes only when the WebView is
        // at its first page.
        if(wView.canGoBack()){
            wView.goBack();
        }else {
            finish();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with history navigates back and returns false without calling super, so the
        // activity stays open. Any other key, or back with no history, falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && wView.canGoBack()) {
            wView.goBack();
            isback=false;
        }else{
            isback=true;
        }

        if (isback){
            return super.onKeyDown(keyCode, event);
        }else{
            return false;
        }
    }


    public void initView() {
        WebSettings wSet = wView.getSettings();

        wView.getSettings().
                setJavaScriptCanOpenWindowsAutomatically(true);
        wView.getSettings().setJavaScriptEnabled(true);
        wView.getSettings().setSupportZoom(true);
        wView.getSettings().setBuiltInZoomControls(true);
        wView.getSettings().setUseWideViewPort(true);
        wView.getSettings().setLoadWithOverviewMode(true);
        wView.getSettings().setAppCacheEnabled(true);
        wView.getSettings().setDomStorageEnabled(true);
        wView.getSettings().setDatabaseEnabled(true);
        wView.getSettings().setBlockNetworkLoads(false);
        wView.getSettings().setAllowFileAccess(true);
        wView.getSettings().setPluginState(WebSettings.PluginState.ON);

// 设置定位的数据库路径
        wSet.setGeolocationDatabasePath(getFilesDir().getPath());
// 启用地理定位
        wSet.setGeolocationEnabled(true);

        // The suffix is joined directly to the existing agent string, with no space before it.
        String useagent = wSet.getUserAgentString();
        wSet.setUserAgentString(useagent+"llyAndroid");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2: mixed content compatibility mode
            wSet.setMixedContentMode(2);
        }

        wView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts any load whose certificate check fails, so such pages never
                // display.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i(TAG, "onPageStarted: ");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "onPageFinished: "+url);
            }
        });
        // Must be installed before loadUrl so that progress and geolocation callbacks apply from
        // the first load.
        wView.setWebChromeClient(new Html5WebChromeClient());

        wView.loadUrl(url);
    }

    class Html5WebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // The WebView reports progress as 0 to 100, which is written directly into the
            // SeekBar.
            webSbr.setProgress(i);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
            // Only the origin of the page this activity loads is granted geolocation, and the grant
            // is not retained.
            Uri o = Uri.parse(s);
            Uri page = Uri.parse(url);
            // Scheme, host and port must all match. Uri.getPort returns -1 when no port is
            // written, so an origin with an explicit ":443" is refused for a page address with
            // none, even over https. String.valueOf keeps a null scheme from throwing.
            boolean allowed = o.getHost() != null && o.getHost().equals(page.getHost())
                    && String.valueOf(o.getScheme()).equals(page.getScheme())
                    && o.getPort() == page.getPort();
            geolocationPermissionsCallback.invoke(s, allowed, false);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
            // The new window is served by this same WebView, so a pop-up replaces the current page
            // instead of opening a second view; returning true reports that the window was
            // created.
            WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) message.obj;
            webViewTransport.setWebView(webView);
            message.sendToTarget();
            return true;
        }
    }
}
