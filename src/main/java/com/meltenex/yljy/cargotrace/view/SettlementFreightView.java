/*
 * Builds a dialog that loads one bill by its id, shows its freight breakdown, and can open the
 * payment screen for the amount due. init inflates the layout, wraps it in a dialog, wires the
 * three buttons and starts the load. The success callback fills the text views and stores the
 * normalized difffee2 as paymoney. When the pay button is pressed, onClick turns that stored
 * amount into a PayBill through getBill. The context must be a NewBillStateActivity, because init
 * casts it for SheetModel.
 */
package com.meltenex.yljy.cargotrace.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.NewBillStateActivity;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.model.CommonCity;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.ui.cargotrace.JFStandardAct;
import com.meltenex.yljy.ui.orderpage.SheetModel;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.ToastUtils;

/**
 * 结算费用Dialog
 */
public class SettlementFreightView implements View.OnClickListener {
    Context mContext;
    TextView saveBtn;
    /**
     * The amount handed to the payment screen; it holds "0" until a successful load replaces it.
     */
    private String paymoney = "0";
    /**
     * The bill id, used both for the load and as the bill number on the payment objects.
     */
    String objid = "";

    /**
     * Only stores its arguments; nothing is built until init runs, and onClick relies on the
     * dialog that init creates.
     */
    public SettlementFreightView(Context context, String objid) {
        this.mContext = context;
        this.objid = objid;
    }

    TextView leftBtn;
    TextView title;
    RelativeLayout closeBtn;
    TextView totalMoney;
    TextView totalYunfei;
    LinearLayout yunfeiLayout;
    TextView priceQibu;
    TextView totalLicheng;
    TextView chaochuMoney;
    TextView chaoshiMoney;
    LinearLayout manageLayout;
    TextView baojiaMoney;
    TextView prepireaMoney;
    TextView daijieMoney;

    Dialog dialog;
    View view;

    /**
     * Returns the inflated content view; the dialog built around it comes from UIDialogUtil.
     */
    public View init() {
        view = View.inflate(mContext, R.layout.settlementfreight_view, null);
        dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, true);
        leftBtn = (TextView) view.findViewById(R.id.left_btn);
        title = (TextView) view.findViewById(R.id.title);
        closeBtn = (RelativeLayout) view.findViewById(R.id.base_title_close_btn);
        totalMoney = (TextView) view.findViewById(R.id.total_money);//费用总计
        totalYunfei = (TextView) view.findViewById(R.id.total_yunfei);//运费
        yunfeiLayout = (LinearLayout) view.findViewById(R.id.yunfei_layout);
        totalLicheng = (TextView) view.findViewById(R.id.total_licheng);//总里程
        priceQibu = (TextView) view.findViewById(R.id.price_qibu);//起步价
        chaochuMoney = (TextView) view.findViewById(R.id.chaochu_money);
        chaoshiMoney = (TextView) view.findViewById(R.id.chaoshi_money);
        manageLayout = (LinearLayout) view.findViewById(R.id.manage_layout);
        baojiaMoney = (TextView) view.findViewById(R.id.baojia_money);
        prepireaMoney = (TextView) view.findViewById(R.id.prepirea_money);
        daijieMoney = (TextView) view.findViewById(R.id.daijie_money);
        saveBtn = (TextView) view.findViewById(R.id.save_btn);

        closeBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // Throws ClassCastException here unless mContext is a NewBillStateActivity.
        SheetModel sheetModel = new SheetModel((NewBillStateActivity) mContext);
        // The views are filled inside the callback, so they briefly show layout defaults. A failed
        // load is told and closes the dialog, so no payment starts with the default "0".
        sheetModel.getOneSheet(objid, null, new BaseModel.LoadListtener<BillDetailBean>() {
            @Override
            public void onLoadSuccess(BillDetailBean bills) {
                CarGoBean carGoBean = bills.getObj().getCargo();
                totalMoney.setText(carGoBean.getTotal() + "元");
                totalYunfei.setText(getT(carGoBean.getBaseprice()) + "元");
                totalLicheng.setText(getT(carGoBean.getDistance()) + "公里");
                priceQibu.setText(getT(carGoBean.getBaseprice()) + "元");
                chaochuMoney.setText(getT(carGoBean.getDeliverfee()) + "元");
                chaoshiMoney.setText(getT(carGoBean.getOvertimefee()) + "元");
                baojiaMoney.setText(carGoBean.getInsurefee() + "元");
                prepireaMoney.setText(carGoBean.getPrice0() + "元");
                daijieMoney.setText(getT(carGoBean.getDifffee2()) + "元");
                // The same normalized difffee2 is both shown as the collect amount and kept as the
                // pay amount, so the label matches what is charged.
                paymoney = getT(carGoBean.getDifffee2());
            }

            private String getT(String p) {
                // Treats null, the literal text "null" and an empty string as "0"; any other text,
                // e.g. "12.5", passes through unchanged.
                return (p == null || p.equals("null") || p.equals("")) ? "0" : p;
            }

            @Override
            public void onLoadFail(int statusCode, String responseString) {
                ToastUtils.showCenterToastMessage(mContext, "费用获取失败");
                dialog.dismiss();
            }
        });
        return view;
    }

    private PayBill getBill() {
        PayBill payBill = new PayBill();
        payBill.setBillType(PayBill.PAY_BILL_TYPE_COMMONCIty);
        payBill.setMoney(paymoney);
        payBill.setBillno(objid);

        CommonCity commonCity = new CommonCity();
        commonCity.setPayType("CARCHANGE");
        // mCode is set only when a current user exists; otherwise CommonCity goes out without it.
        if (AppUtils.getCurrentUser(mContext) != null) {
            commonCity.setmCode(AppUtils.getCurrentUser(mContext).getMcode());

        }
        // The bill id appears on both the PayBill and its CommonCity.
        commonCity.setBillNo(objid);
        payBill.setCommonCity(commonCity);
        return payBill;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_close_btn:
                dialog.dismiss();
                break;
            case R.id.left_btn:
                // Opens the billing standard screen and then closes this dialog.
                Intent jiFeiIntent = new Intent();
                jiFeiIntent.setClass(mContext, JFStandardAct.class);
                jiFeiIntent.putExtra("title", "计费标准");
                mContext.startActivity(jiFeiIntent);
                dialog.dismiss();
                break;
            case R.id.save_btn://立即支付
                // The pay screen opens without dismissing the dialog, so the dialog is still shown
                // when the user returns; passing the PayBill as an extra requires it to be
                // Serializable or Parcelable.
                Intent intent = new Intent(mContext, BillPayActNew.class);
                intent.putExtra("title", "收银台");
                intent.putExtra("payBill", getBill());
                mContext.startActivity(intent);
                break;
        }
    }
}
