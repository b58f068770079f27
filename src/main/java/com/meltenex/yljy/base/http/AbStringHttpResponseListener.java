package com.meltenex.yljy.base.http;

/**
 * Callbacks of one AbHttpUtil request, all on the main thread: onStart, then onProgress while a
 * multipart body is sent, then onSuccess or onFailure, then onFinish.
 */
public class AbStringHttpResponseListener {

    public void onStart() {
    }

    /** The reply body of an answered request (status below 400). */
    public void onSuccess(int statusCode, String content) {
    }

    /**
     * An error status (400 and above, content = the reply body) or no answer at all
     * (statusCode = AbHttpUtil.CONNECT_FAILURE_CODE, content = the error's message).
     */
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }

    public void onFinish() {
    }
}
