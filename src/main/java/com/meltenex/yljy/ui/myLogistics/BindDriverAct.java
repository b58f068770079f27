/*
 * Screen that selects a driver and binds that driver's phone number for location tracking. A
 * driver is chosen through the mCode intent extra, a scanned personal QR code, the friend list or
 * a phone search; each path sets mCode and calls initData, which posts it to api/getsomeone/ and
 * fills in name, phone, mileage, rating and portrait. On confirm, if no tccode was passed the
 * choice is returned to the caller with result code 10; otherwise bind posts code, tccode and
 * thelbs to api/binddriver/. The fields mCode and thelbs are shared by the lookup, the result
 * handler and bind.
 */
package com.meltenex.yljy.ui.myLogistics;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.friendCenter.SearchSomeOneAct;
import com.meltenex.yljy.ui.personalCenter.model.QrParam;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.widget.MipcaActivityCapture;

import org.json.JSONObject;

/**
 * 绑定司机
 */
public class BindDriverAct extends MyActivity{
    private static final String TAG="BindDriverAct";
    private ImageView ownerPicView,makePhoneView;
    private TextView ownerNameView,lcTextView,pjTextView;
    private EditText lbsphoneView;
    private LinearLayout viewLayout;
    private Button okBtn;
    private RelativeLayout friendLayout,phoneLayout,saoLayout;
    /**
     * mCode identifies the selected driver and is replaced by the code the lookup returns; thelbs
     * is the phone number sent by bind; tccode and tcphone come only from the starting intent.
     */
    private String mCode,thelbs,tccode,tcphone;
    /**
     * Passed as the request code when starting the scanner, but onActivityResult switches on
     * resultCode, so the scan result is recognised by RESULT_OK.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.logistics_trans_bind_driver);
        myTitleBar("绑定定位手机",true, true);
        // All three extras are optional and may be null; the checks below use AbStrUtil.isEmpty
        // for that.
        mCode=getIntent().getStringExtra("mCode");
        tccode=getIntent().getStringExtra("tccode");
        tcphone=getIntent().getStringExtra("tcphone");
        initView();
        // With no mCode there is no driver to show, so the info panel is hidden; the friend list
        // and phone search results make it visible again.
        if(!AbStrUtil.isEmpty(mCode)){
            initData();
        }else{
            viewLayout.setVisibility(View.GONE);
        }
        // Prefills the phone field with a number from the caller; a later lookup overwrites it.
        if(!AbStrUtil.isEmpty(tcphone)){
            lbsphoneView.setText(tcphone);
        }
        // Must follow initView, because the listeners are attached to the views found there.
        initEvent();
    }
    public void initView() {
        ownerPicView=(ImageView)findViewById(R.id.ownerPicView);
        makePhoneView=(ImageView)findViewById(R.id.makePhoneView);
        ownerNameView=(TextView)findViewById(R.id.ownerNameView);
        lcTextView=(TextView)findViewById(R.id.lcTextView);
        pjTextView=(TextView)findViewById(R.id.pjTextView);
        lbsphoneView=(EditText)findViewById(R.id.lbsphoneView);
        okBtn=(Button)findViewById(R.id.okBtn);
        viewLayout=(LinearLayout)findViewById(R.id.viewLayout);
        friendLayout=(RelativeLayout)findViewById(R.id.friendLayout);
        phoneLayout=(RelativeLayout)findViewById(R.id.phoneLayout);
        saoLayout=(RelativeLayout)findViewById(R.id.saoLayout);
    }

    /**
     * Each view gets its own ViewClick; they share no state and dispatch by view id.
     */
    public void initEvent() {
        makePhoneView.setOnClickListener(new ViewClick());
        okBtn.setOnClickListener(new ViewClick());
        phoneLayout.setOnClickListener(new ViewClick());
        saoLayout.setOnClickListener(new ViewClick());
        friendLayout.setOnClickListener(new ViewClick());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode: RESULT_OK from the scanner, 100 from the phone search and 101
        // from the friend list, matching the "resultCode" extras set in ViewClick. For example, a
        // friend list result of 101 sets mCode from the returned extra, runs initData and shows
        // the panel. Any other code, such as a cancel, falls to default and changes nothing.
        switch (resultCode) {
            case RESULT_OK:
                //处理扫描结果（在界面上显示）
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");
                QrParam qrParam = AppUtils.qrParam(BindDriverAct.this, scanResult, false);
                //仅处理个人二维码
                if (qrParam != null && QrParam.QR_TYPE_PERSON.equals(qrParam.getType())) {
                    mCode=qrParam.getMcode();
                    initData();
                }
                break;
            case 100://电话号 phoneLayout
                mCode = data.getStringExtra("mCode");
                initData();
                viewLayout.setVisibility(View.VISIBLE);
                break;
            case 101:// 好友列表 friendLayout
                mCode = data.getStringExtra("mCode");
                initData();
                viewLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * Posts mCode as q. On a successful response, the obj fields replace mCode with the server's
     * code, fill name and phone, set thelbs to that phone, and build a UserInfo only to compute
     * the mileage and evaluation text through AppUtils. When resState is false, the server message
     * is shown as a toast instead.
     */
    public void initData() {
        AbRequestParams params=new AbRequestParams();
        params.put("q", mCode);
        mAbHttpUtil.post2("api/getsomeone/",params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                try{
                    if(ResultAnalysis.resState(content,BindDriverAct.this)){
                        JSONObject obj=ResultAnalysis.str2json(content).getJSONObject("obj");
                        if(obj!=null){
                            mCode=obj.getString("code");
                            ownerNameView.setText(AbStrUtil.obj2Str(obj.get("name")));
                            lbsphoneView.setText(AbStrUtil.obj2Str(obj.get("phoneno")));
                            thelbs=AbStrUtil.obj2Str(obj.get("phoneno"));
                            UserInfo userInfo=new UserInfo();
                            userInfo.setMcode(mCode);
                            // parseDouble and parseInt throw on empty or non-numeric text, for
                            // example "" for milepai; the catch below then ends the fill, leaving
                            // the views set so far in place.
                            userInfo.setMilepai(Double.parseDouble(AbStrUtil.obj2Str(obj.get("milepai"))));
                            userInfo.setMileyun(Double.parseDouble(AbStrUtil.obj2Str(obj.get("mileyun"))));
                            userInfo.setYxx1(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx1"))));
                            userInfo.setYxx2(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx2"))));
                            userInfo.setYxx3(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx3"))));
                            userInfo.setYxx4(Double.parseDouble(AbStrUtil.obj2Str(obj.get("yxx4"))));
                            userInfo.setPxx1(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx1"))));
                            userInfo.setPxx2(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx2"))));
                            userInfo.setPxx3(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx3"))));
                            userInfo.setPxx4(Double.parseDouble(AbStrUtil.obj2Str(obj.get("pxx4"))));
                            userInfo.setSheetpai(Integer.parseInt(AbStrUtil.obj2Str(obj.get("sheetpai"))));
                            userInfo.setSheetyun(Integer.parseInt(AbStrUtil.obj2Str(obj.get("sheetyun"))));
                            userInfo.setIdcard_real(AbStrUtil.obj2Str(obj.get("idcard_real")));
                            lcTextView.setText("货运里程："+ AppUtils.getFreightMile(userInfo));
                            pjTextView.setText("综合评价："+AppUtils.getOverallEvaluation(userInfo));
                            // The real-name badge is drawn to the right of the name only when
                            // idcard_real equals Constant.AUTH_REAL_PASS.
                            if(Constant.AUTH_REAL_PASS.equals(userInfo.getIdcard_real())){
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_rz_sm);
                                ownerNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            }
                            AppUtils.imageDownloader(BindDriverAct.this,ownerPicView,R.drawable.person_pic,AbStrUtil.obj2Str(obj.get("portrait")));
                        }
                    }else{
                        AbToastUtil.showToast(BindDriverAct.this, ResultAnalysis.resMsg(content));
                    }
                }catch(Exception e){
                    e.printStackTrace();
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
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * thelbs is read from the typed field only when no driver was chosen. Otherwise it keeps the
     * phone from the last lookup, so if the lookup gave number A and the user then typed B, bind
     * sends A.
     */
    public void bind(){
        if(AbStrUtil.isEmpty(mCode)){
            thelbs=lbsphoneView.getText().toString();
        }
        AbRequestParams params=new AbRequestParams();
        params.put("code",mCode);
        params.put("tccode",tccode);
        params.put("thelbs",thelbs);//司机手机号码
        mAbHttpUtil.post2("api/binddriver/",params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                try{
                    // On success the button changes label and stops accepting clicks, which blocks
                    // a second bind request; the server message is shown as a toast in both
                    // outcomes.
                    if(ResultAnalysis.resState(content,BindDriverAct.this)){
                        okBtn.setText("等待确认");
                        okBtn.setClickable(false);
                    }
                    AbToastUtil.showToast(BindDriverAct.this, ResultAnalysis.resMsg(content));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                showProgressDialog("正在执行操作...");
            }
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                removeDialog();
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                failureDeal(statusCode, content, error);
            }
        });
    }

    class ViewClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Intent intent=new Intent();
            switch (v.getId()) {
                case R.id.okBtn:
                    // Confirming requires a non-empty phone field, whether it was typed or filled
                    // by a lookup.
                    if(lbsphoneView.getText()!=null&&!AbStrUtil.isEmpty(lbsphoneView.getText().toString())){
                        // Without tccode the screen acts as a picker: it returns mCode, the phone
                        // text and the displayed name with result code 10 and closes. With tccode
                        // it calls bind on the server and stays open.
                        if(AbStrUtil.isEmpty(tccode)){
                            intent.putExtra("mCode",mCode);
                            intent.putExtra("thelbs",lbsphoneView.getText().toString());
                            intent.putExtra("name",ownerNameView.getText());
                            setResult(10, intent);
                            finish();
                        }else{
                            bind();
                        }
                    }else{
                        AbToastUtil.showToast(BindDriverAct.this, "请填写要绑定的手机号码");
                    }
                    break;
                case R.id.saoLayout:// 扫一扫
                    intent.setClass(BindDriverAct.this, MipcaActivityCapture.class);
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing scanner
                    // instance in the task instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // 启动一个新的空白Activity,用于扫描二维码
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    break;
                case R.id.friendLayout:// 好友列表
                    intent.setClass(BindDriverAct.this, FriendListAct.class);
                    // The child is told which result code to send back, and onActivityResult
                    // matches on that code.
                    intent.putExtra("resultCode", 101);
                    startActivityForResult(intent, 101);
                    break;
                case R.id.phoneLayout:// 电话号码
                    intent.setClass(BindDriverAct.this, SearchSomeOneAct.class);
                    intent.putExtra("tagClassIndex", 100);
                    intent.putExtra("resultCode", 100);
                    startActivityForResult(intent, 100);
                    break;
                case R.id.makePhoneView:
                    // Dials whatever number is currently in the phone field.
                    AppUtils.callTelPhone(BindDriverAct.this,lbsphoneView.getText().toString());
                    break;
                default:
                    break;
            }
        }
    }
}
