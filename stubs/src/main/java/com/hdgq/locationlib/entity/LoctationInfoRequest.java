// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the body of a
// location report: the authorisation, this install's public key and the encrypted reports.
// Getters and setters in pairs: fastjson reads and writes it.
package com.hdgq.locationlib.entity;

public class LoctationInfoRequest {

    private String appId;
    private String appSecurity;
    private String enterpriseSenderCode;
    private String randomPublicKey;
    private EncryptionResponse data;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecurity() {
        return appSecurity;
    }

    public void setAppSecurity(String appSecurity) {
        this.appSecurity = appSecurity;
    }

    public String getEnterpriseSenderCode() {
        return enterpriseSenderCode;
    }

    public void setEnterpriseSenderCode(String enterpriseSenderCode) {
        this.enterpriseSenderCode = enterpriseSenderCode;
    }

    public String getRandomPublicKey() {
        return randomPublicKey;
    }

    public void setRandomPublicKey(String randomPublicKey) {
        this.randomPublicKey = randomPublicKey;
    }

    public EncryptionResponse getData() {
        return data;
    }

    public void setData(EncryptionResponse data) {
        this.data = data;
    }
}
