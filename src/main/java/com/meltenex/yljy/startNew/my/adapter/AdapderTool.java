/*
 * Binds an eight-cell tool menu. setComp stores a cell's image, title, tips and ktImgView views in
 * the inherited holder, and setCompValue fills them for a position from the parallel toolTitles
 * and toolIcons arrays. Position 7 depends on the signed-in user read through AppUtils, so its
 * visibility can change from one bind to the next.
 */
package com.meltenex.yljy.startNew.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.adapter.MySimpleAdapter;
import com.meltenex.yljy.startNew.my.MyToolItem;
import com.meltenex.yljy.util.AppUtils;

import java.util.HashMap;
import java.util.List;

public class AdapderTool extends MySimpleAdapter<MyToolItem> {

    /**
     * Indices here and in toolIcons must stay aligned, since setCompValue reads both with the same
     * posi; posi must be 0..7.
     */
    private String[] toolTitles = {"结算账户", "吐槽反馈", "常见问题", "场景帮助", "分享给好友", "联系客服", "介绍新司机", "开发新商户"};
    private int[] toolIcons = {R.mipmap.icon_jiesuan, R.mipmap.icon_tucao,
             R.mipmap.my_question, R.mipmap.icon_changjiang,
            R.mipmap.icon_fenxiang, R.mipmap.my_tel, R.mipmap.yuan20, R.mipmap.fengnian};

    public AdapderTool(List<HashMap<String, Object>> list, Context context, int resource) {
        super(list, context, resource);
    }

    @Override
    public void setComp(View resultView) {
        ImageView itemImgView = (ImageView) resultView.findViewById(R.id.itemImgView);
        TextView itemTitleView = (TextView) resultView.findViewById(R.id.itemTitleView);
        TextView itemTipsView = (TextView) resultView.findViewById(R.id.itemTipsView);
        ImageView ktImgView = (ImageView) resultView.findViewById(R.id.ktImgView);

        holder = new MyToolItem();
        holder.setItemImgView(itemImgView);
        holder.setItemTitleView(itemTitleView);
        holder.setItemTipsView(itemTipsView);
        holder.setKtImgView(ktImgView);
    }

    @Override
    public void setCompValue(int posi) {
        holder.getItemImgView().setImageResource(toolIcons[posi]);
        holder.getItemTitleView().setText(toolTitles[posi]);
        // The tips text is cleared on every bind, so a reused cell never keeps an old hint.
        holder.getItemTipsView().setText("");
        if (posi == 6) {
            holder.getItemImgView().setVisibility(View.VISIBLE);
            holder.getItemTitleView().setVisibility(View.VISIBLE);
        } else if (posi == 7) {
            // Position 7 is shown only if a current user exists, has a non-empty mcode, and has a
            // tc_level that is neither null nor "0"; getCurrentUser is called again for each
            // check.
            if (AppUtils.getCurrentUser(context) != null && !TextUtils.isEmpty(AppUtils.getCurrentUser(context).getMcode())
                    && AppUtils.getCurrentUser(context).getTc_level() != null
                    && !AppUtils.getCurrentUser(context).getTc_level().equals("0")) {
                holder.getItemImgView().setVisibility(View.VISIBLE);
                holder.getItemTitleView().setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the cell's space, so the grid does not shift;
                // ktImgView is hidden only on this branch.
                holder.getItemImgView().setVisibility(View.INVISIBLE);
                holder.getItemTitleView().setVisibility(View.INVISIBLE);
                holder.getKtImgView().setVisibility(View.INVISIBLE);
            }
        } else {
            // Icon and title are set VISIBLE for every position other than 7, undoing any earlier
            // INVISIBLE state if the same views are bound again.
            holder.getItemImgView().setVisibility(View.VISIBLE);
            holder.getItemTitleView().setVisibility(View.VISIBLE);
        }
    }
}
