/*
 * Runs a login screen with two modes, account plus password or phone plus SMS code. A tap switches
 * the mode, and the static LOGIN_TYPE remembers it, so a recreated fragment reopens in the last
 * mode. Butter Knife binds the views in onCreateView and routes clicks to doLogin, sendMsg,
 * changeLogintype, goNewUser and goChangePW. Each request goes to the shared
 * Act_Start.act.sendHttp with a numeric code: 1001 or 1003 for login, 1004 for the SMS trigger.
 * setData receives such a code and, only for 1004, starts a 60-second lock on the SMS button held
 * in timer, which onDestroyView cancels before the views are unbound.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.Activity.Act_ServiceCheck;
import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.BaseFragment;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.DES;
import yljy.zkwl.com.lly_new.Util.ToastUtils;

public class Fragment_Login extends BaseFragment {
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_newuser)
    TextView tvNewuser;
    @BindView(R.id.tv_fogetpw)
    TextView tvFogetpw;
    @BindView(R.id.llygs)
    TextView llygs;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_check_1)
    TextView tv_check_1;
    @BindView(R.id.tv_check_2)
    TextView tv_check_2;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_logintype)
    TextView tv_logintype;
    @BindView(R.id.et_sms)
    EditText et_sms;
    @BindView(R.id.ll_sms)
    LinearLayout ll_sms;
    @BindView(R.id.et_id)
    EditText et_id;
    @BindView(R.id.et_pw)
    EditText et_pw;
    @BindView(R.id.btn_sms)
    Button btn_sms;
    /**
     * Running SMS-button countdown; null until setData(1004) creates one, and set back to null
     * when the view is destroyed.
     */
    CountDownTimer timer;
    Unbinder unbinder;
    /**
     * The mode flags are static, so the chosen mode is shared by every instance of this fragment
     * and survives view recreation within the process; LOGIN_TYPE starts in account-and-password
     * mode.
     */
    static int LOGIN_IDPW = 1001;
    static int LOGIN_SMS = 1002;
    static int LOGIN_TYPE = LOGIN_IDPW;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fades the form container in from fully transparent to opaque over 200 ms each time a
        // view is created.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0f, 1.0f);
        //设置动画持续时间
        alphaanimation.setDuration(200);
        set.addAnimation(alphaanimation);
        ll.startAnimation(set);
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected void initView() {
        // Underlines the link text by setting the flag on its paint.
        llygs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // All three links open Act_ServiceCheck and differ only in the TYPE extra: "info" here,
        // and "regrule" and "privacyPolicy" for the two agreement links below.
        llygs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Act_ServiceCheck.class);
                intent.putExtra("TYPE", "info");
                startActivity(intent);

            }
        });

        tv_check_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Act_ServiceCheck.class);
                intent.putExtra("TYPE", "regrule");
                startActivity(intent);
            }
        });

        tv_check_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Act_ServiceCheck.class);
                intent.putExtra("TYPE", "privacyPolicy");
                startActivity(intent);
            }
        });

        // A freshly inflated view must be brought in line with the remembered mode. The label
        // names the mode a tap would switch to, and only the input for the current mode is
        // visible.
        if(LOGIN_TYPE == LOGIN_IDPW){
            tv_logintype.setText("验证码登录");
            et_pw.setVisibility(View.VISIBLE);
            ll_sms.setVisibility(View.GONE);
        }else if(LOGIN_TYPE == LOGIN_SMS){
            tv_logintype.setText("账号密码登录");
            et_pw.setVisibility(View.GONE);
            ll_sms.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setView() {
        return R.layout.fr_login;
    }

    /**
     * Toggles between the two modes and updates the same three widgets as initView; any other
     * value of LOGIN_TYPE leaves both the state and the UI unchanged.
     */
    @OnClick(R.id.tv_logintype)
    public void changeLogintype(){
        if(LOGIN_TYPE == LOGIN_IDPW){
            LOGIN_TYPE = LOGIN_SMS;
            tv_logintype.setText("账号密码登录");
            et_pw.setVisibility(View.GONE);
            ll_sms.setVisibility(View.VISIBLE);
        }else if(LOGIN_TYPE == LOGIN_SMS){
            LOGIN_TYPE = LOGIN_IDPW;
            tv_logintype.setText("验证码登录");
            et_pw.setVisibility(View.VISIBLE);
            ll_sms.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.btn_login)
    public void doLogin() {
        // Checks run in order and stop at the first failure with a centered toast: phone number,
        // then password or code, then the agreement checkbox; a request is sent only when all of
        // them pass.
        if(LOGIN_TYPE == LOGIN_IDPW){
            if (TextUtils.isEmpty(et_id.getText().toString())) {
                ToastUtils.showCenterToastMessage(getActivity(), "请填写登录手机号");
            } else if (TextUtils.isEmpty(et_pw.getText().toString())) {
                ToastUtils.showCenterToastMessage(getActivity(), "请填写登录密码");
            } else if (!cb.isChecked()) {
                ToastUtils.showCenterToastMessage(getActivity(), "请阅读并确认《软件服务许可及服务协议》和《隐私协议》后进行注册");
            } else {
                Map<Object, Object> map = new HashMap<>();
                // The JPush registration ID travels with the request as device_token.
                map.put("device_token", JPushInterface.getRegistrationID(getActivity().getApplicationContext()));
                map.put("passport", et_id.getText().toString());
                // The password is not sent as typed; it is passed through DES.encryptStr first.
                map.put("password", DES.encryptStr(et_pw.getText().toString(), "12345678"));
                // Code 1001 tags the password-login request for Act_Start, and the response is
                // parsed as LoginBean.
                Act_Start.act.sendHttp(1001, "api/login/", map, LoginBean.class);
            }
        }else if(LOGIN_TYPE == LOGIN_SMS){
            if (TextUtils.isEmpty(et_id.getText().toString())) {
                ToastUtils.showCenterToastMessage(getActivity(), "请填写登录手机号");
            } else if (TextUtils.isEmpty(et_sms.getText().toString())) {
                ToastUtils.showCenterToastMessage(getActivity(), "请填写验证码");
            } else if (!cb.isChecked()) {
                ToastUtils.showCenterToastMessage(getActivity(), "请阅读并确认《软件服务许可及服务协议》和《隐私协议》后进行注册");
            } else {
                Map<Object, Object> map = new HashMap<>();
                map.put("device_token", JPushInterface.getRegistrationID(getActivity().getApplicationContext()));
                map.put("passport", et_id.getText().toString());
                map.put("smscode", et_sms.getText().toString());
                // Code 1003 tags the SMS-code login, which goes to a different endpoint from
                // password login.
                Act_Start.act.sendHttp(1003, "api/newlogin/", map, LoginBean.class);
                // Stops the SMS countdown once the code has been submitted; timer is null if no
                // code was requested in this view.
                if(timer != null){
                    timer.cancel();
                }
            }
        }

    }

    @OnClick(R.id.btn_sms)
    public void sendMsg() {
        // Rejects an empty or whitespace-only number, but the value sent is untrimmed. The button
        // is not locked here, only when setData later receives 1004.
        if (TextUtils.isEmpty(et_id.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            Map<Object, Object> map = new HashMap<>();
            map.put("phoneno", et_id.getText().toString());
            Act_Start.act.sendHttp(1004, "api/newtriggersms/", map, LoginBean.class);


        }
    }

    @OnClick(R.id.tv_newuser)
    public void goNewUser() {
        // Fades the form out over 200 ms, then asks Act_Start to switch screens after a 100 ms
        // timer, so the switch happens midway through the fade.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0f, 0.0f);
        //设置动画持续时间
        alphaanimation.setDuration(200);
        set.addAnimation(alphaanimation);
        ll.startAnimation(set);
        // Works as a one-shot delay: total and interval are both 100 ms, and only onFinish does
        // anything.
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                Act_Start.act.goReg();
            }
        }.start();

    }

    @OnClick(R.id.tv_fogetpw)
    public void goChangePW() {
        // Runs the same fade-out-then-switch sequence as goNewUser, ending in
        // Act_Start.act.goChangepw.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0f, 0.0f);
        //设置动画持续时间
        alphaanimation.setDuration(200);
        set.addAnimation(alphaanimation);
        ll.startAnimation(set);
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                Act_Start.act.goChangepw();
            }
        }.start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, binding must be done on that view, and the Unbinder
        // is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is cancelled before unbinding because its onTick and onFinish write to
        // btn_sms, which unbind sets to null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unbinder.unbind();
    }

    /**
     * Only code 1004 has an effect: the button becomes unclickable and counts down 60 s in 1 s
     * ticks. Every other code is ignored.
     */
    public void setData(int stype) {
        switch (stype) {
            case 1004:
                btn_sms.setClickable(false);
                timer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 45300 ms left shows "45 s".
                        btn_sms.setText(millisUntilFinished / 1000 + " s");

                    }

                    @Override
                    public void onFinish() {
                        // Restores the label and re-enables the button once the 60 s have run out.
                        btn_sms.setText("发送验证码");
                        btn_sms.setClickable(true);
                    }
                };
                timer.start();
                break;
        }
    }


}
