package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The names of a shipment's stored images of one type.
 */
@Getter
@Setter
public class ImageNamesResponse extends CommonResponse {
    @SerializedName("imageNames")
    private List<String> imageNames;
}
