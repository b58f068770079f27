package com.meltenex.yljy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

/**
 * List adapter over rows of maps (or of a plain list): a new row view is inflated from the item layout and handed to
 * setComp, which puts its views into holder (kept as the view's tag); setCompValue then fills
 * holder for the row's position.
 */
public abstract class CommAdapter<T> extends BaseAdapter {

    protected ListView listView;
    protected List<HashMap<String, Object>> dataList;
    protected Context context;
    protected int itemResourceId;
    protected LayoutInflater inflater;
    protected T holder;
    /** Check state of the rows by position (a row never touched has no entry); the older wayBills pickers use it. */
    public HashMap<Integer, Boolean> isSelected = new HashMap<>();
    /** When true, setCompValue only redraws the rows' check state; a newly made row view is still bound in full. */
    public boolean onlySelectedChanged = false;
    /** The rows when the adapter is made from a plain list instead of maps. */
    private List<?> list;

    public CommAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int itemResourceId) {
        this.listView = listView;
        this.dataList = dataList;
        this.context = context;
        this.itemResourceId = itemResourceId;
        this.inflater = LayoutInflater.from(context);
    }

    public CommAdapter(List<?> list, Context context, int itemResourceId) {
        this.list = list;
        this.context = context;
        this.itemResourceId = itemResourceId;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void setComp(View convertView);

    public abstract void setCompValue(int position);

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
            setComp(convertView);
            convertView.setTag(holder);
            boolean only = onlySelectedChanged;
            onlySelectedChanged = false;
            setCompValue(position);
            onlySelectedChanged = only;
            return convertView;
        } else {
            holder = (T) convertView.getTag();
        }
        setCompValue(position);
        return convertView;
    }
}
