package com.meltenex.yljy.startNew.cityfreight.bean;

import com.meltenex.yljy.bean.BaseBean;

/**
 * The reply to a new city or long-distance order: the id of the order made.
 */
public class CityFreightBean extends BaseBean {
    private String objid;

    public String getObjid() {
        return objid;
    }
}
