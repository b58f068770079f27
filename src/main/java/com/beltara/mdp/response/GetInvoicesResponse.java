package com.beltara.mdp.response;

import com.beltara.mdp.model.Invoice;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

/**
 * One page of the driver's invoices.
 */
@Getter
public class GetInvoicesResponse extends CommonResponse {
    @SerializedName("driverInvoices")
    private List<Invoice> driverInvoices;
}
