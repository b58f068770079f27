package yljy.zkwl.com.lly_new.Util;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets a WebView up for the program's pages (JavaScript, storage, links open in the view). With no
 * view given it makes one and shows it as the screen's content.
 */
public class WebViewUtil {
    public WebView init(Activity activity, WebView webView) {
        if (webView == null) {
            webView = new WebView(activity);
            activity.setContentView(webView);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }
}
