/*
 * Shows a web page, built from URLContent.chezhu plus the signed-in user's phone number, inside an
 * embedded smtt WebView under a styled title bar. onCreate binds the views, styles the title, sets
 * the url field and only then calls initView, which configures the WebView, attaches both clients
 * and loads that url. Both the hardware back key and the title-bar left button step back through
 * the WebView history before the activity is left. The inner chrome client copies load progress
 * onto the seek bar, grants geolocation only to the loaded page's origin, and opens new-window
 * requests in the same WebView.
 */
package com.meltenex.yljy.ui.homepage;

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
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.utils.AppUtils;

public class CarOwnerActivity extends MyActivity {
    @BindView(R.id.invite_webView)
    WebView wView;
    @BindView(R.id.web_sbr)
    SeekBar webSbr;
    /**
     * Set once in onCreate and read later by the geolocation prompt to decide which origin may get
     * location access.
     */
    String url;
    private boolean isback = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("currentTimeMillis", "onItemClick0: " + System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_owner);
        ButterKnife.bind(this);
        setMyTitle("优惠加油", true, "返回", "");
        left_btn.setImageDrawable(null);
        left_btn.setImageDrawable(getResources().getDrawable(R.drawable.back_n));
        titleView.setTextColor(getResources().getColor(R.color.white));
        LeftText.setTextColor(getResources().getColor(R.color.white));
        titleview.setBackgroundColor(getResources().getColor(R.color.top_nav_bg));
        // The phone number is joined directly with no separator or encoding, and this must happen
        // before initView, which loads the url.
        url = URLContent.chezhu+ AppUtils.getCurrentUser(this).getPhoneNum();
        Log.i(TAG, "onCreate: "+url);
        initView();
        Log.i("currentTimeMillis", "onItemClick1: " + System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("currentTimeMillis", "onItemClick2: " + System.currentTimeMillis());

        Log.i("currentTimeMillis", "onItemClick3: " + System.currentTimeMillis());
    }

    @Override
    public void leftBtnClick(View v) {
        // Walks back through page history first, so the activity closes only when the WebView has
        // nothing to return to.
        if (wView.canGoBack()) {
            wView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Super is skipped while history remains, so the activity is not finished and the key only
        // navigates back. With no history, default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && wView.canGoBack()) {
            wView.goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    public void initView() {
        WebSettings wSet = wView.getSettings();


        wView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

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

        wSet.setGeolocationDatabasePath(getFilesDir().getPath()
                );
        wSet.setGeolocationEnabled(true);// 启用地理定位
        String useagent = wSet.getUserAgentString();
        // The marker is appended straight onto the existing agent string with no separating space.
        wSet.setUserAgentString(useagent + "llyAndroid");
        // 允许混合内容加载
        if (Build.VERSION.SDK_INT >= 21) {
            wSet.setMixedContentMode(2);
        }
        wView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error aborts that load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i(TAG, "onPageStarted: ");
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                Log.i(TAG, "onPageFinished: "+s);
            }
        });
        wView.setWebChromeClient(new Html5WebChromeClient());
        wView.loadUrl(url);
    }

    class Html5WebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The 0–100 progress value is passed through unchanged, so the seek bar's maximum
            // decides how full it looks.
            webSbr.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);

        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Grants location only to the origin of the page this activity loads.
            Uri o = Uri.parse(origin);
            Uri page = Uri.parse(url);
            boolean allowed = o.getHost() != null && o.getHost().equals(page.getHost())
                    && String.valueOf(o.getScheme()).equals(page.getScheme())
                    && o.getPort() == page.getPort();
            // The false last argument keeps the decision from being retained, so the prompt is
            // decided again on later requests.
            callback.invoke(origin, allowed, false);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {


            // No new view is created: the current WebView is handed back through the transport, so
            // the popup's content replaces this page. Returning true reports that a window was
            // supplied.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;

        }
    }
}
