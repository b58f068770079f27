/*
 * Shows a service page whose HTML comes from the server. onCreate reads serviceType and title from
 * the intent and sets the title bar, then initView hides the share button, configures the WebView
 * and calls initData. initData posts serviceType to api/getservices/. When the response state
 * check passes, it loads the "content" field into the WebView; otherwise it shows the server
 * message as a toast.
 */
package com.meltenex.yljy.widget;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险服务
 */
public class BaoXianAct extends MyActivity {
  private static final String TAG = "AboutAppAct";
  private String serviceType;
  private String title;

  private WebView wView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setAbContentView(R.layout.seting_about_app);
    serviceType = getIntent().getStringExtra("serviceType");
    title = getIntent().getStringExtra("title");
    AbTitleBar mAbTitleBar = myTitleBar(title, true, false);
    // Only this service type gets the smaller title font.
    if (Constant.SERVICE_TYPE_JOINT_DISTRI_TRUCK_MANAGE.equals(serviceType)) { //标题字体
      mAbTitleBar.getTitleTextButton().setTextSize(17);
    }
    initView();
  }

  /**
   * 初始化应用程序，设置各个控件的初始值
   */
  public void initView() {
    //SHARE隐藏
    Button shareBtn = (Button) findViewById(R.id.shareBtn);
    shareBtn.setVisibility(View.GONE);

    wView = (WebView) findViewById(R.id.webView1);
    WebSettings wSet = wView.getSettings();
    // JavaScript, plugins, DOM storage and database storage are enabled so that the loaded HTML
    // can use them.
    wSet.setJavaScriptEnabled(true); // 设置支持javaScript
    wSet.setPluginState(WebSettings.PluginState.ON); // 设置支持插件

    //设置WebView的缓存方式
    wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
    wSet.setDomStorageEnabled(true);
    wSet.setDatabaseEnabled(true);
    // The suffix is appended with no separator, so a files path ending in "/files" gives
    // ".../fileslly".
    String cacheDirPath = getFilesDir().getAbsolutePath() + "lly";
    Log.i(TAG, "cacheDirPath=" + cacheDirPath);
    wSet.setDatabasePath(cacheDirPath);   //设置数据库缓存路径
    wSet.setAppCachePath(cacheDirPath);  //设置  Application Caches 缓存目录
    wSet.setAppCacheEnabled(true);      //开启 Application Caches 功能

    // Runs after the WebView is set up, so onSuccess can load into it.
    initData();
  }


  public void initData() {
    AbRequestParams params = new AbRequestParams();
    params.put("service", serviceType);
    mAbHttpUtil.post2("api/getservices/", params, new AbStringHttpResponseListener() {
      public void onSuccess(int statusCode, String content) {
        Log.d(TAG, "onSuccess");
        JSONObject json = ResultAnalysis.str2json(content);
        // The parsed JSON is used only when the state check passes.
        if (ResultAnalysis.resState(content, BaoXianAct.this)) {
          try {
            // A reply without "content" throws JSONException, which is printed, and the page stays
            // blank.
            String htmlData = json.getString("content");
            // Loading with a null base URL and UTF-8 encoding takes the HTML as plain UTF-8 text,
            // not URL-encoded or base64.
            wView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          AbToastUtil.showToast(BaoXianAct.this, ResultAnalysis.resMsg(content));
        }
      }

      public void onStart() {
        Log.d(TAG, "onStart");
        showProgressDialog("载入中...");
      }

      // Runs after success or failure, so the dialog opened in onStart is always removed.
      public void onFinish() {
        Log.d(TAG, "onFinish");
        removeDialog();
      }

      public void onFailure(int statusCode, String content, Throwable error) {
        Log.d(TAG, "onFailure");
        failureDeal(statusCode, content, error);
      }
    });
  }
}
