// Stand-in for NoHttp (com.yolanda.nohttp): what every request is (see rest.Request).
package com.yolanda.nohttp;

public interface IBasicRequest {
    String url();

    RequestMethod getRequestMethod();
}
