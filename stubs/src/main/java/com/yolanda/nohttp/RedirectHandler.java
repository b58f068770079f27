// Stand-in for NoHttp (com.yolanda.nohttp): lets the caller refuse a redirect (the 3xx answer is then
// delivered as it is) or supply the request that follows it.
package com.yolanda.nohttp;

public interface RedirectHandler {
    boolean isDisallowedRedirect(Headers responseHeaders);

    IBasicRequest onRedirect(Headers responseHeaders);
}
