/*
 * Second step of adding a bank card: takes the card number passed in the intent and asks for the
 * bank-bound phone number. It sends that number with the card to "api/triggerbanksms/" to request
 * an SMS code, then submits the code to "api/bankcardplus/". A confirmed SMS request starts a
 * one-second countdown on the code button, driven by a Timer whose task posts each tick to the UI
 * thread. A successful submit broadcasts Constant.BROADCAST_BANK_CARD_ADD with the card number and
 * closes the screen. Each request shows a progress dialog from onStart to onFinish.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.utils.UserTool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类名称：银行卡认证
 */
public class BankCardPlusAuthAct extends MyActivity {

    private static final String TAG = "BankCardPlusAuthAct";
    private  EditText phoneNumView;   //手机号码
    private EditText authCodeView; //验证码
    private Button getCodeBtn;    //获取验证码
    private Button nextBtn;     //提交
    private String cardno;
    /**
     * Remaining countdown seconds, read and decremented only inside the UI-thread runnable;
     * setScheduleTime sets it to 60 before each countdown starts.
     */
    private int time = 120;//倒计时秒数
    /**
     * One Timer serves the whole activity; each countdown schedules a fresh TimerTask on it.
     */
    private Timer timer = new Timer();
    /**
     * Kept in a field so the running task can cancel itself once the countdown reaches zero.
     */
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_settle_accounts_bank_card_plus_auth);
        myTitleBar("银行卡认证", true, true);

        // Card number from the previous screen, included in the success broadcast.
        cardno =getIntent().getStringExtra("cardno");
        initView();
    }

    //初始化
    public void initView() {
        phoneNumView = (EditText)findViewById(R.id.phoneNumView);
        authCodeView = (EditText)findViewById(R.id.authCodeView);
        getCodeBtn = (Button)findViewById(R.id.getCodeBtn);
        nextBtn = (Button) findViewById(R.id.nextBtn);

        getCodeBtn.setOnClickListener(new ViewClickListener());
        nextBtn.setOnClickListener(new ViewClickListener());
    }

    //表单验证
    private boolean checkForm(){
        boolean res = true;

        res = UserTool.checkFormEmpty(this, authCodeView, "请填写短信验证码")?res:false;

        return res;
    }

    //申请银行卡实名
    public void cardPlus(){
        //上传参数
        AbRequestParams params = new AbRequestParams();
        // Only the typed SMS code is posted here; the card and phone were sent with the SMS
        // request.
        params.put("verifycode", authCodeView.getText().toString());

        //获取数据
        mAbHttpUtil.post2("api/bankcardplus/",params,new AbStringHttpResponseListener(){
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if(ResultAnalysis.resState(content, BankCardPlusAuthAct.this)){
                    ResultAnalysis.str2json(content);
                    try {
                        Intent intent= new Intent();
                        // Tells broadcast receivers that the card was added, with the card number
                        // as the "cardno" extra, before this screen closes.
                        intent.setAction(Constant.BROADCAST_BANK_CARD_ADD);
                        intent.putExtra("cardno", cardno);
                        sendBroadcast(intent);
                        BankCardPlusAuthAct.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The server's message is shown as a toast after both an accepted and a rejected
                // submit.
                AbToastUtil.showToast(BankCardPlusAuthAct.this,ResultAnalysis.resMsg(content));
            }

            // 开始执行前
            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("正在保存...");
            }

            // 完成后调用，失败，成功，都要调用
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
            }

            // 加载失败的时候
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    //获取短信验证码
    public void smsPhoneAuth(){
        //上传参数
        AbRequestParams params = new AbRequestParams();
        params.put("bindmobile", phoneNumView.getText().toString());
        // The card number is read again from the intent extra, the same value held in cardno.
        params.put("cardno", getIntent().getStringExtra("cardno"));

        //获取数据
        mAbHttpUtil.post2("api/triggerbanksms/",params,new AbStringHttpResponseListener(){
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if(ResultAnalysis.resState(content, BankCardPlusAuthAct.this)){
                    // The countdown starts only when the server confirms that the SMS was sent.
                    setScheduleTime();
                }
                AbToastUtil.showToast(BankCardPlusAuthAct.this,ResultAnalysis.resMsg(content));
            }

            // 开始执行前
            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog( "正在获取验证码...");
            }

            // 完成后调用，失败，成功，都要调用
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
            }

            // 加载失败的时候
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }
    /**
     * 设置验证码发送时间间隔
     */
    private void setScheduleTime(){
        // Disabled so no new code can be requested until the countdown ends.
        getCodeBtn.setEnabled(false);
        task = new TimerTask() {
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so button updates are
                // posted to the UI thread.
                BankCardPlusAuthAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example with time = 60: the first tick, at delay 0, shows 60″, then 59″
                        // and so on. The 61st tick, about 60 seconds in, sees 0, re-enables the
                        // button as "重新获取" and cancels the task.
                        if(time<=0){
                            getCodeBtn.setEnabled(true);
                            getCodeBtn.setText("重新获取");
                            getCodeBtn.setAlpha((float) 1);
                            // Cancelling the task stops its further runs, but the shared Timer
                            // stays usable for the next countdown.
                            task.cancel();
                        }else{
                            getCodeBtn.setText( time + "″");
                            getCodeBtn.setAlpha((float)0.4);
                        }
                        // Runs after both branches, so time ends at -1 after cancelling; the next
                        // countdown resets it.
                        time--;
                    }
                });

            }
        };
        // Reset before scheduling, because a zero delay makes the first tick run right away.
        time = 60;
        // First run immediately, then one run every 1000 ms until the task cancels itself.
        timer.schedule(task, 0, 1000);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.getCodeBtn:
                    // An empty phone number shows a toast and stops before any request is made.
                    if(AbStrUtil.isEmpty(phoneNumView.getText().toString())){
                       AbToastUtil.showToast(BankCardPlusAuthAct.this, "请填写手机号码");
                        break;
                    }
                    smsPhoneAuth();
                    break;
                case R.id.nextBtn:
                    // Only the SMS code field is checked before submitting.
                    if(checkForm())cardPlus();
                    break;
                case R.id.cancelView:
                    AbDialogUtil.removeDialog(v.getContext());
                    break;
                default:
                    AbToastUtil.showToast(BankCardPlusAuthAct.this, "功能正在建设中.....");
                    break;
            }
        }

    }
}
