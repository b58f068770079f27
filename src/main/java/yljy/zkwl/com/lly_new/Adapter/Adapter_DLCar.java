/*
 * Feeds a list of CarBrand entries to a list widget, one text row per brand. Entries whose type is
 * 0 get a grey background and all others get white. RefreshData swaps in a new list and asks the
 * widget to redraw.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import yljy.zkwl.com.lly_new.Model.CarBrand;
import yljy.zkwl.com.lly_new.R;

public class Adapter_DLCar extends BaseAdapter {
    Context context;
    List<CarBrand> datas;

    public Adapter_DLCar(Context context, List<CarBrand> data) {
        this.context = context;
        this.datas = data;
    }

    /**
     * The new list must not be null, since getCount calls size on it during the redraw that
     * follows.
     */
    public void RefreshData(List<CarBrand> data) {
        this.datas = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the CarBrand, so callers must read the entry from
        // the list they supplied.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and the background is set in both branches below.
        View v = LayoutInflater.from(context).inflate(R.layout.item_dlcar, null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        if (datas.get(position).getType() == 0) {
            tv.setBackgroundColor(Color.parseColor("#f1f2f3"));
        } else {
            tv.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        tv.setText(datas.get(position).getBrand());
        return v;
    }
}
