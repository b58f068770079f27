/*
 * Holds the outcome of a cost change as plain mutable fields: a result flag, a message, a
 * distance, two prices and a set of fee amounts. Each field has its own getter and setter that
 * store or return the value unchanged, with no validation and no calculation.
 */
package com.meltenex.yljy.ui.cargotrace.bean;

public class CostChangeBean {
    /**
     * Read through isResult rather than getResult, the JavaBeans form for a primitive boolean, and
     * false until set.
     */
    private boolean result;
    private float distance;
    private String msg;
    private double price;
    /**
     * Kept separate from price, and nothing here links the two, so any difference between old and
     * new price has to be worked out by the caller.
     */
    private double newprice;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * The fee fields mix float and double: insurefee and deliverfee are double and the rest are
     * float. Adding them together therefore gives a double, and a float field holds only about
     * seven significant digits.
     */
    private float baseprice;
    private String vehtype;
    private float milefee;
    private float startingfee;
    private double insurefee;
    private float stairsfee;
    private float overtimefee;
    private float sitefee;
    private double deliverfee;

    public String getVehtype() {
        return vehtype;
    }

    public void setVehtype(String vehtype) {
        this.vehtype = vehtype;
    }

    public float getMilefee() {
        return milefee;
    }

    public void setMilefee(float milefee) {
        this.milefee = milefee;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public float getStartingfee() {
        return startingfee;
    }

    public void setStartingfee(float startingfee) {
        this.startingfee = startingfee;
    }

    public float getSitefee() {
        return sitefee;
    }

    public void setSitefee(float sitefee) {
        this.sitefee = sitefee;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    public float getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(float baseprice) {
        this.baseprice = baseprice;
    }

    public double getNewprice() {
        return newprice;
    }

    public void setNewprice(double newprice) {
        this.newprice = newprice;
    }

    public double getInsurefee() {
        return insurefee;
    }

    public void setInsurefee(double insurefee) {
        this.insurefee = insurefee;
    }

    public float getOvertimefee() {
        return overtimefee;
    }

    public void setOvertimefee(float overtimefee) {
        this.overtimefee = overtimefee;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public float getStairsfee() {
        return stairsfee;
    }

    public void setStairsfee(float stairsfee) {
        this.stairsfee = stairsfee;
    }

    public double getDeliverfee() {
        return deliverfee;
    }

    public void setDeliverfee(double deliverfee) {
        this.deliverfee = deliverfee;
    }
}
