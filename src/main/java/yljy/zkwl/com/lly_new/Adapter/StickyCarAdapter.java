/*
 * Supplies a sticky-header list of car brands. Each row shows a brand name and a logo that Picasso
 * loads from a remote path ending in the bean's logo file name. Headers group rows by the first
 * character of the brand's pinyin, and RefreshData replaces the whole list.
 */
package yljy.zkwl.com.lly_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import yljy.zkwl.com.lly_new.Model.CarBrandBean;
import yljy.zkwl.com.lly_new.R;

public class StickyCarAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    List<CarBrandBean.ObjsBean> datas = new ArrayList<>();
    Context context;

    public StickyCarAdapter(Context context,List<CarBrandBean.ObjsBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the list redraws. Passing null
     * makes the next getCount throw NullPointerException.
     */
    public void RefreshData(List<CarBrandBean.ObjsBean> datas){
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers wanting brand data read datas.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_carbrand,null);

        TextView textlen = (TextView) view.findViewById(R.id.tv);
        textlen.setText(datas.get(position).getBrand1());
        ImageView imagelen = (ImageView) view.findViewById(R.id.iv);
        Picasso.with(context).load("http://images.example/static/logo_pic/"+datas.get(position).getLogo()).into(imagelen);
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_carbrand_header,null);
        TextView textlen = (TextView) view.findViewById(R.id.tv);
        textlen.setText(datas.get(position).getBrand1Py().substring(0,1));
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose pinyin starts with the same character share an id and therefore one header.
        // For example, a leading 'B' gives id 66. An empty pinyin string throws
        // StringIndexOutOfBoundsException here and in getHeaderView.
        return datas.get(position).getBrand1Py().subSequence(0,1).charAt(0);
    }
}
