/*
 * Shows a list of payable deduction orders and runs a two-step WeChat payment for the chosen row.
 * The list arrives as reply 1001 and is kept in the static data field, which both the adapter's
 * pay callback and the pay-result callback index into. Tapping pay sends a prepay request (1002);
 * its reply becomes a PayReq that is handed to the WeChat API. When WXPayEntryActivity calls
 * onPay, a realpay request (1003) goes out, and its reply reloads the list. A swipe, or an
 * EventBus event of type 5001 or 5002 arriving between onStart and onStop, also reloads the list.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.app.ProgressDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltenex.yljy.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yljy.zkwl.com.lly_new.Adapter.Adapter_AssessmentList;
import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Model.MessageEvent;
import yljy.zkwl.com.lly_new.Model.assessmentBean;
import yljy.zkwl.com.lly_new.Model.prepayBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.AppUtils;
import yljy.zkwl.com.lly_new.Util.SpUtils;

public class Act_AssessmentList extends BaseActivity {


    ListView lv;
    SwipeRefreshLayout srl;

    Adapter_AssessmentList adapter;
    /**
     * Static, so it outlives this activity instance. initView builds the adapter from whatever it
     * holds at that moment, and each 1001 reply replaces it.
     */
    public static assessmentBean data = new assessmentBean();//列表数据
    /**
     * Static and also passed to WXPayEntryActivity through setApi, so both share one registered
     * instance until onDestroy detaches it.
     */
    public static IWXAPI api;
    /**
     * Row index saved when the prepay request is sent and read again in the realpay callback, so
     * both requests name the same order.
     */
    int selectPosition = 0;
    ProgressDialog dialog_loading;

    @Override
    protected void initView() {
        bindView(R.layout.act_assessmentlist);
        adapter = new Adapter_AssessmentList(getApplicationContext(), data.getObjs(), R.layout.item_assessmentlist);
        lv.setAdapter(adapter);

        // The app is registered with the same key it was created with before any PayReq can be
        // sent through it.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), URL.wechatKEY);
        WXPayEntryActivity.setApi(api);
        api.registerApp(URL.wechatKEY);

        adapter.setOnPayListener(new Adapter_AssessmentList.onPaySelectListener() {
            @Override
            public void onPay(int position) {

                // userid comes from the profile code in the JSON that is stored under the
                // "loginfo" preference key.
                LoginBean bean = JSON.parseObject((String) SpUtils.get(getApplicationContext(), "loginfo", ""), LoginBean.class);
                Map<Object, Object> map = new HashMap<>();
                map.put("oper", "prepay");
                map.put("model", "DeductMoneyRequest");
                map.put("device_info", AppUtils.getDeviceId(getApplicationContext()));
                map.put("out_trade_no", data.getObjs().get(position).getOrderId());
                // plateno is read from the row named by the POSITION intent extra (default 0), not
                // from the tapped position.
                map.put("plateno", data.getObjs().get(getIntent().getIntExtra("POSITION", 0)).getPlateno());
                map.put("userid", bean.getProfile().getCode());
                // The price is joined with "" so it is sent as a string.
                map.put("total_fee", data.getObjs().get(position).getPrice() + "");
                selectPosition = position;
                sendHttp(1002, "api/appdo/", map, prepayBean.class);
                                }
        });

        dialog_loading = new ProgressDialog(this);
        dialog_loading.setCancelable(false);
        dialog_loading.setMessage("正在加载数据，请稍候...");

        // Runs when WXPayEntryActivity calls onPay and uses selectPosition from the last prepay.
        // The loading dialog shown here is dismissed only in the 1001 branch, so it stays up until
        // the reload that follows reply 1003 comes back.
        WXPayEntryActivity.setOnPayListener(new WXPayEntryActivity.OnPayListener() {
            @Override
            public void onPay() {
                dialog_loading.show();

                LoginBean bean = JSON.parseObject((String) SpUtils.get(getApplicationContext(), "loginfo", ""), LoginBean.class);
                Map<Object, Object> map = new HashMap<>();
                map.put("oper", "realpay");
                map.put("model", "DeductMoneyRequest");
                map.put("userid", bean.getProfile().getCode());
                map.put("orderno", data.getObjs().get(selectPosition).getOrderId());
                map.put("total_fee", data.getObjs().get(selectPosition).getPrice() + "");
                sendHttp(1003, "api/appdo/", map, prepayBean.class);
               }
        });

        // The spinner covers the first load from initData and is cleared by the 1001 branch.
        srl.setRefreshing(true);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();

            }
        });
    }

    @Override
    protected void initData() {
        // The list request. Swipes, realpay replies and 5001/5002 events all come back through
        // here.
        LoginBean bean = JSON.parseObject((String) SpUtils.get(this, "loginfo", ""), LoginBean.class);
        Map<Object, Object> map = new HashMap<>();
        map.put("oper", "list");
        map.put("model", "DeductMoneyRequest");
        map.put("userid", bean.getProfile().getCode());
        sendHttp(1001, "api/appdo/", map, assessmentBean.class);

    }

    @Override
    public void getData(int code, Object obj) {
        super.getData(code, obj);
        switch (code) {
            case 1001:
                // Replacing the static list means later pay callbacks index into the fresh rows.
                data = (assessmentBean) obj;
                adapter.RefreshData(data.getObjs());
                if (dialog_loading.isShowing()) {
                    dialog_loading.dismiss();
                }
                if (srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                break;
            case 1002:
                // The PayReq is built and sent on a new thread. packageValue is the fixed
                // "Sign=WXPay", and the request is sent only if checkArgs passes; otherwise the
                // result is only logged.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        prepayBean bean = (prepayBean) obj;
                        PayReq req = new PayReq();
                        req.appId = bean.getAppid();
                        req.partnerId = bean.getPartnerid();
                        req.prepayId = bean.getPrepayid();
                        req.nonceStr = bean.getNoncestr();
                        req.timeStamp = bean.getTimestamp();
                        req.packageValue = "Sign=WXPay";
                        req.sign = bean.getSign();
                        boolean b = req.checkArgs();
                        Log.i("TAG", "run: " + b);
                        if (b) {
                            api.sendReq(req);
                        }

                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();

                break;
            // The realpay reply triggers a reload, and that reload's 1001 reply also dismisses the
            // loading dialog.
            case 1003:
                initData();
                break;
        }
    }

    public void goCustomerService(View v) {
        // Delegates to the base-class overload with a fixed service number string.
        goCustomerService(v, "012345678901");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared api that was registered in initView.
        api.detach();
    }

    /**
     * Delivered on the main thread because it drives the refresh spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent e) {
        if (5001 == e.getType() || 5002 == e.getType()) {
            srl.setRefreshing(true);
            initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means reload events reach this screen
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
