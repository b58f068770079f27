/*
 * Shows a web page keyed to the signed-in user's mcode in a WebView, and lets the user send a
 * second, related link through two share targets or SMS. onCreate builds both URLs from the same
 * mcode, then initView configures the WebView and loads the first one. When a page whose URL
 * contains "/webapi/torule" finishes loading, the WebViewClient sets isback. The left title button
 * and the back key both read isback and step back inside the WebView instead of closing the
 * activity. Share clicks use the SocialShare instance that onCreate creates last.
 */
package com.meltenex.yljy.ui.mypage;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.utils.ToastUtils;

public class FengnianActivity extends MyActivity {

    @BindView(R.id.invite_webView)
    WebView wView;
    UserInfo userInfo;
    String url;
    String shareurl;
    String message;
    SocialShare share;
    String content = "国内普通道路货物运输的互联网平台";
    /**
     * True only while the last finished page's URL contains "/webapi/torule"; any other finished
     * page resets it to false.
     */
    private boolean isback = false;
    @BindView(R.id.share_btn1)
    LinearLayout shareBtn1;
    @BindView(R.id.share_btn2)
    LinearLayout shareBtn2;
    @BindView(R.id.share_btn3)
    LinearLayout shareBtn3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_driver);
        ButterKnife.bind(this);
        setMyTitle("丰年行动", true, "我的", "");
        left_btn.setImageDrawable(null);
        left_btn.setImageDrawable(getResources().getDrawable(R.drawable.back_n));
        titleView.setTextColor(getResources().getColor(R.color.white));
        LeftText.setTextColor(getResources().getColor(R.color.white));
        titleview.setBackgroundColor(getResources().getColor(R.color.top_nav_bg));
        // url is what the WebView shows, and shareurl is what the buttons send. url must be set
        // before initView runs, because initView loads it.
        url = URLContent.getUrl("webapi/toconsignor/?code=" + AppUtils.getCurrentUser(this).getMcode());
        shareurl = URLContent.getUrl("webapi/tosender/?code=" + AppUtils.getCurrentUser(this).getMcode());
        // Passed to both share calls and put at the start of the SMS body; content stays at its
        // field value.
        message = AppUtils.getCurrentUser(this).getName() + "向您推荐连连运·网约货车平台";
        initView();
        userInfo = AppUtils.getCurrentUser(this);
        share = SocialShare.newInstance(this);

    }


    @Override
    public void leftBtnClick(View v) {
        if (isback) {
            wView.goBack();
        } else {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isback) {
                wView.goBack();
                // super is not called, so the default back handling is skipped and the activity
                // stays open while the WebView steps back one page.
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void initView() {
        WebSettings wSet = wView.getSettings();
        wSet.setGeolocationDatabasePath(getFilesDir().getPath());
        wSet.setGeolocationEnabled(true);
        wSet.setJavaScriptEnabled(true);
        wSet.setPluginState(WebSettings.PluginState.ON);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        // This call replaces the LOAD_DEFAULT set above. Cached resources are used whenever
        // present, even if expired, and the network is used only on a cache miss.
        wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String cacheDirPath = getFilesDir().getAbsolutePath() + "lly";
        wSet.setDatabasePath(cacheDirPath);
        wSet.setAppCachePath(cacheDirPath);
        wSet.setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21, hence the guard; compatibility mode lets
        // some HTTP resources load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling abandons the load of any page whose certificate fails validation, so
                // such a page never renders.
                handler.cancel();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i(TAG, "onPageStarted: " + url);
                if (url.contains("/jumpout")) {

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Arriving at the rule page arms isback so back returns to the previous page;
                // finishing any other page disarms it.
                if (url.contains("/webapi/torule")) {

                    isback = true;
                } else {
                    super.onPageFinished(view, url);
                    isback = false;
                }
                Log.i(TAG, "onPageFinished: " + url);
            }
        });
        wView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only to the origin of the page this activity loads, and the
                // false means the grant is not remembered.
                Uri o = Uri.parse(origin);
                Uri page = Uri.parse(FengnianActivity.this.url);
                boolean allowed = o.getHost() != null && o.getHost().equals(page.getHost())
                        && String.valueOf(o.getScheme()).equals(page.getScheme())
                        && o.getPort() == page.getPort();
                callback.invoke(origin, allowed, false);
            }
        });
        wView.loadUrl(url);
    }

    @OnClick({R.id.share_btn1, R.id.share_btn2, R.id.share_btn3})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.share_btn1:
                // If this check returns false, no share is attempted and a centered toast asks the
                // user to check for the client.
                if (BillPayActNew.isWeixinAvilible(FengnianActivity.this)) {
                    share.shareNoView(SHARE_MEDIA.WEIXIN, shareurl, message, content, R.mipmap.fengnian);
                    Log.i(TAG, "onViewClicked: " + url);

                } else {
                    ToastUtils.showCenterToastMessage(FengnianActivity.this, "请检查是否安装微信客户端?");
                }
                break;
            case R.id.share_btn2:
                if (BillPayActNew.isWeixinAvilible(FengnianActivity.this)) {
                    Log.i(TAG, "onViewClicked: " + url);
                    // Same flow as share_btn1, but it targets SHARE_MEDIA.WEIXIN_CIRCLE.
                    share.shareNoView(SHARE_MEDIA.WEIXIN_CIRCLE, shareurl, message, content, R.mipmap.fengnian);
                } else {
                    ToastUtils.showCenterToastMessage(FengnianActivity.this, "请检查是否安装微信客户端?");
                }
                break;
            case R.id.share_btn3:
                // The empty recipient leaves the number to the user; the body is message followed
                // directly by shareurl, with no separator.
                AppUtils.sendSMS(FengnianActivity.this, "", message + shareurl);
                break;
        }
    }
}
