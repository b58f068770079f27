package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

/**
 * The tokens of a login to several enterprises at once.
 */
@Getter
public class MultipleLoginResponse extends CommonResponse {
    @SerializedName("data")
    private List<LoginResponse> data;
}
