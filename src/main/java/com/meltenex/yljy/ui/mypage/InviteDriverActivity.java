/*
 * Loads a web page tied to the signed-in user's mcode in a WebView and lets the user pass that
 * same address on through two SocialShare targets or an SMS. onCreate fixes url, message and
 * content before initView configures the WebView and loads url. When a page containing
 * "/webapi/torule" finishes, the WebViewClient sets isback. The left title button and the back key
 * both check it, navigating back inside the WebView rather than finishing the activity.
 */
package com.meltenex.yljy.ui.mypage;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.utils.ToastUtils;

public class InviteDriverActivity extends MyActivity {

    @BindView(R.id.invite_webView)
    WebView wView;
    UserInfo userInfo;

    String url;
    String shareurl;
    String message;
    SocialShare share;
    /**
     * Replaced in onCreate by text that embeds the user's name; it goes to both share targets and
     * starts the SMS body.
     */
    String content = "";
    /**
     * Set only by onPageFinished: true after a "/webapi/torule" page, false after any other.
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
        setMyTitle("我为连连运代言活动", true, "我的", "");
        left_btn.setImageDrawable(null);
        left_btn.setImageDrawable(getResources().getDrawable(R.drawable.back_n));
        titleView.setTextColor(getResources().getColor(R.color.white));
        LeftText.setTextColor(getResources().getColor(R.color.white));
        titleview.setBackgroundColor(getResources().getColor(R.color.top_nav_bg));
        // The one address is both loaded and shared, so recipients open the page the user sees. It
        // must be assigned before initView, which loads it.
        url = URLContent.getUrl("webapi/todriver/?code=" + AppUtils.getCurrentUser(this).getMcode());
        message = "我为连连运代言活动";
        content = "连连运网约货车闪送平台" + AppUtils.getCurrentUser(this).getName() + "邀请您加盟连连运，三步快捷加盟，快来认证赚钱吧！";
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
                // super is skipped, so the activity does not close; the WebView goes back one page
                // instead.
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
        // Overrides the LOAD_DEFAULT above: cached copies are served whenever present, and the
        // network is used only on a miss.
        wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String cacheDirPath = getFilesDir().getAbsolutePath() + "lly";
        wSet.setDatabasePath(cacheDirPath);
        wSet.setAppCachePath(cacheDirPath);
        wSet.setAppCacheEnabled(true);
        // setMixedContentMode was added in API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any page whose certificate fails validation.
                handler.cancel();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (url.contains("/jumpout")) {

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // isback stays true only while the rule page is the last one finished.
                if (url.contains("/webapi/torule")) {

                    isback = true;
                } else {
                    super.onPageFinished(view, url);
                    isback = false;
                }
            }
        });
        wView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location only to the origin of the invitation page and does not retain the grant.
                Uri page = Uri.parse(url);
                Uri requester = Uri.parse(origin);
                boolean sameOrigin = page.getScheme() != null && page.getScheme().equals(requester.getScheme())
                        && page.getHost() != null && page.getHost().equals(requester.getHost())
                        && page.getPort() == requester.getPort();
                callback.invoke(origin, sameOrigin, false);
            }
        });
        wView.loadUrl(url);
    }

    @OnClick({R.id.share_btn1, R.id.share_btn2, R.id.share_btn3})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.share_btn1:
                // When the check returns false, nothing is shared and a centered toast is shown.
                if (BillPayActNew.isWeixinAvilible(InviteDriverActivity.this)) {
                    share.shareNoView(SHARE_MEDIA.WEIXIN, url, message, content, R.mipmap.yuan20);
                } else {
                    ToastUtils.showCenterToastMessage(InviteDriverActivity.this, "请检查是否安装微信客户端?");
                }
                break;
            case R.id.share_btn2:
                if (BillPayActNew.isWeixinAvilible(InviteDriverActivity.this)) {
                    Logger.i(TAG, "onViewClicked: " + url);
                    share.shareNoView(SHARE_MEDIA.WEIXIN_CIRCLE, url, message, content, R.mipmap.yuan20);
                } else {
                    ToastUtils.showCenterToastMessage(InviteDriverActivity.this, "请检查是否安装微信客户端?");
                }
                break;
            case R.id.share_btn3:
                // The body is content immediately followed by url; the empty recipient leaves the
                // choice to the user.
                AppUtils.sendSMS(InviteDriverActivity.this, "", content + url);
                break;
        }

    }
}
