/*
 * Shows a dialog for settling a freight difference or final charge and passes the amount on to
 * payment. The constructor records the mode string and bill bean, inflates the layout and binds
 * the fields. init must run before any click: it picks the title, the pay type and the bill
 * number, and when price lines exist, it fills the total, the list and payMoney from the matching
 * price set. The save button turns that state into a PayBill through getBill and opens the
 * checkout screen.
 */
package com.meltenex.yljy.cargotrace.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.BillConstant;
import com.meltenex.yljy.cargotrace.adapter.FillAdapter;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.llPay.BillPayActNew;
import com.meltenex.yljy.llPay.model.CommonCity;
import com.meltenex.yljy.llPay.model.PayBill;
import com.meltenex.yljy.startNew.cityfreight.JFStandardAct;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.wayBills.MyBillsAct;

public class FillPostView {
    private View view;
    @BindView(R.id.context_list)
    ListView contextList;
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    @BindView(R.id.left_btn)
    TextView left_btn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.close_btn)
    RelativeLayout close_btn;
    Context mContext;
    Dialog dialog;
    String type;
    BillDetailBean billBean;

    /**
     * carchange selects the mode: exactly "payforcarchange1" means the difference payment; any
     * other value means final settlement.
     */
    public FillPostView(Context mContext, BillDetailBean billBean, String carchange) {
        this.type=carchange;
        this.mContext = mContext;
        this.billBean = billBean;
        view = View.inflate(mContext, R.layout.daibuchajian_view, null);
        dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, true);
        ButterKnife.bind(this, view);
    }

    String payType = "";
    String objid = "";

    public View init(String no) {
        objid = no;
        // equals on type throws if the constructor received null for carchange.
        if (type.equals("payforcarchange1")) {
            title.setText("待补差价");
            payType = BillConstant.INSTANCE.getCARCHANGE1();
        } else {
            title.setText("结算运费");
            payType = BillConstant.INSTANCE.getCARCHANGE2();
        }
        if (null == billBean) {
            return view;
        } else if (null != billBean.getObj().getPricedetail1()
                || (!type.equals("payforcarchange1") && null != billBean.getObj().getPricedetail2())) {
            if (type.equals("payforcarchange1")) {
                totalMoney.setText(billBean.getObj().getPricetitle1());
                contextList.setAdapter(new FillAdapter(mContext, R.layout.item_detail_dialog, billBean.getObj().getPricedetail1()));
                // payMoney is set only on this path, so getBill later falls back to "0" when no
                // price set matched.
                payMoney = billBean.getObj().getCargo().getDifffee1();
            } else {
                totalMoney.setText(billBean.getObj().getPricetitle2());
                contextList.setAdapter(new FillAdapter(mContext, R.layout.item_detail_dialog, billBean.getObj().getPricedetail2()));
                payMoney = billBean.getObj().getCargo().getDifffee2();
            }
        }
        return view;
    }

    String payMoney;

    private PayBill getBill() {
        PayBill bill = new PayBill();
        // An empty or never-set amount becomes "0", so the bill always carries a money string.
        if (TextUtils.isEmpty(payMoney)) {
            payMoney = "0";
        }
        bill.setBillType(PayBill.PAY_BILL_TYPE_COMMONCIty);
        bill.setMoney(payMoney);
        bill.setBillno(objid);
        CommonCity commonCity = new CommonCity();
        commonCity.setPayType(payType);
        // The member code is added only when a current user exists; otherwise CommonCity leaves it
        // unset.
        if (AppUtils.getCurrentUser(mContext) != null) {
            commonCity.setmCode(AppUtils.getCurrentUser(mContext).getMcode());
        }
        // The bill number appears both on the PayBill and on its CommonCity, both taken from the
        // value given to init.
        commonCity.setBillNo(objid);
        bill.setCommonCity(commonCity);
        return bill;
    }

    @OnClick({R.id.left_btn, R.id.close_btn, R.id.saveBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                Intent intent = new Intent();
                intent.setClass(mContext, JFStandardAct.class);
                intent.putExtra("title", "计费标准");
                mContext.startActivity(intent);
                // Unlike the close button path, opening the billing standard here also dismisses
                // the dialog.
                dialog.dismiss();
                break;
            case R.id.close_btn:
                dialog.dismiss();

                break;
            case R.id.saveBtn:
                // The refresh flag is set before leaving so the bills list reloads when the user
                // returns from payment.
                MyBillsAct.isRefresh = true;
                mContext.startActivity(new Intent(mContext, BillPayActNew.class).putExtra("title", "收银台").putExtra
                        ("payBill", getBill())
                );
                dialog.dismiss();
                break;
        }
    }

}
