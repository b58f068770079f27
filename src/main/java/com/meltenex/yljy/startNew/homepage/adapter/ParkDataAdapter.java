/*
 * Binds one park item to a list row. The method first hides the own-park marker and the checkbox,
 * and shows the marker again only when ismypark is 1. Items with a type above 0 get a fixed logo
 * and fixed title in the text_not_click colour. Other items load their logo through Glide from a
 * URL built by AppUtils and show their own name in black.
 */
package com.meltenex.yljy.startNew.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltenex.yljy.R;
import com.meltenex.yljy.widget.UniversalAdapter;
import com.meltenex.yljy.bean.ParkBean;
import com.meltenex.yljy.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public class ParkDataAdapter extends UniversalAdapter<ParkBean.ParkItem> {

    private List<HashMap<String, Object>> parkdataList;

    public ParkDataAdapter(Context context, int layoutId, List<ParkBean.ParkItem> mList) {
        super(context, layoutId, mList);
    }

    @Override
    protected void getExView(int position, ViewHolder holder, ParkBean.ParkItem parkItem) {
        // Both views are hidden first so the row starts from a known state before the checks
        // below.
        holder.getView(R.id.wyrzImgView).setVisibility(View.GONE);
        holder.getView(R.id.checkBoxView).setVisibility(View.GONE);
        // Turns the int into text and compares it with "1", which amounts to ismypark == 1. For
        // example, 1 shows the marker, while 0 or 2 leave it hidden.
        if ("1".equals(String.valueOf(parkItem.getIsmypark()))) {
            holder.getView(R.id.wyrzImgView).setVisibility(View.VISIBLE);
            holder.setImageRes(R.id.wyrzImgView, R.mipmap.tab_title_wd);
        } else {
            holder.getView(R.id.wyrzImgView).setVisibility(View.GONE);
        }
        // Any positive type takes the fixed-entry branch. For example, type 1 or 3 uses the local
        // logo, while 0 or a negative value loads the item's own logo.
        if (parkItem.getType() > 0) {
            holder.getImageView(R.id.parkLogoView).setImageResource(R.mipmap.icon_wlyrz);
            holder.getTextView(R.id.parkNameView).setText("物流园入驻");
            holder.getTextView(R.id.parkNameView).setTextColor(mContext.getResources().getColor(R.color.text_not_click));
        } else {
            // Glide loads the image asynchronously, so the logo can appear after the row has
            // already been drawn.
            Glide.with(mContext).load(AppUtils.appendImgUrl(parkItem.getParklogo())).into((ImageView) holder.getView(R.id.parkLogoView));
            holder.getTextView(R.id.parkNameView).setText(parkItem.getParkname());
            holder.getTextView(R.id.parkNameView).setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
