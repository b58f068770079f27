/*
 * Shows the password login screen and runs three login paths. The first posts the typed phone
 * number and encrypted password to api/login/. The second starts SmsLoginActivity for a result.
 * The third handles a third-party authorization: its result arrives as a Constant.BROADCAST_14
 * broadcast and doEdit posts it to api/newlogin/. onCreate registers the broadcast receiver, wipes
 * stored personal data and resets WSUtils before filling in the last user name. A successful login
 * saves the name and app version to abSharedPreferences, loads the profile through InitBaseData,
 * posts LoginEvent(true) on EventBus, closes the screen and starts push registration and the
 * WSUtils connection.
 */
package com.meltenex.yljy.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.meltenex.base.common.Constant;
import com.meltenex.base.common.InitBaseData;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.tool.ToastTool;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.event.LoginEvent;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.llPay.BillPayActNew;
import com.meltenex.yljy.startNew.myutils.SpUtils;
import com.meltenex.yljy.startNew.websocket.WSUtils;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.DES;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;
import com.meltenex.yljy.view.ClearEditText;
import com.meltenex.yljy.wxapi.WxLogin;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginNewAct extends MyActivity {
    /**
     * Public static flag that onCreate resets to false every time; onKeyDown sets it to true once
     * the back key has been pressed on this screen.
     */
    public static boolean isBack = false;
    @BindView(R.id.userNameView)
    ClearEditText userNameView;
    @BindView(R.id.pwdView)
    ClearEditText pwdView;
    @BindView(R.id.forgetPwdView)
    TextView forgetPwdView;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.iconNameView)
    ImageView iconNameView;
    @BindView(R.id.iconPwdView)
    ImageView iconPwdView;
    @BindView(R.id.bgLayout)
    LinearLayout bgLayout;
    @BindView(R.id.registBtn)
    TextView registBtn;
    @BindView(R.id.login_sms_btn)
    TextView loginSmsBtn;
    @BindView(R.id.login_wx_btn)
    TextView loginWxBtn;
    /**
     * Created and registered in onCreate, unregistered in onDestroy; it is the only route by which
     * doEdit is reached in this class.
     */
    MyBroadcastReciver myReceiver;
    private static final String TAG = "LoginFrm";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.auth_login);
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_14);
        // From API 33 the RECEIVER_NOT_EXPORTED flag keeps the receiver from getting broadcasts
        // sent by other apps; older versions have only the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, intentFilter);
        }

        // Every creation clears personal data, clears WSUtils.code and stops the WSUtils timer
        // before any view is filled in.
        AppUtils.deleteAllPersonData(this);
        isBack = false;
        WSUtils.code = null;
        WSUtils.stopTime();
        initCommentView();
        initTitle();
    }


    public void initTitle() {
        setMyTitle("", false, "", "", -1);
    }

    public void initCommentView() {
        // The name saved by the last successful login: doLogin stores the typed phone number and
        // doEdit stores the nickname. With the empty default the field is left as it is.
        String his_login_username = abSharedPreferences.getString(
                "his_login_username", "");
        if (!AbStrUtil.isEmpty(his_login_username)) {
            userNameView.setText(his_login_username);
        }
        initEvent();
    }

    public void initEvent() {
        forgetPwdView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        ForgetPwdAct.class);
                startActivity(intent);

            }
        });


        // The clear icon shows only while the field has focus and holds text; losing focus always
        // hides it. The password field below follows the same rule.
        userNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                userNameView.setHasFoucs(hasFocus);
                if (hasFocus) {


                    userNameView.setClearIconVisible(userNameView.getText()
                            .length() > 0);

                } else {
                    userNameView.setClearIconVisible(false);
                }
            }
        });

        pwdView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                pwdView.setHasFoucs(hasFocus);
                if (hasFocus) {

                    pwdView.setClearIconVisible(pwdView.getText().length() > 0);

                } else {
                    pwdView.setClearIconVisible(false);
                }
            }
        });


        // Tapping the background asks the input method to hide the keyboard for each field's
        // window, wherever the focus is.
        bgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(userNameView.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(pwdView.getWindowToken(), 0);
            }
        });

        // The name is checked before the password, so only the first empty field shakes and shows
        // its toast. doLogin runs only when both fields are non-empty.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AbStrUtil.isEmpty(userNameView.getText()
                        .toString())) {
                    userNameView.setShakeAnimation();
                    ToastTool.toast("请填写登录手机号");
                    return;
                }
                if (AbStrUtil.isEmpty(pwdView.getText().toString())) {
                    pwdView.setShakeAnimation();
                    ToastTool.toast("请填写登录密码");
                    return;
                }
                doLogin();
            }
        });
    }



    /**
     * The request carries the push token from XGPushConfig as device_token, the typed text as
     * passport, and the password as the output of DES.encryptStr, so the plain password never goes
     * into the parameters.
     */
    public void doLogin() {
        String channelId = XGPushConfig.getToken(this);
        AbRequestParams params = new AbRequestParams();
        params.put("device_token", channelId);
        params.put("passport", userNameView.getText().toString());
        params.put("password",
                DES.encryptStr(pwdView.getText().toString(), "12345678"));
        mAbHttpUtil.post2("api/login/", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.i(TAG, "onSuccess" + content);
                        ToastTool.toast(ResultAnalysis.resMsg(content));
                        // The server message is shown whether or not the login succeeded. When
                        // resState rejects the response, LoginEvent(false) is posted and the
                        // screen stays open so the user can try again.
                        if (ResultAnalysis.resState(content, LoginNewAct.this)) {
                            // 登陆成功
                            // 登陆成功保存本次登录的版本信息
                            String nowVersion = AppUtils
                                    .getAppVersionCode(LoginNewAct.this)
                                    + AppUtils
                                    .getAppVersionName(getApplicationContext());
                            // The saved version is the version code followed directly by the
                            // version name. For example, code 12 and name "1.2.0" are stored as
                            // "121.2.0".
                            SharedPreferences.Editor editor = abSharedPreferences.edit();
                            editor.putString("his_login_username",
                                    userNameView.getText().toString());
                            editor.putString("his_login_version",
                                    nowVersion);
                            editor.apply();
                            // Local data is cleared only after the name and version are saved. The
                            // InitBaseData calls then load data for the new session.
                            Authorize.clearLocalData(LoginNewAct.this);

                            InitBaseData initBase = new InitBaseData(
                                    LoginNewAct.this);
                            initBase.getProFile();
                            initBase.initFriendCircle();
                            // 获取用户信息
                            JSONObject object = ResultAnalysis
                                    .str2json(content);
                            // If the response has no "profile" object, the exception lands in the
                            // catch below. That skips the LoginEvent, finish and push
                            // registration, and the screen stays open.
                            try {
                                JSONObject obj = object
                                        .getJSONObject("profile");
                                UserInfo userInfo = initBase
                                        .userInfoFromJson(obj);
                                userInfo.getVeh();
                                // Listeners hear LoginEvent(true) before the screen closes. Push
                                // registration and the WSUtils connection start after finish() has
                                // been called.
                                EventBus.getDefault().post(new LoginEvent(true));
                                finish();
                                XGPushManager.registerPush(getApplicationContext());

                                // The WSUtils connection starts only when the profile carries a
                                // non-null mcode.
                                if (userInfo != null && userInfo.getMcode() != null) {
                                    WSUtils.init(userInfo.getMcode(), getApplicationContext());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            //error向eventBus发送
                            EventBus.getDefault().post(new LoginEvent(false));
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        // The progress dialog is shown and removed through handle; onFinish takes
                        // it down on both success and failure.
                        handle.showProgressDialog("正在登录...");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        handle.removeDialog();
                    }

                    // A failed request, unlike a rejected login, posts LoginEvent(false) and also
                    // closes the screen.
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        handle.failureDeal(statusCode, content, error);
                        EventBus.getDefault().post(new LoginEvent(false));
                        finish();
                    }

                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is always set in onCreate, so this releases the registration made there.
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
    }


    @OnClick(R.id.registBtn)
    public void onViewClicked() {
        Intent intent = new Intent(getApplicationContext(), RegisterAct.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only sets the flag; the key still goes to the default handling, so back behaves as
        // usual.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            isBack = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.login_sms_btn, R.id.login_wx_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_sms_btn:
                // Request code 100 is checked in onActivityResult, which closes this screen when
                // the SMS screen returns.
                startActivityForResult(new Intent(this,SmsLoginActivity.class),100);
                break;
            case R.id.login_wx_btn:
                // The third-party login starts only when BillPayActNew.isWeixinAvilible reports
                // the client app as present; otherwise a centred toast explains why nothing
                // happens.
                if (BillPayActNew.isWeixinAvilible(this)){
                    new WxLogin(this).wxRegist();
                }else {
                    ToastUtils.showCenterToastMessage(this,"微信登录需要确保手机安装微信客户端，请检查");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: "+requestCode);
        // Any result for request 100 closes this screen, whatever the resultCode, including a
        // cancelled SMS login.
        if (requestCode == 100) {
            finish();
        }
    }

    /**
     * Posts the unionid, push token and avatar URL to api/newlogin/. nickName is not sent; it is
     * only saved as the remembered user name on success.
     */
    public void doEdit(String unionid, String nickName, String headimgurl) {

        String channelId = XGPushConfig.getToken(this);
        AbRequestParams params = new AbRequestParams();
        params.put("unionid", unionid);
        params.put("device_token", channelId);
        params.put("portrait", headimgurl);

        mAbHttpUtil.post2("api/newlogin/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i(TAG, "onSuccess: " + content);
                ToastTool.toast(ResultAnalysis.resMsg(content));
                if (ResultAnalysis.resState(content, LoginNewAct.this)) {
                    // 登陆成功
                    // 登陆成功保存本次登录的版本信息
                    String nowVersion = AppUtils
                            .getAppVersionCode(LoginNewAct.this)
                            + AppUtils
                            .getAppVersionName(getApplicationContext());
                    SharedPreferences.Editor editor = abSharedPreferences.edit();
                    editor.putString("his_login_username",
                            nickName);
                    editor.putString("his_login_version",
                            nowVersion);
                    editor.apply();
                    Authorize.clearLocalData(LoginNewAct.this);

                    InitBaseData initBase = new InitBaseData(
                            LoginNewAct.this);
                    initBase.getProFile();
                    initBase.initFriendCircle();
                    // 获取用户信息
                    JSONObject object = ResultAnalysis
                            .str2json(content);
                    try {
                        JSONObject obj = object
                                .getJSONObject("profile");
                        UserInfo userInfo = initBase
                                .userInfoFromJson(obj);
                        userInfo.getVeh();
                        EventBus.getDefault().post(new LoginEvent(true));
                        // Result code 100 is set before finish() so a caller that started this
                        // screen for a result can tell that the login succeeded.
                        setResult(100);
                        finish();
                        XGPushManager.registerPush(getApplicationContext());

                        if (userInfo != null && userInfo.getMcode() != null) {
                            WSUtils.init(userInfo.getMcode(), getApplicationContext());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // When the server rejects the unionid, the flow falls back to SMS login with
                    // request code 100. On its return onActivityResult closes this screen too.
                    startActivityForResult(new Intent(LoginNewAct.this,SmsLoginActivity.class),100);
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // Unlike doLogin, this request uses the activity's own dialog and failure methods
                // rather than handle.
                showProgressDialog("正在保存...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // On failure no LoginEvent is posted and the screen stays open.
                failureDeal(statusCode, content, error);
            }
        });

    }


    /**
     * Receives the result of the third-party authorization as broadcast extras.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The intent filter admits only BROADCAST_14, so this check matches every delivered
            // intent. An intent without an action would throw here.
            if (action.equals(Constant.BROADCAST_14)) {
                String openid = intent.getStringExtra("openid");//唯一标识
                String unionid = intent.getStringExtra("unionid");//用户唯一标识
                String nickname = intent.getStringExtra("nickname");
                String headimgurl = intent.getStringExtra("headimgurl");
                // openid and unionid are stored through SpUtils before the request is made;
                // nickname and headimgurl are only passed on to doEdit.
                SpUtils.put(LoginNewAct.this,"openid",openid);
                SpUtils.put(LoginNewAct.this,"unionid",unionid);
                doEdit(unionid,nickname,headimgurl);
            }
        }
    }
}
