package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * How often positions are taken and uploaded, in milliseconds.
 */
@Getter
public class LocationConfigResponse extends CommonResponse {
    @SerializedName("locationInterval")
    private int locationInterval;
    @SerializedName("uploadInterval")
    private int uploadInterval;
}
