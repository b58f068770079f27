package com.meltenex.yljy.thirdparty.llPay.model;

import java.io.Serializable;

/**
 * 同城预付: what a city-freight payment is for (payType, a BillConstant code), its bill and the member code.
 */
public class CommonCity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payType;
    private String billNo;
    private String mCode;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }
}
