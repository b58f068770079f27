/*
 * Binds one evaluation row per map in dataList. setComp looks up the row's picture, name, content
 * and type views once and stores them in a LogisticsEvaluateItem holder, and setCompValue fills
 * that holder from the map at a position. The keys it reads (pingName, paioryun, evaluate,
 * pingPortrait) are the ones LogisticsEvaluateFrm puts into each entry.
 */
package com.meltenex.yljy.ui.myLogistics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.ui.adapter.CommAdapter;
import com.meltenex.yljy.ui.myLogistics.item.LogisticsEvaluateItem;
import com.meltenex.yljy.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public class LogisticsEvaluateAdapter extends CommAdapter<LogisticsEvaluateItem>{
    private Context mContext;
    public LogisticsEvaluateAdapter(ListView listView,
                                    List<HashMap<String, Object>> dataList, Context context, int contentLayoutId) {
        super(listView, dataList, context, contentLayoutId);
        // Kept for loading the portrait and for resolving the label colours in setCompValue.
        mContext=context;
    }
    @Override
    public void setComp(View convertView) {
        ImageView picView=(ImageView) convertView.findViewById(R.id.picView);
        TextView nameView=(TextView) convertView.findViewById(R.id.nameView);
        TextView contentView=(TextView) convertView.findViewById(R.id.contentView);
        TextView pjTypeView=(TextView) convertView.findViewById(R.id.pjTypeView);
        holder=new LogisticsEvaluateItem();
        holder.setNameView(nameView);
        holder.setContentView(contentView);
        holder.setPicView(picView);
        holder.setPjTypeView(pjTypeView);
    }

    @Override
    public void setCompValue(int position) {
        HashMap<String, Object> map = dataList.get(position);
        String name = AbStrUtil.obj2Str(map.get("pingName"));
        String paioryun=AbStrUtil.obj2Str(map.get("paioryun"));
        // Masks the reviewer name to its first character plus two asterisks, so "Abc" becomes
        // "A**". An empty name is shown as it is, which also keeps substring from running on an
        // empty string.
        if(!AbStrUtil.isEmpty(name)) {
            name = name.substring(0,1)+"**";
        }
        holder.getNameView().setText(name);
        holder.getContentView().setText(AbStrUtil.obj2Str(map.get("evaluate")));
        // Uses the person_pic drawable as the placeholder for the reviewer portrait.
        AppUtils.imageSmallDownloader(mContext, holder.getPicView(), R.drawable.person_pic, AbStrUtil.obj2Str(map.get("pingPortrait")));
        // Made visible first so that only the branch below decides. "1" and "0" each get their own
        // label and background colour, and any other value, including empty, hides the tag.
        holder.getPjTypeView().setVisibility(View.VISIBLE);
        if("1".equals(paioryun)) {
            holder.getPjTypeView().setText("报货人");
            holder.getPjTypeView().setBackgroundColor(mContext.getResources().getColor(R.color.orange));
        }else if("0".equals(paioryun)){
            holder.getPjTypeView().setText("承运人");
            holder.getPjTypeView().setBackgroundColor(mContext.getResources().getColor(R.color.top_nav_bg));
        }else{
            holder.getPjTypeView().setVisibility(View.GONE);
        }

    }
}
