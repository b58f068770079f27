/*
 * Describes one operation on a shipment: a shipment code, an operation type string and a list of
 * Goods sign-off details, all added on top of the fields inherited from Location. Gson writes them
 * under "shipmentCode", "operationType" and "signDetails". Callers set them through the setters.
 * Equality, hashing and toString use only these three fields and ignore the inherited Location
 * fields.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Location;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 操作任务请求对象
 */

public class OperateShipmentRequest extends Location {
    @SerializedName(value = "shipmentCode")
    /** 物流码 */
    private String shipmentCode;

    @SerializedName(value = "operationType")
    /** 操作类型 */
    private String operationType;

    /**
     * The setter keeps the same list reference it is given. equals compares it with List.equals,
     * so the order of the goods counts.
     */
    @SerializedName(value = "signDetails")
    /** 签收货物明细列表 */
    private List<Goods> signDetails;

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    public void setSignDetails(List<Goods> signDetails) {
        this.signDetails = signDetails;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    @Override
    public String toString() {
        return "OperateShipmentRequest(shipmentCode=" + this.getShipmentCode() + ", operationType=" + this.getOperationType() + ", signDetails=" + this.getSignDetails() + ")";
    }

    /**
     * Overrides Location's canEqual, so the check in equals below rejects plain Location instances
     * and any subclass that narrows this method.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof OperateShipmentRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OperateShipmentRequest)) return false;
        final OperateShipmentRequest other = (OperateShipmentRequest) o;
        // The fields are checked in order: shipment code, then operation type, then sign details.
        // The first difference returns false.
        if (!other.canEqual((Object) this)) return false;
        final Object this$shipmentCode = this.getShipmentCode();
        final Object other$shipmentCode = other.getShipmentCode();
        if (this$shipmentCode == null ? other$shipmentCode != null : !this$shipmentCode.equals(other$shipmentCode))
            return false;
        final Object this$operationType = this.getOperationType();
        final Object other$operationType = other.getOperationType();
        if (this$operationType == null ? other$operationType != null : !this$operationType.equals(other$operationType))
            return false;
        final Object this$signDetails = this.getSignDetails();
        final Object other$signDetails = other.getSignDetails();
        if (this$signDetails == null ? other$signDetails != null : !this$signDetails.equals(other$signDetails))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Worked example: with shipmentCode "A" (hashCode 65) and the other two fields null, the
        // steps are 1*59+65 = 124, 124*59+43 = 7359, and 7359*59+43 = 434224.
        final int PRIME = 59;
        int result = 1;
        final Object $shipmentCode = this.getShipmentCode();
        result = result * PRIME + ($shipmentCode == null ? 43 : $shipmentCode.hashCode());
        final Object $operationType = this.getOperationType();
        result = result * PRIME + ($operationType == null ? 43 : $operationType.hashCode());
        final Object $signDetails = this.getSignDetails();
        result = result * PRIME + ($signDetails == null ? 43 : $signDetails.hashCode());
        return result;
    }

    public String getShipmentCode() {
        return this.shipmentCode;
    }

    public String getOperationType() {
        return this.operationType;
    }

    public List<Goods> getSignDetails() {
        return this.signDetails;
    }
}
