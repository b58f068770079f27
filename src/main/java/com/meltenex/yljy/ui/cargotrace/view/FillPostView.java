/*
 * Shows a payment dialog in one of two modes. A type of "payforcarchange1" selects the
 * price-difference mode; any other value selects freight settlement. init sets the title and
 * payment type constant, then fills the total, the detail list and the amount to pay from the
 * matching numbered fields of the bill. The save button turns that state into a PayBill and opens
 * the checkout screen. init must run before save is pressed, because payType, objid and payMoney
 * are set there.
 */
package com.meltenex.yljy.ui.cargotrace.view;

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

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.model.CommonCity;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.ui.cargotrace.BillConstant;
import com.meltenex.yljy.ui.cargotrace.JFStandardAct;
import com.meltenex.yljy.ui.cargotrace.adapter.FillAdapter;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.utils.AppUtils;

/*********************
 * 封装的界面：
 * 1待补差价-
 * 2结算运费-弹框显示运费
 ****************/
public class FillPostView {
    @BindView(R.id.left_btn)
    TextView left_btn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.close_btn)
    RelativeLayout close_btn;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.context_list)
    ListView contextList;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    String type;
    Context mContext;
    BillDetailBean billBean;
    private View view;
    Dialog dialog;
    String payType = "";
    String payMoney;
    String objid = "";


    /**
     * type must be non-null, since init calls equals on it.
     */
    public FillPostView(Context context, BillDetailBean bean, String type) {
        this.type = type;
        mContext = context;
        billBean = bean;
        view = View.inflate(context, R.layout.daibuchajian_view, null);
        dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
        ButterKnife.bind(this, view);
    }

    /**
     * The given number becomes the bill number in both the PayBill and its CommonCity.
     */
    public View init(String no) {
        objid = no;
        if (type.equals("payforcarchange1")) {
            title.setText("待补差价");
            payType = BillConstant.INSTANCE.getCARCHANGE1();
        } else {
            title.setText("结算运费");
            payType = BillConstant.INSTANCE.getCARCHANGE2();
        }
        // Title and payType are already set when the bill is null, so saving still works and sends
        // an amount of "0".
        if (billBean == null) {
            return view;
        }
        // Both modes are shown when the first price detail list exists; the second mode is also
        // shown when only detail list 2 exists.
        if (billBean.getObj().getPricedetail1() != null
                || (!type.equals("payforcarchange1") && billBean.getObj().getPricedetail2() != null)) {
            if (type.equals("payforcarchange1")) {
                totalMoney.setText(billBean.getObj().getPricetitle1());
                contextList.setAdapter(new FillAdapter(mContext, R.layout.item_detail_dialog, billBean.getObj().getPricedetail1()));
                // Mode 1 reads the first title, detail list and difference fee; the other mode
                // reads the second set of each.
                payMoney = billBean.getObj().getCargo().getDifffee1();
            } else {
                totalMoney.setText(billBean.getObj().getPricetitle2());
                contextList.setAdapter(new FillAdapter(mContext, R.layout.item_detail_dialog, billBean.getObj().getPricedetail2()));
                payMoney = billBean.getObj().getCargo().getDifffee2();
            }

        }
        return view;
    }

    @OnClick({R.id.left_btn, R.id.close_btn, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                Intent intent = new Intent();
                intent.setClass(mContext, JFStandardAct.class);
                intent.putExtra("title", "计费标准");
                mContext.startActivity(intent);
                // Unlike the close button, this path also dismisses the dialog after starting the
                // billing-standard screen.
                dialog.dismiss();
                break;
            case R.id.close_btn:
                dialog.dismiss();
                break;
            case R.id.save_btn:
                // Raises the order list's static refresh flag before starting checkout, then
                // dismisses the dialog.
                OrderListActivity.isRefresh = true;
                mContext.startActivity(new Intent(mContext, BillPayActNew.class).putExtra("title", "收银台")
                        .putExtra("payBill", getBill()));
                dialog.dismiss();
                break;
        }
    }

    /**
     * An empty or null amount is replaced by "0" before it is stored. For example, a settlement
     * whose second difference fee is missing is sent with money "0". The merchant code is set only
     * when a current user exists; otherwise CommonCity is left without one.
     */
    private PayBill getBill() {
        PayBill bill = new PayBill();
        if (TextUtils.isEmpty(payMoney)) {
            payMoney = "0";
        }
        bill.setBillType(PayBill.PAY_BILL_TYPE_COMMONCIty);
        bill.setMoney(payMoney);
        bill.setBillno(objid);
        CommonCity commonCity = new CommonCity();
        commonCity.setPayType(payType);
        if (AppUtils.getCurrentUser(mContext) != null) {
            commonCity.setmCode(AppUtils.getCurrentUser(mContext).getMcode());
        }
        commonCity.setBillNo(objid);
        bill.setCommonCity(commonCity);
        return bill;
    }

}
