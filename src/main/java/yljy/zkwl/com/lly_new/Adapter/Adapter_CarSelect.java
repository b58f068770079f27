/*
 * Lists vehicle models, each row showing the model name and, on a second line, its dimensions and
 * wheelbase.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.CarTypeBean;
import yljy.zkwl.com.lly_new.R;

public class Adapter_CarSelect extends CommonAdapter<CarTypeBean.ObjsBean> {

    public Adapter_CarSelect(Context context, List<CarTypeBean.ObjsBean> list, int layoutid) {
        super(context, list, layoutid);
    }

    @Override
    public void convert(ViewHolder holder, CarTypeBean.ObjsBean objsBean, int position) {
        holder.setText(R.id.tv, objsBean.getName());
        // Joins the bean's values exactly as returned, with no units or formatting. For example,
        // length 6, width 2, height 2.5 and wheelbase 3 give 长*宽*高：6*2*2.5, then six spaces, then
        // 轴距：3.
        holder.setText(R.id.tv_ckgzj, "长*宽*高：" + objsBean.getLongth() + "*" + objsBean.getWidth() + "*" + objsBean.getHeight() + "      轴距：" + objsBean.getWheelBase());
    }
}
