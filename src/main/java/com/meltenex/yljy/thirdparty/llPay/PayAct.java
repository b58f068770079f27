/*
 * Shows a two-row list of payment methods and, when the bank card row is tapped, hands a prebuilt,
 * RSA-signed order to MobileSecurePayer. The result comes back on mHandler. onCreate loads the
 * current user, wires the click listener, then fills the list and builds the order, so both the
 * user info and the order exist before any tap can happen. The result handler parses the returned
 * JSON. It opens the bill list on success and otherwise may show a dialog, depending on the return
 * code. Row icons and labels come from the static arrays, indexed by list position.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.pay.utils.BaseHelper;
import com.meltenex.yljy.base.pay.utils.MobileSecurePayer;
import com.meltenex.yljy.base.pay.utils.PayOrder;
import com.meltenex.yljy.base.pay.utils.Rsa;
import com.meltenex.yljy.base.util.AbDateUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.personalCenter.item.PersonMenuItem;
import com.meltenex.yljy.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式页面
 */
public class PayAct extends MyActivity {

    private final static String TAG = PayAct.class.getSimpleName();

    /**
     * Parallel to titles: index i gives the icon for the row labelled titles[i], so both arrays
     * must keep the same length and order as the list rows.
     */
    private static int[] icons = {
            R.drawable.transparent, R.drawable.transparent,

    };
    private static String[] titles = {"账户余额支付","银行卡支付"};

    private ListView listView;
    private DataAdapter adapter;
    private List<HashMap<String, Object>> dataList;

