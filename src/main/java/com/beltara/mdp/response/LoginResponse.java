package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * The token a login hands out, with its refresh token and lifetime in seconds.
 */
@Getter
public class LoginResponse extends CommonResponse {
    @SerializedName("token")
    private String token;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("expiresIn")
    private long expiresIn;
}
