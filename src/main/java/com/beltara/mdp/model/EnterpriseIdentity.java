package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * One enterprise's app credentials in a multiple-login request.
 */
@Getter
@Setter
public class EnterpriseIdentity {
    @SerializedName("enterpriseCode")
    private String enterpriseCode;
    @SerializedName("appIdentity")
    private String appIdentity;
    @SerializedName("appKey")
    private String appKey;
}
