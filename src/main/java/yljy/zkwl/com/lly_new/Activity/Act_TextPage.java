package yljy.zkwl.com.lly_new.Activity;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.ServiceBean;
import yljy.zkwl.com.lly_new.R;

/** A page of the server's texts (api/getservices/ by service name) under a title. */
public abstract class Act_TextPage extends BaseActivity {
    WebView wv;

    protected abstract String pageTitle();

    protected abstract String service();

    @Override
    protected void initView() {
        bindView(R.layout.act_textpage);
        wv = (WebView) findViewById(R.id.wv);
        setTitle(pageTitle());
    }

    @Override
    protected void initData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("service", service());
        sendHttp(0, "api/getservices/", map, ServiceBean.class);
    }

    @Override
    public void getData(int what, Object data) {
        wv.loadDataWithBaseURL(null, ((ServiceBean) data).getContent(), "text/html", "UTF-8", null);
    }
}
