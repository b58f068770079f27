package com.meltenex.yljy.thirdparty.map.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * Queue of uploads that failed. selectLoca sends all rows as batchgps and deletes them only after
 * the server accepts the batch.
 */
public class LocaBean extends DataSupport {
    /**
     * Field names become the JSON keys of the batchgps payload, so renaming them changes what the
     * server receives.
     */
    @Column(nullable = false)
    String loctime;
    @Column(nullable = false)
    float speend;
    @Column(nullable = false)
    boolean hasspeed;
    @Column(nullable = false)
    String latlng;
    @Column(nullable = false)
    String locname;
    @Column(nullable = false)
    String type;

    public boolean isHasspeed() {
        return hasspeed;
    }

    public void setHasspeed(boolean hasspeed) {
        this.hasspeed = hasspeed;
    }

    public float getSpeend() {
        return speend;
    }

    public void setSpeend(float speend) {
        this.speend = speend;
    }


    public String getLoctime() {
        return loctime;
    }

    public void setLoctime(String loctime) {
        this.loctime = loctime;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getLocname() {
        return locname;
    }

    public void setLocname(String locname) {
        this.locname = locname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
