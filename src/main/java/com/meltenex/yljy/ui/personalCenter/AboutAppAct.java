/*
 * Shows a web page or server-supplied HTML in a WebView, chosen by the "type" extra of the
 * launching intent. onCreate reads the title and type and builds the title bar, then initView sets
 * up the WebView and picks one of four branches: a trial page, an about page whose links open
 * inside the view, any URL from the "url" extra with a share button, or HTML fetched by initData
 * for any other type. initData posts the type to the services endpoint and renders the returned
 * "content" field. All of these steps share serviceType, so it must be set before initView runs.
 */
package com.meltenex.yljy.ui.personalCenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.utils.SocialShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述 关于软件
 */
public class AboutAppAct extends MyActivity {
	private static final String TAG = "AboutAppAct";
	private WebView wView;
	private String serviceType;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.seting_about_app);
        String title = getIntent().getStringExtra("title");
        serviceType = getIntent().getStringExtra("type");
        AbTitleBar mAbTitleBar=myTitleBar(title, true,true);
        // Only the joint-distribution truck management type sets the title text to 17; every other
        // type keeps the title bar's default size.
        if(Constant.SERVICE_TYPE_JOINT_DISTRI_TRUCK_MANAGE.equals(serviceType)){
        	mAbTitleBar.getTitleTextButton().setTextSize(17);
        }
        initView();
    }
	
	public void initView(){
		Button btn = (Button) findViewById(R.id.shareBtn);
		wView = (WebView) findViewById(R.id.webView1);
		
		
		WebSettings wSet = wView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setPluginState(WebSettings.PluginState.ON);
		wSet.setCacheMode(WebSettings.LOAD_DEFAULT); // 缓存模式
		wSet.setDomStorageEnabled(true);
		wSet.setDatabaseEnabled(true);// 开启 database storage API 功能
		// The database and app cache share this one path, made by appending a suffix directly to
		// the app's private files directory.
		String cacheDirPath = getFilesDir().getAbsolutePath()+"lly";
		wSet.setDatabasePath(cacheDirPath);

		wSet.setAppCachePath(cacheDirPath);
		wSet.setAppCacheEnabled(true);
		// The share button stays visible only in the trial and web branches, and only the web
		// branch gives it a click listener.
		if(Constant.SERVICE_APPLY_TEST.equals(serviceType)){
			wView.loadUrl(URLContent.getUrl("tryapp"));
		}else if(Constant.SERVICE_TYPE_ABOUT.equals(serviceType)){
			btn.setVisibility(View.GONE);
			wView.loadUrl(URLContent.getUrl("http://www.freight-app.example/about.html"));
	        // Only this branch installs a WebViewClient, so links followed from the about page
	        // reload in this same WebView; the other branches keep the default link handling.
	        wView.setWebViewClient(new WebViewClient(){  
	            @Override  
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	            	wView.loadUrl(url);  
	                return true; //表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器  
	            }  
	        });  
		}else if(Constant.SERVICE_TYPE_WEB.equals(serviceType)){
			wView.loadUrl(getIntent().getStringExtra("url"));
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SocialShare share = SocialShare.newInstance(AboutAppAct.this);
					share.open();
				}
			});
		}else{
			// A type not matched above, including a null type (equals(null) is false), ends up
			// here and is sent to the server as the service name.
			btn.setVisibility(View.GONE);
			initData();
		}
	}
	
	/**
	 * 初始化数据
	 */
	public void initData() {
		AbRequestParams params = new AbRequestParams();
		
		params.put("service", serviceType);
		
		mAbHttpUtil.post2("api/getservices/", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess"+content);
				// The body is parsed before the status check; if "content" is missing, getString
				// throws JSONException, which is only printed and leaves the WebView empty.
				JSONObject json=ResultAnalysis.str2json(content);
				if(ResultAnalysis.resState(content, AboutAppAct.this)){
					try {
						String htmlData=json.getString("content");
						// Loaded with a base URL so '#' and '%' in the HTML are not read as URL
						// syntax.
						wView.loadDataWithBaseURL(null,htmlData,"text/html","UTF-8",null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The server message is toasted whether or not the status check passed.
				AbToastUtil.showToast(AboutAppAct.this, ResultAnalysis.resMsg(content));
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
				// The progress dialog shown here is dismissed in onFinish.
				showProgressDialog("载入中...");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				removeDialog();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				failureDeal(statusCode, content, error);
			}

		});
	}
}
