/*
 * Drives the authentication screens in MVP form. Each public method shows the view's loading
 * state, calls the same-named AuthorizeModel method, and on either outcome hides loading before
 * handing the result to the view. Success data of every request type goes to the one
 * getDataSuccess method, so the view tells results apart by their type. Failures pass only the
 * message to getDataFail and drop the error code.
 */
package com.meltenex.yljy.ui.auth;

import com.meltenex.yljy.api.HttpCallback;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.bean.LoginBean;
import com.meltenex.yljy.bean.RegisterBean;
import com.meltenex.yljy.bean.ResetPwdBean;
import com.meltenex.yljy.bean.TringSmsBean;
import com.meltenex.yljy.mvp.MvpBasePresenter;
import com.meltenex.yljy.mvp.MvpBaseView;

/**
 * des:认证模块
 */
public class AuthorizePresenter extends MvpBasePresenter<MvpBaseView,AuthorizeModel> {

    /**
     * The model is built here from the same activity, so callers cannot supply a different one.
     */
    public AuthorizePresenter(MyActivity activity, MvpBaseView mvpView) {
        super(activity, mvpView, new AuthorizeModel(activity));
    }


    /**
     * 触发短信
     *
     * @param msisdn
     * @param oper
     */
    public void triggersms(String msisdn, String oper) {
        // Loading is shown before the request starts, and both callback paths below hide it before
        // reporting.
        mvpView.showLoading();
        baseModel.triggersms(msisdn, oper, new HttpCallback<TringSmsBean>() {

            @Override
            public void onSuccess(TringSmsBean data) {
                mvpView.hideLoading();
                mvpView.getDataSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mvpView.hideLoading();
                // errorCode is not forwarded; the view receives only the message text.
                mvpView.getDataFail(errorMsg);
            }
        });
    }


    /**
     * 手机号重置密码
     *
     * @param password
     * @param smscode
     */
    public void resetPwd(String password, String smscode) {
        mvpView.showLoading();
        baseModel.resetPwd(password, smscode,new HttpCallback<ResetPwdBean>() {

            @Override
            public void onSuccess(ResetPwdBean data) {
                mvpView.hideLoading();
                // The view receives the ResetPwdBean through the same getDataSuccess as every
                // other request here.
                mvpView.getDataSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mvpView.hideLoading();
                mvpView.getDataFail(errorMsg);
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
     */
    public void register(String password, String name, String device_token, String smscode) {
        mvpView.showLoading();
        // Arguments reach the model in the order password, name, device_token, smscode.
        baseModel.register(password, name, device_token, smscode, new HttpCallback<RegisterBean>() {

            @Override
            public void onSuccess(RegisterBean data) {
                mvpView.hideLoading();
                mvpView.getDataSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mvpView.hideLoading();
                mvpView.getDataFail(errorMsg);
            }
        });
    }


    /**
     * 登录
     *
     * @param device_token
     * @param passport
     * @param password
     */
    public void login(String device_token, String passport, String password) {
        mvpView.showLoading();
        baseModel.login(device_token, passport, password, new HttpCallback<LoginBean>() {

            @Override
            public void onSuccess(LoginBean data) {
                mvpView.hideLoading();
                // Login data reaches the view only after the model has stored the login name,
                // version and profile.
                mvpView.getDataSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mvpView.hideLoading();
                mvpView.getDataFail(errorMsg);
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
     */
    public void wxLogin(String unionid, String device_token, String portrait, String nickName) {
        mvpView.showLoading();
        // nickName is passed on only so the model can store it locally.
        baseModel.wxLogin(unionid, device_token, portrait, nickName, new HttpCallback<LoginBean>() {

            @Override
            public void onSuccess(LoginBean data) {
                mvpView.hideLoading();
                mvpView.getDataSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mvpView.hideLoading();
                mvpView.getDataFail(errorMsg);
            }
        });
    }


    /**
     * 短信登录
     *
     * @param passport
     * @param device_token
     * @param smscode
     */
    public void smsLogin(String passport, String device_token, String smscode) {
        mvpView.showLoading();
        // passport leads here, while login takes device_token first.
        baseModel.smsLogin(passport, device_token, smscode, new HttpCallback<LoginBean>() {

            @Override
            public void onSuccess(LoginBean data) {
                mvpView.hideLoading();
                mvpView.getDataSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mvpView.hideLoading();
                mvpView.getDataFail(errorMsg);
            }
        });
    }

    /**
     * 触发登录短信
     */
    public void loginSms(String msisdn) {
        mvpView.showLoading();
        baseModel.loginSms(msisdn, new HttpCallback<TringSmsBean>() {

            @Override
            public void onSuccess(TringSmsBean data) {
                mvpView.hideLoading();
                // The TringSmsBean arrives through the same getDataSuccess as the triggersms
                // result, so a view using both cannot tell them apart by type.
                mvpView.getDataSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mvpView.hideLoading();
                // The loading indicator is hidden before the failure message is shown, as in every
                // method above.
                mvpView.getDataFail(errorMsg);
            }
        });
    }

}
