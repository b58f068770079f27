/*
 * LitePal row model for one unload record of a shipment, holding its shipment code, location text,
 * and failure reason and status. Extending DataSupport gives it LitePal's save and query methods.
 */
package com.meltenex.yljy.thirdparty.mdp.mdpmodel;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class Unloaddata extends DataSupport {

    /**
     * nullable = false makes LitePal declare each of these four columns NOT NULL in the table it
     * creates.
     */
    @Column(nullable = false)
    String failresion;
    @Column(nullable = false)
    String failstatus;
    @Column(nullable = false)
    String shipmentCode;

    @Column(nullable = false)
    String locationStr;


    public String getFailresion() {
        return failresion;
    }

    public void setFailresion(String failresion) {
        this.failresion = failresion;
    }

    public String getFailstatus() {
        return failstatus;
    }

    public void setFailstatus(String failstatus) {
        this.failstatus = failstatus;
    }

    public String getShipmentCode() {
        return shipmentCode;
    }

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }
}
