package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * A token with its refresh token and lifetime in seconds.
 */
@Getter
public class Oauth {
    @SerializedName("token")
    private String token;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("expiresIn")
    private long expiresIn;
}
