/*
 * Drives a password-reset screen with a phone number field, an SMS code field and a new-password
 * field, plus one button that requests a code and one that submits the reset. Both requests go
 * through the shared Act_Start.act.sendHttp, with request codes 1007 and 1008. When the code
 * request is answered, setData(1007) starts a 60-second countdown that keeps the SMS button
 * disabled. ButterKnife attaches the views in onCreateView, so they are bound before onViewCreated
 * fades in ll. onDestroyView cancels any running timer before unbinding, so no tick can write to a
 * released button.
 */
package yljy.zkwl.com.lly_new.Fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.BaseFragment;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.DES;
import yljy.zkwl.com.lly_new.Util.ToastUtils;

public class Fragment_ChangePassword extends BaseFragment {
    EditText etSms;

    EditText etPw;

    LinearLayout ll;

    EditText et_id;

    Button btn_sms;

    /**
     * Countdown created by setData(1007). It is null until the first code request succeeds, and it
     * is cancelled on submit or when the view is destroyed.
     */
    CountDownTimer timer;

    /**
     * Handle returned by ButterKnife.bind. Calling unbind on it nulls the view fields and removes
     * the click listeners.
     */
    Unbinder unbinder;

    @Override
    protected int setView() {
        return R.layout.fr_changepw;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fade from alpha 0 to 1 over 300 ms runs on ll, which must already have been bound in
        // onCreateView.
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0,1);
        aa.setDuration(300);
        as.addAnimation(aa);
        ll.startAnimation(as);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the layout, so the fields are filled
        // in before onViewCreated and before any click handler can run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled first, so its onTick and onFinish cannot touch btn_sms after
        // unbind has nulled it.
        if(timer!=null)
            timer.cancel();
        unbinder.unbind();
    }

    public void sendMsg(){
        // Only checks that the trimmed phone text is not blank. The untrimmed text is what gets
        // sent, with oper fixed to "1".
        if(TextUtils.isEmpty(et_id.getText().toString().trim())){
            Toast.makeText(getContext(),"请输入手机号",Toast.LENGTH_SHORT).show();
        }else {
            // The button is disabled before the request goes out so it cannot be tapped again
            // while waiting. Only the countdown's onFinish re-enables it.
            btn_sms.setClickable(false);
            Map<Object, Object> resultMap = new HashMap<>();
            resultMap.put("phoneno", et_id.getText().toString());
            resultMap.put("oper", "1");
            Act_Start.act.sendHttp(1007, "api/triggersms/", resultMap, BaseBean.class);
        }
    }

    public void goback() {
        Act_Start.act.onBackPressed();
    }

    /**
     * Receives a request code from the host. Only 1007 is handled; every other code is ignored.
     */
    public void setData(int code) {
        if(code==1007){
            btn_sms.setClickable(false);
            // Runs 60000 ms with a 1000 ms tick, and the label shows whole seconds left. For
            // example, 59500 ms remaining gives 59500/1000 = 59, shown as "59 s".
            timer = new CountDownTimer(60000, 1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    btn_sms.setText(millisUntilFinished/1000+" s");
                }

                @Override
                public void onFinish() {
                    btn_sms.setText("发送验证码");
                    btn_sms.setClickable(true);
                }
            }.start();
        }
    }

    public void onViewClicked() {
        // Checks the phone, SMS code and password in that order and stops at the first failure
        // with a centred toast. The trimmed password must be 6 to 16 characters, so 5 characters
        // is rejected and 16 is accepted.
        if (TextUtils.isEmpty(et_id.getText().toString().trim()))
            ToastUtils.showCenterToastMessage(getContext(), "请输入手机号");
        else if (TextUtils.isEmpty(etSms.getText().toString().trim()))
            ToastUtils.showCenterToastMessage(getContext(), "请输入验证码");
        else if (TextUtils.isEmpty(etPw.getText().toString().trim())||etPw.getText().toString().trim().length()<6||etPw.getText().toString().trim().length()>16)
            ToastUtils.showCenterToastMessage(getContext(), "请输入6-16位登录密码");
        else {
            Map<Object, Object> resultMap = new HashMap<>();
            resultMap.put("smscode", etSms.getText().toString());
            resultMap.put("name", et_id.getText().toString());
            // The untrimmed password text is encrypted with DES.encryptStr before sending. The
            // phone and SMS code are also sent untrimmed, and a device_token key is always
            // included.
            resultMap.put("password", DES.encryptStr(etPw.getText().toString(), "12345678"));
            resultMap.put("device_token", "");
            Act_Start.act.sendHttp(1008, "api/resetmypass/", resultMap, LoginBean.class);
            // Stops the countdown as soon as the reset request is sent. Cancelling does not call
            // onFinish, so the SMS button keeps its current label and stays unclickable.
            if(timer!=null)
                timer.cancel();
        }
    }


}
