/*
 * Groups the views of one tool entry (two images and three text views) behind plain getters and
 * setters, with no behavior of its own.
 */
package com.meltenex.yljy.startNew.my;

import android.widget.ImageView;
import android.widget.TextView;

public class MyToolItem {

    private ImageView itemImgView;
    private TextView itemTitleView;
    private TextView itemTipsView;
    private TextView topTips;
    private ImageView ktImgView;

    public ImageView getKtImgView() {
        return ktImgView;
    }

    public void setKtImgView(ImageView ktImgView) {
        this.ktImgView = ktImgView;
    }

    public TextView getTopTips() {
        return topTips;
    }

    public void setTopTips(TextView topTips) {
        this.topTips = topTips;
    }

    public ImageView getItemImgView() {
        return itemImgView;
    }

    public void setItemImgView(ImageView itemImgView) {
        this.itemImgView = itemImgView;
    }

    public TextView getItemTitleView() {
        return itemTitleView;
    }

    public void setItemTitleView(TextView itemTitleView) {
        this.itemTitleView = itemTitleView;
    }

    public TextView getItemTipsView() {
        return itemTipsView;
    }

    public void setItemTipsView(TextView itemTipsView) {
        this.itemTipsView = itemTipsView;
    }
}
