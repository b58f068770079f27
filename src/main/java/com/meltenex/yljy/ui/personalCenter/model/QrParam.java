package com.meltenex.yljy.ui.personalCenter.model;


/**
 * The param={'mcode':..,'type':..} part of a QR code: whose code it is and what kind (a person,
 * or a web page asking this user to log in).
 */
public class QrParam {

    public static final String QR_TYPE_PERSON = "p";
    public static final String QR_TYPE_WEB_LOGIN = "w";

    private String mcode;
    private String type;

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
