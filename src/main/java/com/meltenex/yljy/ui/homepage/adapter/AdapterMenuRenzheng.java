/*
 * Fills a grid with two fixed authentication menu entries, pairing each title in menuTitles with
 * the icon at the same index in menuIcons.
 */
package com.meltenex.yljy.ui.homepage.adapter;

import android.content.Context;
import android.view.View;

import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.Arrays;
import java.util.List;

public class AdapterMenuRenzheng extends UniversalAdapter {

    private static String[] menuTitles = {"个人实名认证","车辆认证"};
    private int[] menuIcons = new int[]{
            R.mipmap.icon_shenfen,
            R.mipmap.icon_geti,
    };

    public AdapterMenuRenzheng(Context context, int layoutRes, List mList) {
        // The mList argument is ignored and the item list is always the static titles, so
        // menuIcons must keep the same length and order as menuTitles.
        super(context, layoutRes, Arrays.asList(menuTitles));
    }

    @Override
    protected void getExView(int i, ViewHolder holder, Object o) {
        holder.getImageView(R.id.itemImgView).setImageResource(menuIcons[i]);
        holder.getTextView(R.id.itemTitleView).setText(menuTitles[i]);
        // Every entry hides ktImgView; only the icon and title are shown.
        holder.getView(R.id.ktImgView).setVisibility(View.GONE);
    }
}
