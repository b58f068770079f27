/*
 * Supplies a four-row list whose titles and icons are matched by position, with a green-text count
 * badge on each row driven by setTips. Counts start at zero, so every badge stays hidden until
 * setTips stores a positive value and triggers a redraw.
 */
package com.meltenex.yljy.ui.mypage.adapter;

import android.content.Context;
import android.view.View;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Description:管理运力
 */
public class AdapderYunLi extends UniversalAdapter {

    /**
     * Defines the rows. yunLiIcons and countNum are indexed by the same position and must keep
     * four entries in matching order.
     */
    public static String[] yunLiTitles = {"全部运力", "报网车辆", "零担专线", "整车专线"};

    private int[] yunLiIcons = {R.mipmap.quanbucheliang, R.mipmap.icon_baowangcheliang,
            R.mipmap.icon_lingdan, R.mipmap.icon_zhengche};

    int countNum[] = {0, 0, 0, 0};

    public AdapderYunLi(Context context, int layoutId, List mList) {
        super(context, layoutId, Arrays.asList(yunLiTitles));
    }

    @Override
    protected void getExView(int position, UniversalAdapter.ViewHolder holder, Object item) {
        holder.getImageView(R.id.itemImgView).setImageResource(yunLiIcons[position]);
        holder.getTextView(R.id.itemTitleView).setText(yunLiTitles[position]);
        holder.getTextView(R.id.itemTipsView).setText("");
        // The badge background is applied on every bind, even when the badge then ends up hidden.
        holder.getTextView(R.id.status_num_tv).setBackgroundResource(R.drawable.my_yunli);
        if (countNum[position] > 0) {
            // The height is set to the measured width to keep the badge square. Before the first
            // layout, getWidth() can still return 0, so the badge is measured after its text is set.
            holder.getTextView(R.id.status_num_tv).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.status_num_tv).setText(countNum[position] + "");
            // Measuring with UNSPECIFIED lets the view size itself to its text. A two-digit count
            // such as 12 yields a wider measured width than 5, and the height is then set to match
            // that width.
            holder.getTextView(R.id.status_num_tv).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            holder.getTextView(R.id.status_num_tv).setHeight(holder.getTextView(R.id.status_num_tv).getMeasuredWidth());
            holder.getTextView(R.id.status_num_tv).setTextColor(mContext.getResources().getColor(R.color.trans_text_green));
        } else {
            holder.getTextView(R.id.status_num_tv).setVisibility(View.GONE);
        }
    }

    /**
     * posi outside 0 to 3 throws ArrayIndexOutOfBoundsException. A count of zero or below hides
     * the badge after the redraw.
     */
    public void setTips(int posi, int count) {
        countNum[posi] = count;
        this.notifyDataSetChanged();
    }
}
