/*
 * View holder for one evaluation row. It keeps two text views for name and content, an image view
 * and a pjType text view, so an adapter finds them once and reuses them. Getters and setters only
 * store and return references and validate nothing.
 */
package com.meltenex.yljy.ui.myLogistics.item;

import android.widget.ImageView;
import android.widget.TextView;

public class LogisticsEvaluateItem {
    private TextView nameView;//用户名称
    private ImageView picView;//用户头像
    private TextView contentView;
    private TextView pjTypeView;

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public ImageView getPicView() {
        return picView;
    }

    public void setPicView(ImageView picView) {
        this.picView = picView;
    }

    public void setContentView(TextView contentView) {
        this.contentView = contentView;
    }

    public TextView getPjTypeView() {
        return pjTypeView;
    }

    public void setPjTypeView(TextView pjTypeView) {
        this.pjTypeView = pjTypeView;
    }
}
