/*
 * Groups four widget references, two ImageViews and two TextViews, each with a plain getter and
 * setter that only stores or returns the field; nothing is checked, so every getter returns null
 * until its setter runs.
 */
package com.meltenex.yljy.ui.personalCenter.item;

import android.widget.ImageView;
import android.widget.TextView;

public class PersonMenuItem {
    private ImageView iconImgView;
    private TextView titleTextView;
    private ImageView rightSmallImgView;
    private TextView valueTextView;

    /**
     * Getters hand back the stored reference itself, so changes made through it show on the same
     * widget.
     */
    public ImageView getIconImgView() {
        return iconImgView;
    }

    public void setIconImgView(ImageView iconImgView) {
        this.iconImgView = iconImgView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public ImageView getRightSmallImgView() {
        return rightSmallImgView;
    }

    public void setRightSmallImgView(ImageView rightSmallImgView) {
        this.rightSmallImgView = rightSmallImgView;
    }

    public TextView getValueTextView() {
        return valueTextView;
    }

    public void setValueTextView(TextView valueTextView) {
        this.valueTextView = valueTextView;
    }
}
