package yljy.zkwl.com.lly_new.Activity;

import android.webkit.WebView;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.WebViewUtil;

/**
 * The web pages of contracts, e-signature and tutorials: shows the page at the intent's "url". Its
 * callers start it for a result (9999) and reload what the page may have changed when it closes.
 */
public class Act_AgentWeb extends BaseActivity {
    WebView wv;

    @Override
    protected void initView() {
        bindView(R.layout.act_agentweb);
        wv = (WebView) findViewById(R.id.wv);
        setTitle("");
        new WebViewUtil().init(this, wv).loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            setResult(9999);
            finish();
        }
    }
}
