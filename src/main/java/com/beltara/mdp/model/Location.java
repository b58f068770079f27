package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Where and when a shipment operation happened (Baidu coordinates, address text, local time).
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class Location {
    @SerializedName("location")
    private String location;
    @SerializedName("baiduLatitude")
    private double baiduLatitude;
    @SerializedName("baiduLongitude")
    private double baiduLongitude;
    @SerializedName("time")
    private String time;
}
