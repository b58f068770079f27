// Stand-in for NoHttp (com.yolanda.nohttp): the headers of a response, read from OkHttp's.
package com.yolanda.nohttp;

import java.util.List;

public class Headers {
    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String getLocation() {
        return headers.get("Location");
    }

    public String getValue(String name, int index) {
        List<String> values = headers.values(name);
        return index < values.size() ? values.get(index) : null;
    }

    @Override
    public String toString() {
        return headers.toString();
    }
}
