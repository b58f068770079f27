package com.meltenex.yljy.ui.personalCenter.model;

import java.io.Serializable;

/**
 * The parameter of the program's QR codes ("...share?fromwho=&param={'mcode':..,'type':..}"): whose
 * code it is and what kind: a person's card, or the web console's log-in code.
 */
public class QrParam implements Serializable {

    public static final String QR_TYPE_PERSON = "p"; // Constant.QR_TYPE_PERSON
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
