/*
 * Stores two identifying Strings, an int tc_level and three more Strings with plain accessors and
 * no logic; each getter returns exactly what its setter last stored, or null or 0 before that.
 */
package com.meltenex.yljy.bean;

public class DriverBean {

    /**
     * no
     * distance
     * markup
     * code
     */
    private String no;
    private String name;
    private int tc_level;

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

    /**
     * distance and markup are Strings, so comparing or sorting them numerically requires parsing,
     * which fails on null or non-numeric text.
     */
    private String distance;
    private String markup;


    private String code;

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
