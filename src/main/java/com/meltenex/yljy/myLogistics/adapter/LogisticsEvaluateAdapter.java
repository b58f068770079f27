/*
 * Binds evaluation records, each a map of string keys, into list rows. setComp finds the row's
 * image and three text views and stores them in a new LogisticsEvaluateItem held in the inherited
 * holder field. setCompValue then fills that holder from the map at the given position. It masks
 * the reviewer name, loads the avatar with a fallback drawable, and sets a role tag or hides it.
 * setCompValue reads holder, so it depends on holder already pointing at the current row's views.
 */
package com.meltenex.yljy.myLogistics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.CommAdapter;
import com.meltenex.yljy.myLogistics.item.LogisticsEvaluateItem;
import com.meltenex.yljy.util.AppUtils;

import java.util.HashMap;
import java.util.List;

public class LogisticsEvaluateAdapter extends CommAdapter<LogisticsEvaluateItem> {
    /**
     * Kept for the colour lookups and the image loader in setCompValue.
     */
    private Context mContext;

    public LogisticsEvaluateAdapter(ListView listView, List<HashMap<String, Object>> dataList, Context context,
                                    int listItemViewIds) {
        super(listView, dataList, context, listItemViewIds);
        mContext = context;
    }

    @Override
    public void setComp(View convertView) {
        // Every id looked up here must exist in the row layout passed to the constructor, or the
        // later setters in setCompValue fail on a null view.
        ImageView picView = (ImageView) convertView.findViewById(R.id.picView);
        TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
        TextView contentView = (TextView) convertView.findViewById(R.id.contentView);
        TextView pjTypeView = (TextView) convertView.findViewById(R.id.pjTypeView);
        holder = new LogisticsEvaluateItem();
        holder.setNameView(nameView);
        holder.setContentView(contentView);
        holder.setPicView(picView);
        holder.setPjTypeView(pjTypeView);
    }

    @Override
    public void setCompValue(int position) {
        HashMap<String, Object> map = dataList.get(position);
        String name = AbStrUtil.obj2Str(map.get("pingName"));
        String paioryun = AbStrUtil.obj2Str(map.get("paioryun"));
        // The name is masked to its first character plus "**", so "Zhang" becomes "Z**". The
        // emptiness check keeps substring(0, 1) from failing on an empty string, and an empty name
        // is shown as is.
        if (!AbStrUtil.isEmpty(name)) {
            name = name.substring(0, 1) + "**";
        }
        holder.getNameView().setText(name);
        holder.getContentView().setText(AbStrUtil.obj2Str(map.get("evaluate")));

        // 加载头像
        AppUtils.imageSmallDownloader(mContext, holder.getPicView(), R.drawable.person_pic,
                AbStrUtil.obj2Str(map.get("pingPortrait")));

        // 1：报货评价 0：运货评价
        holder.getPjTypeView().setVisibility(View.VISIBLE);
        // Visibility is reset to VISIBLE just above because a reused row may have been hidden by
        // the last branch. Any value other than "1" or "0", including empty, hides the tag.
        if ("1".equals(paioryun)) {
            holder.getPjTypeView().setText("报货人");
            holder.getPjTypeView().setBackgroundColor(mContext.getResources().getColor(R.color.orange));
        } else if ("0".equals(paioryun)) {
            holder.getPjTypeView().setText("承运人");
            holder.getPjTypeView().setBackgroundColor(mContext.getResources().getColor(R.color.top_nav_bg));
        } else {
            holder.getPjTypeView().setVisibility(View.GONE);
        }
    }
}
