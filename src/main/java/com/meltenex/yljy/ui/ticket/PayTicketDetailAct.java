/*
 * Shows a looked-up penalty ticket read from the "ticket" Intent extra, with plate, decision
 * number, name, amount, late fee, subsidy and amount to pay. The pay button builds a PayBill from
 * the same ticket and opens BillPayActNew, but only while the ticket status is 0. The share icon
 * and the right title button both share after a login check, and the history link opens PayHisAct.
 */
package com.meltenex.yljy.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.bean.TicketBean;
import com.meltenex.yljy.bean.VehTicket;
import com.meltenex.yljy.ui.ticket.util.TicketUtils;
import com.meltenex.yljy.utils.AppUtils;

public class PayTicketDetailAct extends MyActivity {
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.search_his)
    TextView searchHis;
    @BindView(R.id.chepai_title)
    TextView chepaiTitle;
    @BindView(R.id.chepai_detail)
    TextView chepaiDetail;
    @BindView(R.id.chefa_title)
    TextView chefaTitle;
    @BindView(R.id.chufa_detail)
    TextView chufaDetail;
    @BindView(R.id.kehu_title)
    TextView kehuTitle;
    @BindView(R.id.kehu_detail)
    TextView kehuDetail;
    @BindView(R.id.totla_title)
    TextView totlaTitle;
    @BindView(R.id.totla_detail)
    TextView totlaDetail;
    @BindView(R.id.zhina_title)
    TextView zhinaTitle;
    @BindView(R.id.zhina_detail)
    TextView zhinaDetail;
    @BindView(R.id.butie_title)
    TextView butieTitle;
    @BindView(R.id.butie_detail)
    TextView butieDetail;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.savebtn)
    TextView savebtn;
    /**
     * Read once in setData; the pay button reads it again, so it expects the extra to have been
     * supplied.
     */
    TicketBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ticket_detail);
        ButterKnife.bind(this);
        setMyTitle("代缴全国罚单", true, "", "", -1);
        // Fills the labels right after binding, so the bound views are never written before they
        // exist.
        setData();
    }

    private void setData() {
        bean = (TicketBean) this.getIntent().getSerializableExtra("ticket");
        // Only the bean itself is null-checked; its obj is assumed present whenever the bean is.
        if (bean != null) {
            chepaiDetail.setText(bean.getObj().getPlateno());
            chufaDetail.setText(bean.getObj().getTicketno());
            kehuDetail.setText(bean.getObj().getName());
            // Fee fields are shown as "¥ " plus the value, while totalMoney carries the bare
            // amount to pay.
            totlaDetail.setText("¥ " + bean.getObj().getMoney());
            zhinaDetail.setText("¥ " + bean.getObj().getLatefee());
            butieDetail.setText("¥ " + bean.getObj().getSubsidy());
            // Concatenating "" always hands setText a String, whatever type getTopay returns.
            totalMoney.setText(bean.getObj().getTopay() + "");
        }
    }

    @Override
    public void rightBtnClick(View v) {
        super.rightBtnClick(v);
        // Same login-gated share as the share_btn case: with no current user it goes to login
        // instead.
        UserInfo userInfo = AppUtils.getCurrentUser(PayTicketDetailAct.this);
        if(userInfo==null){
            toLogin();
        }else {
            TicketUtils.showShareView(PayTicketDetailAct.this, userInfo);
        }
    }

    @OnClick({R.id.search_his, R.id.savebtn,R.id.share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_his:
                startActivity(new Intent(PayTicketDetailAct.this, PayHisAct.class));
                break;
            case R.id.savebtn:
                Log.i(TAG, "onViewClicked: ");
                // The bill describes the plate plus "罚单代缴", charges the amount to pay as a string,
                // and carries the plate and decision number in a VehTicket for the payment screen.
                PayBill payBill = new PayBill();
                VehTicket vehTicket = new VehTicket();
                vehTicket.setTccode(bean.getObj().getPlateno());
                vehTicket.setPunishno(bean.getObj().getTicketno());
                payBill.setDesc(bean.getObj().getPlateno() + " 罚单代缴");
                payBill.setMoney("" + bean.getObj().getTopay());
                payBill.setBillType(PayBill.PAY_BILL_TYPE_FADADAIJIAO);
                payBill.setVehTicket(vehTicket);
                // Any status other than 0 leaves this click with no effect and no message.
                if (bean.getObj().getStatus() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, BillPayActNew.class);
                    intent.putExtra("title", "立即缴费");
                    // The payment screen receives the bill under "payBill" and its page title
                    // under "title".
                    intent.putExtra("payBill", payBill);
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                break;
            case R.id.share_btn:
                UserInfo userInfo = AppUtils.getCurrentUser(PayTicketDetailAct.this);
                if(userInfo==null){
                    toLogin();
                }else {
                    TicketUtils.showShareView(PayTicketDetailAct.this, userInfo);
                }
                break;
        }
    }
}
