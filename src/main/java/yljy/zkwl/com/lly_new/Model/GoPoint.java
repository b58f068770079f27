/*
 * Stores an address text with latitude and longitude as strings.
 */
package yljy.zkwl.com.lly_new.Model;

/**
 * 定位 地址
 */

public class GoPoint {

    String addressMessage;
    String lat;
    String lng;

}
