package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One line of goods signed for at the end of a shipment.
 */
@Getter
@Setter
@ToString
public class Goods {
    @SerializedName("itemNo")
    private int itemNo;
    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("quantity")
    private double quantity;
    @SerializedName("receivedQuantity")
    private double receivedQuantity;
    @SerializedName("damageQuantity")
    private double damageQuantity;
    @SerializedName("lostQuantity")
    private double lostQuantity;
    @SerializedName("unit")
    private String unit;
}
