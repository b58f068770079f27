/*
 * Shows a web page whose address, title and share text arrive as intent extras, and lets the user
 * share that page to WeChat from a title-bar button. The share goes through SocialShare.openWChat.
 * Once a share completes, shareBackData reports the page address to api/ct/, and the server's
 * reply to that report is only logged.
 */
package com.meltenex.yljy.startNew.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbViewUtil;
import com.meltenex.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.SocialShare;

public class NoticeActiveAct extends MyActivity {

    private static final String TAG = "NoticeActiveAct";

    private WebView wView;
    private AbTitleBar myTitleBar;
    private String serviceType;
    private UserInfo userinfo;
    private String shareTitle;
    private String shareUrl;
    private String shareContent;

    /**
     * 页面初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_about_app);

        userinfo = AppUtils.getCurrentUser(this);
        // The extras must be read before titleBar and initView run, because those use shareTitle
        // and shareUrl. A missing extra leaves its field null.
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        titleBar();
        initView();

    }

    public void initView() {
        wView = (WebView) findViewById(R.id.webView1);
        WebSettings wSet = wView.getSettings();
        // JavaScript, DOM storage and database storage are enabled so that the page's scripts and
        // local storage work inside the WebView.
        wSet.setJavaScriptEnabled(true);
        wSet.setPluginState(WebSettings.PluginState.ON);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        wSet.setDomStorageEnabled(true);//增加Localstorage存储
        wSet.setDatabaseEnabled(true);//增加数据库存储
        // The database path and the app cache path share this one directory.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "lly";
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        wSet.setDatabasePath(cacheDirPath);//设置数据库路径
        wSet.setAppCachePath(cacheDirPath);//设置缓存路径
        wSet.setAppCacheEnabled(true);//开启缓存功能
        // shareUrl is loaded unchanged; the same value is later shared and reported.
        wView.loadUrl(shareUrl);
    }

    /**
     * Sends fromurl set to shareUrl. All four callbacks only log, so neither success nor failure
     * changes the screen.
     */
    public void shareBackData() {
        AbRequestParams params = new AbRequestParams();
        params.put("fromurl", shareUrl);
        mAbHttpUtil.post2(
                URLContent.getUrl("api/ct/"),
                params, new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");

                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                    }
                });
    }



    private void titleBar() {
        myTitleBar = myTitleBar(shareTitle, true, false);
        TextView ktView = new TextView(this);
        ktView.setText("分享给好友");
        ktView.setTextColor(Color.WHITE);
        ktView.setGravity(Gravity.CENTER);
        // The share label is sized in dp, 35 high and 90 wide, and converted to pixels by
        // AbViewUtil.dip2px.
        ktView.setHeight((int) AbViewUtil.dip2px(this, 35));
        ktView.setWidth((int) AbViewUtil.dip2px(this, 90));
        myTitleBar.addRightView(ktView);

        ktView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShare();

            }
        });
        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /**
     * Creates a SocialShare for this activity on each tap and shares shareUrl with shareTitle and
     * shareContent.
     */
    private void showShare() {
        SocialShare share = SocialShare.newInstance(NoticeActiveAct.this);
        share.openWChat(shareUrl, shareTitle, shareContent, null, new UMShareListener() {

            @Override
            public void onResult(SHARE_MEDIA platform) {

                // Only a completed share calls shareBackData; an error or a cancel just shows a
                // short toast and reports nothing.
                Log.w("plat", "platform" + platform);
                shareBackData();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(NoticeActiveAct.this, " 分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(NoticeActiveAct.this, " 分享取消", Toast.LENGTH_SHORT).show();
            }

        });
    }

}
