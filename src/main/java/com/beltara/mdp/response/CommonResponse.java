package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The error part every MDP reply may carry; no error code means success.
 */
@Getter
@Setter
@ToString
public class CommonResponse {
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorMessage")
    private String errorMessage;

    public CommonResponse() {
    }

    public CommonResponse(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean hasError() {
        return errorCode != null && !errorCode.isEmpty();
    }
}
