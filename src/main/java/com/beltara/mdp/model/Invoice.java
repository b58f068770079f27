package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * A driver invoice issued on the platform.
 */
@Getter
public class Invoice {
    @SerializedName("driverInvoiceCode")
    private String driverInvoiceCode;
    @SerializedName("invoiceReceiverName")
    private String invoiceReceiverName;
    @SerializedName("taxAmount")
    private double taxAmount;
    @SerializedName("taxRate")
    private double taxRate;
    @SerializedName("totalAmount")
    private double totalAmount;
}
