/*
 * LitePal row model that pairs a shipment code with an image string and a failure reason and
 * status. DataSupport supplies its save and query methods.
 */
package com.meltenex.yljy.thirdparty.mdp.mdpmodel;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class UploadPODImagedata extends DataSupport {

    @Column(nullable = false)
    String shipmentCode;

    public String getShipmentCode() {
        return shipmentCode;
    }

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    /**
     * The fields sit among the accessors here. LitePal still maps each of the four String fields
     * to a NOT NULL column whatever their order.
     */
    @Column(nullable = false)
    String imgStr;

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

    @Column(nullable = false)
    String failresion;
    @Column(nullable = false)
    String failstatus;




}