    private UserInfo userinfo;
    private int pay_type_flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.pay_pay_way);
        myTitleBar("支付方式", true, true);

        // Must run before initData, since the order and its risk data read the phone number and
        // member code from this user.
        userinfo = AppUtils.getCurrentUser(this);

        initView();
        initData();
    }


    private void initView() {
        listView = (ListView) findViewById(R.id.mListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String content4Pay;
                // Position 1 is the bank card row; any other position, including 0 for the balance
                // row, only shows a notice.
                switch (arg2) {
                    case 1://银行卡支付

                        // Serializes the order built in initData; the same order is reused for
                        // every tap, so its number and timestamp stay those from when the screen
                        // opened.
                        content4Pay = BaseHelper.toJSONString(order);
                        MobileSecurePayer msp = new MobileSecurePayer();
                        // is_preauth is never set to true in the shown code, so the plain pay path
                        // runs; both paths report back through mHandler with message code RQF_LPS.
                        if (is_preauth) {
                            msp.payPreAuth(content4Pay, mHandler, RQF_LPS, PayAct.this,
                                    false);
                        } else {
                            msp.pay(content4Pay, mHandler, RQF_LPS, PayAct.this, false);
                        }
                        break;

                    default:
                        AbToastUtil.showToast(PayAct.this, "功能正在建设中.....");
                        break;
                }


            }


        });
    }


    private final static int RQF_LPS = 1;
    private boolean is_preauth = false; //是否预授权
    private PayOrder order = null; //全局订单信息
    /**
     * Created during field initialization, so the Handler binds to the Looper of the thread that
     * constructs the activity, and results are handled on that thread.
     */
    private Handler mHandler = createHandler();

    /**
     * 订单支付结果回调处理*/
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // msg.obj is expected to be the result string; optString gives an empty string for
                // a missing key, so a reply without ret_code falls through to the final failure
                // branch.
                String strRet = (String) msg.obj;

                switch (msg.what) {
                    case RQF_LPS: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        if ("0000".equals(retCode)) {
                            // 支付成功
                            AbToastUtil.showToast(PayAct.this,"支付成功，交易状态码：" + retCode);
                            topayBillList();//支付成功,跳转到账单列表

                        } else if ("2008".equals(retCode)) {
                            // 仅在交易处理中时提示
                            String resulPay = objContent.optString("result_pay");
                            // A 2008 code with any other result_pay value shows nothing at all.
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                                BaseHelper.showDialog(PayAct.this, "提示", objContent.optString("ret_msg") + "交易状态码："
                                        + retCode, android.R.drawable.ic_dialog_alert);
                            }

                        } else {
                            // 其他情况，直接展示失败原因
                            BaseHelper.showDialog(PayAct.this, "提示", retMsg + "，交易状态码:" + retCode,
                                    android.R.drawable.ic_dialog_alert);
                        }
                    }
                    break;

                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    /**
     * 支付成功后，跳转到账单列表
     */
    private void topayBillList() {

        Intent intent = new Intent();
        intent.setClass(this, PayBillListAct.class);
        startActivity(intent);
        // Replaces the default activity transition with the slide-up animations for the bill list.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

    }




    private void initData() {

        dataList = new ArrayList<HashMap<String, Object>>();
        // Adds one null entry per title, so the list holds as many entries as there are titles;
        // row content is taken from the static arrays, not from these entries.
        for (String title : titles) {
            dataList.add(null);
        }
        adapter = new DataAdapter(
                listView,
                dataList,
                this,
                R.layout.list_menu_item
        );
        listView.setAdapter(adapter);

        //创建支付订单
        order = constructGesturePayOrder();

    }


    /**
     * 构造订单信息
     */
    private PayOrder constructGesturePayOrder() {

        // 构造商户订单信息

        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        // One 14-digit timestamp, from year down to second, serves as both the order number and
        // the order time.
        String timeString = dataFormat.format(date);

        // 创建订单实例
        PayOrder order = new PayOrder();
        // 商户编号
        order.setOid_partner("YOUR_OID_PARTNER");

        order.setBusi_partner("101001");
        order.setNo_order(timeString);
        order.setDt_order(timeString);
        order.setName_goods("连连运：充值");
        order.setInfo_order(userinfo.getMcode() + "," + userinfo.getPhoneNum() + "充值");

        order.setNotify_url(URLContent.getUrl("api/pay_notify/"));
        order.setSign_type("RSA");
        order.setMoney_order("0.01");
        order.setFlag_modify("0");

        order.setRisk_item(constructRiskItem());

        // The string to sign is built here, before user_id is set, so user_id is not part of the
        // content passed to Rsa.sign.
        String content = BaseHelper.sortParam(order);

        order.setUser_id(userinfo.getMcode());

        String sign = Rsa.sign(content, "YOUR_RSA_PRIVATE_KEY");
        order.setSign(sign);

        return order;
    }

    /**
     * 构建风险控制参数
     *
     * @return
     */
    private String constructRiskItem() {
        JSONObject mRiskItem = new JSONObject();
        try {
            String registerTime;

            // With no stored register time a fixed timestamp is used; otherwise the stored value
            // is converted by nationTime2Local before being formatted with the yyyyMMddHHmmss
            // pattern.
            if (AbStrUtil.isEmpty(userinfo.getRegisterTime())) {
                registerTime = "20150101020211";
            } else {
                registerTime = AbStrUtil.nationTime2Local(userinfo.getRegisterTime());
            }

            mRiskItem.put("user_info_bind_phone", userinfo.getPhoneNum());
            mRiskItem.put("user_info_mercht_userno", userinfo.getMcode());
            mRiskItem.put("user_info_dt_register", AbDateUtil.formatDateStr2Desc(registerTime, "yyyyMMddHHmmss"));
            mRiskItem.put("frms_ware_category", "1009");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mRiskItem.toString();
    }


    /**
     * Binds each row view to a PersonMenuItem holder; setCompValue uses the holder that setComp
     * assigned, so setComp must run first for a view.
     */
    class DataAdapter extends CommAdapter<PersonMenuItem> {

        public DataAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int listItemViewResId) {
            super(listView, dataList, context, listItemViewResId);
        }

        @Override
        public void setComp(View view) {
            ImageView imageView = (ImageView) view.findViewById(R.id.iconView);
            TextView textView = (TextView) view.findViewById(R.id.titleTextView);

            holder = new PersonMenuItem();
            holder.setIconImgView(imageView);
            holder.setTitleTextView(textView);
        }

        @Override
        public void setCompValue(int position) {
            // position indexes icons and titles directly, so it must stay below the length of the
            // shorter array.
            holder.getIconImgView().setImageResource(icons[position]);
            holder.getTitleTextView().setText(titles[position]);
        }
    }

}
