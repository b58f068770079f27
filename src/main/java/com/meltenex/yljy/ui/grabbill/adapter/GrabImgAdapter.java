package com.meltenex.yljy.ui.grabbill.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltenex.yljy.R;

import java.util.List;

/**
 * The photos of a bill in a grid: one square image per address, loaded with Glide.
 */
public class GrabImgAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> urls;

    public GrabImgAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            int size = context.getResources().getDisplayMetrics().widthPixels / 4;
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(context).load(urls.get(position)).placeholder(R.mipmap.upload_add).into(image);
        return image;
    }
}
