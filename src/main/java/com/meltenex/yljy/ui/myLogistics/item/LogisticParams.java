/*
 * Serializable holder for query inputs: free query text, a point name, a sharing flag, and
 * longitude and latitude kept as strings. Because it is Serializable with a fixed
 * serialVersionUID, it can be put into a Bundle or Intent extra and stays readable after
 * compatible field changes. coopflag starts as Constant.TRANS_COOP_FLAG_OWN; every other field
 * starts null.
 */
package com.meltenex.yljy.ui.myLogistics.item;

import com.meltenex.yljy.base.common.Constant;

import java.io.Serializable;

public class LogisticParams implements Serializable {

    private static final long serialVersionUID = -2842506391563703045L;
    private String queryText;
    private String circlename;//查询的点名称
    private String coopflag = Constant.TRANS_COOP_FLAG_OWN;//共享状态

    public String getCirclename() {
        return circlename;
    }

    public void setCirclename(String circlename) {
        this.circlename = circlename;
    }

    public String getCoopflag() {
        return coopflag;
    }

    public void setCoopflag(String coopflag) {
        this.coopflag = coopflag;
    }

    /**
     * Coordinates are stored as strings with no parsing or range check, so any text passes through
     * unchanged.
     */
    private String longitude;//经度
    private String latitude;//纬度

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getQueryText() {
        return queryText;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

}
