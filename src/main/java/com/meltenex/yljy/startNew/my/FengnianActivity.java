/*
 * Shows a referral web page for the current user in a WebView and offers three ways to pass a link
 * on: WeChat chat, WeChat Moments and SMS. onCreate builds two URLs from the user's mcode, one to
 * display and a separate one to share, and then initView configures the WebView and loads the
 * first. Page-load callbacks keep the isback flag current, and both the title-bar back button and
 * the hardware back key read it to choose between stepping the WebView back and closing the
 * screen. Location requests from pages are answered by comparing their origin with the loaded page
 * URL.
 */
package com.meltenex.yljy.startNew.my;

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
import com.meltenex.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.llPay.BillPayActNew;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.SocialShare;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

/**
 * 丰年行动
 */
public class FengnianActivity extends MyActivity {
    @BindView(R.id.invite_webView)
    WebView wView;
    /**
     * True only while the last finished page URL contains "/webapi/torule"; back actions then
     * return within the WebView instead of closing the activity.
     */
    private boolean isback=false;
    String url;
    String shareurl;
    String message;
    @BindView(R.id.share_btn1)
    LinearLayout shareBtn1;
    @BindView(R.id.share_btn2)
    LinearLayout shareBtn2;
    @BindView(R.id.share_btn3)
    LinearLayout shareBtn3;

    String content="国内普通道路货物运输的互联网平台";

    UserInfo userInfo;
    SocialShare share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invite_driver);
        ButterKnife.bind(this);
        setMyTitle("丰年行动",true,"我的","");
        left_btn.setImageDrawable(null);
        left_btn.setImageDrawable(getResources().getDrawable(R.drawable.back_n));
        titleView.setTextColor(getResources().getColor(R.color.white));
        LeftText.setTextColor(getResources().getColor(R.color.white));
        titleview.setBackgroundColor(getResources().getColor(R.color.top_nav_bg));
        // Both URLs carry the user's mcode as the code query parameter; url is what the WebView
        // shows, and shareurl is what the share buttons and SMS send.
        url= URLContent.getUrl("webapi/toconsignor/?code="+AppUtils.getCurrentUser(this).getMcode());
        shareurl= URLContent.getUrl("webapi/tosender/?code="+AppUtils.getCurrentUser(this).getMcode());
        message=AppUtils.getCurrentUser(this).getName()+"向您推荐连连运·网约货车平台";
        // Must run after url is assigned, because initView loads url and the location check
        // compares origins against it.
        initView();
        userInfo=AppUtils.getCurrentUser(this);
        share=SocialShare.newInstance(this);
    }

    @Override
    public void leftBtnClick(View v) {
        if(isback) {
            wView.goBack();
        }
        else{
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isback) {
                wView.goBack();
                // Skips the superclass key handling for this press and steps the WebView back
                // instead.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    public void initView() {
        WebSettings wSet = wView.getSettings();
        wSet.setGeolocationDatabasePath(this
                .getFilesDir().getPath());
        wSet.setGeolocationEnabled(true);
        wSet.setJavaScriptEnabled(true);
        wSet.setPluginState(WebSettings.PluginState.ON);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        // Replaces the LOAD_DEFAULT set above, so cached copies are used when present, even if
        // expired, and the network is used only on a miss.
        wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String cacheDirPath = this.getFilesDir().getAbsolutePath()
                + "lly";

        wSet.setDatabasePath(cacheDirPath);

        wSet.setAppCachePath(cacheDirPath);
        wSet.setAppCacheEnabled(true);
        // setMixedContentMode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP content the way a modern browser would.
        if (Build.VERSION.SDK_INT >= 21) {
            wView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wView.setWebViewClient(new WebViewClient() {
            // 证书无效时不继续加载
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load of any page whose certificate fails validation,
                // instead of proceeding.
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
                // Example: toconsignor finishes, so isback is false and back closes the screen;
                // the user opens a .../webapi/torule page, isback becomes true and back returns;
                // the earlier page then finishes again and the else branch clears the flag.
                if (url.contains("/webapi/torule")) {
                    isback = true;
                }
                else{
                    super.onPageFinished(view, url);
                    isback = false;
                }
                Log.i(TAG, "onPageFinished: " + url);
            }

        });
        wView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {// 重写地理获取权限。
                // Grants location only to the origin of the page this screen loads; false means
                // the grant is not remembered.
                Uri o = Uri.parse(origin);
                // Here url is the activity field, the page loaded first rather than the page now
                // shown, so navigating inside the WebView does not widen which origin is allowed.
                Uri u = Uri.parse(url);
                boolean own = o.getHost() != null && o.getHost().equals(u.getHost())
                        && String.valueOf(o.getScheme()).equals(u.getScheme())
                        && o.getPort() == u.getPort();
                callback.invoke(origin, own, false);
            }

        });
        wView.loadUrl(url);
    }

    /**
     * 点击事件
     *
     * @param view 点击的控件
     */
    @OnClick({R.id.share_btn1, R.id.share_btn2, R.id.share_btn3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_btn1:
                // Both WeChat targets first check that the client is installed and show a centred
                // toast otherwise; the two cases differ only in SHARE_MEDIA.WEIXIN versus
                // WEIXIN_CIRCLE.
                if (BillPayActNew.isWeixinAvilible(FengnianActivity.this)) {
                    // Sends shareurl, the message naming the user, the fixed content text and the
                    // fengnian image.
                    share.shareNoView(SHARE_MEDIA.WEIXIN, shareurl,message, content, R.mipmap.fengnian);
                    Log.i(TAG, "onViewClicked: "+url);
                } else {
                    ToastUtils.showCenterToastMessage(this,"请检查是否安装微信客户端?");
                }
                break;
            case R.id.share_btn2:
                if (BillPayActNew.isWeixinAvilible(FengnianActivity.this)) {
                    Log.i(TAG, "onViewClicked: "+url);
                    share.shareNoView(SHARE_MEDIA.WEIXIN_CIRCLE, shareurl, message, content, R.mipmap.fengnian);
                } else {
                    ToastUtils.showCenterToastMessage(this,"请检查是否安装微信客户端?");
                }

                break;
            case R.id.share_btn3:
            {
                // The SMS body is message followed directly by shareurl, with no separator.
                AppUtils.sendSMS(this,"",message + shareurl);
            }
            break;
            default:
                break;
        }
    }
}
