/*
 * Plain mutable holder with no logic: every field is private and is read or written only through
 * its own getter and setter, so values come back exactly as stored, with no validation, rounding
 * or derived totals. Nothing here computes one fee from another, so callers must keep any totals
 * consistent themselves.
 */
package com.meltenex.yljy.cargotrace.bean;

public class CostChangeBean {

    /**
     * Stays null until set, as does vehtype; the primitive fields start at false or zero.
     */
    private String msg;
    private boolean result;
    /**
     * Float fields keep about seven significant digits, so a value such as 123456.78 set here
     * reads back as 123456.78125 rather than the exact decimal.
     */
    private float milefee;
    private float baseprice;
    /**
     * The price fields mix double and float, so arithmetic that mixes them widens the float to
     * double and carries its rounding error along.
     */
    private double price;
    private float startingfee;
    private double newprice;
    private double insurefee;
    private float overtimefee;
    private float stairsfee;
    private float sitefee;
    private float distance;
    private double deliverfee;
    private String vehtype;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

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

    /**
     * The boolean getter uses the is prefix, so JavaBeans naming still yields the property name
     * result.
     */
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
