package com.meltenex.yljy.ui.myLogistics;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.AbAlertDialogFragment;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.personalCenter.AboutAppAct;
import com.meltenex.yljy.ui.personalCenter.model.QrParam;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.IdcardValidator;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.utils.UserTool;
import com.meltenex.yljy.widget.MipcaActivityCapture;

import org.json.JSONObject;

public class BindLocationPhoneAct extends MyActivity {
    private static final String TAG = "BindLocationPhoneAct";

    private TextView lbsphoneView;
    private CheckBox agreeBox;
    private CheckBox gpsCheckBox;
    private CheckBox lbsCheckBox;
    private EditText nameView;
    private EditText cardView;
    private TextView jzView;
    private TextView zjView;
    private TextView xieyiView;
    private Button okBtn;

    /**
     * Decides how the OK button finishes: empty means return the form to the caller, non-empty
     * means post it to the server.
     */
    private String tccode;
    /**
     * Phone number passed in or returned by the phone picker, and shown in `lbsphoneView`.
     */
    private String tcphone;
    /**
     * In unbind mode a non-empty value checks the LBS box and prefills the owner fields;
     * `initData` also overwrites it with the looked-up phone number.
     */
    private String thelbs;
    /**
     * Driver code sent as `q` in the lookup and as `code` in bind requests; replaced by the
     * picker, scanner and server replies.
     */
    private String driverCode;

    private static final String TODO_BIND = "bind";
    private static final String TODO_UNBIND = "unbind";
    private static final String TODO_PHONE = "phone";

    /**
     * Any value other than the three constants (null included) behaves like bind: `bind()` uses
     * the bind endpoint and the button text is left as the layout sets it.
     */
    private String todo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede `initView`, since the views looked up there exist only after the layout is
        // set.
        setAbContentView(R.layout.logistics_trans_bind_phone);
        String title = getIntent().getStringExtra("title");
        myTitleBar(title, true, true);

        tccode = getIntent().getStringExtra("tccode");
        tcphone = getIntent().getStringExtra("tcphone");
        thelbs = getIntent().getStringExtra("thelbs");
        todo = getIntent().getStringExtra("todo");

        driverCode = getIntent().getStringExtra("driverCode");

        initView();
        // `initView` has to run first so that `lbsphoneView` is assigned before the passed-in
        // phone is shown.
        if (!AbStrUtil.isEmpty(tcphone)) {
            lbsphoneView.setText(tcphone);
        }


