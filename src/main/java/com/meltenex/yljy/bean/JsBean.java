/*
 * Stores a price result: a success flag with a message, two price Strings, a title, a list of
 * Pricedetail rows and eight separate fee values, each exposed through a plain getter and setter.
 * No method derives one value from another. price, newprice and the individual fees are therefore
 * only as consistent as the code that set them.
 */
package com.meltenex.yljy.bean;

import com.meltenex.yljy.ui.cargotrace.bean.Pricedetail;

import java.util.List;

public class JsBean {


    /**
     * msg :
     * result : true
     * price : 107
     * newprice : 107
     * vehtype : 依云4.2米
     * pricedetail : [{"subtitle":"","title":"","value":"¥107\n(实际价以提货点)"}]
     * pricetitle : 参考预算单-实际价格以供应商为准
     */

    private String msg;
    /**
     * Defaults to false, so an instance that was never given a value reads as unsuccessful; its
     * getter is named isResult, following the boolean getter convention.
     */
    private boolean result;
    /**
     * price and newprice are Strings while most fees are floats, so comparing or adding them
     * requires parsing first.
     */
    private String price;
    private String newprice;
    private String vehtype;
    private String pricetitle;
    private List<Pricedetail> pricedetail;
    /**
     * The float fees read 0.0 when never set, which cannot be told apart from a real zero fee.
     */
    private float sitefee;

    private float baseprice;
    private float deliverfee;

    /**
     * The only fee stored as a String, so unlike the float fees around it, it can be null.
     */
    private String insurefee;
    private float milefee;
    private float startingfee;
    private float overtimefee;
    private float stairsfee;
    public float getStartingfee() {
        return startingfee;
    }

    public void setStartingfee(float startingfee) {
        this.startingfee = startingfee;
    }

    public float getMilefee() {
        return milefee;
    }

    public void setMilefee(float milefee) {
        this.milefee = milefee;
    }



    public float getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(float baseprice) {
        this.baseprice = baseprice;
    }

    public float getDeliverfee() {
        return deliverfee;
    }

    public void setDeliverfee(float deliverfee) {
        this.deliverfee = deliverfee;
    }

    public float getStairsfee() {
        return stairsfee;
    }

    public void setStairsfee(float stairsfee) {
        this.stairsfee = stairsfee;
    }

    public float getSitefee() {
        return sitefee;
    }

    public void setSitefee(float sitefee) {
        this.sitefee = sitefee;
    }

    public float getOvertimefee() {
        return overtimefee;
    }

    public void setOvertimefee(float overtimefee) {
        this.overtimefee = overtimefee;
    }

    public String getInsurefee() {
        return insurefee;
    }

    public void setInsurefee(String insurefee) {
        this.insurefee = insurefee;
    }

    public String getNewprice() {
        return newprice;
    }

    public void setNewprice(String newprice) {
        this.newprice = newprice;
    }

    public String getPricetitle() {
        return pricetitle;
    }

    public void setPricetitle(String pricetitle) {
        this.pricetitle = pricetitle;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so callers that iterate it must
     * handle null.
     */
    public List<Pricedetail> getPricedetail() {
        return pricedetail;
    }

    public void setPricedetail(List<Pricedetail> pricedetail) {
        this.pricedetail = pricedetail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVehtype() {
        return vehtype;
    }

    public void setVehtype(String vehtype) {
        this.vehtype = vehtype;
    }
}
