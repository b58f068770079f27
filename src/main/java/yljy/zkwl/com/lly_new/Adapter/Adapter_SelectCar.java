/*
 * Shows each string in a row with a 1-based index, so the item at position 0 displays "1".
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.R;

public class Adapter_SelectCar extends CommonAdapter<String> {


    public Adapter_SelectCar(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String obj, int position) {
        holder.setText(R.id.tv,obj);
        // Converted to text because setText takes a string here.
        holder.setText(R.id.tv_index,(position+1)+"");
    }
}
