/*
 * Bundles three views of one suggestion row (the name text, the delHisView text and the
 * delHisLayout layout) so a caller can fill them without looking them up again. Every field starts
 * null, and each setter stores whatever view it is passed.
 */
package com.meltenex.yljy.ui.personalCenter.model;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class SearchSuggestionItem {

    private TextView nameText;

    private TextView delHisView;

    private RelativeLayout delHisLayout;

    public TextView getNameText() {
        return nameText;
    }

    public void setNameText(TextView nameText) {
        this.nameText = nameText;
    }

    public TextView getDelHisView() {
        return delHisView;
    }

    public void setDelHisView(TextView delHisView) {
        this.delHisView = delHisView;
    }

    public RelativeLayout getDelHisLayout() {
        return delHisLayout;
    }

    public void setDelHisLayout(RelativeLayout delHisLayout) {
        this.delHisLayout = delHisLayout;
    }
}
