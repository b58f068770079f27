/*
 * Shows a list of TranceBean.ObjsBean items in the trucks_list_item row layout. It hides the parts
 * of that layout not wanted here and fills only the owner's name and company.
 */
package com.meltenex.yljy.startNew.my.adapter;

import android.content.Context;
import android.view.View;

import com.meltenex.yljy.R;
import com.meltenex.yljy.startNew.my.TranceBean;
import com.meltenex.yljy.widget.BaseRecycleViewAdapter;

import java.util.List;

public class TranceRecyclerAdapter extends BaseRecycleViewAdapter<TranceBean.ObjsBean> {

    public TranceRecyclerAdapter(Context context, List<TranceBean.ObjsBean> beanList) {
        super(context, beanList);
    }

    @Override
    protected int getFootViewId() {
        return R.layout.trucks_list_item;
    }

    @Override
    protected void bindView(BsseViewHolder holder, int position, TranceBean.ObjsBean bean) {
        // Visibility is set explicitly on every bind, hiding seven views and showing three, so a
        // reused holder always ends in the same state.
        holder.getView(R.id.pslbLayout).setVisibility(View.GONE);
        holder.getView(R.id.renzhengdownLineView).setVisibility(View.GONE);
        holder.getView(R.id.cheliangrzLayout).setVisibility(View.GONE);
        holder.getView(R.id.transTypeLayout).setVisibility(View.GONE);
        holder.getView(R.id.descView).setVisibility(View.GONE);
        holder.getView(R.id.transNetBtn).setVisibility(View.GONE);
        holder.getView(R.id.statusView).setVisibility(View.GONE);
        holder.getView(R.id.zhongliangView).setVisibility(View.VISIBLE);
        holder.getView(R.id.typeLine1).setVisibility(View.VISIBLE);
        holder.getView(R.id.typeLine2).setVisibility(View.VISIBLE);
        // bean.getOwner() must not be null, since both the name and the company are read from it.
        holder.setText(R.id.personNameView, bean.getOwner().getName());
        holder.setText(R.id.companyView, bean.getOwner().getComname());
    }
}
