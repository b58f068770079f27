/*
 * Fills a grid with four fixed tool menu entries, showing for item i the icon menuIcons[i] and the
 * title menuTitles[i] with the switcher hidden and the tip text empty.
 */
package com.meltenex.yljy.ui.homepage.adapter;

import android.content.Context;
import android.view.View;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.Arrays;
import java.util.List;

public class AdapterMenuTool extends UniversalAdapter {

    private static String[] menuTitles = {"联系客服","优惠加油","罚单代缴","常用地址"};
    private int[] menuIcons = new int[]{
            R.mipmap.icon_dianhua,
            R.mipmap.chezhubang,
            R.mipmap.fa,
            R.mipmap.icon_sy_changyongdizhi,
    };

    public AdapterMenuTool(Context context, int layoutRes, List mList) {
        // The mList argument is ignored; the items are always the static titles, so the icon array
        // must match them in length and order.
        super(context, layoutRes, Arrays.asList(menuTitles));
    }

    @Override
    protected void getExView(int i, ViewHolder holder, Object o) {
        // The position indexes both arrays, so item 2 gets R.mipmap.fa together with the third
        // title.
        holder.getImageView(R.id.itemImgView).setImageResource(menuIcons[i]);
        holder.getTextView(R.id.itemTitleView).setText(menuTitles[i]);
        holder.getView(R.id.imageSwitcher1).setVisibility(View.GONE);
        holder.getTextView(R.id.itemTipsView).setText("");
    }
}
