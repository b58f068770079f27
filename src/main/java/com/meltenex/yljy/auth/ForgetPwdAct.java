/*
 * Resets a forgotten password in two steps: requesting an SMS code for the entered phone number,
 * then posting the new password with that code. The get-code click validates phone and password
 * before smsPhoneAuth, and a successful response starts a once-per-second countdown that disables
 * the button until it runs out. The next click requires a code and calls doEdit, which closes the
 * screen on success. Both requests show a progress dialog from onStart to onFinish and pass
 * failures to failureDeal.
 */
package com.meltenex.yljy.auth;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.util.DES;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 *
 */
public class ForgetPwdAct extends MyActivity implements View.OnClickListener {

    private static final String TAG = "ForgetPwdAct";

    /** 手机号码*/
    private EditText phoneNumView;

    /** 密码*/
    private EditText pwdView;
    /** 图标及密码的显示与隐藏*/
    private ImageView iconNameView,iconPwdView,vieworyinchang;
    /** 返回按钮*/
    private ImageView left_back_btn;

    /** 验证码*/
    private EditText authCodeView;

    /** 获取验证码*/
    private TextView getCodeBtn;

    /**  计时器*/
    private Timer timer = new Timer();

    /** 倒计时秒数*/
    private int time = 120;

    /** 计时器任务*/
    private TimerTask task;

    /** 下一步*/
    private TextView nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setAbContentView(R.layout.auth_forget_pwd);
        initView();
    }

    /**
     * 短信验证码请求
     */
    public void smsPhoneAuth() {
        AbRequestParams params = new AbRequestParams();
        params.put("phoneno", phoneNumView.getText().toString());
        params.put("oper", "1");

        mAbHttpUtil.post2("api/triggersms/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        // The server's message is toasted whether or not the state check passes;
                        // only a passing state starts the countdown.
                        if (ResultAnalysis.resState(content, ForgetPwdAct.this)) {
                            setScheduleTime();
                        }
                        AbToastUtil.showToast(ForgetPwdAct.this,
                                ResultAnalysis.resMsg(content));
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("正在获取验证码...");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; back simply closes the screen.
        switch (v.getId()) {
            //获取验证码
            case R.id.getCodeBtn:
                // Checks run in order: phone filled, password filled, password at least six
                // characters; only then is a code requested. doEdit later reads the same password
                // field without checking it again.
                if (AbStrUtil.isEmpty(phoneNumView.getText().toString())) {
                    AbToastUtil.showToast(this, "请填写手机号码");

                }else if(AbStrUtil.isEmpty(pwdView.getText().toString())){
                    AbToastUtil.showToast(this, "请填写密码");

                }else if(pwdView.getText().toString().length()<6){
                    AbToastUtil.showToast(this, "密码长度不能小于6位");

                }else {
                    smsPhoneAuth();
                }
                break;

            //重置密码
            case R.id.nextBtn:
                // Only the presence of the code is checked here.
                if (!AbStrUtil.isEmpty(authCodeView.getText().toString())) {
                    doEdit();
                } else {
                    AbToastUtil.showToast(this, "请输入短信验证码");
                }
                break;

            case R.id.left_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码
     */
    public void doEdit() {
        // The password is DES-encrypted with Authorize.SERKEY before sending. The request carries
        // only the encrypted password and the SMS code, not the phone number.
        String pwd_ = DES.encryptStr(pwdView.getText().toString(),Authorize.SERKEY);
        AbRequestParams params = new AbRequestParams();

        params.put("password", pwd_);
        params.put("smscode", authCodeView.getText().toString());

        mAbHttpUtil.post2("api/resetmypass/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, ForgetPwdAct.this)) {
                            // The toast below is still shown after finish() is called.
                            finish();
                        }
                        AbToastUtil.showToast(ForgetPwdAct.this,
                                ResultAnalysis.resMsg(content));
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        showProgressDialog("正在保存...");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        removeDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }

                });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    public void initView() {

        // All views must be looked up before listeners are attached below.
        phoneNumView = (EditText) findViewById(R.id.phoneNumView);
        pwdView = (EditText) findViewById(R.id.pwdView);
        iconNameView = (ImageView) findViewById(R.id.iconNameView);
        iconPwdView = (ImageView) findViewById(R.id.iconPwdView);
        vieworyinchang = (ImageView) findViewById(R.id.vieworyinchang);
        left_back_btn = (ImageView) findViewById(R.id.left_back_btn);
        authCodeView = (EditText) findViewById(R.id.authCodeView);
        getCodeBtn = (TextView) findViewById(R.id.getCodeBtn);
        nextBtn = (TextView) findViewById(R.id.nextBtn);

        // The underline and anti-aliasing apply to the get-code text only.
        getCodeBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        getCodeBtn.getPaint().setAntiAlias(true);//抗锯齿
        getCodeBtn.setOnClickListener(this);
        left_back_btn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // Toggles between plain text and masked password, swapping the icon to match; isShow
        // starts false, so the first tap reveals the text.
        vieworyinchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow=!isShow;
                if(isShow){
                    vieworyinchang.setImageResource(R.mipmap.xianshi);
                    pwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    vieworyinchang.setImageResource(R.mipmap.yinchang);
                    pwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }
    boolean isShow= false;
    /**
     * 设置倒计时
     */
    private void setScheduleTime() {
        // The button stays disabled until the countdown reaches zero.
        getCodeBtn.setEnabled(false);
        task = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's background thread, so view updates are posted to
                // the UI thread.
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        // With time set to 60, the ticks show 60″ down to 1″. The 61st tick, about
                        // 60 seconds later, finds 0, re-enables the button, shows the retry text
                        // and cancels the task, leaving time at -1.
                        if (time <= 0) {
                            getCodeBtn.setEnabled(true);
                            getCodeBtn.setText("重新获取");
                            task.cancel();
                        } else {
                            getCodeBtn.setText(time + "″");
                        }
                        time--;
                    }
                });
            }
        };
        //初始60秒
        time = 60;
        // time is reset to 60 just before scheduling, replacing the field's initial 120, so every
        // request counts down from 60. The first tick runs at once and then every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

}
