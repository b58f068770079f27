/*
 * Binds each Pricedetail to one row built from the given layout template, copying the bean's title
 * and value into the row's text_title and text_value views through the shared UniversalAdapter
 * view holder.
 */
package com.meltenex.yljy.ui.cargotrace.adapter;

import android.content.Context;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.cargotrace.bean.Pricedetail;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.List;

public class FillAdapter extends UniversalAdapter<Pricedetail> {
    public FillAdapter(Context context, int template, List<Pricedetail> list) {
        super(context, template, list);
    }

    @Override
    protected void getExView(int position, ViewHolder holder, Pricedetail pricedetail) {
        holder.setText(R.id.text_title,pricedetail.getTitle());
        holder.setText(R.id.text_value,pricedetail.getValue());
    }
}
