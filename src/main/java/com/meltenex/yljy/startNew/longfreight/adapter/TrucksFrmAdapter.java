/*
 * Binds list rows of HashMap records to views through the CommOperLogistics helper, adds a
 * right-side image to the holder it builds, and hides two type lines for this list.
 */
package com.meltenex.yljy.startNew.longfreight.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.CommOperLogistics;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsItem;

import java.util.HashMap;
import java.util.List;

public class TrucksFrmAdapter extends CommAdapter<LogisticsItem> {
    public TrucksFrmAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context, int mresource) {
        super(listView, dataList, context, mresource);
    }

    @Override
    public void setComp(View convertView) {
        holder = CommOperLogistics.getComp(convertView);
        // The image is looked up once here and stored on the holder, so setCompValue can reach it
        // without searching the row again.
        ImageView rightImgView = (ImageView) convertView.findViewById(R.id.rightImgView);
        holder.setRightImgView(rightImgView);


    }

    @Override
    public void setCompValue(int position) {
        holder.getRightImgView().setVisibility(View.VISIBLE);
        CommOperLogistics.setCompValue(this.context, holder, position, dataList);
        // These run after the shared fill, so both type lines end up gone for this list even if
        // that fill made them visible.
        holder.getTypeLine1().setVisibility(View.GONE);
        holder.getTypeLine2().setVisibility(View.GONE);
    }
}