        // Registered after `initView`, because the listeners attach to views found there.
        initEvent();
    }


    /**
     * Tapping this row opens the phone picker with request code 10.
     */
    private LinearLayout phoneselectLayout;

    public void initView() {
        this.lbsphoneView = (TextView) findViewById(R.id.lbsphoneView);
        this.agreeBox = (CheckBox) findViewById(R.id.agreeBox);
        this.gpsCheckBox = (CheckBox) findViewById(R.id.gpsCheckBox);
        this.lbsCheckBox = (CheckBox) findViewById(R.id.lbsCheckBox);
        this.nameView = (EditText) findViewById(R.id.nameView);
        this.cardView = (EditText) findViewById(R.id.cardView);
        this.xieyiView = (TextView) findViewById(R.id.xieyiView);

        this.jzView = (TextView) findViewById(R.id.jzView);
        this.zjView = (TextView) findViewById(R.id.zjView);
        // Required-field marker shown beside the two owner labels while LBS binding is chosen,
        // because `checkForm` then demands those fields.
        final Drawable right = getResources().getDrawable(R.drawable.icon_bitian);

        // Registered before the unbind branch below calls `setChecked`, so the prefilled state
        // also updates the markers.
        this.lbsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    jzView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                    zjView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                } else {
                    // All-null drawables clear the markers, so no bounds need setting here, unlike
                    // the intrinsic-bounds call above.
                    jzView.setCompoundDrawables(null, null, null, null);
                    zjView.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        this.okBtn = (Button) findViewById(R.id.okBtn);
        this.phoneselectLayout = (LinearLayout) findViewById(R.id.phoneselectLayout);

        if (TODO_PHONE.equals(todo)) {
            okBtn.setText("确定");
        } else if (TODO_UNBIND.equals(todo)) {
            // Unbind mode restores the checkboxes from what the caller already bound, so
            // `getBindType` reports the existing method.
            this.okBtn.setText("解除绑定");
            if (AbStrUtil.isEmpty(thelbs)) {
                this.lbsCheckBox.setChecked(false);
            } else {
                this.lbsCheckBox.setChecked(true);
                String lbsIDCard = getIntent().getStringExtra("lbsIDCard");
                String lbsName = getIntent().getStringExtra("lbsName");
                this.nameView.setText(lbsName);
                this.cardView.setText(lbsIDCard);
            }

            if (AbStrUtil.isEmpty(driverCode)) {
                this.gpsCheckBox.setChecked(false);
            } else {
                this.gpsCheckBox.setChecked(true);
            }
        }

    }


    /**
     * Only these three views get listeners; each gets its own `ViewClick`, which dispatches by
     * view id.
     */
    public void initEvent() {
        okBtn.setOnClickListener(new ViewClick());
        phoneselectLayout.setOnClickListener(new ViewClick());
        xieyiView.setOnClickListener(new ViewClick());
    }

    /**
     * Request code for the QR scanner; scan results are recognised by `RESULT_OK` rather than by
     * this code.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1; //扫描二维码

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on `resultCode`, not `requestCode`, so each child screen identifies its reply
        // by the result code it sets.
        switch (resultCode) {
            // Result code 10 carries both code and phone, so the phone is shown directly without a
            // server lookup.
            case 10: //选择好友手机
                driverCode = data.getStringExtra("mCode");
                tcphone = data.getStringExtra("tcphone");
                this.lbsphoneView.setText(tcphone);
                break;
            // Codes 101 and 100 carry only the driver code; `initData` fetches the matching phone
            // number.
            case 101: //选择好友
                driverCode = data.getStringExtra("mCode");
                initData();
                break;
            case 100: //扫描
                driverCode = data.getStringExtra("mCode");
                initData();
                break;
            case RESULT_OK:
                Bundle bundle = data.getExtras();
                //显示扫描到的内容
                String scanResult = bundle.getString("result");
                // Only person-type QR codes lead to a lookup; other types, or an unparsable scan
                // (null), are ignored.
                QrParam qrParam = AppUtils.qrParam(this,scanResult, false);
                if (qrParam != null) {
                    if (QrParam.QR_TYPE_PERSON.equals(qrParam.getType())) {
                        driverCode = qrParam.getMcode();
                        initData();
                    }
                }
                break;
        }
    }

    /**
     * Posts `driverCode` as `q` to the lookup endpoint. On a good reply it adopts the server's
     * `code` and copies `phoneno` into both the view and `thelbs`. A bad state shows the server
     * message; parse errors are only printed. `onStart` and `onFinish` show and remove the
     * progress dialog.
     */
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("q", driverCode);
        mAbHttpUtil.post2("api/getsomeone/", params,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        try {
                            if (ResultAnalysis.resState(content, BindLocationPhoneAct.this)) {
                                // 获取返回json
                                JSONObject obj = ResultAnalysis.str2json(content).getJSONObject("obj");
                                if (obj != null) {
                                    driverCode = obj.getString("code");
                                    lbsphoneView.setText(AbStrUtil.obj2Str(obj.get("phoneno")));
                                    thelbs = AbStrUtil.obj2Str(obj.get("phoneno"));
                                }
                            } else {
                                AbToastUtil.showToast(BindLocationPhoneAct.this, ResultAnalysis.resMsg(content));
                            }
                        } catch (Exception e) {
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

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });

    }


    /**
     * Validates the form before binding. Unbind skips every check. Otherwise the agreement box
     * must be ticked. With LBS chosen, the name and ID number are required; without LBS, GPS must
     * be chosen. For example, agreement ticked with both boxes clear shows "choose a method" and
     * returns false.
     */
    private boolean checkForm() {
        boolean res = false;
        if (TODO_UNBIND.equals(todo)) {
            return true;
        }
        if (agreeBox.isChecked()) {
            if (lbsCheckBox.isChecked()) {
                // `&&` short-circuits, so an empty name stops the check before the ID number is
                // examined.
                res = (UserTool.checkFormEmpty(this, nameView, "请填写机主姓名") && UserTool.checkFormEmpty(this, cardView, "请填写机主证件号"));
                if (res) {
                    IdcardValidator idVal = new IdcardValidator();
                    // Rejects exactly one character; an empty name was already caught above, and
                    // two or more characters pass this check.
                    if (nameView.getText().toString().length() == 1) {
                        AbToastUtil.showToast(this, "机主姓名至少是两个字");
                        res = false;
                    } else if (!idVal.isValidatedAllIdcard(cardView.getText().toString())) {
                        AbToastUtil.showToast(this, "身份证号码错误");
                        res = false;
                    } else {
                        res = true;
                    }
                }
            } else {
                if (!lbsCheckBox.isChecked() && !gpsCheckBox.isChecked()) {
                    AbToastUtil.showToast(this, "请选择一种绑定方式");
                } else {
                    res = true;
                }
            }
        } else {
            AbToastUtil.showToast(this, "请阅读定位服务协议");
        }

        return res;
    }

    /**
     * Maps the two checkboxes to the `loctype` value. Both checked gives `all`, GPS only gives
     * `gps`, LBS only gives `lbs`. Neither checked falls through to the default `gps`, which is
     * reachable in unbind mode because `checkForm` skips its checks there.
     */
    private String getBindType() {
        String type = "gps";
        if (lbsCheckBox.isChecked() && gpsCheckBox.isChecked()) {
            type = "all";
        } else if (!lbsCheckBox.isChecked() && gpsCheckBox.isChecked()) {
            type = "gps";
        } else if (lbsCheckBox.isChecked() && !gpsCheckBox.isChecked()) {
            type = "lbs";
        }
        return type;
    }

    /**
     * Sends the form to the unbind endpoint in unbind mode, else to the bind endpoint. `thelbs` is
     * taken from the displayed phone text, not the field. On success, unbind closes the screen
     * while bind disables the button as "waiting for confirmation", so the same request cannot be
     * sent again.
     */
    public void bind() {

        String url;
        if (TODO_UNBIND.equals(todo)) {
            url = "api/unbinddriver/";
        } else {
            url = "api/binddriver/";
        }

        AbRequestParams params = new AbRequestParams();
        params.put("code", driverCode);
        params.put("tccode", tccode);
        params.put("loctype", this.getBindType());
        params.put("thelbs", lbsphoneView.getText().toString());
        params.put("name", nameView.getText().toString());
        params.put("cardno", cardView.getText().toString());
        mAbHttpUtil.post2(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        try {
                            if (ResultAnalysis.resState(content, BindLocationPhoneAct.this)) {
                                if (TODO_UNBIND.equals(todo)) {
                                    finishThis();
                                } else {
                                    okBtn.setText("等待确认");
                                    okBtn.setClickable(false);
                                }
                                AbToastUtil.showToast(BindLocationPhoneAct.this, ResultAnalysis.resMsg(content));
                            } else {
                                // A failed reply with `needsms` true means the phone owner must
                                // first be invited by SMS. If the key is missing, `getBoolean`
                                // throws a `JSONException`, which the catch below only prints, so
                                // no message appears.
                                boolean needsms = ResultAnalysis.str2json(content).getBoolean("needsms");
                                if(needsms) {
                                    showSMS(lbsphoneView.getText().toString());
                                } else {
                                    AbToastUtil.showToast(BindLocationPhoneAct.this, ResultAnalysis.resMsg(content));
                                }
                            }
                        } catch (Exception e) {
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

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d(TAG, "onFailure");
                        failureDeal(statusCode, content, error);
                    }
                });
    }


    /**
     * 发信息
     */
    public void showSMS(final String phone) {
        View view = mInflater.inflate(R.layout.app_cofirm_dialog, null);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText(Html.fromHtml("小伙伴儿还不知道这个神奇的应用！<br/><br/>马上邀请加入?"));
        AbDialogUtil.showAlertDialog("温馨提示", view,
                new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        UserInfo userInfo = AppUtils.getCurrentUser(BindLocationPhoneAct.this);
                        SocialShare share = SocialShare.newInstance(BindLocationPhoneAct.this);
                        String message = share.smsContent(userInfo);
                        AppUtils.sendSMS(BindLocationPhoneAct.this, phone, message);
                        finishThis();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    /**
     * Broadcasts `BROADCAST_VEHCILE_UPDATE` with `actionFlag` set to `transUpdate` before
     * finishing, so receivers registered for that action can react to the change.
     */
    private void finishThis() {
        Intent intent = new Intent();
        intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
        intent.putExtra("actionFlag","transUpdate");
        sendBroadcast(intent);
        this.finish();
    }

    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One fresh intent per click, used either to open a screen or as the result returned
            // to the caller.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.friendLayout: //绑定司机
                    intent.setClass(BindLocationPhoneAct.this, FriendListAct.class);
                    // The extra and request code 101 match the `case 101` branch in
                    // `onActivityResult`, which expects the friend list to reply with that result
                    // code.
                    intent.putExtra("resultCode", 101);
                    startActivityForResult(intent, 101);
                    break;
                case R.id.saoLayout: //扫一扫
                    intent.setClass(BindLocationPhoneAct.this, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    break;
                case R.id.phoneselectLayout: //绑定手机
                    intent.setClass(BindLocationPhoneAct.this, BindTcPhoneAct.class);
                    intent.putExtra("title", "绑定手机");
                    intent.putExtra("mCode", driverCode);
                    intent.putExtra("tccode", ""); //设置为空，不联网绑定，等待确定事件返回
                    startActivityForResult(intent, 10);
                    break;
                case R.id.okBtn:
                    // The phone number is required in every mode, so it is checked before
                    // `checkForm`, even for unbind.
                    if (lbsphoneView.getText() == null || AbStrUtil.isEmpty(lbsphoneView.getText().toString())) {
                        AbToastUtil.showToast(BindLocationPhoneAct.this, "请填写要绑定的手机号码");
                    } else {
                        if (checkForm()) {
                            if(AbStrUtil.isEmpty(tccode)) { //直接返回数据
                                // The extra keys mirror the parameters `bind()` would post, so the
                                // caller can submit them itself.
                                intent.putExtra("mCode", driverCode);
                                intent.putExtra("name", nameView.getText().toString());
                                intent.putExtra("cardno", cardView.getText().toString());
                                intent.putExtra("loctype", getBindType());
                                intent.putExtra("thelbs", lbsphoneView.getText().toString());
                                // Result code 15 marks a reply from phone mode and 10 any other
                                // mode, letting the caller tell them apart.
                                if(TODO_PHONE.equals(todo)) {
                                    setResult(15, intent);
                                } else {
                                    setResult(10, intent);
                                }
                                finish();
                            } else { //联网进行绑定
                                bind();
                            }
                        }
                    }
                    break;
                case R.id.xieyiView: //定位服务协议
                    intent.setClass(BindLocationPhoneAct.this, AboutAppAct.class);
                    intent.putExtra("title", "定位服务协议");
                    intent.putExtra("type", Constant.SERVICE_TYPE_LOCATION);
                    startActivity(intent);
                    // Slide animation for opening the agreement screen.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                default:
                    break;
            }
        }
    }
}
