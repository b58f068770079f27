package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * A shipment's detail with its status.
 */
@Getter
public class ShipmentStatusResonse extends CommonResponse {
    @SerializedName("shipmentCode")
    private String shipmentCode;
    @SerializedName("status")
    private String status;
}
