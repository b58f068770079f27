/*
 * View holder for one service grid cell, holding its icon, title and a badge image.
 * LogisticsServiceFrm's adapter stores the three views in setComp, then sets the icon and title
 * and hides the badge in setCompValue.
 */
package com.meltenex.yljy.ui.myLogistics.item;

import android.widget.ImageView;
import android.widget.TextView;

public class LogisticsTransPlusFwcItem {
    private ImageView itemImgView;
    private TextView itemTitleView;
    private ImageView ktImgView;//开通标识

    public ImageView getItemImgView() {
        return itemImgView;
    }

    public void setItemImgView(ImageView itemImgView) {
        this.itemImgView = itemImgView;
    }

    public ImageView getKtImgView() {
        return ktImgView;
    }

    public void setKtImgView(ImageView ktImgView) {
        this.ktImgView = ktImgView;
    }

    public TextView getItemTitleView() {
        return itemTitleView;
    }

    public void setItemTitleView(TextView itemTitleView) {
        this.itemTitleView = itemTitleView;
    }
}
