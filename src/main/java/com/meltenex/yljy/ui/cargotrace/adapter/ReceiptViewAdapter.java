/*
 * Shows each string in the list as an image, using Glide to load the string as an image location
 * into the row's img view.
 */
package com.meltenex.yljy.ui.cargotrace.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.List;

public class ReceiptViewAdapter extends UniversalAdapter<String> {
    public ReceiptViewAdapter(Context context, int template, List<String> list) {
        super(context, template, list);
    }

    @Override
    protected void getExView(int position, ViewHolder holder, String s) {
        Glide.with(mContext).load(s).into(holder.getImageView(R.id.img));
    }
}
