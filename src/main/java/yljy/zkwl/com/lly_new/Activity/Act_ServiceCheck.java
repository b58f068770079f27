/*
 * Shows an agreement or a public notice in a WebView, chosen by the TYPE extra. The two agreement
 * types set the title and request the HTML from getservices, and getData then renders it. The info
 * type loads a web page directly.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.webkit.WebView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.ServiceBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.LogUtil;

public class Act_ServiceCheck extends BaseActivity {
    TextView tv_title;
    WebView wv;

    @Override
    protected void initView() {
        bindView(R.layout.act_servicecheck);
        // The three checks are independent; a TYPE matching none of them leaves the title unset
        // and nothing loaded.
        if (getIntent().getStringExtra("TYPE").equals("regrule")) {//软件许可及服务协议
            tv_title.setText("软件许可及服务协议");
            Map<Object, Object> map = new HashMap<>();
            map.put("service", getIntent().getStringExtra("TYPE"));
            sendHttp(0, "api/getservices/", map, ServiceBean.class);
        }
        if (getIntent().getStringExtra("TYPE").equals("privacyPolicy")) {//隐私协议
            tv_title.setText("隐私协议");
            Map<Object, Object> map = new HashMap<>();
            map.put("service", getIntent().getStringExtra("TYPE"));
            sendHttp(0, "api/getservices/", map, ServiceBean.class);
        }
        if (getIntent().getStringExtra("TYPE").equals("info")) {//信息公示
            tv_title.setText("示例物流信息公示");
            // No sendHttp call is made for this type, so getData is not used.
            wv.loadUrl("http://www.freight.example/webapi/promulgate_list");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getData(int requestType, Object data) {
        super.getData(requestType, data);
        // Every reply is read as a ServiceBean; the only request type sent here is 0.
        ServiceBean bean = (ServiceBean) data;
        LogUtil.logA(bean.getContent());
        // Renders the returned HTML string as the page, with no base URL for relative links to
        // resolve against.
        wv.loadDataWithBaseURL(null, bean.getContent(), "text/html", "UTF-8", null);
    }
}
