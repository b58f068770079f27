/*
 * Fills a four-cell grid of order-status entries. setComp looks up a cell's views and stores them
 * in the inherited holder, then setCompValue writes the icon and title for a position from two
 * parallel arrays and shows a count badge. setTips stores a count per position and calls
 * notifyDataSetChanged so the cells are rebound with the new badge.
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

public class AdapderBill extends MySimpleAdapter<MyToolItem> {

    private String[] billTitles = {"全部", "待付款", "承运中", "待评价"};
    private int[] billIcons = {R.mipmap.icon_weichengjiao,
            R.mipmap.icon_daifukuan, R.mipmap.icon_daixieche,
            R.mipmap.icon_daipingjia};

    public AdapderBill(List<HashMap<String, Object>> list, Context context, int resource) {
        super(list, context, resource);
    }

    /**
     * Badge counts, one per position 0..3 matching billTitles; all start at 0, so no badge shows
     * until setTips is called.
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
        holder.getItemImgView().setImageResource(billIcons[posi]);
        holder.getItemTitleView().setText(billTitles[posi]);
        holder.getItemTipsView().setText("");

        // A count of 3 shows a badge reading "3"; 0 or a negative count hides it with GONE.
        if (countNum[posi] > 0) {
            // Width is 0 before the badge has been laid out, so the square sizing only takes
            // effect on a later bind.
            if (holder.getTopTips().getWidth() > 0) {
                holder.getTopTips().setHeight(holder.getTopTips().getWidth());
            }
            holder.getTopTips().setVisibility(View.VISIBLE);
            holder.getTopTips().setText(countNum[posi] + "");
        } else {
            holder.getTopTips().setVisibility(View.GONE);
        }
    }

    /**
     * posi must be 0..3, otherwise the array write throws ArrayIndexOutOfBoundsException.
     */
    public void setTips(int posi, int tres) {
        countNum[posi] = tres;
        this.notifyDataSetChanged();

    }
}
