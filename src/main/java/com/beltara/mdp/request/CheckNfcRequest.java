/*
 * Holds an NFC id and a shipment code, which Gson writes under the JSON keys "nfcId" and
 * "shipmentCode". Callers fill both through the setters before the object is serialized. Equality
 * and hashing are based on the two string values, so two requests with the same pair, or with both
 * null, are equal and hash alike.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

/**
 * 检查NFC请求对象
 */

public class CheckNfcRequest {

    @SerializedName(value = "nfcId")
    /** NFCid */
    private String nfcId;

    @SerializedName(value = "shipmentCode")
    /** 物流码 */
    private String shipmentCode;

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    @Override
    public String toString() {
        return "CheckNfcRequest(nfcId=" + this.getNfcId() + ", shipmentCode=" + this.getShipmentCode() + ")";
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to reject
     * CheckNfcRequest keeps equality symmetric in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CheckNfcRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CheckNfcRequest)) return false;
        final CheckNfcRequest other = (CheckNfcRequest) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$nfcId = this.getNfcId();
        final Object other$nfcId = other.getNfcId();
        if (this$nfcId == null ? other$nfcId != null : !this$nfcId.equals(other$nfcId)) return false;
        final Object this$shipmentCode = this.getShipmentCode();
        final Object other$shipmentCode = other.getShipmentCode();
        if (this$shipmentCode == null ? other$shipmentCode != null : !this$shipmentCode.equals(other$shipmentCode))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded into a running product with base 59, and 43 stands in for null.
        // With both fields null the result is (1*59+43)*59+43 = 6061. Overflow wraps silently in
        // int arithmetic.
        final int PRIME = 59;
        int result = 1;
        final Object $nfcId = this.getNfcId();
        result = result * PRIME + ($nfcId == null ? 43 : $nfcId.hashCode());
        final Object $shipmentCode = this.getShipmentCode();
        result = result * PRIME + ($shipmentCode == null ? 43 : $shipmentCode.hashCode());
        return result;
    }

    public String getNfcId() {
        return this.nfcId;
    }

    public String getShipmentCode() {
        return this.shipmentCode;
    }
}
