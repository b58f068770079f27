/*
 * Shows an agreement as HTML in a WebView and records the user's consent. The constructor
 * immediately requests the agreement text for the given service under request code 1020, and
 * setWebView stores and displays the text. The agree button requests the text again if none has
 * arrived. Otherwise it gets a location and posts the consent with device, time, place and network
 * details to api/appdo/. Back key handling comes from CustomerDialog.
 */
package yljy.zkwl.com.lly_new.View;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.baidu.location.BDLocation;

import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.BaseFragment;
import yljy.zkwl.com.lly_new.Model.ServiceBean;
import yljy.zkwl.com.lly_new.Model.noticeBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.AppUtils;
import yljy.zkwl.com.lly_new.Util.DataUtil;
import yljy.zkwl.com.lly_new.Util.LocationUtil;
import yljy.zkwl.com.lly_new.Util.ToastUtils;

public class Dialog_Agreement extends CustomerDialog {

    BaseFragment fragment;
    WebView webView;
    String content;
    String code, service;

    public Dialog_Agreement(BaseActivity context, BaseFragment fragment, String code, String service) {
        super(context);
        this.fragment = fragment;
        this.code = code;
        this.service = service;
        Map<Object, Object> map = new HashMap<>();
        map.put("service", service);
        fragment.sendHttp(1020, "api/getservices/", map, ServiceBean.class);
    }

    public void ShowInfo(String service) {
        show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        webView = findViewById(R.id.wv_agreement);
        findViewById(R.id.btn_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // content is only filled by setWebView, so an empty value means no agreement text
                // has been loaded yet; the button then repeats the same 1020 request and stops.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showCenterToastMessage(context, "协议获取失败，重新获取后请重试");
                    Map<Object, Object> map = new HashMap<>();
                    map.put("service", service);
                    fragment.sendHttp(1020, "api/getservices/", map, ServiceBean.class);
                    return;
                }
                LocationUtil util = new LocationUtil(context.getApplicationContext());
                util.startLoc(new LocationUtil.LocaListener() {
                    @Override
                    public void onLoc(BDLocation location) {
                        Map<Object, Object> map = new HashMap<>();
                        int what = 0;
                        map.put("oper", "agree");

                        // The service picks the model and the request code: zqsignleasecontract
                        // gives 2025, zqsigncontract gives 1019, and any other value shows an
                        // error toast while what stays 0.
                        if ("zqsignleasecontract".equals(service)) {
                            map.put("model", "UserAgreeLeaseContract");
                            what = 2025;
                        } else if ("zqsigncontract".equals(service)) {
                            map.put("model", "UserAgreeContract");
                            what = 1019;
                        } else {
                            ToastUtils.showCenterToastMessage(context, "合同类型有误，请重试");
                        }
                        // code is sent as the user id; the address and coordinates come from the
                        // location fix passed to onLoc.
                        map.put("userid", code);
                        map.put("phonename", Build.MODEL);
                        map.put("agreetime", DataUtil.getData());
                        map.put("agreeplace", location.getAddrStr());
                        map.put("placelat", String.valueOf(location.getLatitude()));
                        map.put("placelng", String.valueOf(location.getLongitude()));
                        map.put("accesstype", AppUtils.getNetworkState(context));
                        fragment.sendHttp(what, "api/appdo/", map, noticeBean.class);
                    }

                    @Override
                    public void locFail() {
                        ToastUtils.showCenterToastMessage(context, "定位失败，请检查手机->设置->定位权限是否开启");
                    }
                });
            }
        });

    }

    /**
     * webView is assigned only in onCreate, so this must not be called before the dialog has been
     * shown once.
     */
    public void setWebView(String content) {
        this.content = content;
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

    }

    @Override
    public void hide() {
        // The WebView is destroyed and the context cleared before dismissing, so setWebView and
        // the agree button should not be used afterward.
        webView.destroy();
        content = null;
        context = null;
        dismiss();
    }
}
