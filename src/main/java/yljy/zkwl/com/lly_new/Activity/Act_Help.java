/*
 * Shows the help page in a WebView; both the back button and the system back key step back through
 * the page history first and close the screen only when no earlier page remains.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.view.View;
import android.webkit.WebView;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.WebViewUtil;

public class Act_Help extends BaseActivity {
    public Act_Help() {
    }

    /**
     * Filled by bindView (Act_Help_ViewBinding).
     */
    WebView wv;
    @Override
    protected void initView() {

        bindView(R.layout.act_help);
        // WebViewUtil sets up wv before the fixed help page address is loaded.
        new WebViewUtil().init(this, wv).loadUrl("http://app.example/static/help/");
    }

    public void Back(View view) {
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            FinishAct(view);
        }
    }

    @Override
    public void onBackPressed() {
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            FinishAct(wv);
        }
    }

    @Override
    protected void initData() {

    }
}
