/*
 * Calls the login, multiple-login and refresh-token endpoints under the base URL from
 * BaseUrlProvider. The two login calls post a JSON request with default headers, because no token
 * is used yet, and turn any exception into null. Token refresh puts the refresh token in the URL
 * path and authenticates with the current token. It reports any failed or empty result as
 * UnauthorizedException, so refreshToken never returns null.
 */
package com.beltara.mdp.proxy;

import android.content.Context;

import com.beltara.mdp.dao.BaseUrlProvider;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.model.Oauth;
import com.beltara.mdp.request.GetTokenRequest;
import com.beltara.mdp.request.MultipleRegisterRequest;
import com.beltara.mdp.response.LoginResponse;
import com.beltara.mdp.response.MultipleLoginResponse;
import com.beltara.mdp.util.HeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

public class AuthProxy {

    /**
     * Login
     */
    public LoginResponse login(Context context, GetTokenRequest request) {
        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String urlStr = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/apps/login";
        // The anonymous TypeToken subclass captures LoginResponse as a reflective Type for
        // JsonUtil.fromJson.
        java.lang.reflect.Type type = new TypeToken<LoginResponse>() {
        }.getType();
        try {
            String responseResult = HttpUtil.post(urlStr, HeaderUtil.getDefaultHeaders(), JsonUtil.toJson
                    (request));
            return JsonUtil.fromJson(responseResult, type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "getTokenFromLocalDB failed. The error message " +
                    "is " + e.getMessage());
            // Null stands for any exception from the post or the parse, so the caller cannot tell
            // a network failure from a bad body.
            return null;
        }
    }

    /**
     * multiple login
     */
    public MultipleLoginResponse multipleLogin(Context context, MultipleRegisterRequest request) {

        BaseUrlProvider baseUrlProvider = new BaseUrlProvider();
        String urlStr = baseUrlProvider.getBaseUrl(context) +
                "/api/v1/openapi/apps/multiple-login";
        java.lang.reflect.Type type = new TypeToken<MultipleLoginResponse>() {
        }.getType();
        try {
            String responseResult = HttpUtil.post(urlStr, HeaderUtil.getDefaultHeaders(), JsonUtil.toJson
                    (request));
            return JsonUtil.fromJson(responseResult, type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "getTokenFromLocalDB failed. The error message " +
                    "is " + e.getMessage());
            return null;
        }

    }

    /**
     * Get new token by refresh token; throws UnauthorizedException when no token is obtained.
     */
    public static Oauth refreshToken(
            Context context, String token, String refreshToken) {
        String urlStr = new BaseUrlProvider().getBaseUrl(context) +
                "/api/v1/openapi/apps/refresh-token/" + refreshToken;
        Oauth oauth = null;
        try {
            // Posts with a null body: the refresh token travels only in the URL path and the
            // current token only in the headers.
            String responseResult = HttpUtil.post(
                    urlStr,
                    HeaderUtil.getHeaders(token),
                    null);
            oauth = JsonUtil.fromJson(responseResult, Oauth.class);
        } catch (UnauthorizedException u) {
            throw u;
        } catch (Exception e) {
            LogUtil.e("ALCT", "refreshToken failed, error is: " + e.getMessage());
        }
        // Reached when the post threw some other exception or the parse gave null; both cases are
        // reported as UnauthorizedException.
        if (oauth == null) {
            throw new UnauthorizedException();
        }
        return oauth;
    }
}
