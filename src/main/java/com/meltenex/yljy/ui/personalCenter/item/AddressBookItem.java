/*
 * Holds references to a set of Android widgets, mostly TextViews plus two ImageViews and a
 * LinearLayout, together with one String value, each exposed through a plain getter and setter. No
 * method does more than read or write its own field, so nothing here checks for null or depends on
 * call order, and whatever fills the fields decides their contents.
 */
package com.meltenex.yljy.ui.personalCenter.item;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddressBookItem {
    private TextView nameView;
    private TextView linkNameView;
    private TextView linkNumView;
    private TextView addrNameView;
    private TextView statusView;
    /**
     * The only non-widget field; it is stored and returned unchanged, and no format is enforced
     * here.
     */
    private String point;
    private TextView codeView;
    /**
     * Declared as TextView so that both the Button and the TextView setter overloads below can
     * store into it; the getter always returns it typed as a TextView.
     */
    private TextView btnDel;
    private TextView btnEdit;
    private ImageView imgCheckBoxView;
    private LinearLayout nameNumLayout;
    private ImageView zdImgView;



    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public TextView getLinkNameView() {
        return linkNameView;
    }

    public void setLinkNameView(TextView linkNameView) {
        this.linkNameView = linkNameView;
    }

    public TextView getLinkNumView() {
        return linkNumView;
    }

    public void setLinkNumView(TextView linkNumView) {
        this.linkNumView = linkNumView;
    }

    public TextView getStatusView() {
        return statusView;
    }

    public void setStatusView(TextView statusView) {
        this.statusView = statusView;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public TextView getAddrNameView() {
        return addrNameView;
    }

    public void setAddrNameView(TextView addrNameView) {
        this.addrNameView = addrNameView;
    }

    public ImageView getImgCheckBoxView() {
        return imgCheckBoxView;
    }

    public void setImgCheckBoxView(ImageView imgCheckBoxView) {
        this.imgCheckBoxView = imgCheckBoxView;
    }

    public TextView getCodeView() {
        return codeView;
    }

    public void setCodeView(TextView codeView) {
        this.codeView = codeView;
    }

    /**
     * Button is a subclass of TextView, so this overload and the TextView overload further down
     * write the same field, and whichever call runs last wins.
     */
    public void setBtnDel(Button btnDel) {
        this.btnDel = btnDel;
    }

    public void setBtnEdit(Button btnEdit) {
        this.btnEdit = btnEdit;
    }

    public TextView getBtnEdit() {
        return btnEdit;
    }

    public void setBtnEdit(TextView btnEdit) {
        this.btnEdit = btnEdit;
    }

    public TextView getBtnDel() {
        return btnDel;
    }

    public void setBtnDel(TextView btnDel) {
        this.btnDel = btnDel;
    }

    public LinearLayout getNameNumLayout() {
        return nameNumLayout;
    }

    public void setNameNumLayout(LinearLayout nameNumLayout) {
        this.nameNumLayout = nameNumLayout;
    }

    public ImageView getZdImgView() {
        return zdImgView;
    }

    public void setZdImgView(ImageView zdImgView) {
        this.zdImgView = zdImgView;
    }
}
