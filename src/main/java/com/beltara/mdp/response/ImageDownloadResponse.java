package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Where a stored shipment image can be fetched.
 */
@Getter
public class ImageDownloadResponse extends CommonResponse {
    @SerializedName("imageUrl")
    private String imageUrl;
}
