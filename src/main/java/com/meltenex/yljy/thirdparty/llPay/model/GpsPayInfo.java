package com.meltenex.yljy.thirdparty.llPay.model;

import java.io.Serializable;

/**
 * The GPS service fee a bill pays (PayBill.getGpsPay): the plan's price and unit, the plan type
 * (1 a year, 2 three months, 3 a month), the red packet used, and the vehicle (tccode) and GPS device
 * (vehgpsid) it is paid for.
 */
public class GpsPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String price;
    private String priceUnit;
    private String type;
    private String redId;
    private String tccode;
    private String vehgpsid;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public String getTccode() {
        return tccode;
    }

    public void setTccode(String tccode) {
        this.tccode = tccode;
    }

    public String getVehgpsid() {
        return vehgpsid;
    }

    public void setVehgpsid(String vehgpsid) {
        this.vehgpsid = vehgpsid;
    }
}
