package com.meltenex.yljy.utilAct.pictureSelect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.meltenex.yljy.utils.ToastUtils;

import java.util.List;

/**
 * Base list adapter of the picture selection: holds the context and the items, and inflates rows.
 */
public abstract class HwBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mItems;

    public HwBaseAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View createViewFromResource(int resource) {
        return LayoutInflater.from(mContext).inflate(resource, null);
    }

    public void showToastMessage(String message) {
        ToastUtils.showBottomToastMessage(mContext, message);
    }
}
