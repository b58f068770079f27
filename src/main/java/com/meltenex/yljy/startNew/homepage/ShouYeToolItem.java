/*
 * Holds the views of one cell in a tool grid, so that code filling the cell can reach them again
 * without another layout search. All four accessors are plain getters and setters with no checks,
 * and each field stays null until its setter runs.
 */
package com.meltenex.yljy.startNew.homepage;

import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 服务，工具gridView布局中
 */

public class ShouYeToolItem {
    private ImageView itemImgView;
    private TextView itemTitleView;
    private TextView itemTipsView;
    /**
     * Stored and returned as given, like the other three views.
     */
    private ImageSwitcher imageSwitcher1;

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


    public ImageSwitcher getImageSwitcher1() {
        return imageSwitcher1;
    }

    public void setImageSwitcher1(ImageSwitcher imageSwitcher1) {
        this.imageSwitcher1 = imageSwitcher1;
    }
}
