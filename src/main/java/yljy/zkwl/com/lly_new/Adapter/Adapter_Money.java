/*
 * Fills a payment row with the description, the bill number plus target text, the order time
 * formatted by DataUtil.formatYMDTime, and the amount prefixed with ￥.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.payBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.DataUtil;

public class Adapter_Money extends CommonAdapter<payBean.ObjsBean> {

    public Adapter_Money(Context context, List<payBean.ObjsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, payBean.ObjsBean obj, int position) {
        holder.setText(R.id.tv_type, obj.getDesc());
        // For example, bill B with target text T displays "订单: B T".
        holder.setText(R.id.tv_des, "订单: " + obj.getNo() + " " + obj.getTargetdesc());
        holder.setText(R.id.tv_tim, DataUtil.formatYMDTime(obj.getOrdertime()));
        holder.setText(R.id.tv_price, "￥" + obj.getMoney());
    }
}
