package com.meltenex.yljy.thirdparty.llPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.myLogistics.GpsPayAct;
import com.meltenex.yljy.ui.myLogistics.TransLocAct;
import com.meltenex.yljy.utils.DES;
import com.meltenex.yljy.widget.PasswordInputView;

import java.util.ArrayList;
import java.util.List;

public class PayAuthAct extends MyActivity {
    private final static String TAG = "PayAuthAct";
    // 支付密码加密密钥
    private final static String DES_KEY = "DES_KEY_PLACEHOLDER";
    private UserInfo userInfo;
    private Button okBtn;
    private PasswordInputView pwdEdit;
    private TextView tipsView;
    /**
     * Branch selector, read once in onCreate. The handled values are setpwd, okpwd, balanceOut and
     * the two Constant pay types; any other value, null included, falls through to checkpaypwd.
     */
    private String todo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_settle_accounts_pay_auth);
        String title = getIntent().getStringExtra("title");
        todo = getIntent().getStringExtra("todo");
        myTitleBar(title, true, true);
        initView();
    }

    @Override
    public void onStart() {
        // The keyboard is requested again on every onStart. pwdEdit is already non-null here
        // because onCreate has run initView before onStart is called.
        super.onStart();
        // 主动显示输入法
        AbViewUtil.showInputMode(pwdEdit, true);
    }

    public void initView() {
        tipsView = (TextView) findViewById(R.id.tipsView);
        String tips = getIntent().getStringExtra("tips");
        // Tips are optional; when the extra is missing or empty, the layout's own text stays in
        // place.
        if (!AbStrUtil.isEmpty(tips)) {
            tipsView.setText(tips);
        }
        okBtn = (Button) findViewById(R.id.okBtn);
        // Only the confirmation step relabels the button and keeps the keyboard always visible.
        // The button itself becomes visible only later, when the second entry matches the first.
        if ("okpwd".equals(todo)) {

            // 确认密码时修改按钮文字
            okBtn.setText("完   成");
            getWindow().setSoftInputMode(WindowManager
                    .LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
        //密码输入框
        pwdEdit = (PasswordInputView) findViewById(R.id.pwdEditText);
        /**
         * 创建一个InputMethodManager 对象
         */
        InputMethodManager inputManager = (InputMethodManager) pwdEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.showSoftInput(pwdEdit, 0);
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s; both hold the same content once the change
                // has been applied.
                String pwd = pwdEdit.getText().toString();

                // A request fires as soon as the sixth digit is typed, without any button press.
                // Any other length, including the empty text left after a server rejection clears
                // the field, hides the OK button. For example, deleting one digit of a confirmed
                // "123456" hides the button, so a stale match cannot be submitted.
                if (!AbStrUtil.isEmpty(pwd) && pwd.length() == 6) {
                    /**
                     *  设置支付密码
                     *  第一次输入后跳转到再次输入确认页面
                     */
                    if ("setpwd".equals(todo)) {
                        // Starts a fresh instance of this same activity in okpwd mode. The first
                        // entry is carried in the plain "pwd" extra, and the current instance
                        // finishes so that Back does not return to the first entry.
                        Intent intent = new Intent();
                        intent.setClass(PayAuthAct.this,
                                PayAuthAct.class);
                        intent.putExtra("title", "设置支付密码");
                        intent.putExtra("todo", "okpwd");
                        intent.putExtra("tips", "请再次填写以确认。");
                        intent.putExtra("pwd", pwd);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();

                    } else if ("okpwd".equals(todo)) {
                        // If the "pwd" extra is missing, pwd1 is null, equals returns false and
                        // the mismatch toast is shown.
                        String pwd1 = getIntent().getStringExtra("pwd");
                        if (pwd.equals(pwd1)) {
                            okBtn.setVisibility(View.VISIBLE);
                        } else {
                            AbToastUtil.showToast(PayAuthAct.this, "两次输入密码不一致");
                        }
                    } else if ("balanceOut".equals(todo)) {//提现
                        // Here money is read as a String extra, whereas the freight and GPS
                        // branches read a double that defaults to 0.
                        String money = getIntent().getStringExtra("money");
                        String cardid = getIntent().getStringExtra("cardid");
                        balanceOut(money, cardid);
                    } else if (Constant.PAY_TYPE_FREIGHT.equals(todo)) {//支付运费
                        double money = getIntent().getDoubleExtra("money", 0);
                        payFreight(money);
                    } else if (Constant.PAY_TYPE_VEH_GPS.equals(todo)) {//支付车辆监控

                        double money = getIntent().getDoubleExtra("money", 0);
                        payGPS(money);
                    } else {
                        checkpaypwd();
                    }
                } else {
                    okBtn.setVisibility(View.GONE);
                }
            }
        });
        //点击完成
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the field holds at the moment. The button is visible only while
                // the field holds six digits that match the first entry.
                saveData();
            }
        });
    }

    /**
     * 支付运费
     */
    public void payFreight(final double money) {
        //需要支付的金额
        final String needPayMoney = money + "";
        //向服务器提交数据
        AbRequestParams params = new AbRequestParams();
        //密码
        params.put("payword", DES.encryptStr(pwdEdit.getText().toString(), DES_KEY));

        //总费用
        params.put("money", money + "");
        // The bill number extra "billno" is sent under the parameter name "no".
        params.put("no", getIntent().getStringExtra("billno"));
        params.put("redcode", getIntent().getStringExtra("redcode"));

        // needPayMoney is the double turned into text, for example 100 becomes "100.0" and 12.5
        // becomes "12.5". That text is sent as "money" and later shown on the result screen.
        mAbHttpUtil.post2("api/payfreight/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                //返回密码验证结果
                if (ResultAnalysis.resState(content, PayAuthAct.this)) {

                    //关闭之前的界面
                    List<Class<?>> finishClass = new ArrayList<>();
                    finishClass.add(PayFreightAct.class);
                    // Closes any open PayFreightAct instances so that Back from the result screen
                    // cannot reach the payment form again.
                    getActManager().finishAllActClass(finishClass);

                    //成功之后发送广播
                    Intent billStatusIntent = new Intent();
                    // Lets listeners for bill status refresh after a successful freight payment.
                    billStatusIntent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                    sendBroadcast(billStatusIntent);

                    //进入操作结果界面
                    Intent intent = getIntent();
                    intent.setClass(PayAuthAct.this,
                            InOutResultAct.class);
                    intent.putExtra("title", "支付结果");
                    intent.putExtra("oprea", "pay");
                    intent.putExtra("money", needPayMoney);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();//完成后退出支付流程
                } else {
                    // Clearing the field fires the watcher with empty text, which hides the button
                    // and sends no new request, so the user can simply retype.
                    pwdEdit.setText("");
                }
                // The server message is shown as a toast in both branches, after a success as well
                // as after a rejection.
                AbToastUtil.showToast(PayAuthAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("载入中...");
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

    /**
     * 车辆监控服务支付
     */
    public void payGPS(final double money) {
        //需要支付的金额
        final String needPayMoney = money + "";
        //向服务器提交数据
        AbRequestParams params = new AbRequestParams();
        //密码
        params.put("payword", DES.encryptStr(pwdEdit.getText().toString(), DES_KEY));
        //总费用
        params.put("money", money + "");
        // Besides the password and amount, the GPS payment sends the vehicle monitoring record id,
        // red packet code, payment method and package code from the intent.
        params.put("vehgpsid", getIntent().getStringExtra("vehgpsid"));
        params.put("redcode", getIntent().getStringExtra("redcode"));//红包代码
        // The intent extra "payway" is sent under the parameter name "paytype".
        params.put("paytype", getIntent().getStringExtra("payway"));//付款方式
        params.put("tccode", getIntent().getStringExtra("tccode"));//套餐代码



        mAbHttpUtil.post2("api/paygps/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                //返回密码验证结果
                if (ResultAnalysis.resState(content, PayAuthAct.this)) {

                    //关闭之前的界面
                    List<Class<?>> finishClass = new ArrayList<>();
                    finishClass.add(PayFreightAct.class);
                    // Closes three earlier screens of the monitoring purchase flow as well as any
                    // PayFreightAct, so that the result screen stands alone in the flow.
                    finishClass.add(GpsPayAct.class);
                    finishClass.add(TransLocAct.class);
                    getActManager().finishAllActClass(finishClass);

                    //成功之后发送广播
                    Intent billStatusIntent = new Intent();
                    // Uses the vehicle update action with actionFlag "transUpdate" rather than the
                    // bill status action used by payFreight.
                    billStatusIntent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
                    billStatusIntent.putExtra("actionFlag", "transUpdate");
                    sendBroadcast(billStatusIntent);

                    //进入操作结果界面
                    Intent intent = getIntent();
                    intent.setClass(PayAuthAct.this,
                            InOutResultAct.class);
                    intent.putExtra("title", "支付结果");
                    intent.putExtra("oprea", "pay");
                    intent.putExtra("money", needPayMoney);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();//完成后退出支付流程
                } else {
                    // Same retry behaviour as payFreight: the field is cleared, the button hides
                    // and no request is sent until six digits are entered again.
                    pwdEdit.setText("");
                }
                AbToastUtil.showToast(PayAuthAct.this, ResultAnalysis.resMsg(content));

            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("载入中...");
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


    /**
     * 校验支付密码
     */
    public void checkpaypwd() {
        //向服务器提交数据
        AbRequestParams params = new AbRequestParams();
        //支付密码（加密）
        params.put("payword", DES.encryptStr(pwdEdit.getText().toString(), DES_KEY));
        // Sends only the encrypted password; the caller learns the outcome through the result
        // delivered to it.
        mAbHttpUtil.post2("api/checkpayword/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                //返回密码验证结果
                if (ResultAnalysis.resState(content, PayAuthAct.this)) {
                    //将密码验证结果返回到主页面
                    int resultCode = getIntent().getIntExtra("resultCode", 0);
                    Intent intent = new Intent();
                    intent.putExtra("authres", true);
                    PayAuthAct.this.setResult(resultCode, intent);
                    finish();//完成后退出支付流程
                } else {
                    // Unlike the payment methods, this one shows a toast only on rejection; a
                    // successful check finishes silently.
                    pwdEdit.setText("");
                    AbToastUtil.showToast(PayAuthAct.this, ResultAnalysis.resMsg(content));
                }

            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("载入中...");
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

    /**
     * 保存数据
     */
    public void saveData() {
        //向服务器提交数据
        AbRequestParams params = new AbRequestParams();
        //支付密码（加密）
        params.put("payword", DES.encryptStr(pwdEdit.getText().toString(), DES_KEY));
        // Saves the confirmed password through the profile edit endpoint, with payword as the only
        // parameter.
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, PayAuthAct.this)) {
                    //将密码验证结果返回到主页面
                    int resultCode = getIntent().getIntExtra("resultCode", 0);
                    Intent intent = new Intent();
                    intent.putExtra("authres", true);
                    PayAuthAct.this.setResult(resultCode, intent);
                    Log.w(TAG, "修改支付密码成功，更新本地数据");
                    // Sets payword_real to "2" on the shared cached user info, if it is loaded, so
                    // screens that read InitBaseData.cachedUserInfo get the new value without
                    // reloading the profile.
                    if (InitBaseData.cachedUserInfo != null)
                        InitBaseData.cachedUserInfo.setPayword_real("2");

                    Intent broadcastIntetn = new Intent();
                    // Notifies receivers that the payment password has changed.
                    broadcastIntetn.setAction(Constant.BROADCAST_PAYWORD_UPDATE);
                    PayAuthAct.this.sendBroadcast(broadcastIntetn);
                    finish();
                }
                // On rejection the field is not cleared here, so the button stays visible and the
                // same password can be resent.
                AbToastUtil.showToast(PayAuthAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("载入中...");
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

    /**
     * 保存数据
     */
    public void authData() {
        //向服务器提交数据
        AbRequestParams params = new AbRequestParams();
        //支付密码（加密）
        params.put("payword", DES.encryptStr(pwdEdit.getText().toString(), DES_KEY));
        // Same request as saveData, but on success it broadcasts a personal data update instead of
        // returning a result or changing the cached user info.
        mAbHttpUtil.post2("api/editprofile/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                if (ResultAnalysis.resState(content, PayAuthAct.this)) {
                    updateLocalData();
                    finish();
                }
                AbToastUtil.showToast(PayAuthAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("载入中...");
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


    /**
     * 余额转出请求
     *
     * @param money
     * @param cardid
     */
    public void balanceOut(final String money, String cardid) {
        //向服务器提交数据
        AbRequestParams params = new AbRequestParams();
        // The withdrawal sends the encrypted password, the amount as received from the intent and
        // the bank card id.
        params.put("payword", DES.encryptStr(pwdEdit.getText().toString(), DES_KEY));
        params.put("money", money);
        params.put("cardid", cardid);//银行卡编号
        mAbHttpUtil.post2("api/withdraw/", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        if (ResultAnalysis.resState(content, PayAuthAct.this)) {
                            //进入操作结果界面
                            Intent intent = getIntent();
                            // Reuses the incoming intent, so the original extras reach the result
                            // screen along with the new title and the money string.
                            intent.setClass(PayAuthAct.this,
                                    InOutResultAct.class);
                            intent.putExtra("title", "提现结果");
                            intent.putExtra("accName", getIntent().getStringExtra("accName"));
                            intent.putExtra("money", money);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                            // Closes InOutAccountAct so that Back from the result screen does not
                            // return to the withdrawal form.
                            getActManager().finishActivity(InOutAccountAct.class);
                            finish();

                        }
                        AbToastUtil.showToast(PayAuthAct.this, ResultAnalysis.resMsg(content));
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                        // Uses a different progress text from the other requests, because a
                        // withdrawal is an operation rather than a load.
                        showProgressDialog("正在执行操作...");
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
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Sends the personal data update broadcast; authData calls it after a successful save.
     */
    private void updateLocalData() {
        //发送广播更新本地数据
        Intent intent = new Intent();
        intent.setAction(Constant.BROADCAST_PERSONAL_DATA_UPDATE);
        sendBroadcast(intent);
    }


}
