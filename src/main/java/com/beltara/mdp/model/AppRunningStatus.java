package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Setter;

/**
 * The app's state as reported to the platform: versions, permissions, GPS, SIM and last position.
 */
@Setter
public class AppRunningStatus {
    @SerializedName("versionCode")
    private String versionCode;
    @SerializedName("versionName")
    private String versionName;
    @SerializedName("baseUrl")
    private String baseUrl;
    @SerializedName("gpsOpen")
    private boolean gpsOpen;
    @SerializedName("internetPermission")
    private boolean internetPermission;
    @SerializedName("cameraPermission")
    private boolean cameraPermission;
    @SerializedName("locationPermission")
    private boolean locationPermission;
    @SerializedName("storagePermission")
    private boolean storagePermission;
    @SerializedName("simInfo")
    private String simInfo;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("deviceToken")
    private String deviceToken;
}
