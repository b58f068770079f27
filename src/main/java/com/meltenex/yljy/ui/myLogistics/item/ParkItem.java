/*
 * Holds the view references of one park row (logo, name, a check image, a multi-select CheckBox,
 * the row's root view and wyrzImgView) so that code filling a row can store them once and read
 * them back through paired getters and setters. It does no view lookup or data binding itself.
 * Every field stays null until its setter is called.
 */
package com.meltenex.yljy.ui.myLogistics.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ParkItem {

    private ImageView parkLogoView;

    private TextView parkNameView;

    private ImageView imgCheckBoxView;

    private CheckBox selectBoxView;//多选

    /**
     * Row view kept alongside the child views, read back through getConvertView.
     */
    private View convertView;

    public CheckBox getSelectBoxView() {
        return selectBoxView;
    }

    public void setSelectBoxView(CheckBox selectBoxView) {
        this.selectBoxView = selectBoxView;
    }

    public ImageView getParkLogoView() {
        return parkLogoView;
    }

    public void setParkLogoView(ImageView parkLogoView) {
        this.parkLogoView = parkLogoView;
    }

    public TextView getParkNameView() {
        return parkNameView;
    }

    public void setParkNameView(TextView parkNameView) {
        this.parkNameView = parkNameView;
    }

    public ImageView getImgCheckBoxView() {
        return imgCheckBoxView;
    }

    public void setImgCheckBoxView(ImageView imgCheckBoxView) {
        this.imgCheckBoxView = imgCheckBoxView;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setConvertView(View convertView) {
        this.convertView = convertView;
    }
    private ImageView wyrzImgView;

    public ImageView getWyrzImgView() {
        return wyrzImgView;
    }

    public void setWyrzImgView(ImageView wyrzImgView) {
        this.wyrzImgView = wyrzImgView;
    }
}
