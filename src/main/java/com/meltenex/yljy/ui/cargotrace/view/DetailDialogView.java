/*
 * Builds a price-breakdown dialog: a total line plus a list of title and value rows. The
 * constructor inflates the layout, wraps it in a dialog through UIDialogUtil and binds the view
 * fields with ButterKnife. After that, one of init1 (for a JsBean) or init (for a BillDetailBean)
 * fills the views and returns the content view. The left button opens the billing-standard screen;
 * the close button dismisses the dialog.
 */
package com.meltenex.yljy.ui.cargotrace.view;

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

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.bean.JsBean;
import com.meltenex.yljy.ui.cargotrace.JFStandardAct;
import com.meltenex.yljy.ui.cargotrace.bean.BillDetailBean;
import com.meltenex.yljy.ui.cargotrace.bean.Pricedetail;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.List;

public class DetailDialogView {
    Context mContext;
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

    View view;
    Dialog dialog;

    /**
     * ButterKnife.bind runs last, once the view exists, so the bound fields are ready before init
     * or init1 fills them.
     */
    public DetailDialogView(Context context, int detailType) {
        mContext = context;
        view = View.inflate(context, R.layout.detail_dialog_view, null);
        dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
        ButterKnife.bind(this, view);
    }


    /**
     * A null bean returns the view untouched, leaving the title, total and list as inflated.
     */
    public View init1(String title, JsBean bean) {
        if (bean == null) {
            return view;
        }
        title_tv.setText(title);
        // The price title must be non-null. Its "约" and "元" are removed and the remaining number
        // is wrapped in red. For example, "约120元" becomes 约, then 120 in red, then 元.
        total_money.setText(Html.fromHtml("约<font color='#FF0202'>" + bean.getPricetitle().replace("约", "").replace("元", "") + "</font>元"));
        // The list is made visible even when there are no detail rows; the adapter is attached
        // only when a detail list is present.
        bottomList.setVisibility(View.VISIBLE);
        if (bean.getPricedetail() != null) {
            bottomList.setAdapter(new MyAdapter(mContext, R.layout.item_detail_dialog, bean.getPricedetail()));
        }
        return view;
    }



    public View init(BillDetailBean billBean) {
        setData(billBean);
        return view;
    }

    private void setData(BillDetailBean billBean) {
        // The whole fill is skipped unless the bean, its obj and the price detail list are all
        // non-null. For example, "总价88元" is shown as 总价, then 88 in red, then 元.
        if (billBean != null && billBean.getObj() != null && billBean.getObj().getPricedetail() != null) {
            total_money.setText(Html.fromHtml("总价<font color='#FF0202'>" + billBean.getObj().getPricetitle().replace("总价", "").replace("元", "") + "</font>元"));
            bottomList.setAdapter(new MyAdapter(mContext, R.layout.item_detail_dialog, billBean.getObj().getPricedetail()));
        }
    }

    /**
     * Opening the billing-standard screen leaves this dialog open.
     */
    @OnClick({R.id.left_btn, R.id.close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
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
     * Puts each Pricedetail's title and value into the row's two text views.
     */
    class MyAdapter extends UniversalAdapter<Pricedetail> {

        public MyAdapter(Context context, int layout_id, List<Pricedetail> mList) {
            super(context, layout_id, mList);
        }

        @Override
        protected void getExView(int position, ViewHolder holder, Pricedetail pricedetailBean) {
            holder.setText(R.id.text_title, pricedetailBean.getTitle());
            holder.setText(R.id.text_value, pricedetailBean.getValue());
        }
    }
}
