/*
 * Runs a registration screen where the user enters a phone number, requests an SMS code, then
 * submits the code, a password and agreement consent. Clicks arrive through Butter Knife bindings
 * made in onCreateView. Requests go through Act_Start.act.sendHttp, with code 1006 for the SMS
 * trigger and 1005 for registration. setData(1006) then locks the SMS button for a 60-second
 * countdown kept in timer, which submitting the form and onDestroyView both cancel.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.content.Intent;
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
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.DES;
import yljy.zkwl.com.lly_new.Util.ToastUtils;

public class Fragment_Reg extends BaseFragment {
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.et_id)
    EditText et_id;
    @BindView(R.id.tv_check_1)
    TextView tv_check_1;
    @BindView(R.id.tv_check_2)
    TextView tv_check_2;
    @BindView(R.id.btn_sms)
    Button btn_sms;
    Unbinder unbinder;
    /**
     * Countdown for the SMS button, created only by setData(1006).
     */
    CountDownTimer timer;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fades the form in over 300 ms, slower than the login screen's 200 ms.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0f, 1.0f);
        //设置动画持续时间
        alphaanimation.setDuration(300);
        set.addAnimation(alphaanimation);
        ll.startAnimation(set);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        // Both agreement links open Act_ServiceCheck and differ only in the TYPE extra, "regrule"
        // or "privacyPolicy".
        tv_check_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Act_ServiceCheck.class);
                intent.putExtra("TYPE","regrule");
                startActivity(intent);

            }
        });

        tv_check_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Act_ServiceCheck.class);
                intent.putExtra("TYPE","privacyPolicy");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The back icon defers to the hosting activity's back handling.
     */
    @OnClick(R.id.iv_back)
    public void goback() {
        Act_Start.act.onBackPressed();
    }


    @Override
    protected int setView() {
        return R.layout.fr_reg;
    }

    @OnClick(R.id.btn_sms)
    public void sendMsg() {
        // The trimmed check rejects blank input, but the number is sent as typed.
        if (TextUtils.isEmpty(et_id.getText().toString().trim())) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            Map<Object, Object> map = new HashMap<>();
            map.put("phoneno", et_id.getText().toString());
            // oper is fixed to "0" for this trigger, and the response is parsed as BaseBean rather
            // than LoginBean.
            map.put("oper", "0");
            Act_Start.act.sendHttp(1006, "api/triggersms/", map, BaseBean.class);
        }
    }


    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // Checks stop at the first failure, in this order: phone, SMS code, password length,
        // agreement checkbox.
        if (TextUtils.isEmpty(et_id.getText().toString().trim())) {
            ToastUtils.showCenterToastMessage(getContext(), "请输入手机号");
        } else if (TextUtils.isEmpty(etSms.getText().toString().trim())) {
            ToastUtils.showCenterToastMessage(getContext(), "请输入验证码");
        } else if (TextUtils.isEmpty(etPw.getText().toString().trim()) || etPw.getText().toString().trim().length() < 6 || etPw.getText().toString().trim().length() > 16) {
            ToastUtils.showCenterToastMessage(getContext(), "请输入6-16位登录密码");
        } else if (!cb.isChecked()) {
            ToastUtils.showCenterToastMessage(getContext(), "请阅读并确认《软件服务许可及服务协议》和《隐私协议》后进行注册");
        } else {
            Map<Object, Object> map = new HashMap<>();
            map.put("smscode", etSms.getText().toString());
            // The phone number is sent under the key name, and the password is DES-encrypted
            // before sending, as on the login screen.
            map.put("name", et_id.getText().toString());
            map.put("password",DES.encryptStr(etPw.getText().toString(),"12345678"));
            map.put("device_token", JPushInterface.getRegistrationID(getActivity().getApplicationContext()));

            // Code 1005 tags registration, and the response is read as LoginBean, the same type
            // login uses.
            Act_Start.act.sendHttp(1005, "api/reg/", map, LoginBean.class);
            // Ends the SMS countdown once the form is submitted.
            if(timer != null){
                timer.cancel();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds after the base class inflates the layout and keeps the Unbinder for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels before unbinding because the countdown callbacks write to btn_sms.
        if (timer != null) {
            timer.cancel();
        }
        unbinder.unbind();
    }
    /**
     * Only code 1006 has an effect: the button is disabled and counts down 60 s in 1 s steps,
     * showing whole seconds left (30999 ms gives "30 s").
     */
    public void setData(int stype) {
        switch (stype) {
            case 1006:
                btn_sms.setClickable(false);
                timer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        btn_sms.setText(millisUntilFinished / 1000 + " s");

                    }

                    @Override
                    public void onFinish() {
                        // Restores the label and re-enables the button when the countdown ends.
                        btn_sms.setText("发送验证码");
                        btn_sms.setClickable(true);
                    }
                };
                timer.start();
                break;
        }
    }


}
