// Stand-in for the Baidu Map SDK (com.baidu.mapapi): thrown when the Baidu Map app that should show a
// route is not installed (or too old).
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
