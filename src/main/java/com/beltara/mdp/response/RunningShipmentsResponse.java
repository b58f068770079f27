/*
 * Gson-mapped reply holding a list of shipments under data plus a top-level code and message; each
 * element also carries its own code and message.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class RunningShipmentsResponse {

    @SerializedName("data")
    private List<RunningShipmentResponse> data;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

}
