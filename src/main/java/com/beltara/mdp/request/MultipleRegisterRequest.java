/*
 * Registers one driver account against several enterprises in a single call. The driver account is
 * sent as "driverIdentity" and the list of EnterpriseIdentity credentials as "appAuthentications".
 * Both values are set through setters, and the list is kept as the same reference that was passed
 * in, so later changes the caller makes to that list appear in this request.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.EnterpriseIdentity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 批量注册请求对象
 */

public class MultipleRegisterRequest {
    @SerializedName(value = "driverIdentity")
    /** 司机注册账号 */
    private String driverIdentity;

    @SerializedName(value = "appAuthentications")
    /** 关联的企业密钥列表 */
    private List<EnterpriseIdentity> appAuthentications;

    public void setDriverIdentity(String driverIdentity) {
        this.driverIdentity = driverIdentity;
    }

    public void setAppAuthentications(List<EnterpriseIdentity> appAuthentications) {
        this.appAuthentications = appAuthentications;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MultipleRegisterRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MultipleRegisterRequest)) return false;
        final MultipleRegisterRequest other = (MultipleRegisterRequest) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$driverIdentity = this.getDriverIdentity();
        final Object other$driverIdentity = other.getDriverIdentity();
        if (this$driverIdentity == null ? other$driverIdentity != null : !this$driverIdentity.equals(other$driverIdentity))
            return false;
        // The list comparison uses List.equals. Two requests therefore match only when their
        // credential lists hold equal elements in the same order, or when both lists are null.
        final Object this$appAuthentications = this.getAppAuthentications();
        final Object other$appAuthentications = other.getAppAuthentications();
        if (this$appAuthentications == null ? other$appAuthentications != null : !this$appAuthentications.equals(other$appAuthentications))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With a null driver account and a null list, the hash is 6061. A non-null list
        // contributes its own hashCode, which depends on element order.
        final int PRIME = 59;
        int result = 1;
        final Object $driverIdentity = this.getDriverIdentity();
        result = result * PRIME + ($driverIdentity == null ? 43 : $driverIdentity.hashCode());
        final Object $appAuthentications = this.getAppAuthentications();
        result = result * PRIME + ($appAuthentications == null ? 43 : $appAuthentications.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MultipleRegisterReuqest(driverIdentity=" + this.getDriverIdentity() + ", enterpriseIdentities=" + this.getAppAuthentications() + ")";
    }

    public String getDriverIdentity() {
        return this.driverIdentity;
    }

    public List<EnterpriseIdentity> getAppAuthentications() {
        return this.appAuthentications;
    }
}
