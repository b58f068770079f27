/*
 * Lists assessment entries. Each row shows the plate number, the amount deducted, the linked order
 * and a settlement state, and that state decides whether a pay button appears. Tapping pay passes
 * the row position to the listener registered through setOnPayListener. That listener must be set
 * before any button is tapped, because the click handler calls it directly.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.assessmentBean;
import yljy.zkwl.com.lly_new.R;

public class Adapter_AssessmentList extends CommonAdapter<assessmentBean.ObjsBean> {

    /**
     * Receives pay taps; it stays null until setOnPayListener is called.
     */
    onPaySelectListener listener;

    public void setOnPayListener(onPaySelectListener listener) {
        this.listener = listener;
    }

    public Adapter_AssessmentList(Context context, List<assessmentBean.ObjsBean> list, int layoutid) {
        super(context, list, layoutid);
    }

    @Override
    public void convert(ViewHolder holder, assessmentBean.ObjsBean objsBean, final int position) {
        holder.setText(R.id.tv_carnum, objsBean.getPlateno());
        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        Button btnPay=(Button)holder.getView(R.id.btn_pay);
        // Settlement code 0 hides the status and shows pay. Code 1 shows a processing label and
        // hides pay. Code 2 shows a deduction-failed label and keeps pay visible. Code 3 shows a
        // settled label and hides pay. Any other value matches no case and leaves both views as
        // they were.
        switch (objsBean.getSettlement()) {
            case 0:
                tvState.setVisibility(View.GONE);
                btnPay.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("处理中");
                tvState.setTextColor(Color.parseColor("#616161"));
                btnPay.setVisibility(View.GONE);
                break;
            case 2:
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("扣款失败");
                tvState.setTextColor(Color.parseColor("#e5410d"));
                btnPay.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("已结款");
                tvState.setTextColor(Color.parseColor("#057404"));
                btnPay.setVisibility(View.GONE);
                break;
        }
        holder.setText(R.id.tv_price, "扣款金额：" + objsBean.getPrice());
        holder.setText(R.id.tv_order, "关联运单：" + objsBean.getOrderId());

        // A new listener is set on every bind, carrying the position of that bind, so the callback
        // receives the position the row currently shows.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPay(position);
            }
        });
    }
    public interface onPaySelectListener {
        void onPay(int p);
    }
}
