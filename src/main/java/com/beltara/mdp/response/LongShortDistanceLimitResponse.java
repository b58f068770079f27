package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * The official distance limits of long and short shipments, in kilometres.
 */
@Getter
public class LongShortDistanceLimitResponse extends CommonResponse {
    @SerializedName("longDistanceLimit")
    private double longDistanceLimit;
    @SerializedName("shortDistanceLimit")
    private double shortDistanceLimit;
}
