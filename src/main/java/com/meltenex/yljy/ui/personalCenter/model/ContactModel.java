/*
 * Holds four strings (two phone numbers, a code and a button label), each behind a plain getter
 * and setter. The constructor only calls super, so every field is null until set, and no setter
 * checks or converts what it is given.
 */
package com.meltenex.yljy.ui.personalCenter.model;

public class ContactModel {
    private String telphone;  	// 客服电话
    private String mcode;		// 手机验证码
    private String businessphone;	//业务电话
    private String telBtnText;	// 验证按钮文字

    public ContactModel(){
        super();
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }


    public String getBusinessphone() {
        return businessphone;
    }

    public void setBusinessphone(String businessphone) {
        this.businessphone = businessphone;
    }

    public String getTelBtnText() {
        return telBtnText;
    }

    public void setTelBtnText(String telBtnText) {
        this.telBtnText = telBtnText;
    }
}
