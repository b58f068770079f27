package com.meltenex.yljy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * CommAdapter without the list view: rows of maps, setComp fills holder for a new row view,
 * setCompValue fills it for a position.
 */
public abstract class MySimpleAdapter<T> extends BaseAdapter {

    protected List<HashMap<String, Object>> dataList;
    protected Context context;
    protected int resId;
    protected T holder;

    public MySimpleAdapter(List<HashMap<String, Object>> dataList, Context context, int resId) {
        this.dataList = dataList;
        this.context = context;
        this.resId = resId;
    }

    public abstract void setComp(View convertView);

    public abstract void setCompValue(int position);

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
            setComp(convertView);
            convertView.setTag(holder);
        } else {
            holder = (T) convertView.getTag();
        }
        setCompValue(position);
        return convertView;
    }
}
