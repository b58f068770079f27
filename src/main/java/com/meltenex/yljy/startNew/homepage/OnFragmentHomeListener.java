/*
 * Single-callback contract by which an implementer receives a QR scan request.
 */
package com.meltenex.yljy.startNew.homepage;

public interface OnFragmentHomeListener {
    /**
     * 跳转扫码的二维码
     */
    public void scanQr();
}
