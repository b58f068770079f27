/*
 * Sends form requests to URL.HOST through the app-wide NoHttp request queue and reports the
 * results to the caller's OnResponseListener. Each method turns NoHttp debug logging on or off
 * from LogUtil.allowLog, builds a string request for URL.HOST + path, may attach stored headers
 * and form parameters, and queues it under the caller's what id. The wrapping listener passes
 * start, failure and finish straight through, but it counts only status 200 and 302 as success and
 * sends every other status to onFailed.
 */
package yljy.zkwl.com.lly_new.Util;

import android.content.Context;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.IBasicRequest;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RedirectHandler;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.SimpleResponseListener;

import java.io.File;
import java.util.Map;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.URL;

public class HttpUtils {
    /**
     * Sends a POST. Every params key must be a String, and every value must be either a File,
     * added as a file part, or a String. Any other value type fails the cast and throws
     * ClassCastException before the request is queued. An empty map sends no fields.
     */
    public static void httpPost(Context c,int what, String path, Map<Object, Object> params, final OnResponseListener<String> onResponseListener) {
        com.yolanda.nohttp.Logger.setDebug(LogUtil.allowLog);// 开启NoHttp调试模式。
        com.yolanda.nohttp.Logger.setTag("NoHttpLog");
        // UserRedirect stops NoHttp from following redirects, so a 302 comes back as the response
        // itself.
        Request<String> request = NoHttp.createStringRequest(URL.HOST + path, RequestMethod.POST);
        request.setRedirectHandler(new UserRedirect());
        // These headers come from values stored by SpUtils under these keys, and a key that was
        // never stored falls back to an empty string.
        request.setHeader("User-Agent", (String) SpUtils.get(c,"User-Agent",""));// 设置移动端User-Agent
        request.setHeader("DEVICEID", (String) SpUtils.get(c,"deviceid",""));// 设置用户设备ID
        request.setHeader("AUTHORIZATION", (String) SpUtils.get(c,"authorize",""));// 设置AUTHORIZATION
        for (Object key : params.keySet()) {
            if (params.get(key) instanceof File) {
                request.add((String) key, (File) params.get(key));
            } else {
                request.add((String) key, (String) params.get(key));
            }
        }
        // what is echoed back in every callback, so one listener can tell several queued requests
        // apart.
        BaseActivity.getRequestQueue(c).add(what, request, new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                onResponseListener.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // A response with any other status, for example 404 or 500, still arrives here
                // because the server replied. It is rerouted to onFailed with the same Response,
                // so callers only parse success bodies for 200 or 302.
                if (response.responseCode() != 200&&response.responseCode() != 302) {
                    onResponseListener.onFailed(what,response);
                }else {
                    onResponseListener.onSucceed(what, response);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                onResponseListener.onFailed(what,response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseListener.onFinish(what);
            }
        });
    }

    /**
     * Works like httpPost, but it sends no parameters and sets no redirect handler, so NoHttp's
     * default redirect handling applies.
     */
    public static void httpGet(Context c,int what, String path, final OnResponseListener<String> onResponseListener) {
        com.yolanda.nohttp.Logger.setDebug(LogUtil.allowLog);// 开启NoHttp调试模式。
        com.yolanda.nohttp.Logger.setTag("NoHttpLog");
        Request<String> request = NoHttp.createStringRequest(URL.HOST + path, RequestMethod.GET);
        request.setHeader("User-Agent", (String) SpUtils.get(c,"User-Agent",""));// 设置移动端User-Agent
        request.setHeader("DEVICEID", (String) SpUtils.get(c,"deviceid",""));// 设置用户设备ID
        request.setHeader("AUTHORIZATION", (String) SpUtils.get(c,"authorize",""));// 设置AUTHORIZATION
        BaseActivity.getRequestQueue(c).add(what, request, new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                onResponseListener.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.responseCode() != 200&&response.responseCode() != 302) {
                    onResponseListener.onFailed(what,response);
                }else {
                    onResponseListener.onSucceed(what, response);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                onResponseListener.onFailed(what,response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseListener.onFinish(what);
            }
        });
    }

    /**
     * Builds a GET request without the stored User-Agent, DEVICEID and AUTHORIZATION headers. Its
     * params follow the same String/File rule as httpPost, and redirects are not followed.
     */
    public static void httpPost1(Context c,int what, String path, Map<Object, Object> params, final OnResponseListener<String> onResponseListener) {
        com.yolanda.nohttp.Logger.setDebug(LogUtil.allowLog);// 开启NoHttp调试模式。
        com.yolanda.nohttp.Logger.setTag("NoHttpLog");
        Request<String> request = NoHttp.createStringRequest(URL.HOST + path, RequestMethod.GET);
        request.setRedirectHandler(new UserRedirect());
        for (Object key : params.keySet()) {
            if (params.get(key) instanceof File) {
                request.add((String) key, (File) params.get(key));
            } else {
                request.add((String) key, (String) params.get(key));
            }
        }
        BaseActivity.getRequestQueue(c).add(what, request, new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                onResponseListener.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.responseCode() != 200&&response.responseCode() != 302) {
                    onResponseListener.onFailed(what,response);
                }else {
                    onResponseListener.onSucceed(what, response);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                onResponseListener.onFailed(what,response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseListener.onFinish(what);
            }
        });
    }
    /**
     * 重定向
     */
    static class UserRedirect implements RedirectHandler {
        /**
         * Returning true tells NoHttp not to follow the redirect, which is why a 302 reaches
         * onSucceed.
         */
        @Override
        public boolean isDisallowedRedirect(Headers headers) {

            return true;
        }

        @Override
        public IBasicRequest onRedirect(Headers headers) {
            return null;
        }
    }
}
