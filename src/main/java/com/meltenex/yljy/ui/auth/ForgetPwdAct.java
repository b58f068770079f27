/*
 * Lets a user request an SMS code and then reset their password. Clicks go through onClick to an
 * AuthorizePresenter, and the results come back through getDataSuccess or getDataFail. Requesting
 * a code needs a phone number and a password of at least six characters. A TringSmsBean reply
 * starts a countdown that keeps the code button disabled, and a ResetPwdBean reply shows the
 * server message and closes the screen. The countdown state (time, timer and task) is shared
 * between setScheduleTime on the UI thread and the Timer's background thread.
 */
package com.meltenex.yljy.ui.auth;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.ResetPwdBean;
import com.meltenex.yljy.bean.TringSmsBean;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.utils.DES;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdAct extends MvpActivity<AuthorizePresenter> implements View.OnClickListener, MvpBaseView {

    @BindView(R.id.phoneNumView)
    EditText phoneNumView;
    @BindView(R.id.pwdView)
    EditText pwdView;
    @BindView(R.id.vieworyinchang)
    ImageView vieworyinchang;
    @BindView(R.id.authCodeView)
    EditText authCodeView;
    @BindView(R.id.getCodeBtn)
    TextView getCodeBtn;
    @BindView(R.id.nextBtn)
    Button nextBtn;
    @BindView(R.id.left_back_btn)
    ImageView left_back_btn;
    /**
     * Current countdown task, kept in a field so that its own run can cancel it once the count
     * reaches zero.
     */
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.auth_forget_pwd);
        initView();
    }

    @Override
    protected AuthorizePresenter createPresenter() {
        return new AuthorizePresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The password is checked before the SMS request is allowed; for example, a
            // five-character password stops at the length toast and no code is requested.
            case R.id.getCodeBtn:
                if (AbStrUtil.isEmpty(phoneNumView.getText().toString())) {
                    AbToastUtil.showToast(this, "请填写手机号码");
                } else if (AbStrUtil.isEmpty(pwdView.getText().toString())) {
                    AbToastUtil.showToast(this, "请填写密码");
                } else if (pwdView.getText().toString().length() < 6) {
                    AbToastUtil.showToast(this, "密码长度不能小于6位");
                } else {
                    // Only the phone number goes with the SMS request, and the countdown does not
                    // start here; it starts only once the presenter reports a TringSmsBean.
                    mvpPresenter.triggersms(phoneNumView.getText().toString(), "1");
                }
                break;
            case R.id.left_back_btn:
                finish();
                break;
            case R.id.nextBtn:
                if (AbStrUtil.isEmpty(authCodeView.getText().toString())) {
                    AbToastUtil.showToast(this, "请输入短信验证码");
                } else {
                    // The only check at this point is a non-empty code; the password is passed
                    // through DES.encryptStr before it reaches the presenter, together with the
                    // typed code.
                    mvpPresenter.resetPwd(DES.encryptStr(pwdView.getText().toString(), "YOUR_DES_KEY"), authCodeView.getText().toString());
                }
                break;
        }
    }

    /**
     * The eye icon gets its own listener instead of going through onClick; the other three views
     * share this activity as their listener. The code button is drawn underlined like a link.
     */
    public void initView() {
        getCodeBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        getCodeBtn.getPaint().setAntiAlias(true);//抗锯齿
        getCodeBtn.setOnClickListener(this);
        left_back_btn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        vieworyinchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShow starts false, so the first tap reveals the password and switches the icon
                // to xianshi, and the next tap masks it again with yinchang.
                isShow = !isShow;
                if (isShow) {
                    vieworyinchang.setImageResource(R.mipmap.xianshi);
                    //显示密码
                    pwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    vieworyinchang.setImageResource(R.mipmap.yinchang);
                    //隐藏密码
                    pwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * 设置获取验证码的按钮的倒计时
     */
    private void setScheduleTime() {
        // The button stays disabled for the whole countdown, so repeated taps cannot request
        // another SMS.
        getCodeBtn.setEnabled(false);
        task = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's background thread, so the view updates and the
                // time counter are moved onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starting from 60, the ticks show 60″, 59″ … 1″ one second apart. The
                        // 61st tick sees 0, re-enables the button with 重新获取 and cancels the task.
                        // time then drops to -1, but it is reset before the next countdown.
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
        // The count is reset before scheduling, overriding the field's initial 120, so every
        // countdown starts at 60 whatever a previous run left behind.
        time = 60;
        // The first tick runs with no delay, then every 1000 ms. The same Timer is reused, and
        // each call builds a fresh TimerTask because a cancelled task cannot be scheduled again.
        timer.schedule(task, 0, 1000);
    }

    /**
     * Password visibility state, flipped by the eye icon.
     */
    boolean isShow = false;
    private int time = 120;
    private Timer timer = new Timer();

    @Override
    public void getDataSuccess(BaseBean baseBean) {
        // Replies are dispatched by bean type; any other BaseBean subtype is ignored.
        if (baseBean instanceof TringSmsBean) {
            setScheduleTime();

        } else if (baseBean instanceof ResetPwdBean) {
            ToastUtils.showCenterToastMessage(this, baseBean.getMsg());
            finish();

        }
    }

    @Override
    public void getDataFail(String msg) {
        // A failure only shows the message, so no countdown starts and the screen stays open for
        // another try.
        ToastUtils.showCenterToastMessage(this, msg);
    }
}
