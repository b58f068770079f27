/*
 * Binds a four-cell grid whose titles and icons come from yunLiTitles and yunLiIcons by position,
 * with a numeric badge per cell. setComp stores a cell's views in the inherited holder and
 * setCompValue fills them. setTips updates countNum and calls notifyDataSetChanged so the badges
 * redraw.
 */
package com.meltenex.yljy.startNew.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.MySimpleAdapter;
import com.meltenex.yljy.startNew.my.MyToolItem;

import java.util.HashMap;
import java.util.List;

public class AdapderYunLi extends MySimpleAdapter<MyToolItem> {

    private String[] yunLiTitles = {"全部运力", "报网车辆", "零担专线", "整车专线"};
    private int[] yunLiIcons = {R.mipmap.quanbucheliang,
            R.mipmap.icon_baowangcheliang, R.mipmap.icon_lingdan,
            R.mipmap.icon_zhengche};

    public AdapderYunLi(List<HashMap<String, Object>> list, Context context, int resource) {
        super(list, context, resource);
    }

    /**
     * One count per position 0..3; a badge shows only while its count is above 0.
     */
    int[] countNum = {0, 0, 0, 0};

    @Override
    public void setComp(View resultView) {
        ImageView itemImgView = (ImageView) resultView.findViewById(R.id.itemImgView);
        TextView itemTitleView = (TextView) resultView.findViewById(R.id.itemTitleView);
        TextView itemTipsView = (TextView) resultView.findViewById(R.id.itemTipsView);
        TextView topTips = (TextView) resultView.findViewById(R.id.status_num_tv);
        holder = new MyToolItem();
        holder.setItemImgView(itemImgView);
        holder.setItemTitleView(itemTitleView);
        holder.setItemTipsView(itemTipsView);
        holder.setTopTips(topTips);
    }

    @Override
    public void setCompValue(int posi) {
        holder.getItemImgView().setImageResource(yunLiIcons[posi]);
        holder.getItemTitleView().setText(yunLiTitles[posi]);
        holder.getItemTipsView().setText("");
        // The badge background and, below, its green text colour are set on every bind, so they
        // apply whatever the layout declared.
        holder.getTopTips().setBackgroundResource(R.drawable.my_yunli);
        if (countNum[posi] > 0) {
            // Width stays 0 until the badge is laid out; once it is known, height is set equal to
            // it so the badge is square.
            if (holder.getTopTips().getWidth() > 0) {
                holder.getTopTips().setHeight(holder.getTopTips().getWidth());
            }
            // For example, countNum[1] = 12 shows "12"; concatenating with "" turns the int into
            // text, so setText(CharSequence) is called rather than the resource-id overload
            // setText(int).
            holder.getTopTips().setText(countNum[posi] + "");
            holder.getTopTips().setTextColor(context.getResources().getColor(R.color.trans_text_green));
            holder.getTopTips().setVisibility(View.VISIBLE);
        } else {
            holder.getTopTips().setVisibility(View.GONE);
        }
    }

    /**
     * posi outside 0..3 throws ArrayIndexOutOfBoundsException; the rebind after
     * notifyDataSetChanged is what makes the new count visible.
     */
    public void setTips(int posi, int tres) {
        countNum[posi] = tres;
        this.notifyDataSetChanged();

    }
}
