package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.entity.TokenDBModel;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.model.Oauth;
import com.beltara.mdp.proxy.AuthProxy;
import com.beltara.mdp.util.PrefUtil;

import java.util.Date;

/**
 * The stored token of an enterprise; an expired one is refreshed first. No token, or a failed
 * refresh, throws UnauthorizedException.
 */
public class TokenUtil {

    private static final String KEY_ENTERPRISE = "key_enterprise_code";

    /** The token of the enterprise registered last; null when none registered. */
    public static String getToken(Context context) {
        String enterpriseCode = getEnterpriseCode(context);
        return enterpriseCode == null ? null : getToken(context, enterpriseCode);
    }

    public static String getToken(Context context, String enterpriseCode) {
        MDPDatabase db = MDPDatabase.get(context);
        TokenDBModel stored = db.findToken(enterpriseCode);
        if (stored == null || stored.getToken() == null) {
            throw new UnauthorizedException();
        }
        if (stored.getExpiryDate() != null && stored.getExpiryDate().before(new Date())) {
            Oauth oauth = AuthProxy.refreshToken(context, stored.getToken(), stored.getRefreshToken());
            stored = saveToken(context, enterpriseCode, oauth.getToken(), oauth.getRefreshToken(),
                    oauth.getExpiresIn());
        }
        return stored.getToken();
    }

    public static TokenDBModel saveToken(Context context, String enterpriseCode, String token, String refreshToken,
                                         long expiresInSeconds) {
        TokenDBModel model = new TokenDBModel(enterpriseCode == null ? "" : enterpriseCode, token,
                new Date(System.currentTimeMillis() + expiresInSeconds * 1000), refreshToken);
        MDPDatabase.get(context).saveToken(model);
        PrefUtil.put(context, KEY_ENTERPRISE, model.getEnterpriseCode());
        return model;
    }

    /** The enterprise registered last, or null. */
    public static String getEnterpriseCode(Context context) {
        return (String) PrefUtil.get(context, KEY_ENTERPRISE, null);
    }
}
