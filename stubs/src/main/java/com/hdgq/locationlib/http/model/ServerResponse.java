// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the platform's
// answer: code (0 = success), message and data (a JSON object).
package com.hdgq.locationlib.http.model;

import com.alibaba.fastjson.JSONObject;

public class ServerResponse {

    public int code;
    public String msg;
    public JSONObject data;
}
