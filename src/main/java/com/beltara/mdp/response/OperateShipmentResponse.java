/*
 * Gson-mapped reply carrying one shipment under JSON key data; equals and hashCode ignore the
 * inherited fields.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class OperateShipmentResponse extends CommonResponse {

    @SerializedName("data")
    private RunningShipmentResponse data;

}
