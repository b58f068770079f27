// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the OkGo callback
// the platform's answers come to: it turns the JSON body into a ServerResponse (fastjson); the app
// takes success and error.
package com.hdgq.locationlib.http.callback;

import com.alibaba.fastjson.JSON;
import com.hdgq.locationlib.http.model.ServerResponse;
import com.lzy.okgo.callback.AbsCallback;

public abstract class JsonCallBack extends AbsCallback<ServerResponse> {

    @Override
    public ServerResponse convertResponse(okhttp3.Response response) throws Throwable {
        okhttp3.ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return JSON.parseObject(body.string(), ServerResponse.class);
    }
}
