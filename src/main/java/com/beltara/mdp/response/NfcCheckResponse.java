package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the NFC tag read belongs to the shipment.
 */
public class NfcCheckResponse extends CommonResponse {
    @SerializedName("result")
    private boolean result;

    public boolean getResult() {
        return result;
    }

    public boolean isMatch() {
        return result;
    }
}
