/*
 * Turns the authentication API calls (SMS triggers, password reset, registration and three kinds
 * of login) into HttpCallback results. Each method passes an apiService request to the inherited
 * addSubscription with a LoadListtener. That listener forwards success data, or the error code and
 * message, unchanged to the caller's callback. The three login methods also record the login name
 * and app version in the "app_share" preferences and save the returned profile through
 * InitBaseData before reporting success, so the callback runs after the local user data is
 * written.
 */
package com.meltenex.yljy.ui.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.LoginBean;
import com.meltenex.yljy.bean.RegisterBean;
import com.meltenex.yljy.bean.ResetPwdBean;
import com.meltenex.yljy.bean.TringSmsBean;
import com.meltenex.yljy.mvp.BaseModel;
import com.meltenex.yljy.utils.AppUtils;

/**
 * des:认证model
 */
public class AuthorizeModel extends BaseModel {

    /**
     * Passed to BaseModel; the login callbacks use the inherited activity field for preferences
     * and InitBaseData.
     */
    public AuthorizeModel(MyActivity activity) {
        super(activity);
    }

    /**
     * 触发短信
     *
     * @param msisdn
     * @param oper
     * @param callback
     */
    public void triggersms(String msisdn, String oper, final HttpCallback<TringSmsBean> callback) {

        // Both arguments go to apiService.triggersms untouched; nothing is checked here.
        addSubscription(apiService.triggersms(msisdn, oper), new LoadListtener<TringSmsBean>() {
            @Override
            public void onLoadSuccess(TringSmsBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onLoadFail(int errorCode, String errorMsg) {
                // The error code and message reach the caller exactly as the listener received
                // them.
                callback.onFail(errorCode, errorMsg);
            }
        });
    }


    /**
     * 手机号重置密码
     *
     * @param password
     * @param smscode
     * @param callback
     */
    public void resetPwd(String password, String smscode, final HttpCallback<ResetPwdBean> callback) {

        // Only the new password and the SMS code are passed; no phone number is part of this call.
        addSubscription(apiService.resetPwd(password, smscode), new LoadListtener<ResetPwdBean>() {
            @Override
            public void onLoadSuccess(ResetPwdBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onLoadFail(int errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }
        });
    }


    /**
     * 注册
     *
     * @param password
     * @param name
     * @param device_token
     * @param smscode
     * @param callback
     */
    public void register(String password, String name, String device_token, String smscode, final HttpCallback<RegisterBean> callback) {

        // The service method is named regiseter; register maps onto it with its arguments in the
        // same order.
        addSubscription(apiService.regiseter(password, name, device_token, smscode), new LoadListtener<RegisterBean>() {
            @Override
            public void onLoadSuccess(RegisterBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onLoadFail(int errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }
        });
    }


    /**
     * 登录
     *
     * @param device_token
     * @param passport
     * @param password
     * @param callback
     */
    public void login(String device_token, final String passport, String password, final HttpCallback<LoginBean> callback) {

        // passport is final because the success callback stores it after this method has returned.
        addSubscription(apiService.login(device_token, passport, password), new LoadListtener<LoginBean>() {
            @Override
            public void onLoadSuccess(LoginBean data) {
                // Version code and name are joined as text, e.g. code 12 and name "1.2.0" give
                // "121.2.0", which is stored next to the last login name.
                String nowVersion = AppUtils.getAppVersionCode(activity) + AppUtils.getAppVersionName(activity);
                // The "app_share" file is opened with MODE_MULTI_PROCESS, the same mode used by
                // the other two login methods.
                SharedPreferences sp = activity.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("his_login_username", passport);    //存放手机号
                editor.putString("his_login_version", nowVersion);
                // apply saves asynchronously, but the values are already in memory when
                // InitBaseData and the callback run.
                editor.apply();
                //保存用户信息到本地
                InitBaseData initBase = new InitBaseData(activity);
                // The profile is saved before callback.onSuccess, so the caller can rely on the
                // stored user info.
                initBase.initUserInfo(data.getProfile());
                callback.onSuccess(data);
            }

            @Override
            public void onLoadFail(int errorCode, String errorMsg) {
                // A failed login skips all local storage and goes straight to the callback.
                callback.onFail(errorCode, errorMsg);
            }
        });
    }


    /**
     * 第三方(微信)登录
     *
     * @param unionid
     * @param device_token
     * @param portrait
     * @param nickName
     * @param callback
     */
    public void wxLogin(String unionid, String device_token, String portrait, final String nickName, final HttpCallback<LoginBean> callback) {

        // nickName is not sent to the server, only kept for the stored login name, while portrait
        // is sent with the request.
        addSubscription(apiService.wxLogin(unionid, device_token, portrait), new LoadListtener<LoginBean>() {
            @Override
            public void onLoadSuccess(LoginBean data) {
                String nowVersion = AppUtils.getAppVersionCode(activity) + AppUtils.getAppVersionName(activity);
                SharedPreferences sp = activity.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = sp.edit();
                // For WeChat logins the stored login name is the nickname, not a phone number, so
                // readers of "his_login_username" may get either kind.
                editor.putString("his_login_username", nickName);    //存放nickName
                editor.putString("his_login_version", nowVersion);
                editor.apply();

                //保存用户信息到本地
                InitBaseData initBase = new InitBaseData(activity);
                initBase.initUserInfo(data.getProfile());
                callback.onSuccess(data);
            }

            @Override
            public void onLoadFail(int errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }
        });
    }


    /**
     * 短信登录
     *
     * @param passport
     * @param device_token
     * @param smscode
     * @param callback
     */
    public void smsLogin(final String passport, String device_token, String smscode, final HttpCallback<LoginBean> callback) {

        // Same storage steps as login, with the SMS code in place of the password.
        addSubscription(apiService.smsLogin(passport, device_token, smscode), new LoadListtener<LoginBean>() {
            @Override
            public void onLoadSuccess(LoginBean data) {
                String nowVersion = AppUtils.getAppVersionCode(activity) + AppUtils.getAppVersionName(activity);
                SharedPreferences sp = activity.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("his_login_username", passport);    //存放手机号
                editor.putString("his_login_version", nowVersion);
                editor.apply();

                //保存用户信息到本地
                InitBaseData initBase = new InitBaseData(activity);
                // Profile saving comes before the success callback here as in the other logins.
                initBase.initUserInfo(data.getProfile());
                callback.onSuccess(data);
            }

            @Override
            public void onLoadFail(int errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * 触发登录短信
     */
    public void loginSms(String msisdn, final HttpCallback<TringSmsBean> callback) {

        // Sends only the phone number, with no oper value, unlike triggersms.
        addSubscription(apiService.loginSms(msisdn), new LoadListtener<TringSmsBean>() {
            @Override
            public void onLoadSuccess(TringSmsBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onLoadFail(int errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }
        });
    }

}
