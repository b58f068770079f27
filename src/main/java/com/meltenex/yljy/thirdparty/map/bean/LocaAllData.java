package com.meltenex.yljy.thirdparty.map.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * LitePal table of raw fixes stored as Gson JSON with a timestamp, written only in debug mode.
 */
public class LocaAllData extends DataSupport {
    @Column(nullable = false)
    String loctime;
    /**
     * Holds the whole serialized BDLocation, so a row can be large.
     */
    @Column(nullable = false)
    String locaStr;

    public String getLoctime() {
        return loctime;
    }

    public void setLoctime(String loctime) {
        this.loctime = loctime;
    }

    public String getLocaStr() {
        return locaStr;
    }

    public void setLocaStr(String locaStr) {
        this.locaStr = locaStr;
    }
}
