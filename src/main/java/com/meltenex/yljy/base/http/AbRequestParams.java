package com.meltenex.yljy.base.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a form post. A File value makes the post multipart.
 */
public class AbRequestParams {

    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    /** Transient: the screens log the params with Gson, which shows the text fields only. */
    private final transient Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    public void remove(String key) {
        urlParams.remove(key);
        fileParams.remove(key);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    @Override
    public String toString() {
        return urlParams + (fileParams.isEmpty() ? "" : " files " + fileParams.keySet());
    }
}
