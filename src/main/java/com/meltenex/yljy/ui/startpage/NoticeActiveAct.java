/*
 * Shows a shared activity page in a WebView and lets the user share it onward. onCreate reads
 * shareUrl, shareTitle and shareContent from the intent. titleBar sets the title and adds a
 * right-hand text button that calls showShare, and initView configures the WebView and loads
 * shareUrl. A share reported as completed posts shareUrl back to the server through shareBackData,
 * while errors and cancellations only show a toast.
 */
package com.meltenex.yljy.ui.startpage;

import android.content.Intent;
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
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SocialShare;

/***
 * 通知公告-活动
 *
 */
public class NoticeActiveAct extends MyActivity {

    private final static String TAG = "NoticeActiveAct";
    private AbTitleBar myTitleBar;
    private WebView wView;

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String serviceType;
    private UserInfo userinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_about_app);

        userinfo = AppUtils.getCurrentUser(this);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and these values are passed on
        // unchanged to the title bar, the WebView and the share call.
        shareUrl = intent.getStringExtra("shareUrl");
        shareTitle = intent.getStringExtra("shareTitle");
        shareContent = intent.getStringExtra("shareContent");

        // Both calls read the fields set above, so the extras must be read first.
        titleBar();
        initView();
    }

    public void initView() {
        wView = (WebView) findViewById(R.id.webView1);
        WebSettings wSet = wView.getSettings();
        //开启JavaScript支持
        wSet.setJavaScriptEnabled(true);
        wSet.setPluginState(WebSettings.PluginState.ON);
        //支持缓存，离线加载
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        // The same directory path is used for both the database and the application cache.
        String cacheDirPath = getFilesDir().getAbsolutePath()+"lly";
        Log.i(TAG, "cacheDirPath="+cacheDirPath);
        //设置数据库缓存路径
        wSet.setDatabasePath(cacheDirPath);
        //设置Application Caches缓存目录
        wSet.setAppCachePath(cacheDirPath);
        //开启Application Cache存储机制
        wSet.setAppCacheEnabled(true);
        wView.loadUrl(shareUrl);
    }
    /**
     * Posts fromurl=shareUrl to "api/ct/". All four callbacks only log, so the outcome never
     * changes the screen or retries.
     */
    public void shareBackData() {
        // 分享返回后台
        AbRequestParams params = new AbRequestParams();
        params.put("fromurl",shareUrl);
        mAbHttpUtil.post2(URLContent.getUrl("api/ct/"), params, new AbStringHttpResponseListener(){
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");
            }

            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG,"onFailure");
            }
        });
    }


    private void titleBar(){
        // 设置标题
        myTitleBar = myTitleBar(shareTitle, true, false);
        TextView ktView = new TextView(this);
        ktView.setText("分享给好友");
        ktView.setTextColor(Color.WHITE);
        ktView.setGravity(Gravity.CENTER);
        // Sizes are given in dp and converted to pixels, so the 90 by 35 button keeps its size
        // across screen densities.
        ktView.setHeight((int) AbViewUtil.dip2px(this, 35));
        ktView.setWidth((int) AbViewUtil.dip2px(this, 90));
        myTitleBar.addRightView(ktView);
        ktView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        myTitleBar.setTitleBarGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER,Gravity.CENTER);
    }

    //显示分享工具栏
    private void showShare() {
        SocialShare share = SocialShare.newInstance(NoticeActiveAct.this);
        // Only onResult reports back to the server. onError and onCancel just show a toast, so the
        // server hears only of shares the library reports as done.
        share.openWChat(shareUrl, shareTitle, shareContent, null, new UMShareListener() {

            @Override
            public void onResult(SHARE_MEDIA platform) {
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
