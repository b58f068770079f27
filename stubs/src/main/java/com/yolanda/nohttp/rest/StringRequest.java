// Stand-in for NoHttp (com.yolanda.nohttp): a request whose result is the body as text (in the charset
// the answer names, else UTF-8).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parseResponse(Headers responseHeaders, byte[] responseBody) {
        Charset charset = Charset.forName("UTF-8");
        String type = responseHeaders.getValue("Content-Type", 0);
        if (type != null) {
            MediaType mediaType = MediaType.parse(type);
            if (mediaType != null && mediaType.charset() != null) {
                charset = mediaType.charset();
            }
        }
        return new String(responseBody, charset);
    }
}
