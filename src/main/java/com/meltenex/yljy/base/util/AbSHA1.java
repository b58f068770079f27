package com.meltenex.yljy.base.util;

import java.security.MessageDigest;

/**
 * SHA-1 digest as lower-case hex.
 */
public class AbSHA1 {

    public String getDigestOfString(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] d = md.digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
