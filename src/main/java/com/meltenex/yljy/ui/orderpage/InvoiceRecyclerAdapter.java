/*
 * Renders Invoice items into invoice_item rows showing the invoice code, receiver, tax amount and
 * rate, and total amount. Tapping lowleftcorner_tv confirms that invoice through
 * MdpUtils.confirmInvoice, while the hosting OrderListActivity shows its loading state; mContext
 * must be that activity.
 */
package com.meltenex.yljy.ui.orderpage;

import android.content.Context;
import android.view.View;

import com.beltara.mdp.model.Invoice;
import com.meltenex.yljy.R;
import com.meltenex.yljy.thirdparty.mdp.MdpUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.widget.BaseRecycleViewAdapter;

import java.util.List;

public class InvoiceRecyclerAdapter extends BaseRecycleViewAdapter<Invoice> {
    String TAG = "BillRecyclerAdapter";

    public InvoiceRecyclerAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected int getFootViewId() {
        return R.layout.invoice_item;
    }

    @Override
    protected void bindView(BaseRecycleViewAdapter.BsseViewHolder holder, int position, Invoice bean) {
        // The four text lines are blanked before being filled, so a recycled row never mixes in
        // text from its previous invoice.
        holder.getTextView(R.id.bill_item_title).setText("");
        holder.getTextView(R.id.start_addr).setText("");
        holder.getTextView(R.id.end_addr).setText("");
        holder.getTextView(R.id.textView1).setText("");
        final Invoice invoice = bean;
        holder.getTextView(R.id.bill_item_title).setText(invoice.getDriverInvoiceCode());
        holder.getTextView(R.id.start_addr).setText("受票方:"+invoice.getInvoiceReceiverName());
        holder.getTextView(R.id.end_addr).setText("税额:"+invoice.getTaxAmount()+"  税率:"+invoice.getTaxRate());
        holder.getTextView(R.id.textView1).setText("金额:"+invoice.getTotalAmount());
        // The listener keeps the bound invoice itself, not its position, so it confirms the
        // invoice shown at bind time.
        holder.getTextView(R.id.lowleftcorner_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OrderListActivity)mContext).showLoading();
                // Loading is hidden in both callbacks. Success reloads the list so the confirmed
                // invoice is refreshed.
                MdpUtils.confirmInvoice(mContext, invoice.getDriverInvoiceCode(), new MdpUtils.MDPListener() {
                    @Override
                    public void onSuccess() {
                        ((OrderListActivity)mContext).hideLoading();
                        ((OrderListActivity)mContext).initData();
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        ((OrderListActivity)mContext).hideLoading();
                        // The error code and message are joined with no separator, e.g.
                        // "E01failed".
                        ToastUtils.showCenterToastMessage(mContext, errorCode + msg);
                    }
                });
            }
        });
    }
}
