package com.meltenex.yljy.thirdparty.llPay.model;

import java.io.Serializable;

/**
 * 支付方式: balance, a bound bank card ("bank_card"), a new card ("bank_card_new") or WeChat ("weixin"),
 * as listed on the pay screens (BillPayAct, BillPayActNew).
 */
public class PayWay implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payType;
    private String name;
    private String msg;
    private int logo = -1;
    private String logoUrl;
    private boolean usable = true;
    private String bankcode;
    private String cardlast4;
    private String cardno;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public void setCardlast4(String cardlast4) {
        this.cardlast4 = cardlast4;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }
}
