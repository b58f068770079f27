package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Whether the platform wants the SDK's logs uploaded.
 */
@Getter
public class UploadLogConfigResponse extends CommonResponse {
    @SerializedName("uploadLog")
    private boolean uploadLog;
}
