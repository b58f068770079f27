/*
 * Holds references to the views of one payment-method row so they are looked up once and reused;
 * it creates no views itself, and each getter returns null until its matching setter has been
 * called.
 */
package com.meltenex.yljy.thirdparty.llPay.viewHolder;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.widget.AbSingleCheckableLinearLayout;

/**
 * Plain mutable container with a getter and setter for each of its eight fields and no other
 * logic.
 */
public class PayWayHolder {
    /**
     * Typed as AbSingleCheckableLinearLayout, so code reading it gets that class's API without a
     * cast.
     */
    private AbSingleCheckableLinearLayout itemView;
    private CheckedTextView checkView;
    private TextView nameView ;
    private TextView msgView;
    private ImageView logoView;
    private TextView lineView;
    private ImageView rightView;
    /**
     * The only field named in snake case, so its accessors are getRecommend_icon and
     * setRecommend_icon rather than following the camel-case pattern of the others.
     */
    private ImageView recommend_icon;

    public ImageView getRecommend_icon() {
        return recommend_icon;
    }

    public void setRecommend_icon(ImageView recommend_icon) {
        this.recommend_icon = recommend_icon;
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public TextView getMsgView() {
        return msgView;
    }

    public void setMsgView(TextView msgView) {
        this.msgView = msgView;
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public void setLogoView(ImageView logoView) {
        this.logoView = logoView;
    }

    public TextView getLineView() {
        return lineView;
    }

    public void setLineView(TextView lineView) {
        this.lineView = lineView;
    }

    public ImageView getRightView() {
        return rightView;
    }

    public void setRightView(ImageView rightView) {
        this.rightView = rightView;
    }

    public CheckedTextView getCheckView() {
        return checkView;
    }

    public void setCheckView(CheckedTextView checkView) {
        this.checkView = checkView;
    }

    public AbSingleCheckableLinearLayout getItemView() {
        return itemView;
    }

    public void setItemView(AbSingleCheckableLinearLayout itemView) {
        this.itemView = itemView;
    }
}
