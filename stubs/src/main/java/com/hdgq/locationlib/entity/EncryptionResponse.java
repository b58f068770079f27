// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): an encrypted
// payload: the AES key encrypted with SM2 (hex) and the content encrypted with that key. Getters
// and setters in pairs: fastjson reads and writes it.
package com.hdgq.locationlib.entity;

public class EncryptionResponse {

    private String encryptedCode;
    private String encryptedContent;

    public String getEncryptedCode() {
        return encryptedCode;
    }

    public void setEncryptedCode(String encryptedCode) {
        this.encryptedCode = encryptedCode;
    }

    public String getEncryptedContent() {
        return encryptedContent;
    }

    public void setEncryptedContent(String encryptedContent) {
        this.encryptedContent = encryptedContent;
    }
}
