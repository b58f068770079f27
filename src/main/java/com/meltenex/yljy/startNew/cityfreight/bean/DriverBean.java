/*
 * Carries one driver record as plain mutable properties with no checks in any setter; every field
 * but the level is a String, so distance and markup are stored as text and must be parsed before
 * any arithmetic.
 */
package com.meltenex.yljy.startNew.cityfreight.bean;

public class DriverBean {
    private String no;
    private String name;
    /**
     * Defaults to 0 until set, while the String fields stay null.
     */
    private int tc_level;
    private String distance;
    private String markup;
    private String code;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTc_level() {
        return tc_level;
    }

    public void setTc_level(int tc_level) {
        this.tc_level = tc_level;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMarkup() {
        return markup;
    }

    public void setMarkup(String markup) {
        this.markup = markup;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
