/*
 * Runs the screen for looking up a traffic penalty ticket before paying it. The user picks a plate
 * number from a bottom popup, which reports back through onSelect. The user picks an area from
 * TicketQueryAreaAct, which reports back through onActivityResult, and types the penalty decision
 * number. The save button checks all three fields, then posts them to the query endpoint. Only a
 * successful response whose ticket status is 0 opens the detail screen with the parsed TicketBean;
 * any other response shows a toast.
 */
package com.meltenex.yljy.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.startNew.cityfreight.view.CommonPopView;
import com.meltenex.yljy.startNew.cityfreight.view.SelectListener;
import com.meltenex.yljy.startNew.myutils.ULog;
import com.meltenex.yljy.ticket.model.TicketBean;
import com.meltenex.yljy.ticket.util.TicketUtils;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.view.ClearEditText;

public class PayTicketAct extends MyActivity implements SelectListener {
    /**
     * Area codes are set only in onActivityResult for request 100 and are sent as-is by
     * ticketSearch, so they stay null until an area has been picked.
     */
    String area1,area2,area3;

    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.textView22)
    TextView textView22;
    @BindView(R.id.chepai_view)
    TextView chepaiView;
    @BindView(R.id.area_view)
    TextView areaView;
    @BindView(R.id.chufa_view)
    ClearEditText chufaView;
    @BindView(R.id.savebtn)
    TextView savebtn;
    /**
     * Replaced on every plate click; onSelect dismisses it, so a type-0 selection expects a popup
     * to have been shown first.
     */
    CommonPopView popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ticket);
        ButterKnife.bind(this);
        setMyTitle("代缴全国罚单", true, "", "缴费记录", -1);
    }

    @Override
    public void rightBtnClick(View v) {
        super.rightBtnClick(v);
        // The right title button ("缴费记录") always opens the payment history screen, with the same
        // slide animation as the other transitions.
        startActivity(new Intent(PayTicketAct.this, PayHisAct.class));

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @OnClick({R.id.area_view, R.id.chepai_view, R.id.savebtn, R.id.share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chepai_view:
                // The activity is passed as the SelectListener, so the plate the user picks comes
                // back through onSelect rather than as a return value.
                SelectChePaiView selectChePaiView = new SelectChePaiView(PayTicketAct.this, PayTicketAct.this);
                popWindow = new CommonPopView(PayTicketAct.this, selectChePaiView.init(), getWindow());
                popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.area_view:
                Intent intent = new Intent();
                intent.setClass(PayTicketAct.this, TicketQueryAreaAct.class);
                // Request code 100 must match the case in onActivityResult, or the chosen area is
                // ignored.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                break;
            case R.id.savebtn:
                // No request is sent unless checkForm passes; it has already shown a toast for the
                // first empty field.
                if (checkForm()) {
                    ticketSearch();
                }
                break;
            case R.id.share_btn:
                UserInfo userInfo = AppUtils.getCurrentUser(PayTicketAct.this);
                if(userInfo==null){
                    toLogin();
                }else {
                    TicketUtils.showShareView(PayTicketAct.this, userInfo);
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: plate, then area, then decision number. Only the first
     * empty one is toasted, and it returns true only when all three have text.
     */
    private boolean checkForm() {
        boolean bl = false;
        if (AbStrUtil.isEmpty(chepaiView.getText().toString())) {
            AbToastUtil.showToast(PayTicketAct.this, "请选择代缴车牌号码");
        } else if (AbStrUtil.isEmpty(areaView.getText().toString())) {
            AbToastUtil.showToast(PayTicketAct.this, "请选择缴费地区");
        } else if (AbStrUtil.isEmpty(chufaView.getText().toString())) {
            AbToastUtil.showToast(PayTicketAct.this, "请输入处罚决定书编号");
        } else {
            bl = true;
        }
        return bl;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        Log.w("onActivityResult", requestCode + "," + resultCode);
        // A cancelled picker leaves the area fields unchanged; any other result code expects a
        // non-null Intent carrying the extras.
        if (resultCode != RESULT_CANCELED)
            switch (requestCode) {
                case 100:
                    // The display name only fills the area label, while area1 to area3 are kept
                    // for the request parameters.
                    String name = mIntent.getStringExtra("name");
                    area1 = mIntent.getStringExtra("area1");
                    area2 = mIntent.getStringExtra("area2");
                    area3 = mIntent.getStringExtra("area3");
                    Log.i(TAG, "onActivityResult: " + area1);
                    Log.i(TAG, "onActivityResult: " + area2);
                    Log.i(TAG, "onActivityResult: " + area3);
                    areaView.setText(name);
                    break;

                default:
                    break;
            }
    }


    @Override
    public void onSelect(int type, String... context) {
        // Only selection type 0 (a plate) is handled; other types are ignored and leave the popup
        // open.
        if (type == 0) {
            popWindow.dismiss();
            String chepaiStr = context[0];
            // Any existing dot is removed first so the separator is never doubled. For example,
            // "AB12345" or "AB·12345" both become "AB·12345". Input shorter than two characters
            // makes substring(0, 2) throw.
            chepaiStr = chepaiStr.replace("·", "");
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(chepaiStr.substring(0, 2));
            stringBuffer.append("·");
            stringBuffer.append(chepaiStr.substring(2, chepaiStr.length()));
            chepaiView.setText(stringBuffer);
        }
    }

    /**
     * Sends the form to api/queryticket/; the progress dialog brackets the call through onStart
     * and onFinish.
     */
    public void ticketSearch() {
        AbRequestParams params = new AbRequestParams();
        // The display dot that onSelect inserts is removed again, so the server receives the plate
        // without a separator.
        params.put("code", chepaiView.getText().toString().replace("·",""));
        params.put("area1", area1);
        params.put("area2", area2);
        params.put("area3", area3);
        params.put("ticketno", chufaView.getText().toString());
        mAbHttpUtil.post2("api/queryticket/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                ULog.logE(TAG, "onSuccess" + content);
                // resState decides whether the reply counts as success; a failed reply shows the
                // server's own message via resMsg.
                if (ResultAnalysis.resState(content, PayTicketAct.this)) {
                    TicketBean ticketBean = new Gson().fromJson(content, TicketBean.class);
                    // Status 0 is the only state that leads on to payment; a missing obj or any
                    // other status just shows "非立即缴费状态".
                    if (ticketBean.getObj() != null && ticketBean.getObj().getStatus() == 0) {
                        // The whole parsed bean travels under the key "ticket".
                        startActivity(new Intent(PayTicketAct.this, PayTicketDetailAct.class).putExtra("ticket", ticketBean));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        AbToastUtil.showToast(PayTicketAct.this, "非立即缴费状态");
                    }
                } else {
                    AbToastUtil.showToast(PayTicketAct.this, ResultAnalysis.resMsg(content));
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
                // HTTP-level failures go to the shared failureDeal handler instead of being
                // toasted here.
                failureDeal(statusCode, content, error);
            }
        });
    }

}
