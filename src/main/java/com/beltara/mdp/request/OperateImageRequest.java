/*
 * Extends Image with two extra values: the shipment code the picture belongs to and the image
 * purpose type, serialized as "shipmentCode" and "imageType". equals, hashCode and toString here
 * look only at these two fields.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.Image;
import com.google.gson.annotations.SerializedName;

/**
 * 发送操作任务时附带的图片对象
 */

public class OperateImageRequest extends Image {
    /**
     * This is the value that ties the image to a shipment. It is stored exactly as the setter
     * receives it, with no checks.
     */
    @SerializedName(value = "shipmentCode")
    /** 物流码 */
    private String shipmentCode;

    @SerializedName(value = "imageType")
    /** 图片用途类型 */
    private String imageType;

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    @Override
    public String toString() {
        return "OperateImageRequest(shipmentCode=" + this.getShipmentCode() + ", operationType=" + this.getImageType() + ")";
    }

    /**
     * Returns false for anything that is not an OperateImageRequest. Any equals that calls
     * canEqual on this object, as the one below does, therefore rejects plain Image instances.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof OperateImageRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OperateImageRequest)) return false;
        final OperateImageRequest other = (OperateImageRequest) o;
        if (!other.canEqual((Object) this)) return false;
        // Fields inherited from Image take no part in this comparison. Two requests with the same
        // shipment code and image type are equal even if their Image fields differ.
        final Object this$shipmentCode = this.getShipmentCode();
        final Object other$shipmentCode = other.getShipmentCode();
        if (this$shipmentCode == null ? other$shipmentCode != null : !this$shipmentCode.equals(other$shipmentCode))
            return false;
        final Object this$imageType = this.getImageType();
        final Object other$imageType = other.getImageType();
        if (this$imageType == null ? other$imageType != null : !this$imageType.equals(other$imageType)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash uses the same base-59 fold as equals' fields, with 43 for null. Both fields
        // null give 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $shipmentCode = this.getShipmentCode();
        result = result * PRIME + ($shipmentCode == null ? 43 : $shipmentCode.hashCode());
        final Object $imageType = this.getImageType();
        result = result * PRIME + ($imageType == null ? 43 : $imageType.hashCode());
        return result;
    }

    public String getShipmentCode() {
        return this.shipmentCode;
    }

    public String getImageType() {
        return this.imageType;
    }
}
