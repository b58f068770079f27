/*
 * Groups, for one address row, its point-name and address text views, a phone icon view, the phone
 * number string and the JSON point it shows, so code filling or handling the row reaches them
 * together. Every member is a plain getter or setter with no checks, so a field stays null until
 * it is set.
 */
package com.meltenex.yljy.ui.myLogistics.item;

import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

public class GpsAddr {
    private TextView pointnameView;
    private TextView addressView;
    private String phoneno;
    private ImageView phoneView;
    private JSONObject point;

    public TextView getAddressView() {
        return addressView;
    }

    public void setAddressView(TextView addressView) {
        this.addressView = addressView;
    }

    public TextView getPointnameView() {
        return pointnameView;
    }

    public void setPointnameView(TextView pointnameView) {
        this.pointnameView = pointnameView;
    }

    public ImageView getPhoneView() {
        return phoneView;
    }

    public void setPhoneView(ImageView phoneView) {
        this.phoneView = phoneView;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public JSONObject getPoint() {
        return point;
    }

    public void setPoint(JSONObject point) {
        this.point = point;
    }
}
