/*
 * Two-step flow, first step: collects a bank card number for the signed-in user, checks it with
 * the server, then hands the returned card details to BankCardPlusAuthAct. onCreate loads the
 * current user before initView, which shows the user's name and attaches a tip to the info icon. A
 * click on the next button runs checkForm, then getCardInfo, which posts the number to
 * "api/checkbankcard/". The response listener brackets the request with a progress dialog. On
 * success it starts the auth screen and closes this one.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppTipsUtil;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.UserTool;
import com.meltenex.yljy.widget.BankEditText;

import org.json.JSONObject;

/**
 * 类名称：添加银行卡
 */
public class BankCardPlusAct extends MyActivity {

    private static final String TAG = "BankCardPlusAct";
    /**
     * Set in onCreate before initView runs, because initView reads the holder name from it.
     */
    private UserInfo userinfo;
    // 持卡人姓名
    private TextView nameView;
    private ImageView tipImgView;    //提示图标
    private BankEditText cardNumView; //卡号
    private Button nextBtn;     //提交
    private String bankcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_settle_accounts_bank_card_plus);
        myTitleBar("添加银行卡", true, true);
        userinfo= AppUtils.getCurrentUser(this);
        initView();
    }

    //初始化
    public void initView() {
        nameView = (TextView)findViewById(R.id.nameView);
        tipImgView = (ImageView)findViewById(R.id.tipImgView);
        // The posted card number comes from this field's getValueText, not from the plain EditText
        // text.
        cardNumView = (BankEditText) findViewById(R.id.cardNumView9);

        nameView.setText(userinfo.getName());

        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new ViewClickListener());
        //加提示事件
        StringBuilder tsb = new StringBuilder();
        tsb.append("<b>持卡人说明</b><br/>");
        tsb.append("为保证账户资金安全。只能绑定认证用户本人的银行卡。");
        // The tip text uses HTML-style tags (bold heading, line break) and is handed to
        // AppTipsUtil together with the icon it belongs to.
        AppTipsUtil.setTipEvent(tipImgView, this, tsb.toString());
    }

    //表单验证
    private boolean checkForm(){
        boolean res = true;

        // res only ever moves from true to false, so further checks written in this same form can
        // be added and any single failure blocks the submit.
        res = UserTool.checkFormEmpty(this, cardNumView, "请填写卡号")?res:false;

        return res;
    }
    //获取卡信息
    public void getCardInfo(){
        //上传参数
        AbRequestParams params = new AbRequestParams();
        params.put("cardno", cardNumView.getValueText());

        //获取数据
        mAbHttpUtil.post2("api/checkbankcard/",params,new AbStringHttpResponseListener(){
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                // resState decides from the response body whether the server accepted the card; a
                // rejection shows the server's message as a toast instead.
                if(ResultAnalysis.resState(content, BankCardPlusAct.this)){
                    JSONObject object=ResultAnalysis.str2json(content);
                    try {
                        // Card fields are read from the "obj" member of the response, not from its
                        // top level.
                        JSONObject obj= AbJsonUtil.getJSONObject(object,"obj");
                        Intent intent= new Intent();
                        intent.setClass(BankCardPlusAct.this, BankCardPlusAuthAct.class);
                        //卡信息传到下一页面
                            intent.putExtra("cardno",AbStrUtil.objGetStr(obj,"cardno"));
                            intent.putExtra("bankcode",AbStrUtil.objGetStr(obj,"bankcode"));
                            intent.putExtra("bankname",AbStrUtil.objGetStr(obj,"bankname"));
                            intent.putExtra("cardtype",AbStrUtil.objGetStr(obj,"cardtype"));

                        BankCardPlusAct.this.startActivity(intent);
                        BankCardPlusAct.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        // Finishing here means pressing back on the auth screen does not return to
                        // this form.
                        BankCardPlusAct.this.finish();
                    } catch (Exception e) {
                        // Exceptions while building the next screen are only printed, so this
                        // screen stays open with no message.
                        e.printStackTrace();
                    }
                }else{
                    AbToastUtil.showToast(BankCardPlusAct.this,ResultAnalysis.resMsg(content));
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("载入中...");
            }

            // 完成后调用，失败，成功，都要调用
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                // onFinish runs after both success and failure, so the dialog opened in onStart is
                // always closed.
                removeDialog();
            }

            // 加载失败的时候
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // Network and HTTP errors go to the shared failureDeal handler from MyActivity.
                failureDeal(statusCode, content, error);
            }
        });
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

                case R.id.nextBtn:
                    // The request is sent only when the card number field passes checkFormEmpty.
                    if (checkForm()) {
                        getCardInfo();
                    }
                    break;
                case R.id.cancelView:
                    // Dismisses a dialog through the clicked view's context.
                    AbDialogUtil.removeDialog(v.getContext());
                    break;
                default:
                    // Any other view id gets a placeholder toast.
                    AbToastUtil.showToast(BankCardPlusAct.this, "功能正在建设中.....");
                    break;
            }
        }

    }
}
