/*
 * Carries one carrier invoice code, sent under the JSON key "driverInvoiceCode". It is set through
 * the setter and compared, hashed and printed by that single value.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

/**
 * 确认录入承运单信息请求对象
 */

public class ConfirmInvoiceRequest {
    @SerializedName(value = "driverInvoiceCode")
    /** 承运单号 */
    private String driverInvoiceCode;

    public void setDriverInvoiceCode(String driverInvoiceCode) {
        this.driverInvoiceCode = driverInvoiceCode;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ConfirmInvoiceRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ConfirmInvoiceRequest)) return false;
        final ConfirmInvoiceRequest other = (ConfirmInvoiceRequest) o;
        // The reverse canEqual check stops a subclass instance that narrows canEqual from being
        // equal to a plain ConfirmInvoiceRequest.
        if (!other.canEqual((Object) this)) return false;
        final Object this$driverInvoiceCode = this.getDriverInvoiceCode();
        final Object other$driverInvoiceCode = other.getDriverInvoiceCode();
        if (this$driverInvoiceCode == null ? other$driverInvoiceCode != null : !this$driverInvoiceCode.equals(other$driverInvoiceCode))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With only one field, the hash is 1*59 plus the code's hashCode. When the code is null
        // the hash is 1*59+43 = 102.
        final int PRIME = 59;
        int result = 1;
        final Object $driverInvoiceCode = this.getDriverInvoiceCode();
        result = result * PRIME + ($driverInvoiceCode == null ? 43 : $driverInvoiceCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ConfirmInvoiceRequest(driverInvoiceCode=" + this.getDriverInvoiceCode() + ")";
    }

    public String getDriverInvoiceCode() {
        return this.driverInvoiceCode;
    }
}
