package com.beltara.mdp.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers of the open API: JSON bodies, and the token once there is one.
 */
public class HeaderUtil {

    public static Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("Accept", "application/json");
        return headers;
    }

    public static Map<String, String> getHeaders(String token) {
        Map<String, String> headers = getDefaultHeaders();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
