/*
 * Flat, Serializable park record made of String getter and setter pairs, where only getPageview
 * does more than return its field. Unlike the park beans with a nested location object, location
 * here is three separate Strings and pageview is a String rather than an int. Copying from those
 * beans therefore needs explicit conversion, which this class does not do.
 */
package com.meltenex.yljy.bean;

import com.meltenex.yljy.base.util.AbStrUtil;

import java.io.Serializable;

public class LogisticsPark implements Serializable {
    /**
     * Fixed stream version: objects written before a field change still deserialize as long as
     * this value stays the same, while changing it makes older serialized LogisticsPark data fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -8572359575946442465L;

    private String code;
    private String parkname;
    private String parkcity;
    private String parklogo;
    private String parkdesc;
    private String parkimg1;
    private String parkimg2;
    private String parkimg3;
    private String parkimg4;
    private String parkurl;
    private String parkphone;
    /**
     * parklocLat and parklocLon are kept as Strings; no parsing or range check happens in this
     * class, so any text set is returned unchanged.
     */
    private String parklocLat;
    private String parklocLon;
    private String parklocName;
    private String parkimgdesc1;
    private String parkimgdesc2;
    private String parkimgdesc3;
    private String parkimgdesc4;
    private String parkimgurl1;
    private String parkimgurl2;
    private String parkimgurl3;
    private String parkimgurl4;
    /**
     * pageview stays a String so it can carry the "-" placeholder that getPageview substitutes.
     */
    private String pageview;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParkname() {
        return parkname;
    }

    public void setParkname(String parkname) {
        this.parkname = parkname;
    }

    public String getParkcity() {
        return parkcity;
    }

    public void setParkcity(String parkcity) {
        this.parkcity = parkcity;
    }

    public String getParklogo() {
        return parklogo;
    }

    public void setParklogo(String parklogo) {
        this.parklogo = parklogo;
    }

    public String getParkdesc() {
        return parkdesc;
    }

    public void setParkdesc(String parkdesc) {
        this.parkdesc = parkdesc;
    }

    public String getParkimg1() {
        return parkimg1;
    }

    public void setParkimg1(String parkimg1) {
        this.parkimg1 = parkimg1;
    }

    public String getParkimg2() {
        return parkimg2;
    }

    public void setParkimg2(String parkimg2) {
        this.parkimg2 = parkimg2;
    }

    public String getParkimg3() {
        return parkimg3;
    }

    public void setParkimg3(String parkimg3) {
        this.parkimg3 = parkimg3;
    }

    public String getParkimg4() {
        return parkimg4;
    }

    public void setParkimg4(String parkimg4) {
        this.parkimg4 = parkimg4;
    }

    public String getParkurl() {
        return parkurl;
    }

    public void setParkurl(String parkurl) {
        this.parkurl = parkurl;
    }

    public String getParkphone() {
        return parkphone;
    }

    public void setParkphone(String parkphone) {
        this.parkphone = parkphone;
    }

    public String getParklocLat() {
        return parklocLat;
    }

    public void setParklocLat(String parklocLat) {
        this.parklocLat = parklocLat;
    }

    public String getParklocLon() {
        return parklocLon;
    }

    public void setParklocLon(String parklocLon) {
        this.parklocLon = parklocLon;
    }

    public String getParklocName() {
        return parklocName;
    }

    public void setParklocName(String parklocName) {
        this.parklocName = parklocName;
    }

    public String getParkimgdesc1() {
        return parkimgdesc1;
    }

    public void setParkimgdesc1(String parkimgdesc1) {
        this.parkimgdesc1 = parkimgdesc1;
    }

    public String getParkimgdesc2() {
        return parkimgdesc2;
    }

    public void setParkimgdesc2(String parkimgdesc2) {
        this.parkimgdesc2 = parkimgdesc2;
    }

    public String getParkimgdesc3() {
        return parkimgdesc3;
    }

    public void setParkimgdesc3(String parkimgdesc3) {
        this.parkimgdesc3 = parkimgdesc3;
    }

    public String getParkimgdesc4() {
        return parkimgdesc4;
    }

    public void setParkimgdesc4(String parkimgdesc4) {
        this.parkimgdesc4 = parkimgdesc4;
    }

    public String getParkimgurl1() {
        return parkimgurl1;
    }

    public void setParkimgurl1(String parkimgurl1) {
        this.parkimgurl1 = parkimgurl1;
    }

    public String getParkimgurl2() {
        return parkimgurl2;
    }

    public void setParkimgurl2(String parkimgurl2) {
        this.parkimgurl2 = parkimgurl2;
    }

    public String getParkimgurl3() {
        return parkimgurl3;
    }

    public void setParkimgurl3(String parkimgurl3) {
        this.parkimgurl3 = parkimgurl3;
    }

    public String getParkimgurl4() {
        return parkimgurl4;
    }

    public void setParkimgurl4(String parkimgurl4) {
        this.parkimgurl4 = parkimgurl4;
    }

    /**
     * Replaces a value that AbStrUtil.isEmpty reports empty with "-" by writing it into the field,
     * not just returning it. From then on the field holds "-", every later call returns "-", and
     * serializing the object afterwards writes "-" in place of the original value. For example,
     * after setPageview with such a value, the first getPageview call turns the field into "-",
     * and only a new setPageview changes it back.
     */
    public String getPageview() {
        if (AbStrUtil.isEmpty(pageview)) {
            pageview = "-";
        }
        return pageview;
    }

    /**
     * Stores the value as given; the "-" placeholder is applied only when getPageview is called,
     * not here.
     */
    public void setPageview(String pageview) {
        this.pageview = pageview;
    }
}
