/*
 * Displays the driver-invitation web page for the current user in a WebView and lets the user
 * spread that same page link through WeChat chat, WeChat Moments or SMS. onCreate builds the page
 * URL from the user's mcode and a text naming the user, and then initView sets up and loads the
 * WebView. The isback flag is updated as pages finish loading and steers both the title-bar back
 * button and the hardware back key between in-page back and closing. A page asking for location
 * gets an answer from comparing its origin with the page URL.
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
 * 邀请司机行动
 */
public class InviteDriverActivity extends MyActivity {
    @BindView(R.id.invite_webView)
    WebView wView;
    /**
     * Set only in onPageFinished: it is true while the last finished page URL contains
     * "/webapi/torule", which makes back navigate the WebView rather than finish the activity.
     */
    private boolean isback=false;
    String url;
    String message;
    @BindView(R.id.share_btn1)
    LinearLayout shareBtn1;
    @BindView(R.id.share_btn2)
    LinearLayout shareBtn2;
    @BindView(R.id.share_btn3)
    LinearLayout shareBtn3;

    String content="";

    UserInfo userInfo;
    SocialShare share;
    String shareurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invite_driver);
        ButterKnife.bind(this);
        setMyTitle("我为连连运代言活动",true,"我的","");
        left_btn.setImageDrawable(null);
        left_btn.setImageDrawable(getResources().getDrawable(R.drawable.back_n));
        titleView.setTextColor(getResources().getColor(R.color.white));
        LeftText.setTextColor(getResources().getColor(R.color.white));
        titleview.setBackgroundColor(getResources().getColor(R.color.top_nav_bg));
        // This one url is both loaded in the WebView and sent by all three share actions.
        url= URLContent.getUrl("webapi/todriver/?code="+AppUtils.getCurrentUser(this).getMcode());
        message="我为连连运代言活动";
        // content includes the user's name; it is passed to both WeChat shares and also starts the
        // SMS body.
        content = "连连运网约货车闪送平台" + AppUtils.getCurrentUser(this).getName() + "邀请您加盟连连运，三步快捷加盟，快来认证赚钱吧！";
        // initView needs url already assigned, since it loads url and the location check parses
        // it.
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
                // Skips the superclass key handling for this press; the WebView returns to the
                // previous page instead.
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
        // This later call replaces LOAD_DEFAULT, so cached copies are used when present, expired
        // or not, and the network is used only on a miss.
        wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String cacheDirPath = this.getFilesDir().getAbsolutePath()
                + "lly";

        wSet.setDatabasePath(cacheDirPath);

        wSet.setAppCachePath(cacheDirPath);
        wSet.setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21, so earlier devices keep their default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            wView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wView.setWebViewClient(new WebViewClient() {
            // 证书无效时不继续加载
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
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
                // Example: the todriver page finishes, isback is false and back closes the screen;
                // a .../webapi/torule page finishes, isback becomes true and back returns; when
                // the earlier page finishes again, the else branch clears the flag.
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
                Uri page = Uri.parse(InviteDriverActivity.this.url);
                Uri from = Uri.parse(origin);
                boolean allow = page.getHost() != null
                        && page.getHost().equalsIgnoreCase(from.getHost())
                        && page.getScheme() != null
                        && page.getScheme().equalsIgnoreCase(from.getScheme())
                        && page.getPort() == from.getPort();
                callback.invoke(origin, allow, false);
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
                // Each WeChat option needs the client installed; otherwise a centred toast asks
                // the user to check, and nothing is shared.
                if (BillPayActNew.isWeixinAvilible(InviteDriverActivity.this)) {
                    // Shares url with the fixed message, the content naming the user and the
                    // yuan20 image; the Moments case below passes the same values.
                    share.shareNoView(SHARE_MEDIA.WEIXIN, url, message, content, R.mipmap.yuan20);
                    Log.i(TAG, "onViewClicked: "+url);
                } else {
                    ToastUtils.showCenterToastMessage(this,"请检查是否安装微信客户端?");
                }
                break;
            case R.id.share_btn2:
                if (BillPayActNew.isWeixinAvilible(InviteDriverActivity.this)) {
                    Log.i(TAG, "onViewClicked: "+url);
                    share.shareNoView(SHARE_MEDIA.WEIXIN_CIRCLE, url, message, content, R.mipmap.yuan20);
                } else {
                    ToastUtils.showCenterToastMessage(this,"请检查是否安装微信客户端?");
                }

                break;
            case R.id.share_btn3: {
                // The SMS body is content with url appended directly, with no space between them.
                AppUtils.sendSMS(this, "", content + url);
                Log.i(TAG, "onViewClicked: " + url);
            }
            break;
            default:
                break;
        }
    }
}
