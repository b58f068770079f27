/*
 * Lets the user renew the GPS service for a vehicle, optionally apply a red packet, and then go to
 * payment. onCreate reads vehgpsid, plateno and tccode, wires the views, asks api/getredbag/ how
 * many red packets are usable, and calls setBuTie to show the price for the checked plan. Each
 * radio click or red packet result calls setBuTie again, which recomputes toPayMoney. Paying
 * builds a PayBill holding a GpsPayInfo and opens BillPayActNew. A receiver for
 * BROADCAST_PAY_SUCCEED closes this screen once payment succeeds.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbMathUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.RedPacketAct;
import com.meltenex.yljy.thirdparty.llPay.model.GpsPayInfo;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车载GPS缴费
 */
public class GpsPayAct extends MyActivity {

    private static final String TAG = "GpsPayAct";

    //红包
    private String redId;
    private boolean hasRedPackge = false;//true表示有可用的红包，false表示没有可用的红包
    //红包的金额
    private double redMoney = 0.0;

    //待支付的总费用
    private double toPayMoney;

    //缴费需要的数据
    private String tccode, vehgpsid, plateno;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MyBroadcastReciver myReceiver;
    private LinearLayout packetLayout;
    private RadioButton radio1, radio2, radio3;
    private TextView packetNumView;
    private TextView butieView;
    private TextView toPayMoneyView;
    private Button payBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.logistics_gps_pay);
        myTitleBar("车载GPS缴费", true, true);

        vehgpsid = getIntent().getStringExtra("vehgpsid");
        plateno = getIntent().getStringExtra("plateno");
        tccode = getIntent().getStringExtra("tccode");

        // initView must run before setBuTie, because setBuTie reads the radio buttons and writes
        // to the text views that initView looks up.
        initView();
        initRedBagData();
        setBuTie();

        // Listening for the pay success action lets this screen close itself once the payment flow
        // reports success.
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_PAY_SUCCEED);
        registerReceiver(myReceiver, intentFilter);
    }

    public void initView() {
        radio1 = (RadioButton) findViewById(R.id.radioButton1);
        radio2 = (RadioButton) findViewById(R.id.radioButton15);
        radio3 = (RadioButton) findViewById(R.id.radioButton17);

        packetLayout = (LinearLayout) findViewById(R.id.packetLayout);
        packetNumView = (TextView) findViewById(R.id.packetNumView);
        butieView = (TextView) findViewById(R.id.butieView);
        toPayMoneyView = (TextView) findViewById(R.id.toPayMoneyView);
        payBtn = (Button) findViewById(R.id.payBtn);

        // The subsidy line stays hidden until setBuTie sees a non-zero redMoney.
        butieView.setVisibility(View.GONE);//红包金额
        payBtn.setOnClickListener(new ClickListener());
        packetLayout.setOnClickListener(new ClickListener());

        /*
            设置选择项改变时的响应
         */
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBuTie();
            }
        });

        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBuTie();
            }
        });

        radio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBuTie();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // Result code 0 equals Activity.RESULT_CANCELED, so a cancelled red packet pick leaves
        // redId and redMoney as they were.
        switch (resultCode) { // resultCode为回传的标记
            case 0:
                break;
            default:
                switch (requestCode) {
                    //红包
                    case 10:
                        redId = mIntent.getStringExtra("redid");
                        String money = mIntent.getStringExtra("money");
                        money = AbStrUtil.digitFormat(money);
                        if (!AbStrUtil.isEmpty(money)) {
                            // redMoney is updated only when the formatted amount is non-empty.
                            // Otherwise the previous amount is kept, while redId is already
                            // replaced.
                            redMoney = Double.parseDouble(money);
                        }
                        setBuTie();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 使用红包、选择不同的缴费方式时设置补贴、待支付的费用
     */
    private void setBuTie() {

        // The red packet text and subsidy line are set only when an amount exists; with zero the
        // views keep what initRedBagData or the layout set.
        if (redMoney != 0) {
            packetNumView.setText(AbStrUtil
                    .digitFormat((redMoney + "")) + "元红包");
            packetNumView.setTextColor(getResources().getColor(R.color.red_bill_num));
            butieView.setText("红包￥" + AbStrUtil.digitFormat((redMoney + "")));
            butieView.setVisibility(View.VISIBLE);
        }

        //更改待支付的费用
        GpsPayInfo gpsPay = getPrice();

        // Example: with the quarterly plan checked the price is "160", and with a 20.0 red packet
        // toPayMoney becomes 160 - 20 = 140.0.
        toPayMoney = Double.parseDouble(gpsPay.getPrice()) - redMoney;

        // The difference is passed to AbMathUtil.doubleDot with 2 before being shown with a yuan
        // sign.
        toPayMoney = AbMathUtil.doubleDot(toPayMoney, 2);
        toPayMoneyView.setText("￥" + AbStrUtil.digitFormat((toPayMoney + "")));
    }

    /**
     * 得到红包信息
     */
    public void initRedBagData() {
        String url = "api/getredbag/";

        // Only the count of usable packets is used here. This success callback is the only place
        // that sets hasRedPackge, and the packet layout click depends on it.
        mAbHttpUtil.post2(url, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, GpsPayAct.this)) {
                    JSONObject json = ResultAnalysis.str2json(content);
                    JSONArray objs = AbJsonUtil.getJSONArray(json, "objs");
                    // If "objs" is missing or empty, the label shows that no red packet is
                    // available; otherwise it shows the number of entries, for example 3 entries
                    // give "3张可用".
                    if (objs == null || objs.length() == 0) {
                        packetNumView.setText("暂无可用红包");
                        packetNumView.setTextColor(getResources().getColor(R.color.gray));
                        hasRedPackge = false;
                    } else {
                        packetNumView.setText(objs.length() + "张可用");
                        packetNumView.setTextColor(getResources().getColor(R.color.black));
                        hasRedPackge = true;
                    }
                } else {
                    AbToastUtil.showToast(
                            GpsPayAct.this, ResultAnalysis.resMsg(content));
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            // 完成后调用，失败，成功，
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d(TAG, "onFailure");
            }
        });
    }

    /**
     * 获取服务的价格
     */
    private GpsPayInfo getPrice() {
        GpsPayInfo gpsPay = new GpsPayInfo();
        if (radio1.isChecked()) {
            gpsPay.setPrice("600");
            gpsPay.setPriceUnit("元/年");
            gpsPay.setType("1");
        } else if (radio2.isChecked()) {
            gpsPay.setPrice("160");
            gpsPay.setPriceUnit("元/3个月");
            gpsPay.setType("2");
        } else if (radio3.isChecked()) {
            gpsPay.setPrice("60");
            gpsPay.setPriceUnit("元/月");
            gpsPay.setType("3");
        }
        return gpsPay;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "myReceiver 解除");
        // Any exception from unregistering is swallowed, so destroying the screen does not throw
        // here.
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }

    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only the pay success action is registered, and receiving it finishes this activity.
            if (action.equals(Constant.BROADCAST_PAY_SUCCEED)) {
                GpsPayAct.this.finish();
            }
        }
    }

    /**
     * 点击事件监听
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.packetLayout:
                    // Without usable packets, a tap on the layout does nothing.
                    if (hasRedPackge) {
                        // This reuses the screen's own launch intent, so its extras such as
                        // vehgpsid, plateno and tccode travel on to RedPacketAct together with
                        // selectRed.
                        Intent intent = getIntent();
                        intent.setClass(GpsPayAct.this, RedPacketAct.class);
                        intent.putExtra("selectRed", true);
                        startActivityForResult(intent, 10);
                        overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_left);
                    }
                    break;
                //支付事件
                case R.id.payBtn:
                    // Payment goes ahead only when AppUtils.accountIsSafe returns true for this
                    // activity.
                    if (AppUtils.accountIsSafe(GpsPayAct.this)) {
                        PayBill payBill = new PayBill();
                        payBill.setDesc(AppUtils.plateNoCut(plateno) + " 车载GPS续费");
                        // The amount is the toPayMoney last computed by setBuTie, and the desc
                        // combines the output of AppUtils.plateNoCut for the plate number with the
                        // renewal label.
                        payBill.setMoney(AbStrUtil.digitFormat(toPayMoney + ""));
                        payBill.setBillType(PayBill.PAY_BILL_TYPE_GPS);

                        //设置GPS支付所需要的相关信息
                        GpsPayInfo gpsPay = getPrice();
                        gpsPay.setRedId(redId);
                        gpsPay.setTccode(tccode);
                        gpsPay.setVehgpsid(vehgpsid);
                        payBill.setGpsPay(gpsPay);

                        // Reusing the launch intent again carries the original extras along with
                        // title and payBill to BillPayActNew.
                        Intent intent = getIntent();
                        intent.setClass(GpsPayAct.this,
                                BillPayActNew.class);//选择支付方式
                        intent.putExtra("title", "立即续费");
                        intent.putExtra("payBill", payBill);
                        GpsPayAct.this.startActivity(intent);
                        GpsPayAct.this.overridePendingTransition(
                                R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
