package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * An image of a shipment: its name, extension and Base64 data.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString(exclude = "fileData")
public class Image {
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("fileExt")
    private String fileExt;
    @SerializedName("fileData")
    private String fileData;
}
