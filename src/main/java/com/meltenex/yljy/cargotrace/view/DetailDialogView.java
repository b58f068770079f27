/*
 * Shows a price breakdown in a dialog built from a shared layout. The constructor inflates the
 * view, wraps it in a dialog and binds the annotated fields. Callers then fill it through init
 * with a bill detail or through init1 with a freight-standard bean; each writes a highlighted
 * total and lists price lines through MyAdapter. The left button opens the billing-standard screen
 * and the close button dismisses the dialog.
 */
package com.meltenex.yljy.cargotrace.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltenex.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.cargotrace.bean.Pricedetail;
import com.meltenex.yljy.startNew.cityfreight.JFStandardAct;
import com.meltenex.yljy.startNew.cityfreight.view.UniversalAdapter;
import com.meltenex.yljy.startNew.splash.JsBean;

import java.util.List;

public class DetailDialogView {

    Context mContext;
    Dialog dialog;
    View view;

    public DetailDialogView(Context mContext, int detailType) {
        this.mContext = mContext;
        view = View.inflate(mContext, R.layout.detail_dialog_view, null);
        // The dialog is built before binding, so the bound fields become usable only after
        // ButterKnife.bind returns.
        dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, true);
        ButterKnife.bind(this, view);
    }

    @BindView(R.id.left_btn)
    TextView left_btn;
    @BindView(R.id.title)
    TextView title_tv;
    @BindView(R.id.close_btn)
    RelativeLayout close_btn;
    @BindView(R.id.total_money)
    TextView total_money;
    @BindView(R.id.bottom_list)
    ListView bottomList;

    /**
     * Returns the view unchanged when the bean is null, leaving the title and total empty.
     */
    public View init1(String detailType, JsBean billBean1) {
        if (null == billBean1)
            return view;
        else {  //处理运费标准逻辑，新传过来的标识是jsbean
            title_tv.setText(detailType);
            // The price title has its leading approximation character and its currency unit
            // stripped, then both are written back around a red number, so a title of "约120元"
            // displays as 约, then red 120, then 元, with no doubled characters.
            total_money.setText(Html.fromHtml("约<font color='#FF0202'>" + billBean1.getPricetitle().replace
                    ("约", "").replace("元", "") + "</font>元"));
            // The list is shown even when there are no price lines, in which case it keeps
            // whatever adapter it had.
            bottomList.setVisibility(View.VISIBLE);
            if ((billBean1.getPricedetail()) != null)
                bottomList.setAdapter(new MyAdapter(mContext, R.layout.item_detail_dialog, billBean1.getPricedetail
                        ()));
        }
        return view;
    }

    public View init(BillDetailBean BillDetailBeanBean) {
        setData(BillDetailBeanBean);
        return view;
    }

    private void setData(BillDetailBean billBean) {
        // Nothing is written unless the bean, its obj and its price lines are all present, so
        // partial data leaves the dialog blank.
        if (null != billBean && null != billBean.getObj() && null != billBean.getObj().getPricedetail()) {
            // Same stripping as init1, but for the total-price prefix and the unit.
            total_money.setText(Html.fromHtml("总价<font color='#FF0202'>" + billBean.getObj().getPricetitle().replace("总价",
                    "").replace("元", "") + "</font>元"));
            bottomList.setAdapter(new MyAdapter(mContext, R.layout.item_detail_dialog, billBean.getObj().getPricedetail
                    ()));
        }
    }

    @OnClick({R.id.left_btn, R.id.close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                // Opening the billing-standard screen leaves this dialog open behind it.
                Intent intent = new Intent();
                intent.setClass(mContext, JFStandardAct.class);
                intent.putExtra("title", "计费标准");
                mContext.startActivity(intent);

                break;
            case R.id.close_btn:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Binds each price line's title and value into one row of the item layout.
     */
    class MyAdapter extends UniversalAdapter<Pricedetail> {
        public MyAdapter(Context context, int layoutId, List<Pricedetail> mList) {
            super(context, layoutId, mList);
        }

        @Override
        protected void getExView(int position, ViewHolder holder, Pricedetail pricedetailBean) {
            holder.setText(R.id.text_title, pricedetailBean.getTitle());
            holder.setText(R.id.text_value, pricedetailBean.getValue());
        }
    }

}
