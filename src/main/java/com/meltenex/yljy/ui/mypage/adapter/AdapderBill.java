/*
 * Backs a four-row order status list: each row pairs a fixed title with a fixed icon by position.
 * A number badge shows the count that setTips last stored for that row, and is hidden while that
 * count is zero or below.
 */
package com.meltenex.yljy.ui.mypage.adapter;

import android.content.Context;
import android.view.View;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 订单状态
 */

public class AdapderBill extends UniversalAdapter {

    /**
     * Row order here defines the adapter's data and also indexes billIcons and countNum, so all
     * three arrays must keep four entries in the same order.
     */
    public static String[] billTitles = {"全部", "待付款", "承运中", "待同意"};

    private int[] billIcons = {R.mipmap.icon_weichengjiao, R.mipmap.icon_daifukuan,
            R.mipmap.icon_daixieche, R.mipmap.icon_daipingjia};

    int countNum[] = {0, 0, 0, 0};

    public AdapderBill(Context context, int layoutId, List mList) {
        super(context, layoutId, Arrays.asList(billTitles));
    }

    /**
     * posi must be 0 to 3. For example, setTips(1, 3) shows 3 on the second row's badge on the
     * next redraw, and setTips(1, 0) hides it again.
     */
    public void setTips(int posi, int count) {
        countNum[posi] = count;
        this.notifyDataSetChanged();
    }

    @Override
    protected void getExView(int position, UniversalAdapter.ViewHolder holder, Object item) {
        holder.getImageView(R.id.itemImgView).setImageResource(billIcons[position]);
        holder.getTextView(R.id.itemTitleView).setText(billTitles[position]);
        holder.getTextView(R.id.itemTipsView).setText("");
        if (countNum[position] > 0) {
            // The height is set to the current width to keep the badge square, but only once the
            // badge has been laid out; before that getWidth() returns 0.
            if (holder.getTextView(R.id.status_num_tv).getWidth() > 0) {
                holder.getTextView(R.id.status_num_tv).setHeight(holder.getTextView(R.id.status_num_tv).getWidth());
            }
            holder.getTextView(R.id.status_num_tv).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.status_num_tv).setText(countNum[position] + "");
        } else {
            holder.getTextView(R.id.status_num_tv).setVisibility(View.GONE);
        }
    }
}
