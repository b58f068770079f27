/*
 * Bundles the four values sent to request a monitoring token: the enterprise code, the enterprise
 * account, the enterprise key and the driver account. Gson maps each one to a JSON key with the
 * same name. Callers set all four through setters, and nothing here checks that any of them is
 * present, so a field that is never set stays null. Equality, hashing and toString cover all four
 * fields, including the key.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

/**
 * 获取监控Token请求对象
 */

public class GetTokenRequest {

    @SerializedName(value = "enterpriseCode")
    /** 企业编号 */
    private String enterpriseCode;

    @SerializedName(value = "appIdentity")
    /** 企业注册账号 */
    private String appIdentity;

    @SerializedName(value = "appKey")
    /** 企业注册密码 */
    private String appKey;

    @SerializedName(value = "driverIdentity")
    /** 司机注册账号 */
    private String driverIdentity;

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    /**
     * Keeping the instanceof test here lets equals ask the argument whether it accepts this
     * object. That rejects subclasses that narrow canEqual, as well as unrelated types.
     */
    protected boolean canEqual(Object other) {
        return other instanceof GetTokenRequest;
    }

    public void setAppIdentity(String appIdentity) {
        this.appIdentity = appIdentity;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDriverIdentity(String driverIdentity) {
        this.driverIdentity = driverIdentity;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetTokenRequest)) return false;
        final GetTokenRequest other = (GetTokenRequest) o;
        // The fields are compared in declaration order, and the first mismatch returns false
        // without checking the rest. Two nulls count as equal.
        if (!other.canEqual((Object) this)) return false;
        final Object this$enterpriseCode = this.getEnterpriseCode();
        final Object other$enterpriseCode = other.getEnterpriseCode();
        if (this$enterpriseCode == null ? other$enterpriseCode != null : !this$enterpriseCode.equals(other$enterpriseCode))
            return false;
        final Object this$appIdentity = this.getAppIdentity();
        final Object other$appIdentity = other.getAppIdentity();
        if (this$appIdentity == null ? other$appIdentity != null : !this$appIdentity.equals(other$appIdentity))
            return false;
        final Object this$appKey = this.getAppKey();
        final Object other$appKey = other.getAppKey();
        if (this$appKey == null ? other$appKey != null : !this$appKey.equals(other$appKey)) return false;
        final Object this$driverIdentity = this.getDriverIdentity();
        final Object other$driverIdentity = other.getDriverIdentity();
        if (this$driverIdentity == null ? other$driverIdentity != null : !this$driverIdentity.equals(other$driverIdentity))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Worked example with all four fields null: the running value goes 1 → 102 → 6061 → 357642
        // → 21100921, each step being times 59 plus 43.
        final int PRIME = 59;
        int result = 1;
        final Object $enterpriseCode = this.getEnterpriseCode();
        result = result * PRIME + ($enterpriseCode == null ? 43 : $enterpriseCode.hashCode());
        final Object $appIdentity = this.getAppIdentity();
        result = result * PRIME + ($appIdentity == null ? 43 : $appIdentity.hashCode());
        final Object $appKey = this.getAppKey();
        result = result * PRIME + ($appKey == null ? 43 : $appKey.hashCode());
        final Object $driverIdentity = this.getDriverIdentity();
        result = result * PRIME + ($driverIdentity == null ? 43 : $driverIdentity.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GetTokenRequest(enterpriseCode=" + this.getEnterpriseCode() + ", appIdentity=" + this.getAppIdentity() + ", appKey=" + this.getAppKey() + ", driverIdentity=" + this.getDriverIdentity() + ")";
    }

    public String getEnterpriseCode() {
        return this.enterpriseCode;
    }

    public String getAppIdentity() {
        return this.appIdentity;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getDriverIdentity() {
        return this.driverIdentity;
    }
}
