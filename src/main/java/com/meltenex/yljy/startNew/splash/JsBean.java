/*
 * Plain data holder for a price quote. It has seven float fee components, plus string totals, the
 * insurance fee and title, a list of per-item details, and the result flag, message and vehicle
 * type. It holds no logic: each getter returns its field as set, and fields that are never set
 * keep the Java defaults of 0.0f, null or false.
 */
package com.meltenex.yljy.startNew.splash;

import com.meltenex.yljy.cargotrace.bean.Pricedetail;

import java.util.List;

public class JsBean {

    /**
     * pricedetail : [{"desc10":"1","desc20":"0"}]
     * price : 0.00
     * result : true
     * msg : success
     * vehtype : 110
     * 起步费，公里费，基础价，送货费（快递费），上楼费，现场费，超公里费
     */

    private float  startingfee;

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

    /**
     * The fee components are floats, so values such as 0.1 are held only approximately; sums of
     * them carry that rounding.
     */
    private float milefee;//公里费
    private float baseprice;//基础价
    private float deliverfee;//送货费（快递费）
    private float stairsfee;//上楼费
    private float sitefee;// 现场费
    private float overtimefee;// 超公里费

    /**
     * Kept as text, so "0.00" from the sample keeps its two decimals; parse it before doing any
     * arithmetic.
     */
    private String price;

    /**
     * insurefee and newprice are also strings, unlike the float fee fields above.
     */
    private String  insurefee;
    private String  newprice;
    private String pricetitle;
    /**
     * The list is null, not empty, until it is set, so check it before iterating.
     */
    private List<Pricedetail> pricedetail;
    /**
     * Defaults to false, so a quote whose flag was never set reads as a failure.
     */
    private boolean result;
    private String msg;
    /**
     * A string, even though the sample value 110 is numeric.
     */
    private String vehtype;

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
