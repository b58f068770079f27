/*
 * Gson-mapped record of one shipment with its own code and message, its identifiers, a pickup date
 * kept as an unparsed string, and a distance; Lombok supplies getters, equality and toString.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class RunningShipmentResponse {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("shipmentCode")
    private String shipmentCode;
    @SerializedName("customerShipmentCode")
    private String customerShipmentCode;
    @SerializedName("pickupDate")
    private String pickupDate;
    @SerializedName("enterpriseCode")
    private String enterpriseCode;
    /**
     * Primitive, so an absent key leaves 0.0.
     */
    @SerializedName("distance")
    private double distance;

}
