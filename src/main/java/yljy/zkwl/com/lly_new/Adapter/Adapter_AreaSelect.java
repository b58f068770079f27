/*
 * Shows a list of AreaBean entries, one row per area, by writing each area's name into the row's
 * area_title text view; the CommonAdapter base supplies the rows and holders and calls convert for
 * each position.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.AreaBean;
import yljy.zkwl.com.lly_new.R;

public class Adapter_AreaSelect extends CommonAdapter<AreaBean> {

    public Adapter_AreaSelect(Context context, List<AreaBean> list, int layoutid) {
        super(context, list, layoutid);
    }

    @Override
    public void convert(ViewHolder holder, AreaBean areaBean, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.area_title);
        tvTitle.setText(areaBean.getName());
    }
}
