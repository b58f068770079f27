// Stand-in for NoHttp (com.yolanda.nohttp): the answer to a request: code, headers, parsed body; for a
// request that got no answer, code -1 and the exception.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class Response<T> {
    private final Request<T> request;
    private final int code;
    private final Headers headers;
    private final T result;
    private final Exception exception;

    Response(Request<T> request, int code, Headers headers, T result, Exception exception) {
        this.request = request;
        this.code = code;
        this.headers = headers;
        this.result = result;
        this.exception = exception;
    }

    public Request<T> request() {
        return request;
    }

    public int responseCode() {
        return code;
    }

    public Headers getHeaders() {
        return headers;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    @Override
    public String toString() {
        return String.valueOf(result);
    }
}
