/*
 * Lists the vehicle types defined in Dialog_SelectCarType, showing each type's name and a
 * check-mark image only for types whose isCheck flag is set.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.View.Dialog_SelectCarType;

public class Adapter_CarSelectType extends CommonAdapter<Dialog_SelectCarType.cartype> {

    /**
     * Takes a raw List, so element types are not checked here; each element is treated as a
     * cartype only when the base class passes it to convert.
     */
    public Adapter_CarSelectType(Context context, List list, int layoutid) {
        super(context, list, layoutid);
    }

    @Override
    public void convert(ViewHolder holder, Dialog_SelectCarType.cartype cartype, int position) {
        holder.setText(R.id.tv, cartype.getName());
        // Both branches set the visibility, so the mark always follows the current item's flag
        // even if the row view last showed a different item.
        if (cartype.isCheck()) {
            ((ImageView) holder.getView(R.id.iv)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) holder.getView(R.id.iv)).setVisibility(View.GONE);
        }
    }
}
