/*
 * Supplies an eight-row tools list whose titles and icons are matched by position. Every row
 * except index 7 is made visible on each bind. Row 7 is shown only for a current user with a
 * non-empty mcode and a tc_level other than "0"; otherwise its icon, title and ktImgView are set
 * invisible so the row keeps its slot.
 */
package com.meltenex.yljy.ui.mypage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meltenex.yljy.R;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.UniversalAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 常用工具
 */

public class AdapderTool extends UniversalAdapter {

    /**
     * Positions are fixed: toolIcons must stay parallel, and getExView treats indexes 6 and 7 by
     * number. Inserting a title would shift which row gets the conditional visibility.
     */
    public static String[] toolTitles = {"结算账户", "吐槽反馈", "常见问题", "场景帮助", "分享给好友", "联系客服", "介绍新司机", "开发新商户"};

    private int[] toolIcons = {R.mipmap.icon_jiesuan, R.mipmap.icon_tucao, R.mipmap.my_question,
            R.mipmap.icon_changjiang, R.mipmap.icon_fenxiang, R.mipmap.my_tel, R.mipmap.yuan20, R.mipmap.fengnian};

    public AdapderTool(Context context, int layoutId, List mList) {
        super(context, layoutId, Arrays.asList(toolTitles));
    }

    @Override
    protected void getExView(int position, UniversalAdapter.ViewHolder holder, Object item) {
        holder.getImageView(R.id.itemImgView).setImageResource(toolIcons[position]);
        holder.getTextView(R.id.itemTitleView).setText(toolTitles[position]);
        holder.getTextView(R.id.itemTipsView).setText("");
        if (position == 6) {
            holder.getImageView(R.id.itemImgView).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.itemTitleView).setVisibility(View.VISIBLE);
        } else if (position == 7) {
            // The null checks run before each dereference, so a missing user or tc_level falls to
            // the hidden branch instead of throwing. For example, tc_level "0" hides the row,
            // while "2" with a non-empty mcode shows it.
            if (AppUtils.getCurrentUser(mContext) != null && !TextUtils.isEmpty(AppUtils.getCurrentUser(mContext).getMcode())
                    && AppUtils.getCurrentUser(mContext).getTc_level() != null && !AppUtils.getCurrentUser(mContext).getTc_level().equals("0")) {
                holder.getImageView(R.id.itemImgView).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.itemTitleView).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row's space, so neighbouring rows do not
                // move when this one is withheld.
                holder.getImageView(R.id.itemImgView).setVisibility(View.INVISIBLE);
                holder.getTextView(R.id.itemTitleView).setVisibility(View.INVISIBLE);
                holder.getImageView(R.id.ktImgView).setVisibility(View.INVISIBLE);
            }
        } else {
            holder.getImageView(R.id.itemImgView).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.itemTitleView).setVisibility(View.VISIBLE);
        }
    }
}
